/*
 * Binds the name LiveData of a ChattingNameSettingViewModel to nameEditText in both directions.
 * Setters and the LiveData callback only raise bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the same lock and applies only the work
 * they select. Reading vm.name also registers it as observed field 0, so a new value comes back
 * through onFieldChange as bit 0x1, while typed edits go the other way through
 * nameEditTextAttrChanged.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.calnolix.nextok.kmutalk.ResourceIds;

public class ChattingNameSettingFragmentBindingImpl extends ChattingNameSettingFragmentBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array; only textView14 (slot 2) is found by id,
     * while slots 0 and 1 are filled by mapBindings from the views' binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.id.textView14, 2);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ChattingNameSettingFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root layout, 1 is nameEditText and 2 is textView14, which the
        // private constructor casts to their view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ChattingNameSettingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, matching the single vm.name registration
        // in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameEditText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with only the initial-binding bit;
        // since 0x8 & 0xb is nonzero, the first pass reads vm.name, sets the text and attaches the
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Id 5 goes to setVm and id 2 to setFragment; any other id returns false, telling the
        // caller this layout has no such variable.
        if (5 == variableId) {
            setVm((com.calnolix.nextok.kmutalk.ui.talk.chatting.setting.ChattingNameSettingViewModel) variable);
        }
        else if (2 == variableId) {
            setFragment((com.calnolix.nextok.kmutalk.ui.talk.chatting.setting.ChattingNameSettingFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(com.calnolix.nextok.kmutalk.ui.talk.chatting.setting.ChattingNameSettingViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Example: after setVm alone the flags are 0x2; 0x2 & 0xb is nonzero, so the name is
            // read again and the text set, while 0x2 & 0x8 is zero, so the watcher is not attached
            // again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmName(androidx.lifecycle.MutableLiveData<java.lang.String> VmName, int fieldId) {
        switch (fieldId) {
            // Returning true marks the change as handled so a rebind follows; field ids other than
            // 0 leave the flags untouched.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock keeps any bit raised during this pass for the
            // next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmName = null;
        com.calnolix.nextok.kmutalk.ui.talk.chatting.setting.ChattingNameSettingViewModel vm = mVm;

        if ((dirtyFlags & 0xbL) != 0) {



                if (vm != null) {
                    // read vm.name
                    vmName = vm.getName();
                }
                // Called even when vmName is null, so swapping to a null or different ViewModel
                // drops the observer on the old LiveData and observes the new one.
                updateLiveDataRegistration(0, vmName);


                if (vmName != null) {
                    // read vm.name.getValue()
                    vmNameGetValue = vmName.getValue();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            TextViewBindingAdapter.setText(this.nameEditText, vmNameGetValue);
        }
        // Runs only on the first pass, after the text has been set, so the initial value is not
        // echoed back into vm.name through the watcher.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.nameEditText, null, null, null, nameEditTextAttrChanged);
        }
    }

    @Override
    public void setFragment(com.calnolix.nextok.kmutalk.ui.talk.chatting.setting.ChattingNameSettingFragment Fragment) {
        this.mFragment = Fragment;
    }
    private androidx.databinding.InverseBindingListener nameEditTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Push the edited text back into vm.name
            java.lang.String nameEditText = TextViewBindingAdapter.getTextString(ChattingNameSettingFragmentBindingImpl.this.nameEditText);
            // mVm is read on every edit, so after setVm the edits go to the new ViewModel; with no
            // ViewModel or no name LiveData the edit is dropped.
            com.calnolix.nextok.kmutalk.ui.talk.chatting.setting.ChattingNameSettingViewModel vm = mVm;

            if (vm != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> vmName = vm.getName();
                if (vmName != null) {
                    vmName.setValue(nameEditText);
                }
            }
        }
    };
    // dirty flags: 0x1L vm.name, 0x2L vm, 0x8L initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
