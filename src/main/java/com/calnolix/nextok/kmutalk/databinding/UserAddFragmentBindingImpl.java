/*
 * Concrete binding for user_add_fragment. A static table maps the three view ids to slots 1 to 3,
 * mapBindings fills a four-slot array in one pass over the tree, and the constructor passes those
 * slots to the base fields. mDirtyFlags, locked on this object, tracks pending work: invalidateAll
 * sets a bit and requests a rebind, hasPendingBindings reports any set bit, and executeBindings
 * clears them. The vm variable is stored but read by no expression, so executing the bindings only
 * resets the flags.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calnolix.nextok.kmutalk.ResourceIds;

public class UserAddFragmentBindingImpl extends UserAddFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root, so the ids take 1 to 3; the size 4 given to mapBindings must stay
        // one above the largest slot.
        sViewsWithIds.put(ResourceIds.id.recyclerView, 1);
        sViewsWithIds.put(ResourceIds.id.view3, 2);
        sViewsWithIds.put(ResourceIds.id.frameLayout, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public UserAddFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UserAddFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order: frameLayout is slot 3, recyclerView
        // slot 1 and view3 slot 2, matching the table above.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-bits-set starting value with one bit; hasPendingBindings treats
                // any nonzero value as pending.
                mDirtyFlags = 0x2L;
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
        // Only variable id 5 is accepted; any other id returns false so the caller knows this
        // layout does not declare it.
        if (5 == variableId) {
            setVm((com.calnolix.nextok.kmutalk.ui.talk.user.staff.StaffAddViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference only; it sets no dirty bit and requests no rebind, since no expression
     * depends on it.
     */
    public void setVm(@Nullable com.calnolix.nextok.kmutalk.ui.talk.user.staff.StaffAddViewModel Vm) {
        this.mVm = Vm;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there is nothing observed, so every call reports no
        // change.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings returns false until invalidateAll is called again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
