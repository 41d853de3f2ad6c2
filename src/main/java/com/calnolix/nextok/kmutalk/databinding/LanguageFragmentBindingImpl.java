/*
 * Holds a language-screen layout together with a view-model and a fragment reference. The
 * constructor maps the inflated tree into two slots, keeps the root layout and the list, and marks
 * the binding dirty so a binding pass is scheduled. The variables arrive through setVariable or
 * the typed setters. A binding pass only clears the dirty flags, so no view is ever written from
 * them.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LanguageFragmentBindingImpl extends LanguageFragmentBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The list goes to slot 1 of the bindings array and the root takes slot 0, which is why
        // mapBindings is asked for 2 slots.
        sViewsWithIds.put(com.calnolix.nextok.kmutalk.ResourceIds.id.recyclerView, 1);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LanguageFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LanguageFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's own tag is cleared before setRootTag records this binding against root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers run after super returns, so mDirtyFlags is all ones at this point
        // until invalidateAll overwrites it with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any nonzero value, such as the 0x4 from invalidateAll, counts as pending until
                // executeBindings resets it to 0.
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable ids: 5 = vm, 2 = fragment
        if (5 == variableId) {
            setVm((com.calnolix.nextok.kmutalk.ui.preferences.language.LanguageViewModel) variable);
        }
        else if (2 == variableId) {
            setFragment((com.calnolix.nextok.kmutalk.ui.preferences.language.LanguageFragment) variable);
        }
        else {
            // An unknown id, for example 7, leaves both fields untouched and returns false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.calnolix.nextok.kmutalk.ui.preferences.language.LanguageViewModel Vm) {
        // This only stores the reference and requests no rebind.
        this.mVm = Vm;
    }
    public void setFragment(@Nullable com.calnolix.nextok.kmutalk.ui.preferences.language.LanguageFragment Fragment) {
        this.mFragment = Fragment;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, which matches the local field count of 0 passed to super.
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
