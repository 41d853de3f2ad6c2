/*
 * Uses the same dispatch pattern with three roles: Function, Consumer and Predicate, each
 * switching on kind independently. Every routine lives in ChattingFragment and receives the stored
 * Function1 plus the emitted item. Which role runs depends on the operator the instance is given
 * to. A kind is only meaningful in the role whose switch names it, and anywhere else it silently
 * reaches that role's default.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import kotlin.jvm.functions.Function1;

public final class ChattingRxConsumer implements io.reactivex.functions.Consumer, io.reactivex.functions.Function, io.reactivex.functions.Predicate {
    /**
     * apply names 3, 5, 8, 9, 10, 12, 14, 17, 20, 21, 22 and 27. test names only 4. accept names
     * 0, 1, 2, 6, 7, 11, 13, 15, 16, 19, 23, 24, 25 and 26. Kind 18, like any value above 27, is
     * named nowhere and reaches every default.
     */
    public final int kind;

    public final Function1 target;

    public ChattingRxConsumer(int kind, Function1 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object o) {
        // The result is returned untyped, so whatever the routine yields becomes the next item in
        // the chain.
        switch (kind) {
            case 3:
                return ChattingFragment.mapCamfMessageResponse(target, o);
            case 5:
                return ChattingFragment.invokeGetCamfMessageInfo(target, o);
            case 8:
                return ChattingFragment.mapSetDislikeResponse(target, o);
            case 9:
                return ChattingFragment.mapSetDislikeObservable(target, o);
            case 10:
                return ChattingFragment.handleSetDislikeResult(target, o);
            case 12:
                return ChattingFragment.mapAddMembersResponse(target, o);
            case 14:
                return ChattingFragment.mapSetBookmarkResponse(target, o);
            case 17:
                return ChattingFragment.convertReadCountUpdate(target, o);
            case 20:
                return ChattingFragment.mapDeleteFeeling(target, o);
            case 21:
                return ChattingFragment.convertAddMembersResponse(target, o);
            case 22:
                return ChattingFragment.deleteFeeling2(target, o);
            case 27:
                return ChattingFragment.countAddedMembers(target, o);
            default:
                // Kind 18, any value above 27, and any kind built for accept or test are mapped
                // through mapEventBusEvent.
                return ChattingFragment.mapEventBusEvent(target, o);
        }
    }

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 0: ChattingFragment.invokeDownloadFile(target, o); break;
            case 1: ChattingFragment.invokeAddMembersTempChannel(target, o); break;
            case 2: ChattingFragment.invokeGetWeatherCallback(target, o); break;
            case 6: ChattingFragment.invokeGetCamfMessageInfoCallback(target, o); break;
            case 7: ChattingFragment.onCamfMessageInfoResult(target, o); break;
            case 11: ChattingFragment.runDislikeAck(target, o); break;
            case 13: ChattingFragment.runDislikeCancel(target, o); break;
            case 15: ChattingFragment.onBookmarkResult(target, o); break;
            case 16: ChattingFragment.consumeReadCountUpdate(target, o); break;
            case 19: ChattingFragment.handleDeleteFeelingRequest(target, o); break;
            case 23: ChattingFragment.handleDeleteFeelingResult(target, o); break;
            case 24: ChattingFragment.handleCounselingMessageResult(target, o); break;
            case 25: ChattingFragment.consumeSendCounselingMessage(target, o); break;
            case 26: ChattingFragment.handleCounselingMessageError(target, o); break;
            // Kind 18 and every kind that accept does not name, such as 3 or 4, run
            // runEventBusStep39.
            default: ChattingFragment.runEventBusStep39(target, o); break;
        }
    }

    @Override
    public boolean test(Object o) {
        // Every kind except 4 filters with filterReadCountUpdate, including kinds meant for apply
        // or accept, such as 17.
        switch (kind) {
            case 4:
                return ChattingFragment.filterCamfMessageInfo(target, o);
            default:
                return ChattingFragment.filterReadCountUpdate(target, o);
        }
    }
}
