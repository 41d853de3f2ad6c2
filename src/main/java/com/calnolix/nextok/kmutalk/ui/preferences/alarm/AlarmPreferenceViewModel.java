/*
 * Holds the three alarm switch states as LiveData. Each state is read once from PrefUtil when the
 * view model is built, with true passed as the fallback. The getters return the mutable objects
 * themselves, not read-only views.
 */
package com.calnolix.nextok.kmutalk.ui.preferences.alarm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calnolix.nextok.kmutalk.common.util.PrefUtil;

public final class AlarmPreferenceViewModel extends ViewModel {
    public static final int $stable = 8;
    private final MutableLiveData preview;
    private final MutableLiveData sound;
    private final MutableLiveData vibrate;

    public AlarmPreferenceViewModel() {
        PrefUtil.Companion companion = PrefUtil.Companion;
        this.preview = new MutableLiveData(Boolean.valueOf(companion.getBoolean("alarm_preview", true)));
        this.sound = new MutableLiveData(Boolean.valueOf(companion.getBoolean("alarm_sound", true)));
        this.vibrate = new MutableLiveData(Boolean.valueOf(companion.getBoolean("alarm_vibration", true)));
    }

    public final MutableLiveData getPreview() {
        return this.preview;
    }

    public final MutableLiveData getSound() {
        return this.sound;
    }

    public final MutableLiveData getVibrate() {
        return this.vibrate;
    }
}
