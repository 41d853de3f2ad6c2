package com.calnolix.nextok.kmutalk.ui.preferences.alarm;

import androidx.lifecycle.E_2;
import androidx.lifecycle.ViewModel;

import com.calnolix.nextok.kmutalk.common.util.PrefUtil;

public final class AlarmPreferenceViewModel extends ViewModel {
    public static final int $stable = 8;
    private final E_2 preview;
    private final E_2 sound;
    private final E_2 vibrate;

    /**
     * Values are read once, when the model is built. Later writes by the switch listeners do not
     * update these holders.
     */
    public AlarmPreferenceViewModel() {
        PrefUtil.Companion companion = PrefUtil.Companion;
        // A missing key counts as true, so all three alarms start out on.
        this.preview = new E_2(Boolean.valueOf(companion.getBoolean("alarm_preview", true)));
        this.sound = new E_2(Boolean.valueOf(companion.getBoolean("alarm_sound", true)));
        this.vibrate = new E_2(Boolean.valueOf(companion.getBoolean("alarm_vibration", true)));
    }

    public final E_2 getPreview() {
        return this.preview;
    }

    public final E_2 getSound() {
        return this.sound;
    }

    public final E_2 getVibrate() {
        return this.vibrate;
    }
}
