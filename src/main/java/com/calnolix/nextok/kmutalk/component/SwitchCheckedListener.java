package com.calnolix.nextok.kmutalk.component;

import android.widget.CompoundButton;

import com.calnolix.nextok.kmutalk.ui.talk.chatting.setting.ChattingSettingFragment;

public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    // Selects the handler; target is the object that handler belongs to.
    public final int kind;
    public final Object target;

    public SwitchCheckedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // target must have the type its kind expects, or the cast throws ClassCastException: 0
        // needs a PreferenceSwitchView and 1 a ChattingSettingFragment.
        switch (kind) {
            case 0:
                PreferenceSwitchView.onSwitchCheckedChanged((PreferenceSwitchView) target, buttonView, isChecked);
                return;
            case 1:
                ChattingSettingFragment.onSwitchCheckedChanged((ChattingSettingFragment) target, buttonView, isChecked);
                return;
        }
    }
}
