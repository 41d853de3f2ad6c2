/*
 * Holds one group-name LiveData that starts as an empty string and whose holder object can be
 * swapped out entirely.
 */
package com.calnolix.nextok.kmutalk.ui.talk.group;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class GroupEditViewModel extends ViewModel {
    public static final int $stable = 8;

    private MutableLiveData groupname;

    public GroupEditViewModel() {
        super();
        // Readers and observers see an empty name rather than null until something is stored.
        this.groupname = new MutableLiveData("");
    }

    public final MutableLiveData getGroupname() {
        return this.groupname;
    }

    /**
     * Replaces the holder rather than its value, so observers on the previous instance see nothing
     * set on the new one. Null throws.
     */
    public final void setGroupname(MutableLiveData groupname) {
        Intrinsics.checkNotNullParameter(groupname, "<set-?>");
        this.groupname = groupname;
    }
}
