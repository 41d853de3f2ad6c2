package com.calnolix.nextok.kmutalk.ui.talk.chatting.setting;

import D7.k;

import androidx.lifecycle.E_2;
import androidx.lifecycle.Y_2;

import com.calnolix.nextok.kmutalk.common.util.PrefUtil;

public final class ChattingSettingViewModel extends Y_2 {
    public static final int $stable = 8;
    private E_2 name = new E_2("");
    /**
     * Read once when the view model is created from the preference, default true; later preference
     * changes are not reflected.
     */
    private final E_2 weather = new E_2(Boolean.valueOf(PrefUtil.Companion.getBoolean("weather_background", true)));

    public final E_2 getName() {
        return name;
    }

    public final E_2 getWeather() {
        return weather;
    }

    /**
     * Replaces the holder itself; observers of the old holder stop receiving updates.
     */
    public final void setName(E_2 name) {
        k.e(name, "<set-?>");
        this.name = name;
    }
}
