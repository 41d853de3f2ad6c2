/*
 * Alarm notification settings screen. onCreateView inflates the data-binding layout and keeps the
 * binding. The fragment lifecycle then calls onActivityCreated, which gets a fragment-scoped
 * AlarmPreferenceViewModel, hands it to the binding as vm, and calls initUI to attach a
 * preference-writing listener to each of the three switches. The binding field is state shared by
 * these methods, so every method that reads it depends on onCreateView having run first. onResume
 * sets the action bar title each time the screen resumes.
 */
package com.calnolix.nextok.kmutalk.ui.preferences.alarm;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.calnolix.nextok.kmutalk.MainActivity;
import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.databinding.AlarmPreferenceFragmentBinding;

public final class AlarmPreferenceFragment extends Fragment {

    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;
    /**
     * Set in onCreateView and read by onActivityCreated and initUI. It is null before onCreateView
     * runs, and the null checks turn a read at that point into an uninitialized-property
     * exception.
     */
    private AlarmPreferenceFragmentBinding dataBinding;
    /**
     * Assigned in onActivityCreated from this fragment's ViewModelStore, so the same instance is
     * kept across a configuration change.
     */
    private AlarmPreferenceViewModel viewModel;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Creates the fragment without an arguments bundle; nothing in the fragment reads
         * arguments.
         */
        public final AlarmPreferenceFragment newInstance() {
            return new AlarmPreferenceFragment();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        CreationExtras defaultCreationExtras = getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(factory, "factory");
        // Using this fragment's own store, and not the activity's, scopes the view model to this
        // screen.
        ViewModelProvider provider = new ViewModelProvider(store, factory, defaultCreationExtras);
        Class<AlarmPreferenceViewModel> modelClass = AlarmPreferenceViewModel.class;
        String qualifiedName = modelClass.getCanonicalName();
        // getCanonicalName returns null for local and anonymous classes, which could not form a
        // stable key. The top-level class used here always has a canonical name.
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key is the default-key prefix plus the canonical name, for example
        // androidx.lifecycle.ViewModelProvider.DefaultKey:com.calnolix.nextok.kmutalk.ui.preferences.alarm.AlarmPreferenceViewModel.
        // The same store and key therefore return the same instance.
        this.viewModel = (AlarmPreferenceViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
        // dataBinding is set in onCreateView, which runs before onActivityCreated; Intrinsics reports it
        // as uninitialized if that order ever breaks.
        AlarmPreferenceFragmentBinding alarmPreferenceFragmentBinding = this.dataBinding;
        if (alarmPreferenceFragmentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
            alarmPreferenceFragmentBinding = null;
        }
        // Binds the view model to the layout's vm variable before initUI attaches the switch
        // listeners.
        alarmPreferenceFragmentBinding.setVm(this.viewModel);
        initUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        AlarmPreferenceFragmentBinding inflate = DataBindingUtil.inflate(inflater, ResourceIds.layout.alarm_preference_fragment, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        AlarmPreferenceFragmentBinding alarmPreferenceFragmentBinding = (AlarmPreferenceFragmentBinding) inflate;
        this.dataBinding = alarmPreferenceFragmentBinding;
        AlarmPreferenceFragmentBinding alarmPreferenceFragmentBinding2 = null;
        if (alarmPreferenceFragmentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
            alarmPreferenceFragmentBinding = null;
        }
        // With this fragment as lifecycle owner, LiveData used in the layout updates the views
        // only while the fragment is active.
        alarmPreferenceFragmentBinding.setLifecycleOwner(this);
        AlarmPreferenceFragmentBinding alarmPreferenceFragmentBinding3 = this.dataBinding;
        if (alarmPreferenceFragmentBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
            alarmPreferenceFragmentBinding3 = null;
        }
        alarmPreferenceFragmentBinding3.setFragment(this);
        AlarmPreferenceFragmentBinding alarmPreferenceFragmentBinding4 = this.dataBinding;
        if (alarmPreferenceFragmentBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
        } else {
            alarmPreferenceFragmentBinding2 = alarmPreferenceFragmentBinding4;
        }
        return alarmPreferenceFragmentBinding2.getRoot();
    }

    /**
     * Each switch gets a stateless singleton listener that writes the new checked state straight
     * to PrefUtil under alarm_preview, alarm_sound or alarm_vibration. Nothing here updates the
     * view model's LiveData, whose values were read once when the view model was constructed.
     */
    private final void initUI() {
        AlarmPreferenceFragmentBinding previewBinding = this.dataBinding;
        AlarmPreferenceFragmentBinding alarmPreferenceFragmentBinding = null;
        if (previewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
            previewBinding = null;
        }
        ((AlarmPreferenceFragmentBinding) previewBinding).previewSwitchView.setOnChangeCheckedListener(AlarmPreferenceFragment$initUI$1.INSTANCE);
        AlarmPreferenceFragmentBinding soundBinding = this.dataBinding;
        if (soundBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
            soundBinding = null;
        }
        ((AlarmPreferenceFragmentBinding) soundBinding).soundSwitchView.setOnChangeCheckedListener(AlarmPreferenceFragment$initUI$2.INSTANCE);
        AlarmPreferenceFragmentBinding vibrateBinding = this.dataBinding;
        if (vibrateBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
        } else {
            alarmPreferenceFragmentBinding = vibrateBinding;
        }
        alarmPreferenceFragmentBinding.vibrateSwitchView.setOnChangeCheckedListener(AlarmPreferenceFragment$initUI$3.INSTANCE);
    }

    /**
     * Runs on every resume, so the title is reapplied when the user comes back to this screen. If
     * the host is not MainActivity, or it has no support action bar, the title is left unchanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        AppCompatActivity appCompatActivity = null;
        if (activity instanceof MainActivity) {
            appCompatActivity = (MainActivity) activity;
        }
        if (appCompatActivity != null) {
            ActionBar supportActionBar = appCompatActivity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setTitle(getString(ResourceIds.string.preferences_notification));
            }
        }
    }
}
