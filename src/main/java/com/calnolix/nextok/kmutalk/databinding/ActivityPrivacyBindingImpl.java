/*
 * Implements the privacy screen binding: it maps six views and installs the agree and disagree
 * click listeners on the first pass. Each click is routed by its source id to
 * PrivacyActivity.agree() or disagree(). The activity is the only variable and no field is
 * observed, so onFieldChange never reports a change. setActivity marks bit 0x1, which
 * executeBindings does not test; the click handlers read mActivity when a click happens.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calnolix.nextok.kmutalk.BR;
import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.generated.callback.OnClickListener;

@SuppressWarnings("unchecked")
public class ActivityPrivacyBindingImpl extends ActivityPrivacyBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 5 hold the toolbar, WebView and guideline, found by ID; slots 0 to 2 are the root
     * and the two buttons.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.privacyWebView, 4);
        sViewsWithIds.put(R.id.guideline, 5);
    }

    private final ConstraintLayout mboundView0;
    private final android.view.View.OnClickListener mCallback26;
    /**
     * mCallback26 carries source id 1 and mCallback27 carries id 2, the ids matched in
     * _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback27;

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityPrivacyBindingImpl(DataBindingComponent main, View root) {
        this(main, root, ViewDataBinding.mapBindings(main, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPrivacyBindingImpl(DataBindingComponent main, View root, Object[] bindings) {
        // Zero observed fields; disagree comes from slot 1 and agree from slot 2.
        super(main, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.webkit.WebView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.agree.setTag(null);
        this.disagree.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback26 = new OnClickListener(this, 1);
        mCallback27 = new OnClickListener(this, 2);
        // Invalidate all
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 alone triggers the pass that installs the listeners.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the activity, is accepted; any other id returns false.
        if (1 == variableId) {
            setActivity((com.calnolix.nextok.kmutalk.ui.privacy.PrivacyActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(com.calnolix.nextok.kmutalk.ui.privacy.PrivacyActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable is registered, so there is nothing to mark dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared in one lock, so a change during the pass sets a new bit and causes
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a pass after invalidateAll sets the listeners; the activity bit 0x1 alone leaves
        // the views untouched.
        if ((dirtyFlags & 0x2L) != 0) {

            // agree gets source id 2 and disagree gets id 1, so case 2 calls agree() and case 1
            // calls disagree().
            this.agree.setOnClickListener(mCallback27);
            this.disagree.setOnClickListener(mCallback26);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Any other source id is ignored.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                com.calnolix.nextok.kmutalk.ui.privacy.PrivacyActivity activity = mActivity;



                // With no activity set, the click does nothing.
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.agree();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                com.calnolix.nextok.kmutalk.ui.privacy.PrivacyActivity activity = mActivity;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.disagree();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
