/*
 * Holds three text LiveData fields, userid, name and status, each starting as an empty string,
 * which a screen reads and writes through the getters.
 */
package com.calnolix.nextok.kmutalk.ui.info;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class CamfInfoViewModel extends ViewModel {
    public static final int $stable = 8;

    private MutableLiveData userid = new MutableLiveData("");

    private MutableLiveData name = new MutableLiveData("");

    private MutableLiveData status = new MutableLiveData("");

    public CamfInfoViewModel() {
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
     * Each setter rejects null and swaps the whole LiveData object, not its value, so observers
     * still attached to the old object stop receiving updates.
     */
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
