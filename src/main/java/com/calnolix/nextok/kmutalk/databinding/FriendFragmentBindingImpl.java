/*
 * Concrete binding for the friend layout: it maps the root and a recycler view, and it stores the
 * fragment and view model without updating any view from them. Dirty bits in mDirtyFlags record
 * pending work. invalidateAll sets one bit and requests a rebind, hasPendingBindings reports
 * whether any bit is set, and executeBindings clears them all.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calnolix.nextok.kmutalk.ResourceIds;

public class FriendFragmentBindingImpl extends FriendFragmentBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 of the bindings array holds the recycler view and slot 0 the root, hence the
        // array size of 2 passed to mapBindings.
        sViewsWithIds.put(ResourceIds.id.recyclerView, 1);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FriendFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FriendFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // The root's tag is cleared after mapping, and setRootTag then records this binding on the
        // root.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with a single bit, so hasPendingBindings
                // stays true until the first executeBindings.
                mDirtyFlags = 0x4L;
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
        // Variable id 5 goes to setVm and 2 goes to setFragment; any other id leaves state
        // untouched and returns false.
        if (5 == variableId) {
            setVm((com.calnolix.nextok.kmutalk.ui.talk.friend.FriendViewModel) variable);
        }
        else if (2 == variableId) {
            setFragment((com.calnolix.nextok.kmutalk.ui.talk.friend.FriendFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.calnolix.nextok.kmutalk.ui.talk.friend.FriendFragment Fragment) {
        // Only stores the reference; no dirty bit or rebind follows, since executeBindings reads
        // neither variable.
        this.mFragment = Fragment;
    }
    @Override
    public void setVm(@Nullable com.calnolix.nextok.kmutalk.ui.talk.friend.FriendViewModel Vm) {
        this.mVm = Vm;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
