/*
 * Dispatches Rx callbacks from the chat screen to static ChattingFragment routines. The choice
 * depends on both kind and the interface method that is called. apply converts an item into
 * another value, test filters items, and accept performs side effects. Each routine gets the
 * stored Function1 plus the item.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import kotlin.jvm.functions.Function1;

public final class ChattingRxFilter implements io.reactivex.functions.Consumer, io.reactivex.functions.Predicate, io.reactivex.functions.Function {
    /**
     * apply names 9 and 12; test names 1 and 3; accept names 0, 2, 4 to 8, 11, 13 and 15. Kinds 10
     * and 14 are named nowhere and reach each method's default.
     */
    public final int kind;

    public final Function1 target;

    public ChattingRxFilter(int kind, Function1 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 9:
                return ChattingFragment.mapCompleteToInteger(target, value);
            case 12:
                return ChattingFragment.mapFailedToInteger(target, value);
            default:
                // Any kind other than 9 or 12, such as 10, maps through mapDownloadStatus.
                return ChattingFragment.mapDownloadStatus(target, value);
        }
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0: ChattingFragment.handleEventBusMessageC(target, value); break;
            case 2: ChattingFragment.handleEventBusEventG(target, value); break;
            case 4: ChattingFragment.handleEventBusEventD(target, value); break;
            case 5: ChattingFragment.handleEventBusUpdate(target, value); break;
            case 6: ChattingFragment.invokeInitEventBus(target, value); break;
            case 7: ChattingFragment.handleAddMembersVoid(target, value); break;
            case 8: ChattingFragment.consumeMakeTemporary(target, value); break;
            case 11: ChattingFragment.consumeCompleteSend(target, value); break;
            case 13: ChattingFragment.consumeFailedSend(target, value); break;
            case 15: ChattingFragment.onDownloadStatus(target, value); break;
            // Kinds 10 and 14, any value above 15, and kinds meant for other roles, such as 9, go
            // to onDownloadError.
            default: ChattingFragment.onDownloadError(target, value); break;
        }
    }

    @Override
    public boolean test(Object value) {
        switch (kind) {
            case 1:
                return ChattingFragment.testEventBusFilter41(target, value);
            case 3:
                return ChattingFragment.filterEventBusMessageA(target, value);
            default:
                // Any kind other than 1 or 3 tests with mapCompleteToBoolean.
                return ChattingFragment.mapCompleteToBoolean(target, value);
        }
    }
}
