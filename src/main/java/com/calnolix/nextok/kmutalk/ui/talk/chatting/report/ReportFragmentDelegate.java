package com.calnolix.nextok.kmutalk.ui.talk.chatting.report;

import C7.c_2;

import S6.f_2;
import S6.n_2;

/**
 * One class stands in for several callbacks; kind picks which ReportFragment handler runs.
 */
public final class ReportFragmentDelegate implements f_2, n_2 {
    public final int kind;
    public final c_2 callback;

    public ReportFragmentDelegate(int kind, c_2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public Object apply(Object obj) {
        // Kind 2 maps a send-report response; every other kind maps block-user inserts.
        switch (kind) {
            case 2:
                return ReportFragment.mapSendReportResponse(callback, obj);
            default:
                return ReportFragment.mapInsertBlockUsers(callback, obj);
        }
    }

    @Override
    public void b(Object obj) {
        // Kinds 0, 1, 4 and 5 each have a handler; any other kind falls to the channel user list
        // handler.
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
