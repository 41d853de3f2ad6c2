/*
 * Connects the profile manager layout to a ProfileManagerActivity. The constructor gathers the
 * layout's views into an array, hands them to the parent binding and builds five click listeners,
 * each tagged with a source id. A long of dirty flags, guarded by synchronizing on this binding,
 * records pending work: invalidateAll and setActivity set bits and request a rebind, and
 * executeBindings later takes and clears them. Listeners are attached only on a full invalidation.
 * Each click goes through _internalCallbackOnClick, which reads the current activity at click
 * time, so swapping the activity needs no listener to be reattached.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calnolix.nextok.kmutalk.ResourceIds;

public class ActivityProfileManagerBindingImpl extends ActivityProfileManagerBinding implements com.calnolix.nextok.kmutalk.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slot in the bindings array for the views found by id, slots 6 to 13.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Button in slot 4 with no public field in the parent binding, kept here so executeBindings
     * can give it the status message listener.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView4;
    /**
     * Each listener wraps this binding with a source id that _internalCallbackOnClick switches on:
     * mCallback29 has 1, 30 has 2, 31 has 3, 32 has 4 and 33 has 5.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.id.bgImageView, 6);
        sViewsWithIds.put(ResourceIds.id.infoLayout, 7);
        sViewsWithIds.put(ResourceIds.id.guideline2, 8);
        sViewsWithIds.put(ResourceIds.id.profileImageView, 9);
        sViewsWithIds.put(ResourceIds.id.textView12, 10);
        sViewsWithIds.put(ResourceIds.id.statusLayout, 11);
        sViewsWithIds.put(ResourceIds.id.statusEditText, 12);
        sViewsWithIds.put(ResourceIds.id.progressBarLayout, 13);
    }

    public ActivityProfileManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: the root at 0, five views at 1 to 5, and the eight id-mapped views at 6
        // to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityProfileManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields; this binding watches no observables, which
        // is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[6]
                , (com.google.android.material.button.MaterialButton) bindings[2]
                , (androidx.cardview.widget.CardView) bindings[3]
                , (androidx.constraintlayout.widget.Guideline) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (com.google.android.material.button.MaterialButton) bindings[5]
                , (com.google.android.material.button.MaterialButton) bindings[1]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.LinearLayout) bindings[13]
                , (com.google.android.material.textfield.TextInputEditText) bindings[12]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.TextView) bindings[10]
        );
        // Clears the tag each bound view carried, after mapBindings has used it to place the view
        // in the array.
        this.cancelButton.setTag(null);
        this.cardView2.setTag(null);
        this.materialButton2.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.google.android.material.button.MaterialButton) bindings[4];
        this.mboundView4.setTag(null);
        this.okButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback32 = new com.calnolix.nextok.kmutalk.generated.callback.OnClickListener(this, 4);
        mCallback33 = new com.calnolix.nextok.kmutalk.generated.callback.OnClickListener(this, 5);
        mCallback29 = new com.calnolix.nextok.kmutalk.generated.callback.OnClickListener(this, 1);
        mCallback30 = new com.calnolix.nextok.kmutalk.generated.callback.OnClickListener(this, 2);
        mCallback31 = new com.calnolix.nextok.kmutalk.generated.callback.OnClickListener(this, 3);
        // Sets the full-invalidation bit so the first executeBindings pass attaches all five
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 means rebind everything, and it replaces the
                // all-ones starting value, so from then on only the two defined bits are used.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a 0x1 left by setActivity even though that
            // bit changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 1, telling the caller this layout has no such
        // variable.
        boolean variableSet = true;
        // 1 is the id of the "activity" variable
        if (1 == variableId) {
            setActivity((com.calnolix.nextok.kmutalk.ui.profile.ProfileManagerActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.calnolix.nextok.kmutalk.ui.profile.ProfileManagerActivity Activity) {
        // The callbacks read this field directly, so clicks reach the new activity even before the
        // rebind runs.
        this.mActivity = Activity;
        synchronized(this) {
            // ORs in 0x1; executeBindings acts only on 0x2, so after setActivity alone the
            // snapshot is 0x1 and no view is touched.
            mDirtyFlags |= 0x1L;
        }
        // Id 1 is the activity property, the same id setVariable accepts.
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
            // Snapshot and clear under the lock, so bits another thread sets after this point are
            // kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction the snapshot is 0x2, so all five listeners are
        // attached; a later snapshot of just 0x1 skips this block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.cancelButton.setOnClickListener(mCallback30);
            this.cardView2.setOnClickListener(mCallback31);
            this.materialButton2.setOnClickListener(mCallback33);
            this.mboundView4.setOnClickListener(mCallback32);
            this.okButton.setOnClickListener(mCallback29);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids come from the constructor's listeners: 1 ok, 2 cancel, 3 cardView2 to profile
        // image, 4 mboundView4 to status message, 5 materialButton2 to background image. Any other
        // id matches no case and the click is ignored.
        switch(sourceId) {
            case 4: {
                // localize variables for thread safety
                // activity
                com.calnolix.nextok.kmutalk.ui.profile.ProfileManagerActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                // While no activity is set, the tap does nothing; the same holds for every case
                // below.
                if (activityJavaLangObjectNull) {


                    activity.onClickStatusMessage();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // activity
                com.calnolix.nextok.kmutalk.ui.profile.ProfileManagerActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onClickBgImage();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // activity
                com.calnolix.nextok.kmutalk.ui.profile.ProfileManagerActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onClickOk();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // activity
                com.calnolix.nextok.kmutalk.ui.profile.ProfileManagerActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onClickCancel();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // activity
                com.calnolix.nextok.kmutalk.ui.profile.ProfileManagerActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onClickProfileImage();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
