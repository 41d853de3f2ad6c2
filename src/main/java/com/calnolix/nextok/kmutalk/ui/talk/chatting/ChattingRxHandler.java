/*
 * Splits its work between ChattingEmoticonPopupWindow and ChattingFragment. apply always calls a
 * popup mapper, and test always calls a fragment routine. accept goes to the popup for kinds 9 to
 * 12 and to the fragment for every other kind. Kind is final, so an instance keeps one routine per
 * role for its lifetime.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import kotlin.jvm.functions.Function1;

public final class ChattingRxHandler implements io.reactivex.functions.Consumer, io.reactivex.functions.Function, io.reactivex.functions.Predicate {
    /**
     * apply names 6 and 7; accept names 0 to 5, 9 to 12, 14 and 16 to 26; test names 13, 15 and
     * 27. Kind 8 and any value above 27 are named nowhere.
     */
    public final int kind;

    public final Function1 target;

    public ChattingRxHandler(int kind, Function1 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 6:
                return ChattingEmoticonPopupWindow.applyDownloadMapper(target, value);
            case 7:
                return ChattingEmoticonPopupWindow.applyFileMapper(target, value);
            default:
                // Every kind except 6 and 7 lands here, kind 8 included, so a popup mapper runs
                // even for a kind built for accept.
                return ChattingEmoticonPopupWindow.applyObservableMapper(target, value);
        }
    }

    @Override
    public void accept(Object value) {
        // Kinds 9 to 12 are the only ones that leave ChattingFragment in this method.
        switch (kind) {
            case 0: ChattingFragment.runLambdaZero(target, value); break;
            case 1: ChattingFragment.runLambdaOne(target, value); break;
            case 2: ChattingFragment.forwardValueC(target, value); break;
            case 3: ChattingFragment.forwardValueD(target, value); break;
            case 4: ChattingFragment.forwardValueA(target, value); break;
            case 5: ChattingFragment.forwardValueB(target, value); break;
            case 9: ChattingEmoticonPopupWindow.consumeDownloadResult(target, value); break;
            case 10: ChattingEmoticonPopupWindow.consumeDownloadError(target, value); break;
            case 11: ChattingEmoticonPopupWindow.consumeEmoticons(target, value); break;
            case 12: ChattingEmoticonPopupWindow.consumeLoadError(target, value); break;
            case 14: ChattingFragment.handleEventBusMessageB(target, value); break;
            case 16: ChattingFragment.handleEventBusMessageD(target, value); break;
            case 17: ChattingFragment.runEventBusStep36(target, value); break;
            case 18: ChattingFragment.consumeEventBus(target, value); break;
            case 19: ChattingFragment.runEventBusStep38(target, value); break;
            case 20: ChattingFragment.handleAddMembersDone(target, value); break;
            case 21: ChattingFragment.runNoticeSend(target, value); break;
            case 22: ChattingFragment.consumeSendNoticeMessage(target, value); break;
            case 23: ChattingFragment.runNoticeCancel(target, value); break;
            case 24: ChattingFragment.handleNoticeCancelResult(target, value); break;
            case 25: ChattingFragment.invokeSetEnableInputBox(target, value); break;
            case 26: ChattingFragment.handleEnableInputBoxResult(target, value); break;
            // Reached by kinds 6, 7, 8, 13, 15 and 27 and by values above 27; 27 is named only in
            // test, so as a Consumer it also ends here.
            default: ChattingFragment.runDeleteMessageChange(target, value); break;
        }
    }

    @Override
    public boolean test(Object value) {
        switch (kind) {
            case 13:
                return ChattingFragment.testEventBusStep32(target, value);
            case 15:
                return ChattingFragment.filterEventBusMessageB(target, value);
            case 27:
                return ChattingFragment.testChangeDeleteMessage(target, value);
            default:
                // Any kind except 13, 15 and 27 tests with testDeleteMessage, for example 8 or 28.
                return ChattingFragment.testDeleteMessage(target, value);
        }
    }
}
