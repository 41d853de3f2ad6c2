/*
 * Keeps the group name screen in step with its view model in both directions. LiveData changes to
 * vm.groupname and vm.progress set dirty bits, and executeBindings reads the current values and
 * writes them into the edit text and the progress bar's visibility. A text watcher writes user
 * edits back into vm.groupname. setVm, the LiveData observers and invalidateAll each mark bits in
 * mDirtyFlags and request a rebind; executeBindings snapshots and clears those bits and updates
 * only the views they cover.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.ui.talk.group.GroupNameFragment;
import com.calnolix.nextok.kmutalk.ui.talk.group.GroupNameViewModel;

public class GroupNameFragmentBindingImpl extends GroupNameFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The root, edit text and progress bar occupy slots 0, 1 and 2 of the four-slot array
        // without entries here, and their tags are cleared in the constructor.
        sViewsWithIds.put(ResourceIds.id.textView14, 3);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    // writes the edited text back into vm.groupname
    private InverseBindingListener groupNameEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the edit text's current content as a String; if the view model or its
            // groupname LiveData is null, the edit is dropped and nothing is written.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(groupNameEditText);
            // vm
            GroupNameViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.groupname
            androidx.lifecycle.MutableLiveData<String> vmGroupname = null;


            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmGroupname = vm.getGroupname();

                if (vmGroupname != null) {
                    vmGroupname.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };

    public GroupNameFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GroupNameFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 gives slot 0 to vm.groupname and slot 1 to vm.progress, matching the
        // ids used in onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (EditText) bindings[1]
            , (ContentLoadingProgressBar) bindings[2]
            , (TextView) bindings[3]
            );
        this.groupNameEditText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setFragment((GroupNameFragment) variable);
        }
        else if (5 == variableId) {
            setVm((GroupNameViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable GroupNameFragment Fragment) {
        // Only stores the fragment: no dirty bit or rebind follows, because no expression here
        // reads it.
        this.mFragment = Fragment;
    }
    @Override
    public void setVm(@Nullable GroupNameViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 is part of both 0x19 and 0x1a, so a new view model re-reads both the
            // groupname and the progress LiveData and moves both observer registrations to it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmGroupname((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeVmProgress((androidx.lifecycle.LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmGroupname(androidx.lifecycle.MutableLiveData<String> VmGroupname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmProgress(androidx.lifecycle.LiveData<Integer> VmProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a change arriving while this pass
            // runs sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmGroupnameGetValue = null;
        int vmProgressSafeUnboxVmProgressGetValue1 = 0;
        androidx.lifecycle.MutableLiveData<String> vmGroupname = null;
        androidx.lifecycle.LiveData<Integer> vmProgress1 = null;
        com.calnolix.nextok.kmutalk.ui.talk.group.GroupNameViewModel vm = mVm;
        java.lang.Integer vmProgressGetValue1 = null;
        java.lang.String vmGroupnameGetValue1 = null;

        // 0x1b covers the initial bit, vm and both LiveData bits. 0x19 (0x10|0x8|0x1) gates
        // groupname and 0x1a (0x10|0x8|0x2) gates progress, so a progress change alone skips the
        // groupname read.
        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (vm != null) {
                        // read vm.groupname
                        vmGroupname = vm.getGroupname();
                    }
                    // Re-registers observer slot 0 on whatever LiveData was just read; with a null
                    // vm it receives null, and the text set below becomes null as well.
                    updateLiveDataRegistration(0, vmGroupname);


                if (vmGroupname != null) {
                    // read vm.groupname.getValue()
                    vmGroupnameGetValue1 = vmGroupname.getValue();
                }
                    vmGroupnameGetValue = vmGroupnameGetValue1;
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (vm != null) {
                        // read vm.progress
                        vmProgress1 = vm.getProgress();
                    }
                    updateLiveDataRegistration(1, vmProgress1);


                if (vmProgress1 != null) {
                    // read vm.progress.getValue()
                    vmProgressGetValue1 = vmProgress1.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.progress.getValue())
                vmProgressSafeUnboxVmProgressGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(vmProgressGetValue1);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.groupNameEditText, vmGroupnameGetValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The inverse listener is attached only under the initial bit 0x10, so the watcher is
            // installed once per invalidateAll rather than on every value change.
            TextViewBindingAdapter.setTextWatcher(this.groupNameEditText, null, null, null, groupNameEditTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The progress value is used directly as a visibility constant; for example, an
            // Integer holding View.GONE (8) hides the bar.
            this.progressBar.setVisibility(vmProgressSafeUnboxVmProgressGetValue1);
        }
    }
    // 0x1: vm.groupname, 0x2: vm.progress, 0x8: vm, 0x10: initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
