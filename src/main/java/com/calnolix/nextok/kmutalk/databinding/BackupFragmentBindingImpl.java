/*
 * Binds the backup screen to a BackupViewModel and a BackupFragment. Four LiveData values from the
 * view model fill the restore date, backup date and backup size texts and set the visibility of
 * the remove text. Two click listeners send taps to the fragment's delete and backup methods. The
 * setters and the LiveData change callbacks only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the lock, then updates only the views
 * whose bits were set. The constructor ends with invalidateAll, whose 0x40 bit makes the first
 * pass read every value and attach both listeners.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calnolix.nextok.kmutalk.BR;
import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.generated.callback.OnClickListener;
import com.calnolix.nextok.kmutalk.ui.talk.chatting.backup.BackupViewModel;

public class BackupFragmentBindingImpl extends BackupFragmentBinding implements OnClickListener.Listener {

    /**
     * No other layouts are included, so mapBindings has nothing to merge from included bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 6 to 10 of the bindings array, for views that are located but carry
     * no expressions; slots 0 to 5 hold the views the constructor untags or updates.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView5, 6);
        sViewsWithIds.put(R.id.textView6, 7);
        sViewsWithIds.put(R.id.textView7, 8);
        sViewsWithIds.put(R.id.backupUnderbarView, 9);
        sViewsWithIds.put(R.id.backupInfoTextView, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // click callbacks
    @Nullable
    private final View.OnClickListener mCallback37;
    /**
     * Each listener wraps this binding with a source id: mCallback36 uses 1 and mCallback37 uses
     * 2, and that id picks the case in _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback36;

    /**
     * mapBindings walks the view tree under root into 11 slots, index 0 being the root layout and
     * 1 to 10 the views passed to the base constructor.
     */
    public BackupFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private BackupFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed fields, one per LiveData, used as slots 0 to 3 by
        // updateLiveDataRegistration and onFieldChange. The view arguments must follow the
        // parameter order of the base class constructor.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // Removes the tags that marked the bound views during mapping.
        this.backupDateTextView.setTag(null);
        this.backupRemoveTextView.setTag(null);
        this.backupSizeTextView.setTag(null);
        this.buttonBackup.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.restoreDateTextView.setTag(null);
        // Records this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback37 = new OnClickListener(this, 2);
        mCallback36 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough here, because every branch of executeBindings tests
                // 0x40, so the next pass rebinds everything.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the 0x10 fragment bit that executeBindings
        // never acts on.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ids 2 and 5 are accepted, going to setFragment and setVm. An object of the wrong
        // type fails at the cast, and any other id returns false so the caller knows the layout
        // has no such variable.
        if (2 == variableId) {
            setFragment((com.calnolix.nextok.kmutalk.ui.talk.chatting.backup.BackupFragment) variable);
        }
        else if (5 == variableId) {
            setVm((com.calnolix.nextok.kmutalk.ui.talk.chatting.backup.BackupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.calnolix.nextok.kmutalk.ui.talk.chatting.backup.BackupFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // No branch in executeBindings tests 0x10, so a new fragment changes no view. The
            // click handler reads mFragment at the time of the tap.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.calnolix.nextok.kmutalk.ui.talk.chatting.backup.BackupViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x20 is part of all four LiveData masks (0x61, 0x62, 0x64, 0x68), so a new view
            // model makes the next pass read and register all four LiveData again.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 restoreDate, 1
        // backupDate, 2 deleteVisible, 3 backupSize. Any other id returns false and schedules
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVmRestoreDate((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmBackupDate((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmDeleteVisible((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeVmBackupSize((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmRestoreDate(androidx.lifecycle.LiveData<java.lang.String> VmRestoreDate, int fieldId) {
        // Only a whole-value change (BR._all) marks bit 0x1. Returning true tells the base class
        // to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBackupDate(androidx.lifecycle.LiveData<java.lang.String> VmBackupDate, int fieldId) {
        // Same rule as for restoreDate, but the change sets bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDeleteVisible(androidx.lifecycle.LiveData<java.lang.Integer> VmDeleteVisible, int fieldId) {
        // Same rule as for restoreDate, but the change sets bit 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBackupSize(androidx.lifecycle.LiveData<java.lang.String> VmBackupSize, int fieldId) {
        // Same rule as for restoreDate, but the change sets bit 0x8.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step. A change that arrives during this
        // pass sets its bit again and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmBackupDateGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> vmRestoreDate = null;
        java.lang.String vmRestoreDateGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> vmBackupSize = null;
        int vmDeleteVisibleGetValue = 0;
        androidx.lifecycle.LiveData<java.lang.String> vmBackupDate = null;
        java.lang.String vmBackupSizeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> vmDeleteVisible = null;
        // The view model is read once, so the whole pass uses the same instance even if setVm runs
        // meanwhile.
        BackupViewModel vm = mVm;

        // 0x6f is 0x40 plus 0x20 plus the four LiveData bits; the 0x10 fragment bit is left out
        // because no view depends on it.
        if ((dirtyFlags & 0x6fL) != 0) {


            // Example: a restoreDate change sets only 0x1. Since 0x1 & 0x61 is nonzero and the
            // other three masks miss it, only this block and the restoreDateTextView update below
            // run.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (vm != null) {
                        // read Vm.restoreDate
                        vmRestoreDate = vm.getRestoreDate();
                    }
                    // Registers slot 0 on the current LiveData, or on null when there is no view
                    // model, so later values come back through onFieldChange case 0.
                    updateLiveDataRegistration(0, vmRestoreDate);


                    // With no LiveData the value stays null, and the text view is then given null.
                    if (vmRestoreDate != null) {
                        // read Vm.restoreDate.getValue()
                        vmRestoreDateGetValue = vmRestoreDate.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (vm != null) {
                        // read Vm.backupDate
                        vmBackupDate = vm.getBackupDate();
                    }
                    // Slot 1 follows the same steps for backupDate.
                    updateLiveDataRegistration(1, vmBackupDate);


                    if (vmBackupDate != null) {
                        // read Vm.backupDate.getValue()
                        vmBackupDateGetValue = vmBackupDate.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (vm != null) {
                        // read Vm.deleteVisible
                        vmDeleteVisible = vm.getDeleteVisible();
                    }
                    // Slot 2 follows the same steps for deleteVisible.
                    updateLiveDataRegistration(2, vmDeleteVisible);


                    if (vmDeleteVisible != null) {
                        // read Vm.deleteVisible.getValue()
                        vmDeleteVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmDeleteVisible.getValue());
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (vm != null) {
                        // read Vm.backupSize
                        vmBackupSize = vm.getBackupSize();
                    }
                    // Slot 3 follows the same steps for backupSize.
                    updateLiveDataRegistration(3, vmBackupSize);


                    if (vmBackupSize != null) {
                        // read Vm.backupSize.getValue()
                        vmBackupSizeGetValue = vmBackupSize.getValue();
                    }
            }
        }
        // Each update below uses the same mask as the block that read its value, so a view is set
        // only when that value was read in this pass.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.backupDateTextView, vmBackupDateGetValue);
        }
        // Listeners are attached only on a full invalidation, because they are created once in the
        // constructor and never change.
        if ((dirtyFlags & 0x40L) != 0) {

            this.backupRemoveTextView.setOnClickListener(mCallback36);
            this.buttonBackup.setOnClickListener(mCallback37);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The Integer from the LiveData is passed to setVisibility as it is.
            this.backupRemoveTextView.setVisibility(vmDeleteVisibleGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.backupSizeTextView, vmBackupSizeGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.restoreDateTextView, vmRestoreDateGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.calnolix.nextok.kmutalk.ui.talk.chatting.backup.BackupFragment fragment = mFragment;

        // fragment was copied to a local before this switch. Case 1 calls delete and case 2 calls
        // backup, and a tap while no fragment is set does nothing.
        switch(sourceId) {
            case 1: {
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.delete();
                }
                break;
            }
            case 2: {
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.backup();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.restoreDate
        flag 1 (0x2L): vm.backupDate
        flag 2 (0x4L): vm.deleteVisible
        flag 3 (0x8L): vm.backupSize
        flag 4 (0x10L): fragment
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
    flag mapping end*/
}
