/*
 * Binds the info screen to a view model and an activity. The view model's name and status LiveData
 * fill two text views, and edits in those views flow back into the LiveData through inverse
 * listeners. Four click targets call activity methods. Setters and LiveData change callbacks set
 * bits in the shared mDirtyFlags mask and request a rebind. executeBindings then snapshots and
 * clears that mask and updates only the views whose bits are set.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.generated.callback.OnClickListener;
import com.calnolix.nextok.kmutalk.ui.info.CamfInfoViewModel;

public class ActivityCamfInfoBindingImpl extends ActivityCamfInfoBinding implements OnClickListener.Listener {

    /**
     * There are no included layouts, so this stays null and mapBindings gets nothing to expand.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views with an id but no binding expression get fixed slots here. Slots 7 to 10 are the
        // same indexes the private constructor casts for guideline3, backGroundImageView,
        // profileImageView and textView12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline3, 7);
        sViewsWithIds.put(R.id.backGroundImageView, 8);
        sViewsWithIds.put(R.id.profileImageView, 9);
        sViewsWithIds.put(R.id.textView12, 10);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback4;
    /**
     * Each callback wraps this binding with a source id, and that id picks the case in
     * _internalCallbackOnClick. For example, mCallback4 carries 3, which leads to onClickUnfollow.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback3;
    // Inverse Binding Event Handlers
    private InverseBindingListener nameTextViewandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // push the edited text back into vm.name
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(nameTextView);
            // mVm is read once, so the null check and the use see the same instance. A null vm or
            // a null name LiveData drops the edit.
            CamfInfoViewModel vm = mVm;
            if (vm != null) {
                MutableLiveData<java.lang.String> vmName = vm.getName();
                if (vmName != null) {
                    // Setting the value fires onChangeVmName, which sets bit 0x2 and schedules a
                    // rebind that writes the text back. TextViewBindingAdapter.setText skips the
                    // write when the text is unchanged, so the cursor does not jump.
                    vmName.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Works like the name listener but reads statusTextView and writes into vm.status.
     */
    private InverseBindingListener statusTextViewandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // push the edited text back into vm.status
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(statusTextView);
            CamfInfoViewModel vm = mVm;
            if (vm != null) {
                MutableLiveData<java.lang.String> vmStatus = vm.getStatus();
                if (vmStatus != null) {
                    vmStatus.setValue(callbackArg_0);
                }
            }
        }
    };

    public ActivityCamfInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and fills an 11-entry array (indexes 0 to 10) from the views'
        // binding tags and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityCamfInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observation slots: 0 for vm.status and 1 for vm.name. These match the
        // ids passed to updateLiveDataRegistration and the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.ImageButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            );
        // The binding tags were only markers for finding these views. They are cleared once the
        // views are captured.
        this.cardView2.setTag(null);
        this.closeButton.setTag(null);
        this.followButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameTextView.setTag(null);
        this.statusTextView.setTag(null);
        this.unfollowButton.setTag(null);
        // Stores this binding on the root, so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 3);
        mCallback2 = new OnClickListener(this, 1);
        mCallback5 = new OnClickListener(this, 4);
        mCallback3 = new OnClickListener(this, 2);
        // This must run after the callbacks are assigned, because the first executeBindings
        // installs them as click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is assigned, not ORed. Bit 0x10 alone matches every mask tested in
                // executeBindings (0x1f, 0x15, 0x16 and 0x10), so it forces a full pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 5 selects vm and id 1 selects activity. Any other id returns false so the caller
        // knows the variable was not taken. A value of the wrong type fails the cast.
        if (5 == variableId) {
            setVm((com.calnolix.nextok.kmutalk.ui.info.CamfInfoViewModel) variable);
        }
        else if (1 == variableId) {
            setActivity((com.calnolix.nextok.kmutalk.ui.info.CamfInfoActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(com.calnolix.nextok.kmutalk.ui.info.CamfInfoViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 is in both 0x15 and 0x16. A new vm therefore re-reads both LiveData fields
            // and moves both observers to them.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setActivity(com.calnolix.nextok.kmutalk.ui.info.CamfInfoActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // No inner mask in executeBindings tests 0x8, so a new activity changes nothing on
            // screen. Clicks pick it up because they read mActivity when they fire.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Returning true means a
        // dirty bit was set and the base class should schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmStatus((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmStatus(androidx.lifecycle.MutableLiveData<java.lang.String> VmStatus, int fieldId) {
        // Field id 0 stands for a change of the LiveData value itself; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmName(androidx.lifecycle.MutableLiveData<java.lang.String> VmName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed under the lock. Changes that arrive while bindings run set
        // fresh bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmStatusGet = null;
        com.calnolix.nextok.kmutalk.ui.info.CamfInfoViewModel vm = mVm;
        java.lang.String vmNameGet = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 covers status (0x1), vm (0x4) and a full pass (0x10).
            if ((dirtyFlags & 0x15L) != 0) {


                    // read vm.status
                androidx.lifecycle.MutableLiveData<java.lang.String> vmStatus = null;
                if (vm != null) {
                    // read vm.status
                    vmStatus = vm.getStatus();
                }
                // Moves observer slot 0 to the current status LiveData, or drops it when that is
                // null, so later value changes reach onFieldChange case 0.
                updateLiveDataRegistration(0, vmStatus);

                if (vmStatus != null) {
                    // read vm.status.getValue()
                    vmStatusGet = vmStatus.getValue();
                }
            }
            // 0x16 covers name (0x2), vm (0x4) and a full pass (0x10).
            if ((dirtyFlags & 0x16L) != 0) {


                    // read vm.name
                androidx.lifecycle.MutableLiveData<java.lang.String> vmName = null;
                if (vm != null) {
                    // read vm.name
                    vmName = vm.getName();
                }
                updateLiveDataRegistration(1, vmName);

                if (vmName != null) {
                    // read vm.name.getValue()
                    vmNameGet = vmName.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
            // This block runs only on a full pass, so listeners and text watchers are set once per
            // invalidateAll, not on every data change.
            this.cardView2.setOnClickListener(mCallback3);
            this.closeButton.setOnClickListener(mCallback2);
            this.followButton.setOnClickListener(mCallback5);
            // Only the after-change inverse listener is supplied. The before and on-change hooks
            // are null.
            TextViewBindingAdapter.setTextWatcher(this.nameTextView, null, null, null, nameTextViewandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.statusTextView, null, null, null, statusTextViewandroidTextAttrChanged);
            this.unfollowButton.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            TextViewBindingAdapter.setText(this.nameTextView, vmNameGet);
        }
        // This is the same mask under which vmStatusGet was read, so the value is current here. It
        // is null when vm or its status LiveData is null.
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.statusTextView, vmStatusGet);
        }
    }
    // callback impls
    // callback impl
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            // The case numbers are the source ids from the constructor: 3 unfollow, 1 close, 4
            // follow, 2 cardView2 (profile image). mActivity is read at click time, and a null
            // activity makes the click do nothing.
            case 3: {
                // activity != null
                boolean activityJavaLangObjectNull_1 = false;
                // activity
                com.calnolix.nextok.kmutalk.ui.info.CamfInfoActivity activity_1 = mActivity;



                activityJavaLangObjectNull_1 = (activity_1) != (null);
                if (activityJavaLangObjectNull_1) {



                    activity_1.onClickUnfollow();
                }
                break;
            }
            case 1: {
                // activity != null
                boolean activityJavaLangObjectNull_2 = false;
                // activity
                com.calnolix.nextok.kmutalk.ui.info.CamfInfoActivity activity_2 = mActivity;



                activityJavaLangObjectNull_2 = (activity_2) != (null);
                if (activityJavaLangObjectNull_2) {



                    activity_2.close();
                }
                break;
            }
            case 4: {
                // activity != null
                boolean activityJavaLangObjectNull_3 = false;
                // activity
                com.calnolix.nextok.kmutalk.ui.info.CamfInfoActivity activity_3 = mActivity;



                activityJavaLangObjectNull_3 = (activity_3) != (null);
                if (activityJavaLangObjectNull_3) {



                    activity_3.onClickFollow();
                }
                break;
            }
            case 2: {
                // activity != null
                boolean activityJavaLangObjectNull_4 = false;
                // activity
                com.calnolix.nextok.kmutalk.ui.info.CamfInfoActivity activity_4 = mActivity;



                activityJavaLangObjectNull_4 = (activity_4) != (null);
                if (activityJavaLangObjectNull_4) {



                    activity_4.onClickProfileImage();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.status
        flag 1 (0x2L): vm.name
        flag 2 (0x4L): vm
        flag 3 (0x8L): activity
        flag 4 (0x10L): null
    flag mapping end*/
}
