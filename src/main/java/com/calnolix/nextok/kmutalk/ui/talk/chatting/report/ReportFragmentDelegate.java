/*
 * Hands RxJava callbacks on to static ReportFragment handlers, so that one class can act as both a
 * mapping Function and a Consumer in a reactive chain. The kind fixed at construction picks the
 * handler, and the stored callback is passed along unchanged with each item.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.report;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class ReportFragmentDelegate implements Consumer, Function {
    public final int kind;
    public final Function1 callback;

    public ReportFragmentDelegate(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public Object apply(Object obj) {
        // Kind 2 maps a send-report response. Every other kind falls to the block-users mapping,
        // including the kinds used for accept.
        switch (kind) {
            case 2:
                return ReportFragment.mapSendReportResponse(callback, obj);
            default:
                return ReportFragment.mapInsertBlockUsers(callback, obj);
        }
    }

    @Override
    public void accept(Object obj) {
        // Kinds 0, 1, 4 and 5 each have their own handler. Any other kind, such as 2 or 3, ends in
        // acceptChannelUserList.
        switch (kind) {
            case 0:
                ReportFragment.acceptMessageId(callback, obj);
                return;
            case 1:
                ReportFragment.acceptMessageIdError(callback, obj);
                return;
            case 4:
                ReportFragment.acceptSendReportAction(callback, obj);
                return;
            case 5:
                ReportFragment.acceptChannelUsers(callback, obj);
                return;
            default:
                ReportFragment.acceptChannelUserList(callback, obj);
                return;
        }
    }
}
