/*
 * Keeps the staff add screen's title text in step with the view model's title LiveData. Setting a
 * view model sets bit 0x4, a title emission sets 0x1, and invalidateAll sets 0x8. executeBindings
 * rereads and shows the title whenever any of these bits is set. Each read re-registers the
 * current title LiveData in observation slot 0, so replacing the view model moves the observer to
 * the new LiveData.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calnolix.nextok.kmutalk.BR;
import com.calnolix.nextok.kmutalk.R;

public class StaffAddFragmentBindingImpl extends StaffAddFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root and slot 1 is the title text view. Slot 1 is absent here because
        // mapBindings finds it through its binding tag.
        sViewsWithIds.put(R.id.recyclerView2, 2);
        sViewsWithIds.put(R.id.linearLayout6, 3);
        sViewsWithIds.put(R.id.imageView14, 4);
        sViewsWithIds.put(R.id.searchEditText, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.emptyLayout, 7);
        sViewsWithIds.put(R.id.imageView23, 8);
        sViewsWithIds.put(R.id.textView26, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StaffAddFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indices 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    @SuppressLint("RestrictedApi")
    private StaffAddFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observation slot 0 for the title LiveData.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tag that was used to find the title view during mapping.
        this.titleTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit and is included in the 0xd mask, so the first pass
                // reads and shows the title.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (2 == variableId) {
                setFragment((com.calnolix.nextok.kmutalk.ui.talk.user.staff.StaffAddFragment) variable);
            }
            else if (5 == variableId) {
                setVm((com.calnolix.nextok.kmutalk.ui.talk.user.staff.StaffAddViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setFragment(@Nullable com.calnolix.nextok.kmutalk.ui.talk.user.staff.StaffAddFragment Fragment) {
        // Stores the fragment only; no flag, notification or rebind follows, because
        // executeBindings never reads it.
        this.mFragment = Fragment;
    }
    public void setVm(@Nullable com.calnolix.nextok.kmutalk.ui.talk.user.staff.StaffAddViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 makes the next pass reread Vm.title from the new model and move the slot 0
            // registration to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot registered; changes reported for any other slot return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTitle(androidx.lifecycle.LiveData<java.lang.String> VmTitle, int fieldId) {
        // Only a whole-value change (BR._all) marks the title dirty and reports true; any other
        // field id returns false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String vmTitleGetValue = null;
        // Captures mVm once, so the whole pass reads from a single model even if setVm runs in the
        // meantime.
        com.calnolix.nextok.kmutalk.ui.talk.user.staff.StaffAddViewModel vm = mVm;
        androidx.lifecycle.LiveData<java.lang.String> vmTitle = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0xd is 0x1 | 0x4 | 0x8. For example, setVm sets 0x4, and 0x4 & 0xd is 4, so this branch
        // reads the new model's title.
        if ((dirtyFlags & 0xdL) != 0) {

                // read Vm.title
                vmTitle = ((vm != null) ? vm.getTitle() : null);
                // Registers the LiveData in slot 0 so later emissions reach onChangeVmTitle.
                // Registering null, when there is no model, drops any earlier observer.
                updateLiveDataRegistration(0, vmTitle);


                // With no model or no LiveData the value stays null, and the text view is given
                // null text.
                if (vmTitle != null) {
                    // read Vm.title.getValue()
                    vmTitleGetValue = vmTitle.getValue();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.titleTextView, vmTitleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Vm.title
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
