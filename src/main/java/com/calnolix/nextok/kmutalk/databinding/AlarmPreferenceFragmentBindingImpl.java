/*
 * Drives the checked state of three alarm switches from three Boolean LiveData values (preview,
 * vibrate and sound) of an AlarmPreferenceViewModel. It uses the same dirty-bit scheme as the
 * other bindings: a new view model sets bit 0x10, a LiveData change sets bit 0, 1 or 2, and
 * executeBindings refreshes only the switches whose masks match. setFragment only stores its
 * value, and nothing writes switch changes back to the view model.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.view.View;

public class AlarmPreferenceFragmentBindingImpl extends AlarmPreferenceFragmentBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * With neither includes nor id mappings, every bound view is located by its tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.ScrollView mboundView0;
    // Guard's bit mask
    private long mDirtyFlags = -1L;

    public AlarmPreferenceFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root ScrollView at 0 and the three switches at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AlarmPreferenceFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (com.calnolix.nextok.kmutalk.component.PreferenceSwitchView) bindings[1]
            , (com.calnolix.nextok.kmutalk.component.PreferenceSwitchView) bindings[2]
            , (com.calnolix.nextok.kmutalk.component.PreferenceSwitchView) bindings[3]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.previewSwitchView.setTag(null);
        this.soundSwitchView.setTag(null);
        this.vibrateSwitchView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x20 is part of every mask in executeBindings, so each switch is read and set again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 2 selects the fragment and 5 the view model; any other id returns false.
        if (2 == variableId) {
            setFragment((com.calnolix.nextok.kmutalk.ui.preferences.alarm.AlarmPreferenceFragment) variable);
        }
        else if (5 == variableId) {
            setVm((com.calnolix.nextok.kmutalk.ui.preferences.alarm.AlarmPreferenceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets no dirty bit and requests no rebind, since executeBindings never reads the fragment.
     */
    @Override
    public void setFragment(com.calnolix.nextok.kmutalk.ui.preferences.alarm.AlarmPreferenceFragment Fragment) {
        this.mFragment = Fragment;
    }
    /**
     * Bit 0x10 is part of the 0x31, 0x32 and 0x34 masks, so all three switches are refreshed for
     * the new view model.
     */
    @Override
    public void setVm(com.calnolix.nextok.kmutalk.ui.preferences.alarm.AlarmPreferenceViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Slots 0, 1 and 2 hold preview, vibrate and sound, as registered in executeBindings.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmPreview((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmVibrate((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmSound((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * As with the other two handlers, only fieldId 0 marks its bit and asks for a rebind.
     */
    private boolean onChangeVmPreview(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmPreview, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmVibrate(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmVibrate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSound(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmSound, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> vmPreview = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> vmSound = null;
        com.calnolix.nextok.kmutalk.ui.preferences.alarm.AlarmPreferenceViewModel vm = mVm;
        java.lang.Boolean vmPreviewGetValue = null;
        java.lang.Boolean vmVibrateGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> vmVibrate = null;
        boolean vmPreviewGetValueJavaLangBooleanUnboxVmPreviewGetValue = false;
        boolean vmVibrateGetValueJavaLangBooleanUnboxVmVibrateGetValue = false;
        boolean vmSoundGetValueJavaLangBooleanUnboxVmSoundGetValue = false;
        java.lang.Boolean vmSoundGetValue = null;

        if ((dirtyFlags & 0x37L) != 0) {

                // safeUnbox below turns a null Boolean into false, so a switch shows unchecked
                // when the view model, its LiveData or the stored value is null.
                if ((dirtyFlags & 0x31L) != 0) {
                    if (vm != null) {
                        // read vm.preview
                        vmPreview = vm.getPreview();
                    }
                    updateLiveDataRegistration(0, vmPreview);
                    if (vmPreview != null) {
                        // read vm.preview.getValue()
                        vmPreviewGetValue = vmPreview.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.preview.getValue())
                    vmPreviewGetValueJavaLangBooleanUnboxVmPreviewGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmPreviewGetValue);
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    if (vm != null) {
                        // read vm.vibrate
                        vmVibrate = vm.getVibrate();
                    }
                    updateLiveDataRegistration(1, vmVibrate);
                    if (vmVibrate != null) {
                        // read vm.vibrate.getValue()
                        vmVibrateGetValue = vmVibrate.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.vibrate.getValue())
                    vmVibrateGetValueJavaLangBooleanUnboxVmVibrateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmVibrateGetValue);
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    if (vm != null) {
                        // read vm.sound
                        vmSound = vm.getSound();
                    }
                    updateLiveDataRegistration(2, vmSound);
                    if (vmSound != null) {
                        // read vm.sound.getValue()
                        vmSoundGetValue = vmSound.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.sound.getValue())
                    vmSoundGetValueJavaLangBooleanUnboxVmSoundGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmSoundGetValue);
                }
        }
        // Each write is guarded by the same mask as its read, so the other flags left at false are
        // never pushed to the switches; for example, when vibrate alone changes the flags are 0x2,
        // only 0x32 matches, and preview and sound keep their current state.
        if ((dirtyFlags & 0x31L) != 0) {

            this.previewSwitchView.setChecked(vmPreviewGetValueJavaLangBooleanUnboxVmPreviewGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.soundSwitchView.setChecked(vmSoundGetValueJavaLangBooleanUnboxVmSoundGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.vibrateSwitchView.setChecked(vmVibrateGetValueJavaLangBooleanUnboxVmVibrateGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.preview
        flag 1 (0x2L): vm.vibrate
        flag 2 (0x4L): vm.sound
        flag 4 (0x10L): vm
        flag 5 (0x20L): invalidateAll
    flag mapping end*/
}
