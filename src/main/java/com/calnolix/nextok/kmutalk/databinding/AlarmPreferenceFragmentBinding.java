/*
 * Declares the abstract binding for the alarm preference layout. It keeps the three
 * PreferenceSwitchView references and the fragment and view-model variables, and its static
 * inflate and bind factories all resolve to R.layout.alarm_preference_fragment. The setters are
 * left abstract for a subclass to implement, while the getters simply return the protected fields.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.component.PreferenceSwitchView;
import com.calnolix.nextok.kmutalk.ui.preferences.alarm.AlarmPreferenceFragment;
import com.calnolix.nextok.kmutalk.ui.preferences.alarm.AlarmPreferenceViewModel;

public abstract class AlarmPreferenceFragmentBinding extends ViewDataBinding {
    public final PreferenceSwitchView previewSwitchView;
    public final PreferenceSwitchView soundSwitchView;
    public final PreferenceSwitchView vibrateSwitchView;
    /**
     * These are protected so that the subclass setters can write them; the getters below return
     * whatever was last stored, which is null before any setter runs.
     */
    protected AlarmPreferenceFragment mFragment;
    protected AlarmPreferenceViewModel mVm; // not final field

    /**
     * The switch views are fixed at construction; _localFieldCount tells the base class how many
     * observable slots the subclass may register.
     */
    public AlarmPreferenceFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        PreferenceSwitchView previewSwitchView, PreferenceSwitchView soundSwitchView,
        PreferenceSwitchView vibrateSwitchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.previewSwitchView = previewSwitchView;
        this.soundSwitchView = soundSwitchView;
        this.vibrateSwitchView = vibrateSwitchView;
    }

    public abstract void setFragment(AlarmPreferenceFragment fragment);

    public AlarmPreferenceFragment getFragment() {
        return mFragment;
    }

    public abstract void setVm(AlarmPreferenceViewModel vm);

    public AlarmPreferenceViewModel getVm() {
        return mVm;
    }

    /**
     * Passes a null component, so the default binding component is used.
     */
    public static AlarmPreferenceFragmentBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * The returned binding is cast, so the layout id must produce a subclass of this type.
     */
    @Deprecated
    public static AlarmPreferenceFragmentBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object component) {
        return (AlarmPreferenceFragmentBinding)ViewDataBinding.inflateInternal(inflater,
                R.layout.alarm_preference_fragment, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root's layout parameters are not applied and the view is not
     * attached.
     */
    public static AlarmPreferenceFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null);
    }

    @Deprecated
    public static AlarmPreferenceFragmentBinding inflate(LayoutInflater inflater,
            Object component) {
        return (AlarmPreferenceFragmentBinding)ViewDataBinding.inflateInternal(inflater,
                R.layout.alarm_preference_fragment, null, false, component);
    }

    /**
     * Binds to a view that was already inflated from this layout, instead of inflating a new one.
     */
    public static AlarmPreferenceFragmentBinding bind(View view) {
        return bind(view, null);
    }

    @Deprecated
    public static AlarmPreferenceFragmentBinding bind(View view,
            Object component) {
        return (AlarmPreferenceFragmentBinding)bind(component, view, R.layout.alarm_preference_fragment);
    }
}
