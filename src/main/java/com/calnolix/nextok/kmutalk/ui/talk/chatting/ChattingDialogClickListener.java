/*
 * Adapts dialog button clicks to static handlers in InitEventBus7 and ChattingFragment, passing
 * the dialog and the pressed button index through unchanged. Each instance pairs a kind with a
 * target, and onClick switches on kind at every click.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import kotlin.jvm.functions.Function0;

import android.content.DialogInterface;

/**
 * kind picks the dialog handler. Kinds 0 to 5 cast target to ChattingFragment, and any other kind
 * casts it to Function0, so the target must match the kind.
 */
public final class ChattingDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    /**
     * Typed as Object so that one field can hold either a fragment or a callback. A kind that does
     * not match the target fails with ClassCastException at click time, not at construction.
     */
    public final Object target;

    public ChattingDialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: InitEventBus7.handleEventBusDialogClick((ChattingFragment) target, dialog, which); break;
            case 1: ChattingFragment.handleDeleteMessageToAllDialog((ChattingFragment) target, dialog, which); break;
            case 2: ChattingFragment.handleInitUiDialog((ChattingFragment) target, dialog, which); break;
            case 3: ChattingFragment.deleteMessageOnlyToMe2((ChattingFragment) target, dialog, which); break;
            case 4: ChattingFragment.handleDeleteMessageDialog((ChattingFragment) target, dialog, which); break;
            case 5: ChattingFragment.handleExitChannelClick((ChattingFragment) target, dialog, which); break;
            // This branch hands the Function0 itself to the handler as its first argument, with no
            // fragment involved.
            default: ChattingFragment.handleFileDownloadConfirm((Function0) target, dialog, which); break;
        }
    }
}
