/*
 * Connects the login layout to a LoginViewModel and a LoginActivity in both directions. Setters
 * and LiveData callbacks set bits in mDirtyFlags and request a rebind. executeBindings then takes
 * and clears those bits under the lock and pushes only the affected userid, password and autoLogin
 * values into the two EditTexts and the checkbox. The three InverseBindingListeners at the end
 * copy edits from those views back into the view model's LiveData, whose change callback then
 * marks the matching bit again. Login button clicks go through mCallback46 to activity.login(),
 * and the first pass, flagged by 0x20, installs all view listeners.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.calnolix.nextok.kmutalk.BR;
import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.generated.callback.OnClickListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

@SuppressWarnings("unchecked")
public class ActivityLoginBindingImpl extends ActivityLoginBinding implements OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the IDs of views with no binding expression to slots 5 to 9 of the bindings array.
     * Slots 0 to 4 are the root, both EditTexts, the button and the checkbox, which the private
     * constructor casts and whose tags it then clears.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView3, 5);
        sViewsWithIds.put(R.id.textView22, 6);
        sViewsWithIds.put(R.id.imageView4, 7);
        sViewsWithIds.put(R.id.textView23, 8);
        sViewsWithIds.put(R.id.textView24, 9);
    }

    private final ConstraintLayout mboundView0;
    private final android.view.View.OnClickListener mCallback46;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x20 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginBindingImpl(DataBindingComponent main, View root) {
        // Ten slots, indices 0 to 9, matching the highest index the private constructor reads.
        this(main, root, ViewDataBinding.mapBindings(main, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(DataBindingComponent main, View root, Object[] bindings) {
        // Three observed fields: local ids 0, 1 and 2 hold the userid, password and autoLogin
        // LiveData registrations used by executeBindings and onFieldChange.
        super(main, root, 3
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.buttonLogin.setTag(null);
        this.checkBox.setTag(null);
        this.editTextTextPassword.setTag(null);
        this.editTextTextPersonName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback46 = new OnClickListener(this, 1);
        // Invalidate all
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns 0x20 rather than ORing it. Every value mask in executeBindings (0x29,
            // 0x2a, 0x2c) includes 0x20, so this one bit forces a full refresh and also reinstalls
            // the view listeners.
            mDirtyFlags = 0x20L;
        }
        // requestRebind schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as a pending change, including the activity bit 0x10, which
            // executeBindings never tests.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 5 is the view model and 1 is the activity; any other id changes nothing and
        // returns false.
        if (5 == variableId) {
            setVm((com.calnolix.nextok.kmutalk.ui.login.LoginViewModel) variable);
        }
        else if (1 == variableId) {
            setActivity((com.calnolix.nextok.kmutalk.ui.login.LoginActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(com.calnolix.nextok.kmutalk.ui.login.LoginViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 is in all three value masks, so a new view model re-reads and re-registers
            // userid, password and autoLogin together.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setActivity(com.calnolix.nextok.kmutalk.ui.login.LoginActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x10 is in no mask in executeBindings, so the pass this triggers touches no
            // view; the click handler reads mActivity when the click happens.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 userid, 1 password, 2
        // autoLogin. Any other slot returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVmUserid(((MutableLiveData) object), fieldId);
            case 1 :
                return onChangeVmPassword(((MutableLiveData) object), fieldId);
            case 2 :
                return onChangeVmAutoLogin(((MutableLiveData) object), fieldId);
        }
        return false;
    }
    private boolean onChangeVmUserid(MutableLiveData
    object, int fieldId) {
        // Only a BR._all notification marks bit 0x1 and reports the change as handled; other field
        // ids return false with flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPassword(MutableLiveData
    object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAutoLogin(MutableLiveData
    object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing the flags inside one lock means a change arriving mid-pass sets a
        // fresh bit and causes another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mVm is read once, so the whole pass uses one view model even if setVm runs meanwhile.
        com.calnolix.nextok.kmutalk.ui.login.LoginViewModel vm = mVm;
        java.lang.String androidTextEditTextTextPasswordAndroidTextString = null;
        java.lang.String androidTextEditTextTextPersonNameAndroidTextString = null;
        java.lang.Boolean VmAutoLoginGet = null;
        boolean androidCheckedCheckBox = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmPassword = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmUserid = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmAutoLogin = null;

        // 0x2f is every bit except 0x10. If only setActivity ran, dirtyFlags is 0x10 and all
        // view-model reads are skipped.
        if ((dirtyFlags & 0x2fL) != 0) {


            // 0x29 is 0x20, 0x8 and 0x1: refresh userid on a full pass, a new view model or a
            // userid change. For example, dirtyFlags 0x2 (password only) gives 0x2 & 0x29 = 0 and
            // skips this block.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (vm != null) {
                        // read vm.userid
                        vmUserid = vm.getUserid();
                    }
                    // Moves the slot 0 observer to the current userid LiveData, or clears it when
                    // that is null, so a replaced view model's old LiveData no longer sets bit
                    // 0x1.
                    updateLiveDataRegistration(0, vmUserid);


                    // With no view model or no LiveData, the text passed to the EditText below
                    // stays null.
                    if (vmUserid != null) {
                        // read vm.userid.get()
                        androidTextEditTextTextPersonNameAndroidTextString = vmUserid.getValue();
                    }
            }
            // 0x2a is 0x20, 0x8 and 0x2, the password counterpart of the userid block, registered
            // in slot 1.
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (vm != null) {
                        // read vm.password
                        vmPassword = vm.getPassword();
                    }
                    updateLiveDataRegistration(1, vmPassword);


                    if (vmPassword != null) {
                        // read vm.password.get()
                        androidTextEditTextTextPasswordAndroidTextString = vmPassword.getValue();
                    }
            }
            // 0x2c covers 0x20, 0x8 and 0x4. safeUnbox turns a missing or null Boolean into false,
            // so the checkbox then shows unchecked.
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (vm != null) {
                        // read vm.autoLogin
                        vmAutoLogin = vm.getAutoLogin();
                    }
                    updateLiveDataRegistration(2, vmAutoLogin);


                    if (vmAutoLogin != null) {
                        // read vm.autoLogin.get()
                        VmAutoLoginGet = vmAutoLogin.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.autoLogin.get())
                    androidCheckedCheckBox = androidx.databinding.ViewDataBinding.safeUnbox(VmAutoLoginGet);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {

            // Runs only on passes after invalidateAll, so the click listener and the three change
            // listeners are installed once rather than on every value change.
            this.buttonLogin.setOnClickListener(mCallback46);
            // The plain checked-change listener is null; only the inverse listener that writes
            // back to vm.autoLogin is attached.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkBoxandroidCheckedAttrChanged);
            // The before, on and after text callbacks are null; only the inverse listener that
            // writes back to vm.password is attached.
            TextViewBindingAdapter.setTextWatcher(this.editTextTextPassword, null, null, null, editTextTextPasswordandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editTextTextPersonName, null, null, null, editTextTextPersonNameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // Writes the checkbox only when its state differs from vm.autoLogin.
            if (this.checkBox.isChecked() != androidCheckedCheckBox) {
                this.checkBox.setChecked(androidCheckedCheckBox);
            }
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            TextViewBindingAdapter.setText(this.editTextTextPassword, androidTextEditTextTextPasswordAndroidTextString);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            TextViewBindingAdapter.setText(this.editTextTextPersonName, androidTextEditTextTextPersonNameAndroidTextString);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activity
        com.calnolix.nextok.kmutalk.ui.login.LoginActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        // mActivity is copied to a local once. A null activity, as before setActivity is called,
        // makes the click do nothing.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {



            activity.login();
        }
    }
    /**
     * Reads the checkbox state and stores it in vm.autoLogin; nothing is written when the view
     * model or its autoLogin LiveData is null. The store fires onChangeVmAutoLogin, which marks
     * 0x4, and the next pass finds the checkbox already matching.
     */
    private InverseBindingListener checkBoxandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.autoLogin
            boolean CheckBoxandroidCheckedJava = checkBox.isChecked();
            // vm != null
            boolean activityVmJavaLangObjectNull = false;
            // vm
            com.calnolix.nextok.kmutalk.ui.login.LoginViewModel activityVm = null;
            // vm.autoLogin
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> activityVmAutoLogin = null;



            activityVm = mVm;
            activityVmJavaLangObjectNull = (activityVm) != (null);
            if (activityVmJavaLangObjectNull) {




                activityVmAutoLogin = activityVm.getAutoLogin();

                if (activityVmAutoLogin != null) {
                    // LiveData.setValue must be called on the main thread, which is where the
                    // checkbox's change callback runs.
                    activityVmAutoLogin.setValue(((boolean) (CheckBoxandroidCheckedJava)));
                }
            }
        }
    };
    /**
     * Copies the password field's current text into vm.password, skipping the write when the view
     * model or that LiveData is null. The store marks bit 0x2, and the next pass sets the field to
     * the text it already holds.
     */
    private InverseBindingListener editTextTextPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.password
            java.lang.String EditTextTextPasswordandroidTextJava = TextViewBindingAdapter.getTextString(editTextTextPassword);
            // vm != null
            boolean activityVmJavaLangObjectNull = false;
            // vm
            com.calnolix.nextok.kmutalk.ui.login.LoginViewModel activityVm = null;
            // vm.password
            androidx.lifecycle.MutableLiveData<java.lang.String> activityVmPassword = null;



            activityVm = mVm;
            activityVmJavaLangObjectNull = (activityVm) != (null);
            if (activityVmJavaLangObjectNull) {




                activityVmPassword = activityVm.getPassword();

                if (activityVmPassword != null) {
                    activityVmPassword.setValue(((java.lang.String) (EditTextTextPasswordandroidTextJava)));
                }
            }
        }
    };
    /**
     * Same write-back for the user id field into vm.userid, which marks bit 0x1 and triggers a
     * refresh of that field.
     */
    private InverseBindingListener editTextTextPersonNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.userid
            java.lang.String EditTextTextPersonNameandroidTextJava = TextViewBindingAdapter.getTextString(editTextTextPersonName);
            // vm != null
            boolean activityVmJavaLangObjectNull = false;
            // vm
            com.calnolix.nextok.kmutalk.ui.login.LoginViewModel activityVm = null;
            // vm.userid
            androidx.lifecycle.MutableLiveData<java.lang.String> activityVmUserid = null;



            activityVm = mVm;
            activityVmJavaLangObjectNull = (activityVm) != (null);
            if (activityVmJavaLangObjectNull) {




                activityVmUserid = activityVm.getUserid();

                if (activityVmUserid != null) {
                    activityVmUserid.setValue(((java.lang.String) (EditTextTextPersonNameandroidTextJava)));
                }
            }
        }
    };
    /* flag mapping
        flag 0 (0x1L): vm.userid
        flag 1 (0x2L): vm.password
        flag 2 (0x4L): vm.autoLogin
        flag 3 (0x8L): vm
        flag 4 (0x10L): activity
        flag 5 (0x20L): null
    flag mapping end*/
}
