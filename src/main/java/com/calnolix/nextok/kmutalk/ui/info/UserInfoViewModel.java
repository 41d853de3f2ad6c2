/*
 * Holds four text LiveData fields, userid, name, email and status, for a screen to read and write
 * through the getters.
 */
package com.calnolix.nextok.kmutalk.ui.info;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class UserInfoViewModel extends ViewModel {
    public static final int $stable = 8;

    private MutableLiveData userid;

    private MutableLiveData name;

    private MutableLiveData email;

    private MutableLiveData status;

    /**
     * Each field starts as an empty string, so getValue never returns null before a screen writes
     * to it.
     */
    public UserInfoViewModel() {
        this.userid = new MutableLiveData("");

        this.name = new MutableLiveData("");

        this.email = new MutableLiveData("");

        this.status = new MutableLiveData("");
    }

    public final MutableLiveData getEmail() {
        return this.email;
    }

    public final MutableLiveData getName() {
        return this.name;
    }

    public final MutableLiveData getStatus() {
        return this.status;
    }

    public final MutableLiveData getUserid() {
        return this.userid;
    }

    /**
     * Each setter rejects null and replaces the LiveData object itself rather than posting a
     * value. Observers attached to the previous object are not moved over, so they see no later
     * changes made through the new one.
     */
    public final void setEmail(MutableLiveData email) {
        Intrinsics.checkNotNullParameter(email, "<set-?>");
        this.email = email;
    }

    public final void setName(MutableLiveData name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setStatus(MutableLiveData status) {
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        this.status = status;
    }

    public final void setUserid(MutableLiveData userid) {
        Intrinsics.checkNotNullParameter(userid, "<set-?>");
        this.userid = userid;
    }
}
