/*
 * Binds the name LiveData of a ChattingSettingViewModel to textView25 in both directions and sends
 * clicks on changeNameLayout to the fragment's goNameSetting. Setters and the LiveData observer
 * only raise bits in mDirtyFlags and request a rebind. executeBindings takes and clears the bits
 * under a lock and applies the work they select. Reading vm.name registers it as observed field 0,
 * so value changes return through onFieldChange as bit 0x1. The fragment is read only when a click
 * arrives, not during binding.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.generated.callback.OnClickListener;

public class ChattingSettingFragmentBindingImpl extends ChattingSettingFragmentBinding implements OnClickListener.Listener {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 9 are found by view id; slot 0 (root), slot 1 (textView25) and slot 2
     * (changeNameLayout) are filled by mapBindings from their tags, which the constructor then
     * clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.id.profileCardView, 3);
        sViewsWithIds.put(ResourceIds.id.profileImageView, 4);
        sViewsWithIds.put(ResourceIds.id.profileNameTextView, 5);
        sViewsWithIds.put(ResourceIds.id.changeNameTextView, 6);
        sViewsWithIds.put(ResourceIds.id.imageView10, 7);
        sViewsWithIds.put(ResourceIds.id.titleTextView, 8);
        sViewsWithIds.put(ResourceIds.id.switchView, 9);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The single click listener for changeNameLayout, built once in the constructor and attached
     * on the first pass.
     */
    private final android.view.View.OnClickListener mCallback;

    public ChattingSettingFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots, 0 through 9, one for each view the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ChattingSettingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order: textView25 comes
        // from slot 1 but is the eighth view argument.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (TextView) bindings[6]
            , (ImageView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (android.widget.Switch) bindings[9]
            , (TextView) bindings[1]
            , (TextView) bindings[8]
            );
        this.changeNameLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView25.setTag(null);
        setRootTag(root);
        // Created before invalidateAll requests the first pass, which is the pass that attaches
        // it.
        mCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set at first; it matches both 0x8 and 0xd, so that pass attaches
                // the listeners and also sets the text.
                mDirtyFlags = 0x8L;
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
        // Id 2 goes to setFragment and id 5 to setVm; any other id returns false.
        if (2 == variableId) {
            setFragment((com.calnolix.nextok.kmutalk.ui.talk.chatting.setting.ChattingSettingFragment) variable);
        }
        else if (5 == variableId) {
            setVm((com.calnolix.nextok.kmutalk.ui.talk.chatting.setting.ChattingSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(com.calnolix.nextok.kmutalk.ui.talk.chatting.setting.ChattingSettingFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Example: a later setFragment leaves the flags at 0x2; 0x2 & 0xd and 0x2 & 0x8 are
            // both zero, so the requested pass changes no view, and the new fragment is used at
            // the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setVm(com.calnolix.nextok.kmutalk.ui.talk.chatting.setting.ChattingSettingViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 lies inside 0xd, so a new ViewModel makes executeBindings read vm.name
            // again, move the observer to its LiveData and reset the text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, vm.name, is observed; any other id returns false.
                return onChangeVmName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmName(androidx.lifecycle.MutableLiveData<java.lang.String> VmName, int fieldId) {
        switch (fieldId) {
            // Returning true marks the change as handled so a rebind follows.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock keeps any bit raised during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmName = null;
        com.calnolix.nextok.kmutalk.ui.talk.chatting.setting.ChattingSettingViewModel vm = mVm;

        if ((dirtyFlags & 0xdL) != 0) {



                if (vm != null) {
                    // read vm.name
                    vmName = vm.getName();
                }
                // Called with null as well, so losing the ViewModel or its LiveData drops the old
                // observer.
                updateLiveDataRegistration(0, vmName);


                if (vmName != null) {
                    // read vm.name.getValue()
                    vmNameGetValue = vmName.getValue();
                }
        }
        // Runs only on the first pass; the watcher is attached before the text is set, so the
        // first setText also runs textView25AttrChanged and writes the shown value back into
        // vm.name.
        if ((dirtyFlags & 0x8L) != 0) {

            this.changeNameLayout.setOnClickListener(mCallback);
            TextViewBindingAdapter.setTextWatcher(this.textView25, null, null, null, textView25AttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Uses the same mask as the read above, so the text matches the value just read,
            // including null.
            TextViewBindingAdapter.setText(this.textView25, vmNameGetValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mFragment is read at click time, so setFragment takes effect without any rebind;
        // sourceId and the clicked view are ignored, and with no fragment the click does nothing.
        com.calnolix.nextok.kmutalk.ui.talk.chatting.setting.ChattingSettingFragment fragment = mFragment;

        if (fragment != null) {
            fragment.goNameSetting();
        }
    }
    /**
     * Fires after each text change in textView25 and stores the text in the current ViewModel's
     * name; with no ViewModel or no name LiveData the change is dropped.
     */
    private androidx.databinding.InverseBindingListener textView25AttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Push the edited text back into vm.name
            java.lang.String textView25 = TextViewBindingAdapter.getTextString(ChattingSettingFragmentBindingImpl.this.textView25);
            com.calnolix.nextok.kmutalk.ui.talk.chatting.setting.ChattingSettingViewModel vm = mVm;

            if (vm != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> vmName = vm.getName();
                if (vmName != null) {
                    vmName.setValue(textView25);
                }
            }
        }
    };
    // dirty flags: 0x1L vm.name, 0x2L fragment, 0x4L vm, 0x8L initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
