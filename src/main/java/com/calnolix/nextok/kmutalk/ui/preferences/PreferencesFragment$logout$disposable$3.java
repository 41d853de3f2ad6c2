/*
 * Handles a failed logout request the same way as the success handler. The throwable is ignored,
 * and unless SSO was logged on when logout began, the host MainActivity's goLoginActivity is
 * called, so a failed server logout ends just like a successful one.
 */
package com.calnolix.nextok.kmutalk.ui.preferences;

import androidx.fragment.app.FragmentActivity;

import com.calnolix.nextok.kmutalk.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PreferencesFragment$logout$disposable$3 extends Lambda implements Function1 {
    final PreferencesFragment fragment;
    final boolean isLogOn;

    public PreferencesFragment$logout$disposable$3(boolean z, PreferencesFragment preferencesFragment) {
        super(1);
        this.isLogOn = z;
        this.fragment = preferencesFragment;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Throwable th) {
        if (this.isLogOn) {
            return;
        }
        FragmentActivity activity = this.fragment.getActivity();
        // With no MainActivity host, the failure is dropped without any message.
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            mainActivity.goLoginActivity();
        }
    }
}
