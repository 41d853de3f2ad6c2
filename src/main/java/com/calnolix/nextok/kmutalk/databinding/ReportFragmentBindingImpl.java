/*
 * Connects the report screen layout to a ReportFragment by locating ten view slots and wiring the
 * agree and report buttons to the fragment's handlers, with pending work tracked in mDirtyFlags.
 * The constructor maps the views, builds two click callbacks tagged 1 and 2, and calls
 * invalidateAll. invalidateAll sets bit 0x4, so the next executeBindings pass attaches those
 * callbacks to the buttons. Clicks then arrive in _internalCallbackOnClick, which reads mFragment
 * at click time, so replacing the fragment later needs no view update.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calnolix.nextok.kmutalk.R;

public class ReportFragmentBindingImpl extends ReportFragmentBinding implements com.calnolix.nextok.kmutalk.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slot 0 is the root. Slots 1 and 2, the two
        // buttons, are absent here because mapBindings finds them through their binding tags
        // instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView24, 3);
        sViewsWithIds.put(R.id.textView17, 4);
        sViewsWithIds.put(R.id.textView18, 5);
        sViewsWithIds.put(R.id.view9, 6);
        sViewsWithIds.put(R.id.recyclerView3, 7);
        sViewsWithIds.put(R.id.spinner, 8);
        sViewsWithIds.put(R.id.guideline5, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback24;

    public ReportFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sizes the bindings array at 10, one entry for each index from 0 to 9 that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    @SuppressLint("RestrictedApi")
    private ReportFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because this binding registers no LiveData for
        // observation. The casts follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.Spinner) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            );
        // Clears the binding tags that mapBindings used to find these two buttons and the root.
        this.buttonAgreeCheck.setTag(null);
        this.buttonReport.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new com.calnolix.nextok.kmutalk.generated.callback.OnClickListener(this, 2);
        mCallback24 = new com.calnolix.nextok.kmutalk.generated.callback.OnClickListener(this, 1);
        // Forces the first executeBindings pass. Without it the buttons would never receive their
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the starting all-ones value collapses to just the
                // full-rebind bit 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1, which executeBindings never tests,
            // until the next pass zeroes the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Ids 2 and 5 select the fragment and the view model. Any other id returns false, so
            // the caller can tell the value was not taken.
            if (2 == variableId) {
                setFragment((com.calnolix.nextok.kmutalk.ui.talk.chatting.report.ReportFragment) variable);
            }
            else if (5 == variableId) {
                setVm((com.calnolix.nextok.kmutalk.ui.talk.chatting.report.ReportViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setFragment(@Nullable com.calnolix.nextok.kmutalk.ui.talk.chatting.report.ReportFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Marks bit 0x1 and notifies property 2. executeBindings has no branch for this bit
            // because the click callbacks look up mFragment when they fire.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setVm(@Nullable com.calnolix.nextok.kmutalk.ui.talk.chatting.report.ReportViewModel Vm) {
        // Only stores the model for getVm; no flag is set and no rebind is requested.
        this.mVm = Vm;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observation slot is ever registered in this binding.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock, so changes made while this pass runs are
        // queued for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full invalidation. A setFragment alone sets 0x1, and
        // 0x1 & 0x4 is 0, so this branch is skipped.
        if ((dirtyFlags & 0x4L) != 0) {
            this.buttonAgreeCheck.setOnClickListener(mCallback24);
            this.buttonReport.setOnClickListener(mCallback25);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
                case 1: {
                    // Copies mFragment into a local so the null check and the call use the same
                    // reference. With no fragment set, the click does nothing.
                    com.calnolix.nextok.kmutalk.ui.talk.chatting.report.ReportFragment fragment = mFragment;
                    boolean fragmentJavaLangObjectNull = false;

                    fragmentJavaLangObjectNull = (fragment) != (null);
                    if (fragmentJavaLangObjectNull) {

                        fragment.onClickAgree();
                    }
                    break;
                }
                case 2: {
                    com.calnolix.nextok.kmutalk.ui.talk.chatting.report.ReportFragment fragment = mFragment;
                    boolean fragmentJavaLangObjectNull = false;

                    fragmentJavaLangObjectNull = (fragment) != (null);
                    if (fragmentJavaLangObjectNull) {

                        fragment.onClickReport();
                    }
                    break;
                }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Fragment
        flag 2 (0x4L): null
    flag mapping end*/
}
