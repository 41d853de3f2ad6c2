package com.calnolix.nextok.kmutalk.ui.preferences.alarm;

import C7.c_2;

import D7.l_2;

import com.calnolix.nextok.kmutalk.common.util.PrefUtil;

import o7.n_2;

/**
 * Listener for the sound switch. It keeps no state, so one shared instance is reused.
 */
final class AlarmPreferenceFragment$initUI$2 extends l_2 implements c_2 {
    public static final AlarmPreferenceFragment$initUI$2 INSTANCE = new AlarmPreferenceFragment$initUI$2();

    public AlarmPreferenceFragment$initUI$2() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // The Boolean cast fails with a cast exception on null or on any non-Boolean value.
        invoke(((Boolean) obj).booleanValue());
        return n_2.a;
    }

    public final void invoke(boolean b) {
        // The key must match the one AlarmPreferenceViewModel reads.
        PrefUtil.Companion.put("alarm_sound", b);
    }
}
