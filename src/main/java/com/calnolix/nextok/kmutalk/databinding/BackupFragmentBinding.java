/*
 * Declares the abstract binding for the backup screen layout. It holds ten view references along
 * with the fragment and view-model variables, and its static inflate and bind factories all
 * resolve to R.layout.backup_fragment. Setting the variables is left to a subclass, while the
 * getters return the protected fields.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.ui.talk.chatting.backup.BackupFragment;
import com.calnolix.nextok.kmutalk.ui.talk.chatting.backup.BackupViewModel;

public abstract class BackupFragmentBinding extends ViewDataBinding {
    public final TextView backupDateTextView;
    public final TextView backupInfoTextView;
    public final TextView backupRemoveTextView;
    public final TextView backupSizeTextView;
    /**
     * Declared as a plain View, so only View methods are available without a cast.
     */
    public final View backupUnderbarView;
    public final MaterialButton buttonBackup;
    public final TextView restoreDateTextView;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    /**
     * These are written by the subclass setters and stay null until a setter runs.
     */
    protected BackupFragment mFragment;
    protected BackupViewModel mVm; // not final field

    /**
     * A subclass must pass the views in exactly this parameter order, because each one is stored
     * in the field of the same position.
     */
    public BackupFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView backupDateTextView, TextView backupInfoTextView, TextView backupRemoveTextView,
        TextView backupSizeTextView, View backupUnderbarView, MaterialButton buttonBackup,
        TextView restoreDateTextView, TextView textView5, TextView textView6, TextView textView7) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backupDateTextView = backupDateTextView;
        this.backupInfoTextView = backupInfoTextView;
        this.backupRemoveTextView = backupRemoveTextView;
        this.backupSizeTextView = backupSizeTextView;
        this.backupUnderbarView = backupUnderbarView;
        this.buttonBackup = buttonBackup;
        this.restoreDateTextView = restoreDateTextView;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
    }

    public abstract void setFragment(BackupFragment fragment);

    public BackupFragment getFragment() {
        return mFragment;
    }

    public abstract void setVm(BackupViewModel vm);

    public BackupViewModel getVm() {
        return mVm;
    }

    /**
     * Uses the default binding component by passing null.
     */
    public static BackupFragmentBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * The result of inflateInternal is cast, so the layout id must yield a BackupFragmentBinding
     * subclass.
     */
    @Deprecated
    public static BackupFragmentBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object component) {
        return (BackupFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.backup_fragment, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the view is detached and the root's layout parameters are not
     * applied.
     */
    public static BackupFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null);
    }

    @Deprecated
    public static BackupFragmentBinding inflate(LayoutInflater inflater,
            Object component) {
        return (BackupFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.backup_fragment, null, false, component);
    }

    /**
     * Binds an existing view inflated from backup_fragment, using the default binding component.
     */
    public static BackupFragmentBinding bind(View view) {
        return bind(view, null);
    }

    @Deprecated
    public static BackupFragmentBinding bind(View view,
            Object component) {
        return (BackupFragmentBinding)bind(component, view, R.layout.backup_fragment);
    }
}
