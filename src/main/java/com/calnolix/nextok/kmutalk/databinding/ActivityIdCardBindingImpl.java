/*
 * Keeps the ID card views in step with an IdCardViewModel and wires the close button to the
 * activity. Setters and LiveData change callbacks only OR bits into mDirtyFlags and request a
 * rebind. executeBindings later snapshots and clears those bits, re-reads only the LiveData whose
 * bits are set, re-registers observers on them, and pushes the values into the text views and the
 * progress bar. Bit 0x100 stands for a full refresh and is part of every test, so invalidateAll,
 * called from the constructor, makes the first pass set every view and attach the click listener.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.generated.callback.OnClickListener;
import com.calnolix.nextok.kmutalk.ui.idcard.IdCardActivity;
import com.calnolix.nextok.kmutalk.ui.idcard.IdCardViewModel;

public class ActivityIdCardBindingImpl extends ActivityIdCardBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expressions are found by resource id and stored at slots 9 to 14
        // of the bindings array. Slot 0 is the root, and slots 1 to 8 are found through the
        // layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.id.textView29, 9);
        sViewsWithIds.put(ResourceIds.id.qrCodeImageView, 10);
        sViewsWithIds.put(ResourceIds.id.errorTextView, 11);
        sViewsWithIds.put(ResourceIds.id.kcardInfoTextView, 12);
        sViewsWithIds.put(ResourceIds.id.kcardInfo2TextView, 13);
        sViewsWithIds.put(ResourceIds.id.imageView15, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * One shared click listener that forwards to _internalCallbackOnClick with source id 1. It is
     * created once in the constructor and attached during a full-refresh pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback28;

    public ActivityIdCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an array of 15 slots, which the private
        // constructor then casts into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityIdCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields, ids 0 to 3, matching the four LiveData values
        // handled in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that served only to locate these views while mapping.
        this.closeButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.organErrTextView.setTag(null);
        this.organTextView.setTag(null);
        this.progressBar.setTag(null);
        this.userNameErrTextView.setTag(null);
        this.userNameTextView.setTag(null);
        this.useridErrTextView.setTag(null);
        this.useridTextView.setTag(null);
        // Records this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback28 = new OnClickListener(this, 1);
        // Must come after mCallback28 is created, because the pass this schedules attaches that
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing loses nothing: 0x100 is in every mask that
                // executeBindings tests, so all pending work is redone anyway.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // sIncludes is null, so there are no child bindings and only this binding's own bits
            // decide the answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) { // vm
            setVm((com.calnolix.nextok.kmutalk.ui.idcard.IdCardViewModel) variable);
        }
        else if (4 == variableId) { // secondsStringId
            setSecondsStringId((int) variable);
        }
        else if (1 == variableId) { // activity
            setActivity((com.calnolix.nextok.kmutalk.ui.idcard.IdCardActivity) variable);
        }
        else if (3 == variableId) { // maxProgress
            setMaxProgress((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable IdCardViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x10 is in all four LiveData masks (0x111, 0x112, 0x114, 0x118). A new view model
            // therefore makes the next pass re-read and re-register userid, progress, organ and
            // username.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setMaxProgress(int MaxProgress) {
        this.mMaxProgress = MaxProgress;
        synchronized(this) {
            // 0x80 appears only in the 0x180 test, so this change alone re-applies only the
            // progress bar maximum.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setSecondsStringId(int SecondsStringId) {
        // Only stores the value. No dirty bit is set and no rebind is requested, and
        // executeBindings never reads this field, so no view changes.
        this.mSecondsStringId = SecondsStringId;
    }

    @Override
    public void setActivity(@Nullable IdCardActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // No test in executeBindings includes 0x40. The click handler reads mActivity at click
            // time, so no view needs updating.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot passed to updateLiveDataRegistration in executeBindings.
        // An unknown id returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVmUserid((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmProgress((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmOrgan((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmUsername((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUserid(androidx.lifecycle.LiveData<java.lang.String> VmUserid, int fieldId) {
        // fieldId 0 is the whole-object change that LiveData observation reports. Returning true
        // tells the base class to schedule a rebind; any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x2, which only the progress read and setProgress test.
     */
    private boolean onChangeVmProgress(androidx.lifecycle.LiveData<java.lang.Integer> VmProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives the organ read and both organ text views.
     */
    private boolean onChangeVmOrgan(androidx.lifecycle.LiveData<java.lang.String> VmOrgan, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives the username read and both username text views.
     */
    private boolean onChangeVmUsername(androidx.lifecycle.LiveData<java.lang.String> VmUsername, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a change that arrives during this pass
            // sets fresh bits and causes another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the fields once keeps the whole pass on one view model and one maximum, even if
        // a setter runs meanwhile.
        com.calnolix.nextok.kmutalk.ui.idcard.IdCardViewModel vm = mVm;
        int maxProgress = mMaxProgress;
        java.lang.String vmUserid = null;
        java.lang.String vmOrgan = null;
        int liveDataValueProgress = 0;
        java.lang.String vmUsername = null;

        // 0x11f covers the four LiveData bits, the vm bit 0x10 and the full-refresh bit 0x100. A
        // change only to activity (0x40) or maxProgress (0x80) skips every LiveData read.
        if ((dirtyFlags & 0x11fL) != 0) {


                // Example: if only userid changed, the bits are 0x1. This block runs, the
                // progress, organ and username blocks are skipped, and below only the two userid
                // text views are set.
                if ((dirtyFlags & 0x111L) != 0) {
                        // read vm.userid
                        androidx.lifecycle.LiveData<java.lang.String> vmUserid1 = null;
                        if (vm != null) {
                            // read vm.userid
                            vmUserid1 = vm.getUserid();
                        }
                        // Re-registering on every pass moves the observer to the current view
                        // model's LiveData, or drops it when either is null. Later changes then
                        // come back through onFieldChange as field 0.
                        updateLiveDataRegistration(0, vmUserid1);


                        if (vmUserid1 != null) {
                            // read vm.userid.getValue()
                            vmUserid = vmUserid1.getValue();
                        }
                }
                if ((dirtyFlags & 0x112L) != 0) {
                        // read vm.progress
                        androidx.lifecycle.LiveData<java.lang.Integer> vmProgress = null;
                        java.lang.Integer vmProgressValue = null;
                        if (vm != null) {
                            // read vm.progress
                            vmProgress = vm.getProgress();
                        }
                        // Slot 1 routes later progress changes to onChangeVmProgress.
                        updateLiveDataRegistration(1, vmProgress);


                        if (vmProgress != null) {
                            // read vm.progress.getValue()
                            vmProgressValue = vmProgress.getValue();
                        }
                        // a missing value counts as 0
                        liveDataValueProgress = ViewDataBinding.safeUnbox(vmProgressValue);
                }
                if ((dirtyFlags & 0x114L) != 0) {
                        // read vm.organ
                        androidx.lifecycle.LiveData<java.lang.String> vmOrgan1 = null;
                        if (vm != null) {
                            // read vm.organ
                            vmOrgan1 = vm.getOrgan();
                        }
                        updateLiveDataRegistration(2, vmOrgan1);


                        if (vmOrgan1 != null) {
                            // read vm.organ.getValue()
                            vmOrgan = vmOrgan1.getValue();
                        }
                }
                if ((dirtyFlags & 0x118L) != 0) {
                        // read vm.username
                        androidx.lifecycle.LiveData<java.lang.String> vmUsername1 = null;
                        if (vm != null) {
                            // read vm.username
                            vmUsername1 = vm.getUsername();
                        }
                        updateLiveDataRegistration(3, vmUsername1);


                        if (vmUsername1 != null) {
                            // read vm.username.getValue()
                            vmUsername = vmUsername1.getValue();
                        }
                }
        }

        if ((dirtyFlags & 0x100L) != 0) {

            // Runs only on a full refresh, so the listener is attached once and not on every data
            // change.
            this.closeButton.setOnClickListener(mCallback28);
        }
        if ((dirtyFlags & 0x114L) != 0) {

            // The organ text view and the organ error text view both show the same string.
            TextViewBindingAdapter.setText(this.organErrTextView, vmOrgan);
            TextViewBindingAdapter.setText(this.organTextView, vmOrgan);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // setMax runs before setProgress in the same pass. With a maximum of 300 and progress
            // 250, setting the progress first under the default maximum of 100 would clamp it to
            // 100.
            this.progressBar.setMax(maxProgress);
        }
        if ((dirtyFlags & 0x112L) != 0) {

            this.progressBar.setProgress(liveDataValueProgress);
        }
        if ((dirtyFlags & 0x118L) != 0) {

            TextViewBindingAdapter.setText(this.userNameErrTextView, vmUsername);
            TextViewBindingAdapter.setText(this.userNameTextView, vmUsername);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            TextViewBindingAdapter.setText(this.useridErrTextView, vmUserid);
            TextViewBindingAdapter.setText(this.useridTextView, vmUserid);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.calnolix.nextok.kmutalk.ui.idcard.IdCardActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        // sourceId is not checked because mCallback28, with id 1, is the only callback. A click
        // with no activity set does nothing.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {




            activity.close();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.userid
        flag 1 (0x2L): vm.progress
        flag 2 (0x4L): vm.organ
        flag 3 (0x8L): vm.username
        flag 4 (0x10L): vm
        flag 6 (0x40L): activity
        flag 7 (0x80L): maxProgress
        flag 8 (0x100L): null
    flag mapping end*/
}
