/*
 * Binds the student add screen to its view model and fragment. Three string LiveData values,
 * leftTime, inputCode and code, drive three text views, and edits in the code field are written
 * back into inputCode. Two buttons call fragment handlers. Each source owns one bit in
 * mDirtyFlags, and executeBindings refreshes only the text views whose own bit, the vm bit 0x10 or
 * the full-rebind bit 0x20 is set. Observation slots 0 to 2 are re-registered on every read, and
 * the click listeners and text watcher are attached only on a full rebind.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.calnolix.nextok.kmutalk.BR;
import com.calnolix.nextok.kmutalk.R;

public class StudentAddFragmentBindingImpl extends StudentAddFragmentBinding implements com.calnolix.nextok.kmutalk.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root. Slots 1 to 5 (the edit text, two buttons, code text and timer text)
        // are absent here because mapBindings finds them through their binding tags.
        sViewsWithIds.put(R.id.constraintLayout3, 6);
        sViewsWithIds.put(R.id.textView11, 7);
        sViewsWithIds.put(R.id.imageView17, 8);
        sViewsWithIds.put(R.id.view7, 9);
        sViewsWithIds.put(R.id.imageView18, 10);
        sViewsWithIds.put(R.id.view8, 11);
        sViewsWithIds.put(R.id.textView16, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback14;
    // Inverse Binding Event Handlers
    private InverseBindingListener codeEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // copy the edited text back into Vm.inputCode
            java.lang.String codeEditTextText = TextViewBindingAdapter.getTextString(codeEditText);
            // Reads mVm at the moment of each edit. With no model, or a null inputCode LiveData,
            // the edit is not stored anywhere.
            com.calnolix.nextok.kmutalk.ui.talk.user.student.StudentAddViewModel vm = mVm;
            if (vm != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> vmInputCode = vm.getInputCode();
                if (vmInputCode != null) {
                    // The change marks bit 0x2, and the rebind that follows writes the same text
                    // back to the edit text. TextViewBindingAdapter.setText skips unchanged
                    // content, so this round trip does not repeat.
                    vmInputCode.setValue(codeEditTextText);
                }
            }
        }
    };

    public StudentAddFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots cover indices 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    @SuppressLint("RestrictedApi")
    private StudentAddFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 reserves observation slots 0, 1 and 2 for leftTime, inputCode
        // and code.
        super(bindingComponent, root, 3
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[11]
            );
        // Clears the tags that were used to find the bound views during mapping.
        this.buttonFriendAdd.setTag(null);
        this.buttonMakeCode.setTag(null);
        this.codeEditText.setTag(null);
        this.codeTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timerTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new com.calnolix.nextok.kmutalk.generated.callback.OnClickListener(this, 2);
        mCallback14 = new com.calnolix.nextok.kmutalk.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-rebind bit and appears in every mask in executeBindings, so the
                // first pass reads all three values and attaches the listeners.
                mDirtyFlags = 0x20L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Ids 2 and 5 select the fragment and the view model; any other id returns false.
            if (2 == variableId) {
                setFragment((com.calnolix.nextok.kmutalk.ui.talk.user.student.StudentAddFragment) variable);
            }
            else if (5 == variableId) {
                setVm((com.calnolix.nextok.kmutalk.ui.talk.user.student.StudentAddViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setFragment(@Nullable com.calnolix.nextok.kmutalk.ui.talk.user.student.StudentAddFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x8 is in none of the masks in executeBindings. The click callbacks read
            // mFragment when they fire, so no view needs a refresh.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setVm(@Nullable com.calnolix.nextok.kmutalk.ui.talk.user.student.StudentAddViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x10 is part of masks 0x31, 0x32 and 0x34, so a new model causes all three
            // LiveData values to be reread and re-registered.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match the updateLiveDataRegistration calls in executeBindings: 0 for leftTime,
        // 1 for inputCode, 2 for code. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmLeftTime((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmInputCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmCode((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmLeftTime(androidx.lifecycle.LiveData<java.lang.String> VmLeftTime, int fieldId) {
        // Like the other two handlers, it marks dirty only on a whole-value change (BR._all). Each
        // handler sets its own bit: 0x1 for leftTime, 0x2 for inputCode, 0x4 for code.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmInputCode(androidx.lifecycle.MutableLiveData<java.lang.String> VmInputCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCode(androidx.lifecycle.LiveData<java.lang.String> VmCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }


    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
                case 1: {
                    // Reads mFragment when the click happens; with no fragment set, the click is
                    // ignored.
                    com.calnolix.nextok.kmutalk.ui.talk.user.student.StudentAddFragment fragment = mFragment;
                    boolean fragmentJavaLangObjectNull = false;

                    fragmentJavaLangObjectNull = (fragment) != (null);
                    if (fragmentJavaLangObjectNull) {

                        fragment.onClickFriendAdd();
                    }
                    break;
                }
                case 2: {
                    com.calnolix.nextok.kmutalk.ui.talk.user.student.StudentAddFragment fragment = mFragment;
                    boolean fragmentJavaLangObjectNull = false;

                    fragmentJavaLangObjectNull = (fragment) != (null);
                    if (fragmentJavaLangObjectNull) {

                        fragment.onClickMakeCode();
                    }
                    break;
                }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String vmLeftTimeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> vmInputCode = null;
        java.lang.String vmCodeGetValue = null;
        java.lang.String vmInputCodeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> vmLeftTime = null;
        androidx.lifecycle.LiveData<java.lang.String> vmCode = null;
        // Captures mVm once, so every read in this pass uses the same model.
        com.calnolix.nextok.kmutalk.ui.talk.user.student.StudentAddViewModel vm = mVm;

        // Copying and zeroing the flags under the lock lets changes made during this pass queue
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x37 covers every bit except the fragment bit 0x8, so a change to the fragment alone
        // skips all three reads.
        if ((dirtyFlags & 0x37L) != 0) {

                // For example, a leftTime emission sets only 0x1, so only this block runs. Since
                // 0x1 & 0x32 and 0x1 & 0x34 are both 0, the other two text views keep their
                // current text.
                if ((dirtyFlags & 0x31L) != 0) {

                        // read Vm.leftTime
                        vmLeftTime = ((vm != null) ? vm.getLeftTime() : null);
                        // Registers the LiveData in slot 0 so later emissions reach
                        // onChangeVmLeftTime. Registering null, when there is no model, drops the
                        // old observer.
                        updateLiveDataRegistration(0, vmLeftTime);


                        if (vmLeftTime != null) {
                            // read Vm.leftTime.getValue()
                            vmLeftTimeGetValue = vmLeftTime.getValue();
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {

                        // read Vm.inputCode
                        vmInputCode = ((vm != null) ? vm.getInputCode() : null);
                        updateLiveDataRegistration(1, vmInputCode);


                        if (vmInputCode != null) {
                            // read Vm.inputCode.getValue()
                            vmInputCodeGetValue = vmInputCode.getValue();
                        }
                }
                if ((dirtyFlags & 0x34L) != 0) {

                        // read Vm.code
                        vmCode = ((vm != null) ? vm.getCode() : null);
                        updateLiveDataRegistration(2, vmCode);


                        if (vmCode != null) {
                            // read Vm.code.getValue()
                            vmCodeGetValue = vmCode.getValue();
                        }
                }
        }
        // Passing null for the before, on and after callbacks leaves only the inverse listener
        // active in the text watcher.
        if ((dirtyFlags & 0x20L) != 0) {
            this.buttonFriendAdd.setOnClickListener(mCallback14);
            this.buttonMakeCode.setOnClickListener(mCallback15);
            TextViewBindingAdapter.setTextWatcher(this.codeEditText, null, null, null, codeEditTextandroidTextAttrChanged);
        }
        // Each guard matches its read block's mask, so a view is written only when its value was
        // read in this pass; otherwise its null local would clear the text.
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.codeEditText, vmInputCodeGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.codeTextView, vmCodeGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.timerTextView, vmLeftTimeGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Vm.leftTime
        flag 1 (0x2L): Vm.inputCode
        flag 2 (0x4L): Vm.code
        flag 3 (0x8L): Fragment
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
}
