/*
 * Handles a successful logout response on the main thread and ignores its contents. If SSO was not
 * logged on when logout began, it calls goLoginActivity on the host MainActivity. If SSO was
 * logged on, it returns without navigating.
 */
package com.calnolix.nextok.kmutalk.ui.preferences;

import androidx.fragment.app.FragmentActivity;

import com.calnolix.nextok.kmutalk.MainActivity;
import com.calnolix.nextok.kmutalk.common.http.ResponseObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PreferencesFragment$logout$disposable$2 extends Lambda implements Function1 {
    final PreferencesFragment fragment;
    /**
     * Captured in logout() before the SSO logout call, so it holds the session state from before
     * this logout.
     */
    final boolean isLogOn;

    public PreferencesFragment$logout$disposable$2(boolean z, PreferencesFragment preferencesFragment) {
        super(1);
        this.isLogOn = z;
        this.fragment = preferencesFragment;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((ResponseObject<Object>) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(ResponseObject<Object> responseObject) {
        if (this.isLogOn) {
            return;
        }
        FragmentActivity activity = this.fragment.getActivity();
        // A detached fragment or a host that is not a MainActivity gives null here, and then
        // nothing happens.
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            mainActivity.goLoginActivity();
        }
    }
}
