/*
 * Concrete binding for the camf add layout. Its only view work is to attach one click callback to
 * the cancel button on the first or a full rebind; the dirty mask uses bit 2 for the activity and
 * bit 4 for a full rebind, and no observable field is tracked, so onFieldChange always returns
 * false. Clicks arrive in _internalCallbackOnClick, which forwards to the activity read at click
 * time.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.generated.callback.OnClickListener;
import com.calnolix.nextok.kmutalk.ui.talk.camf.CamfAddActivity;
import com.calnolix.nextok.kmutalk.ui.talk.camf.CamfAddViewModel;

public class ActivityCamfAddBindingImpl extends ActivityCamfAddBinding implements OnClickListener.Listener {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final View.OnClickListener mCallback35;

    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 5 are found by id; slot 0 is the root layout and slot 1 the tagged cancel
        // button.
        sViewsWithIds.put(R.id.searchLayout, 2);
        sViewsWithIds.put(R.id.searchEditText, 3);
        sViewsWithIds.put(R.id.titleTextView, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }

    public ActivityCamfAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityCamfAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[1], (RecyclerView) bindings[5], (TextInputEditText) bindings[3], (LinearLayout) bindings[2], (TextView) bindings[4]);

        this.cancelButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);

        // Source id 1 is the only id created here, which is why the click handler does not switch
        // on it.
        this.mCallback35 = new OnClickListener(this, 1);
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
            // 4 is the full-rebind bit, tested in executeBindings to attach the cancel listener.
            this.mDirtyFlags = 4L;
        }

        requestRebind();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setVm((CamfAddViewModel) variable);
        } else if (1 == variableId) {
            setActivity((CamfAddActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the view model: it sets no dirty bit and requests no rebind, as executeBindings
     * reads nothing from it.
     */
    public void setVm(@Nullable CamfAddViewModel vm) {
        this.mVm = vm;
    }

    public void setActivity(@Nullable CamfAddActivity activity) {
        this.mActivity = activity;

        // Bit 2 is never tested in executeBindings, so an activity change leaves the views as they
        // are; the new activity is picked up at the next click.
        synchronized (this) {
            this.mDirtyFlags |= 2L;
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        if ((dirtyFlags & 4L) != 0) {
            this.cancelButton.setOnClickListener(this.mCallback35);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // A null activity makes the click a no-op, so clicks before setActivity are dropped.
        CamfAddActivity activity = this.mActivity;
        if (activity != null) {
            activity.onClickCancel();
        }
    }
}
