/*
 * Holds the settings screen state as LiveData: a channel name that starts empty and a weather
 * flag. The flag is read once, at construction, from the weather_background preference and
 * defaults to true when that preference is unset.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.setting;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calnolix.nextok.kmutalk.common.util.PrefUtil;

public final class ChattingSettingViewModel extends ViewModel {
    public static final int $stable = 8;
    private MutableLiveData name = new MutableLiveData("");
    private final MutableLiveData weather = new MutableLiveData(Boolean.valueOf(PrefUtil.Companion.getBoolean("weather_background", true)));

    public final MutableLiveData getName() {
        return name;
    }

    public final MutableLiveData getWeather() {
        return weather;
    }

    /**
     * Observers stay on the old LiveData when it is replaced. The weather LiveData is final and
     * cannot be replaced.
     */
    public final void setName(MutableLiveData name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }
}
