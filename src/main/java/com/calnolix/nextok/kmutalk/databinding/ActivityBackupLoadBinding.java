/*
 * Base data binding type for the backup load layout: it holds the views the layout exposes, the
 * bound activity and view model, and static factories that inflate or bind that layout. The
 * factories cast the library's result to this type, so the layout must map to a subclass of it,
 * which supplies the setters and the rebinding.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.ui.talk.chatting.backup.BackupLoadActivity;
import com.calnolix.nextok.kmutalk.ui.talk.chatting.backup.BackupLoadViewModel;

public abstract class ActivityBackupLoadBinding extends ViewDataBinding {

    /**
     * View references are assigned once by the constructor; the subclass wires buttonBackup and
     * closeButton to click callbacks and writes the backup date into textView9.
     */
    @NonNull
    public final MaterialButton buttonBackup;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final ImageView imageView9;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView8;

    @NonNull
    public final TextView textView9;

    /**
     * Read by the layout's click handlers at click time; changed only through setActivity, which
     * the subclass uses to flag a rebind.
     */
    @Bindable
    protected BackupLoadActivity mActivity;

    @Bindable
    protected BackupLoadViewModel mVm;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks, one in the subclass
     * for the view model's backup date LiveData.
     */
    public ActivityBackupLoadBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton buttonBackup, ImageButton closeButton, ImageView imageView9, TextView textView4, TextView textView8, TextView textView9) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonBackup = buttonBackup;
        this.closeButton = closeButton;
        this.imageView9 = imageView9;
        this.textView4 = textView4;
        this.textView8 = textView8;
        this.textView9 = textView9;
    }

    public abstract void setActivity(@Nullable BackupLoadActivity activity);

    @Nullable
    public BackupLoadActivity getActivity() {
        return this.mActivity;
    }

    public abstract void setVm(@Nullable BackupLoadViewModel vm);

    @Nullable
    public BackupLoadViewModel getVm() {
        return this.mVm;
    }

    /**
     * Uses the default component set on DataBindingUtil; with attachToRoot false the view takes
     * root's layout parameters but is not added to it.
     */
    @NonNull
    public static ActivityBackupLoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityBackupLoadBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return inflate(inflater, component);
    }

    @NonNull
    public static ActivityBackupLoadBinding bind(@NonNull View view) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return bind(view, component);
    }

    @Deprecated
    @NonNull
    public static ActivityBackupLoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityBackupLoadBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_backup_load, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityBackupLoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityBackupLoadBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_backup_load, null, false, component);
    }

    /**
     * Binds a view already inflated from the backup load layout rather than inflating a new one;
     * the component may be null.
     */
    @Deprecated
    public static ActivityBackupLoadBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityBackupLoadBinding) bind(component, view, R.layout.activity_backup_load);
    }
}
