/*
 * Fills two Rx roles for the chat screen. As a BooleanSupplier it reports whether a download was
 * cancelled. As a Function it turns an error into a fallback value for the search-up or
 * message-load chain.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ChattingRxDelegate implements io.reactivex.functions.Function, io.reactivex.functions.BooleanSupplier {
    public final int kind;

    /**
     * Holds an AtomicBoolean in the supplier role and a ChattingFragment in the function role; the
     * wrong pairing throws ClassCastException.
     */
    public final Object source;

    public ChattingRxDelegate(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public boolean getAsBoolean() {
        // Ignores kind, so every instance used as a supplier behaves the same way.
        return ChattingFragment.isDownloadCancelled((AtomicBoolean) source);
    }

    @Override
    public Object apply(Object o) {
        // apply requires the incoming item to be a Throwable. Kind 0 selects the search-up
        // recovery, and every other kind selects the message-load recovery.
        switch (kind) {
            case 0:
                return ChattingFragment.recoverSearchUpError((ChattingFragment) source, (Throwable) o);
            default:
                return ChattingFragment.recoverLoadMessageError((ChattingFragment) source, (Throwable) o);
        }
    }
}
