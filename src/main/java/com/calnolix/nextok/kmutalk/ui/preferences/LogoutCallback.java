/*
 * Adapts a Kotlin Function1 to the Play Services success listener and to the RxJava Function and
 * Consumer interfaces used by the logout chain in PreferencesFragment. Each interface method
 * passes its argument to the stored callback through a static helper in another class, and only
 * accept reads $kind.
 */
package com.calnolix.nextok.kmutalk.ui.preferences;

import com.google.android.gms.tasks.OnSuccessListener;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class LogoutCallback implements OnSuccessListener, Function, Consumer {
    // 0: token deletion listener, 1: response mapper, 2: success consumer, 3: error consumer
    public final int $kind;
    public final Function1 callback;

    public LogoutCallback(int i, Function1 function) {
        this.$kind = i;
        this.callback = function;
    }

    @Override
    public void onSuccess(Object obj) {
        PreferencesFragment$logout$disposable$1.onDeleteTokenSuccess(this.callback, obj);
    }

    @Override
    public Object apply(Object obj) {
        return PreferencesFragment.mapLogoutResponse(this.callback, obj);
    }

    @Override
    public void accept(Object obj) {
        // Only 2 selects the success helper; 3 and any other value fall through to the error
        // helper.
        switch (this.$kind) {
            case 2:
                PreferencesFragment.runLogoutSuccess(this.callback, obj);
                return;
            default:
                PreferencesFragment.runLogoutError(this.callback, obj);
                return;
        }
    }
}
