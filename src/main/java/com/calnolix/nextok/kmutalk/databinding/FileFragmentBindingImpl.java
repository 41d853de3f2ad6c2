/*
 * Implements the file_fragment binding, which has no variables or expressions. The constructor
 * asks ViewDataBinding.mapBindings to collect the root and the recycler view into an array, stores
 * them, and calls invalidateAll. Each later bind cycle only clears the dirty flags. mDirtyFlags is
 * guarded by synchronized(this) in every access, and hasPendingBindings reports whether a cycle is
 * still outstanding.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class FileFragmentBindingImpl extends FileFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        // Maps the recyclerView ID to slot 1 of the bindings array; slot 0 is the root, so
        // mapBindings is sized 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.calnolix.nextok.kmutalk.ResourceIds.id.recyclerView, 1);
    }

    public FileFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an array indexed by the slots above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FileFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing observable is registered, which is why onFieldChange never
        // reacts.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );

        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the root's tag removes any binding marker left in the layout; setRootTag then
        // associates this binding with the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables: set means one rebind is
                // pending. requestRebind schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (local field count 0), so no change is ever handled.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, executing bindings amounts to marking everything
            // clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
