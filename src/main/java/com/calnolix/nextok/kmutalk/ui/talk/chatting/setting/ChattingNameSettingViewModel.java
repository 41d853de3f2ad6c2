package com.calnolix.nextok.kmutalk.ui.talk.chatting.setting;

import D7.k;

import androidx.lifecycle.E_2;
import androidx.lifecycle.Y_2;

public final class ChattingNameSettingViewModel extends Y_2 {
    public static final int $stable = 8;
    /**
     * Starts as an empty string, so observers never see null before a name is set.
     */
    private E_2 name = new E_2("");

    public final E_2 getName() {
        return name;
    }

    public final void setName(E_2 name) {
        k.e(name, "<set-?>");
        this.name = name;
    }

    public final void setName(String name) {
        k.e(name, "name");
        // Posts the value into the existing holder, keeping observers bound to it, unlike the
        // other setter which swaps the holder.
        this.name.j(name);
    }
}
