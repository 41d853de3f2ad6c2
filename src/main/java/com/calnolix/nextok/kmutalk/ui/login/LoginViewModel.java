/*
 * Holds the login form state as LiveData: user id, password and an auto-login flag, which callers
 * can observe or replace outright, plus a private progress flag exposed only as a derived
 * visibility code. showProgress and hideProgress write the flag, and the mapped LiveData turns
 * each Boolean into 0 or 8 through the shared mapper. The getters ending in Value read the current
 * value with fallbacks, an empty string or false, so callers never receive null.
 */
package com.calnolix.nextok.kmutalk.ui.login;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

public final class LoginViewModel extends ViewModel {
    public static final int $stable = 8;

    /**
     * Raw-typed, unlike password, so getUseridValue has to cast what it reads back to String.
     */
    private MutableLiveData userid = new MutableLiveData("");
    private MutableLiveData<String> password = new MutableLiveData<>("");
    private MutableLiveData<Boolean> autoLogin = new MutableLiveData<>(Boolean.FALSE);
    private final MutableLiveData<Boolean> _progressVisibility = new MutableLiveData<>(Boolean.FALSE);
    /**
     * Built once from the final _progressVisibility, so this mapping stays bound to the same
     * source for the whole life of the view model.
     */
    private final LiveData<Integer> progressVisibility = Transformations.map(_progressVisibility, LoginViewModel$progressVisibility$1.INSTANCE);

    public final MutableLiveData<Boolean> getAutoLogin() {
        return this.autoLogin;
    }

    public final boolean getAutoLoginValue() {
        // A null value falls back to false.
        Boolean value = this.autoLogin.getValue();
        if (value == null) {
            value = Boolean.FALSE;
        }
        return value.booleanValue();
    }

    public final MutableLiveData<String> getPassword() {
        return this.password;
    }

    public final String getPasswordValue() {
        String value = this.password.getValue();
        return value == null ? "" : value;
    }

    public final LiveData<Integer> getProgressVisibility() {
        return this.progressVisibility;
    }

    public final MutableLiveData getUserid() {
        return this.userid;
    }

    /**
     * Returns the id with leading and trailing whitespace removed, e.g. "  abc " gives "abc"; a
     * null value gives an empty string.
     */
    public final String getUseridValue() {
        String value = (String) this.userid.getValue();
        if (value == null) {
            return "";
        }
        String trimmed = StringsKt.trim((CharSequence) value).toString();
        return trimmed == null ? "" : trimmed;
    }

    public final void hideProgress() {
        this._progressVisibility.setValue(Boolean.FALSE);
    }

    /**
     * Swaps the whole LiveData rather than its value, so observers attached to the old instance
     * stop getting updates; the same holds for setPassword and setUserid, and each throws on a
     * null argument.
     */
    public final void setAutoLogin(MutableLiveData mutableLiveData) {
        Intrinsics.checkNotNullParameter(mutableLiveData, "<set-?>");
        this.autoLogin = mutableLiveData;
    }

    public final void setPassword(MutableLiveData mutableLiveData) {
        Intrinsics.checkNotNullParameter(mutableLiveData, "<set-?>");
        this.password = mutableLiveData;
    }

    public final void setUserid(MutableLiveData mutableLiveData) {
        Intrinsics.checkNotNullParameter(mutableLiveData, "<set-?>");
        this.userid = mutableLiveData;
    }

    /**
     * Uses setValue, which LiveData only allows on the main thread.
     */
    public final void showProgress() {
        this._progressVisibility.setValue(Boolean.TRUE);
    }
}
