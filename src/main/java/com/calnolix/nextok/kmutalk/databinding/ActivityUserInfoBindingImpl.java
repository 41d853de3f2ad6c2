/*
 * Binds the user-info screen's views to a UserInfoViewModel and a UserInfoActivity. A long bit
 * mask, mDirtyFlags, records which inputs have changed. setVm, setActivity, the three LiveData
 * change callbacks and invalidateAll each set a bit, and most of them then request a rebind.
 * executeBindings later reads the mask and clears it under the lock, then refreshes only the views
 * whose bits are set. Text edited in the email, name and status views flows back into the matching
 * LiveData through the inverse listeners. Clicks on five views pass through numbered
 * OnClickListener instances into _internalCallbackOnClick, which forwards them to the activity.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.view.View;

import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.generated.callback.OnClickListener;

public class ActivityUserInfoBindingImpl extends ActivityUserInfoBinding implements OnClickListener.Listener {

    /**
     * No included layouts, and three views that are found by id rather than by tag are mapped to
     * fixed slots 9, 10 and 11 of the array that mapBindings returns, which is why the constructor
     * can cast bindings[9], bindings[10] and bindings[11].
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backGroundImageView, 9);
        sViewsWithIds.put(R.id.profileImageView, 10);
        sViewsWithIds.put(R.id.guideline4, 11);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The second ConstraintLayout is the one given mCallback9, so a click on it reaches
     * onClickBgImage; mboundView0 is the root and has no listener.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback13;
    /**
     * Each callback carries the source id passed to its constructor: 13 is 5 (chat), 11 is 3
     * (profile card, onClickProfileImage), 12 is 4 (profile button), 10 is 2 (close) and 9 is 1
     * (background), and _internalCallbackOnClick switches on that id.
     */
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback9;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener emailTextViewandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the view's current text into vm.email and silently does nothing when mVm or its
        // email LiveData is null; setValue then notifies this binding through registration slot 2,
        // so bit 0x4 is set and the text is written back on the next rebind.
        @Override
        public void onChange() {
            // Inverse of vm.email.getValue()
            //         is vm.email.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(emailTextView);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.email != null
            boolean vmEmailJavaLangObjectNull = false;
            // vm
            com.calnolix.nextok.kmutalk.ui.info.UserInfoViewModel vm = mVm;
            // vm.email
            androidx.lifecycle.MutableLiveData<java.lang.String> vmEmail = null;
            // vm != null
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmEmail = vm.getEmail();

                // vm.email != null
                vmEmailJavaLangObjectNull = (vmEmail) != (null);
                if (vmEmailJavaLangObjectNull) {

                    // MutableLiveData.setValue must run on the main thread, which holds here
                    // because text-change callbacks arrive there.
                    vmEmail.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener nameTextViewandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same flow as the email listener but for vm.name, which is watched in registration slot 1
        // and marks bit 0x2 on change.
        @Override
        public void onChange() {
            // Inverse of vm.name.getValue()
            //         is vm.name.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(nameTextView);
            // localize variables for thread safety
            // vm
            com.calnolix.nextok.kmutalk.ui.info.UserInfoViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.name
            androidx.lifecycle.MutableLiveData<java.lang.String> vmName = null;
            // vm.name != null
            boolean vmNameJavaLangObjectNull = false;

            // vm != null
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmName = vm.getName();

                // vm.name != null
                vmNameJavaLangObjectNull = (vmName) != (null);
                if (vmNameJavaLangObjectNull) {

                    vmName.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener statusTextViewandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same flow for vm.status, watched in registration slot 0 and marking bit 0x1 on change.
        @Override
        public void onChange() {
            // Inverse of vm.status.getValue()
            //         is vm.status.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(statusTextView);
            // localize variables for thread safety
            // vm.status != null
            boolean vmStatusJavaLangObjectNull = false;
            // vm
            com.calnolix.nextok.kmutalk.ui.info.UserInfoViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.status
            androidx.lifecycle.MutableLiveData<java.lang.String> vmStatus = null;

            // vm != null
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmStatus = vm.getStatus();

                // vm.status != null
                vmStatusJavaLangObjectNull = (vmStatus) != (null);
                if (vmStatusJavaLangObjectNull) {

                    vmStatus.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    // Guard's bit mask
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills a 12-slot array, indexes 0 to 8 from tagged views
     * and 9 to 11 from sViewsWithIds.
     */
    public ActivityUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * The 3 is the number of observable slots this binding may register, matching slots 0 to 2
     * used for status, name and email; the casts must follow the superclass constructor's
     * parameter order.
     */
    private ActivityUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags the views carried for lookup now that they have been collected into
        // fields.
        this.chatButton.setTag(null);
        this.closeButton.setTag(null);
        this.emailTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.nameTextView.setTag(null);
        this.profileButton.setTag(null);
        this.profileCardView.setTag(null);
        this.statusTextView.setTag(null);
        // Attaches this binding to the root view so it can be retrieved from that view later.
        setRootTag(root);
        // listeners
        mCallback13 = new OnClickListener(this, 5);
        mCallback11 = new OnClickListener(this, 3);
        mCallback12 = new OnClickListener(this, 4);
        mCallback10 = new OnClickListener(this, 2);
        mCallback9 = new OnClickListener(this, 1);
        // Without this the views would stay unbound and no click or text listeners would be
        // attached until some variable changed.
        invalidateAll();
    }

    /**
     * Overwrites the mask with 0x20 rather than OR-ing it in; every mask tested in executeBindings
     * includes 0x20, for example 0x20 & 0x29 is 0x20, so a full refresh and listener setup follow.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit is still set, that is, between a change and the executeBindings
     * run that clears the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 5 is the id setVm reports and 1 the id setActivity reports; any other id returns false and
     * changes nothing, and a value of the wrong type throws ClassCastException on the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setVm((com.calnolix.nextok.kmutalk.ui.info.UserInfoViewModel) variable);
        }
        else if (1 == variableId) {
            setActivity((com.calnolix.nextok.kmutalk.ui.info.UserInfoActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 is part of the 0x29, 0x2a and 0x2c masks, so a new view model makes all three text
     * views re-read and re-register their LiveData.
     */
    @Override
    public void setVm(com.calnolix.nextok.kmutalk.ui.info.UserInfoViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x10 appears in none of executeBindings' masks, so the rebind touches no view; the click
     * handler reads mActivity at the moment of each click.
     */
    @Override
    public void setActivity(com.calnolix.nextok.kmutalk.ui.info.UserInfoActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration (0 status, 1 name, 2 email); an
     * unknown slot returns false, which asks for no rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmStatus((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 is acted on; returning true tells the caller to schedule a rebind for bit
     * 0x1.
     */
    private boolean onChangeVmStatus(androidx.lifecycle.MutableLiveData<java.lang.String> VmStatus, int fieldId) {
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
    private boolean onChangeVmEmail(androidx.lifecycle.MutableLiveData<java.lang.String> VmEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * The mask is copied and zeroed inside the lock, so a change that arrives during this run sets
     * a fresh bit and triggers a later pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmName = null;
        com.calnolix.nextok.kmutalk.ui.info.UserInfoViewModel vm = mVm;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmStatus = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmEmail = null;
        java.lang.String vmStatusGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmName1 = null;
        java.lang.String vmEmailGetValue = null;

        // 0x2f covers bits 0 to 3 and 5; a change only to the activity (0x10) skips all reads.
        if ((dirtyFlags & 0x2fL) != 0) {

                // Example: after only the status LiveData changes the flags are 0x1, so this block
                // runs while 0x1 & 0x2a and 0x1 & 0x2c are 0 and the other two views are left
                // alone.
                if ((dirtyFlags & 0x29L) != 0) {
                    if (vm != null) {
                        // read vm.status
                        vmStatus = vm.getStatus();
                    }
                    // Moves the observation in slot 0 to the current LiveData, or drops it when
                    // vmStatus is null, so later changes to the old object no longer mark this
                    // binding.
                    updateLiveDataRegistration(0, vmStatus);
                    if (vmStatus != null) {
                        // read vm.status.getValue()
                        vmStatusGetValue = vmStatus.getValue();
                    }
                }
                if ((dirtyFlags & 0x2aL) != 0) {
                    if (vm != null) {
                        // read vm.name
                        vmName1 = vm.getName();
                    }
                    updateLiveDataRegistration(1, vmName1);
                    if (vmName1 != null) {
                        // read vm.name.getValue()
                        vmName = vmName1.getValue();
                    }
                }
                if ((dirtyFlags & 0x2cL) != 0) {
                    if (vm != null) {
                        // read vm.email
                        vmEmail = vm.getEmail();
                    }
                    updateLiveDataRegistration(2, vmEmail);
                    if (vmEmail != null) {
                        // read vm.email.getValue()
                        vmEmailGetValue = vmEmail.getValue();
                    }
                }
        }
        // Listeners and text watchers are attached only on a full invalidation, which the
        // constructor always performs once.
        if ((dirtyFlags & 0x20L) != 0) {

            this.chatButton.setOnClickListener(mCallback13);
            this.closeButton.setOnClickListener(mCallback10);
            TextViewBindingAdapter.setTextWatcher(this.emailTextView, null, null, null, emailTextViewandroidTextAttrChanged);
            this.mboundView1.setOnClickListener(mCallback9);
            TextViewBindingAdapter.setTextWatcher(this.nameTextView, null, null, null, nameTextViewandroidTextAttrChanged);
            this.profileButton.setOnClickListener(mCallback12);
            this.profileCardView.setOnClickListener(mCallback11);
            TextViewBindingAdapter.setTextWatcher(this.statusTextView, null, null, null, statusTextViewandroidTextAttrChanged);
        }
        // vmEmailGetValue stays null when vm, vm.email or its value is null, and setText is
        // given that null.
        if ((dirtyFlags & 0x2cL) != 0) {

            TextViewBindingAdapter.setText(this.emailTextView, vmEmailGetValue);
        }
        // The guard matches the read block above, so vmName is only written to the view when it
        // was actually re-read.
        if ((dirtyFlags & 0x2aL) != 0) {

            TextViewBindingAdapter.setText(this.nameTextView, vmName);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            TextViewBindingAdapter.setText(this.statusTextView, vmStatusGetValue);
        }
    }
    /**
     * The activity is read once into a local; when it is null, or sourceId matches no case, the
     * click is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity
        com.calnolix.nextok.kmutalk.ui.info.UserInfoActivity activity = mActivity;

        switch(sourceId) {
            case 5: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {

                    activity.onClickChat();
                }
                break;
            }
            case 3: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {

                    activity.onClickProfileImage();
                }
                break;
            }
            case 4: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {

                    activity.onClickProfileButton();
                }
                break;
            }
            case 2: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {

                    activity.close();
                }
                break;
            }
            case 1: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {

                    activity.onClickBgImage();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.status
        flag 1 (0x2L): vm.name
        flag 2 (0x4L): vm.email
        flag 3 (0x8L): vm
        flag 4 (0x10L): activity
        flag 5 (0x20L): invalidateAll
    flag mapping end*/
}
