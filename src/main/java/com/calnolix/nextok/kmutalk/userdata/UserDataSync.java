/*
 * Base for one kind of user-data synchronization. Subclasses supply process, which returns an
 * RxJava Disposable. sync wraps process by first notifying the optional OnSyncListener through
 * onBefore. The Type enum names the six kinds a caller can request.
 */
package com.calnolix.nextok.kmutalk.userdata;

import io.reactivex.disposables.Disposable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public abstract class UserDataSync {
    public static final int $stable = 8;
    private OnSyncListener onSyncListener;

    public interface OnSyncListener {
        void onBefore();

        void onComplete();

        void onFailure();
    }

    public abstract Disposable process();

    /**
     * Only onBefore is called here; onComplete and onFailure are not called in this class. A
     * listener must be set before this call to receive onBefore.
     */
    public final Disposable sync() {
        OnSyncListener onSyncListener = this.onSyncListener;
        if (onSyncListener != null) {
            onSyncListener.onBefore();
        }
        return process();
    }

    public final void setOnSyncListener(OnSyncListener onSyncListener) {
        this.onSyncListener = onSyncListener;
    }

    public final OnSyncListener getOnSyncListener() {
        return this.onSyncListener;
    }

    public enum Type {
        MY,
        FRIEND,
        GROUP,
        CHANNEL,
        EMOTICON,
        BLOCK;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }
}
