/*
 * Listener for the alarm sound switch. It unboxes the Boolean passed through the generic Function1
 * call and stores it under the alarm_sound key, which AlarmPreferenceViewModel reads when it is
 * constructed.
 */
package com.calnolix.nextok.kmutalk.ui.preferences.alarm;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import com.calnolix.nextok.kmutalk.common.util.PrefUtil;

import kotlin.Unit;

final class AlarmPreferenceFragment$initUI$2 extends Lambda implements Function1 {
    public static final AlarmPreferenceFragment$initUI$2 INSTANCE = new AlarmPreferenceFragment$initUI$2();

    public AlarmPreferenceFragment$initUI$2() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        invoke(((Boolean) obj).booleanValue());
        return Unit.INSTANCE;
    }

    public final void invoke(boolean b) {
        PrefUtil.Companion.put("alarm_sound", b);
    }
}
