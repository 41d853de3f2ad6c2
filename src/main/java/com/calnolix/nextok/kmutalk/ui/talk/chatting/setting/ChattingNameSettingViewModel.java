/*
 * Keeps a chat name in LiveData that starts as an empty string. One setter swaps the whole
 * LiveData object; the other posts a new value into the existing one.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.setting;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ChattingNameSettingViewModel extends ViewModel {
    public static final int $stable = 8;
    private MutableLiveData name = new MutableLiveData("");

    public final MutableLiveData getName() {
        return name;
    }

    /**
     * Observers attached to the old LiveData stay on it and do not see values set on the
     * replacement.
     */
    public final void setName(MutableLiveData name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name.setValue(name);
    }
}
