/*
 * Concrete group edit binding that keeps nameTextView in step with the view model's group name
 * LiveData and routes taps on the edit image and the remove button to the fragment. Setters and
 * LiveData changes mark bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits and updates only what they cover. Clicks pass through two OnClickListener
 * wrappers back into _internalCallbackOnClick, which picks the fragment method from the wrapper's
 * source id.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.generated.callback.OnClickListener;

public class GroupEditFragmentBindingImpl extends GroupEditFragmentBinding implements OnClickListener.Listener {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views that have ids but no bound expressions sit in slots 4 to 8. Slots 1 to 3 hold the
        // bound views and slot 0 the root, which gives the 9 slots passed to mapBindings.
        sViewsWithIds.put(ResourceIds.id.textView10, 4);
        sViewsWithIds.put(ResourceIds.id.groupNameEditText, 5);
        sViewsWithIds.put(ResourceIds.id.view2, 6);
        sViewsWithIds.put(ResourceIds.id.textView13, 7);
        sViewsWithIds.put(ResourceIds.id.recyclerView, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback8;

    public GroupEditFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private GroupEditFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observed slot, used for the group name LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[6]
            );
        // Tags on the bound views are cleared once mapping is done; setRootTag then records this
        // binding on the root.
        this.editImageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameTextView.setTag(null);
        this.removeButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new OnClickListener(this, 1);
        mCallback8 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone marks a full pass. It falls inside mask 0xd, so the name is read
                // again, and it is the only bit that installs the click listeners.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setFragment((com.calnolix.nextok.kmutalk.ui.talk.group.GroupEditFragment) variable);
        }
        else if (5 == variableId) {
            setVm((com.calnolix.nextok.kmutalk.ui.talk.group.GroupEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.calnolix.nextok.kmutalk.ui.talk.group.GroupEditFragment Fragment) {
        this.mFragment = Fragment;
        // Sets bit 0x2, which no branch of executeBindings tests, so the rebind changes no view;
        // the new fragment takes effect on the next click.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.calnolix.nextok.kmutalk.ui.talk.group.GroupEditViewModel Vm) {
        this.mVm = Vm;
        // Bit 0x4 falls under mask 0xd, so the next pass reads the group name from the new view
        // model and registers its LiveData again.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmGroupname((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmGroupname(androidx.lifecycle.MutableLiveData<java.lang.String> VmGroupname, int fieldId) {
        // Only fieldId 0 marks bit 0x1 and returns true, which tells the base class a rebind is
        // needed; any other id changes nothing.
        if (fieldId == 0) {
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
        // The flags are copied and reset under the lock, so a bit set by another thread after this
        // point stays set and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<java.lang.String> vmGroupname = null;
        com.calnolix.nextok.kmutalk.ui.talk.group.GroupEditViewModel vm = mVm;
        java.lang.String vmGroupnameGetValue = null;

        // Mask 0xd covers bits 0x1, 0x4 and 0x8: a name change, a new view model or a full pass.
        // For example, after setVm the flags are 0x4; 0x4 & 0xd is nonzero so the name is read,
        // while 0x4 & 0x8 is zero so the listeners stay as they are.
        if ((dirtyFlags & 0xdL) != 0) {
                if (vm != null) {
                    // read vm.groupname
                    vmGroupname = vm.getGroupname();
                }
                // Runs even when vmGroupname is null, so slot 0 always tracks the current view
                // model's LiveData; with no view model the text is set to null.
                updateLiveDataRegistration(0, vmGroupname);

                if (vmGroupname != null) {
                    // read vm.groupname.getValue()
                    vmGroupnameGetValue = vmGroupname.getValue();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.editImageView.setOnClickListener(mCallback7);
            this.removeButton.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.nameTextView, vmGroupnameGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.calnolix.nextok.kmutalk.ui.talk.group.GroupEditFragment fragment = mFragment;
        boolean fragmentJavaLangObjectNull = false;

        // With no fragment set, taps on either view do nothing.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
            switch(sourceId) {
                case 1: {
                    fragment.editGroupName();
                    break;
                }
                case 2: {
                    fragment.onClickDeleteGroup();
                    break;
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.groupname
        flag 1 (0x2L): fragment
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
