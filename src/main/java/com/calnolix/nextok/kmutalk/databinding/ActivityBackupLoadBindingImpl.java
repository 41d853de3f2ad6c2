/*
 * Concrete binding for the backup load layout, driven by a bit mask in mDirtyFlags: 1 for the
 * backup date LiveData, 2 for the view model, 4 for the activity, 8 for a full rebind. Setters and
 * LiveData changes set bits and request a rebind; executeBindings takes and clears the mask under
 * the lock, re-registers on the current date LiveData, copies its value into textView9 and, on a
 * full rebind, attaches the two click callbacks that _internalCallbackOnClick routes to the
 * activity.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.generated.callback.OnClickListener;
import com.calnolix.nextok.kmutalk.ui.talk.chatting.backup.BackupLoadActivity;
import com.calnolix.nextok.kmutalk.ui.talk.chatting.backup.BackupLoadViewModel;

public class ActivityBackupLoadBindingImpl extends ActivityBackupLoadBinding implements OnClickListener.Listener {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final View.OnClickListener mCallback23;
    private final View.OnClickListener mCallback22;

    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        // Views without a binding expression are located by id at slots 4 to 6 of the bindings
        // array; the other slots hold the root and the tagged views.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView9, 4);
        sViewsWithIds.put(R.id.textView4, 5);
        sViewsWithIds.put(R.id.textView8, 6);
    }

    public ActivityBackupLoadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityBackupLoadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 is the single slot for the backup date LiveData; the bindings
        // indices here must match the static id table.
        super(bindingComponent, root, 1, (MaterialButton) bindings[3], (ImageButton) bindings[1], (ImageView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[2]);

        this.buttonBackup.setTag(null);
        this.closeButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView9.setTag(null);
        setRootTag(root);

        // Source ids 2 and 1 are what _internalCallbackOnClick switches on, tying them to load and
        // close.
        this.mCallback23 = new OnClickListener(this, 2);
        this.mCallback22 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 8 replaces the initial all-bits value, so the first pass attaches
            // listeners and, since 8 is part of mask 11, also reads the date.
            this.mDirtyFlags = 8L;
        }

        requestRebind();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setVm((BackupLoadViewModel) variable);
        } else if (1 == variableId) {
            setActivity((BackupLoadActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Setting bit 2 makes the next pass call vm.getBackupDate again and move the LiveData
     * registration to it.
     */
    public void setVm(@Nullable BackupLoadViewModel vm) {
        this.mVm = vm;

        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Bit 4 is not read by executeBindings, since click handlers fetch mActivity when clicked, so
     * this rebind does no view work on its own.
     */
    public void setActivity(@Nullable BackupLoadActivity activity) {
        this.mActivity = activity;

        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeVmBackupDate((LiveData<String>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeVmBackupDate(LiveData<String> liveData, int fieldId) {
        // Only field id 0 marks the date dirty; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        BackupLoadViewModel vm = this.mVm;
        String backupDate = null;
        // 11 combines bits 1, 2 and 8; a mask of 2 after setVm gives 2 & 11 = 2 and rereads the
        // date, while a mask of 4 after setActivity gives 0 and skips it.
        long variableDirtyFlag = dirtyFlags & 11L;

        if (variableDirtyFlag != 0) {
            // With no view model the registration is cleared with null and backupDate stays null,
            // so textView9 gets null text.
            LiveData<String> backupDateLiveData = vm != null ? vm.getBackupDate() : null;

            updateLiveDataRegistration(0, backupDateLiveData);

            if (backupDateLiveData != null) {
                backupDate = backupDateLiveData.getValue();
            }
        }

        if ((dirtyFlags & 8L) != 0) {
            this.buttonBackup.setOnClickListener(this.mCallback23);
            this.closeButton.setOnClickListener(this.mCallback22);
        }

        if (variableDirtyFlag != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView9, backupDate);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 2: {
                BackupLoadActivity activity = this.mActivity;
                if (activity != null) {
                    activity.onClickLoad();
                }
                break;
            }
            case 1: {
                BackupLoadActivity activity = this.mActivity;
                if (activity != null) {
                    activity.close();
                }
                break;
            }
        }
    }
}
