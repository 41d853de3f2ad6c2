/*
 * Connects the user search layout to a SearchUserActivity so that a tap on textView15 calls the
 * activity's cancel method. Views are gathered into a six-slot array at construction. A dirty-flag
 * long, guarded by this binding's lock, records pending work, with 0x4 meaning full invalidation
 * and 0x2 a new activity. executeBindings attaches the single listener only on a full
 * invalidation, and the listener looks up the activity at click time. The view model is stored,
 * but no binding reads it.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calnolix.nextok.kmutalk.ResourceIds;

public class ActivitySearchUserBindingImpl extends ActivitySearchUserBinding implements com.calnolix.nextok.kmutalk.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Only listener here, with source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 5 are found by id; slot 0 is the root and slot 1, textView15, is found
        // through its binding tag.
        sViewsWithIds.put(ResourceIds.id.linearLayout7, 2);
        sViewsWithIds.put(ResourceIds.id.imageView19, 3);
        sViewsWithIds.put(ResourceIds.id.searchEditText, 4);
        sViewsWithIds.put(ResourceIds.id.recyclerView, 5);
    }

    public ActivitySearchUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, textView15 and the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivitySearchUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed local fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (android.widget.EditText) bindings[4]
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView15.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.calnolix.nextok.kmutalk.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x4 so the first pass attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with only the invalidation bit.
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
        // Returns false for ids other than 5 and 1.
        boolean variableSet = true;
        // 5 is the id of the "vm" variable, 1 the id of "activity"
        if (5 == variableId) {
            setVm((com.calnolix.nextok.kmutalk.ui.search.SearchUserViewModel) variable);
        }
        else if (1 == variableId) {
            setActivity((com.calnolix.nextok.kmutalk.ui.search.SearchUserActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.calnolix.nextok.kmutalk.ui.search.SearchUserViewModel Vm) {
        // Stores the view model without setting a flag, notifying or requesting a rebind;
        // executeBindings reads nothing from it, so there is nothing to refresh.
        this.mVm = Vm;
    }

    public void setActivity(@Nullable com.calnolix.nextok.kmutalk.ui.search.SearchUserActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x2 is never tested in executeBindings; it only keeps hasPendingBindings true
            // until the next pass clears it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing under the lock keeps flags set concurrently for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the snapshot is 0x4, so the listener is attached; a snapshot
        // of 0x2 from setActivity alone attaches nothing.
        if ((dirtyFlags & 0x4L) != 0) {

            this.textView15.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        // activity
        com.calnolix.nextok.kmutalk.ui.search.SearchUserActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        // sourceId is not checked because only one listener exists; with no activity set the tap
        // does nothing.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {


            activity.cancel();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): activity
        flag 2 (0x4L): null
    flag mapping end*/
}
