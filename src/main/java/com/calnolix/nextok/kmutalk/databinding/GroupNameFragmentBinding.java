/*
 * Declares the abstract binding for the group name screen. It exposes the edit text, progress bar
 * and label as public fields, keeps the fragment and view model as bindable fields that the
 * subclass setters fill, and offers static inflate and bind factories. Every inflate overload ends
 * in ViewDataBinding.inflateInternal with the group_name_fragment layout, and both bind overloads
 * end in ViewDataBinding.bind, so callers obtain the subclass through these factories.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.ui.talk.group.GroupNameFragment;
import com.calnolix.nextok.kmutalk.ui.talk.group.GroupNameViewModel;

public abstract class GroupNameFragmentBinding extends ViewDataBinding {
    @NonNull
    public final EditText groupNameEditText;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final TextView textView14;
    /**
     * Set only through the abstract setFragment; getFragment returns whatever was last stored, or
     * null before any call.
     */
    @Bindable
    protected GroupNameFragment mFragment;
    @Bindable
    protected GroupNameViewModel mVm;

    /**
     * The three views arrive already resolved and cast by the subclass; _localFieldCount tells the
     * base class how many observable slots to track.
     */
    public GroupNameFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText groupNameEditText, ContentLoadingProgressBar progressBar, TextView textView14) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupNameEditText = groupNameEditText;
        this.progressBar = progressBar;
        this.textView14 = textView14;
    }

    public abstract void setFragment(@Nullable GroupNameFragment Fragment);

    @Nullable
    public GroupNameFragment getFragment() {
        return mFragment;
    }

    public abstract void setVm(@Nullable GroupNameViewModel Vm);

    @Nullable
    public GroupNameViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static GroupNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation goes through the overload with a null binding component.
        return inflate(inflater, parent, attachToParent, null);
    }

    @NonNull
    public static GroupNameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, by way of the deprecated overload with a
        // null component.
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static GroupNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // attachToParent is passed straight through, so when it is true the parent receives the
        // inflated root.
        return ViewDataBinding.<GroupNameFragmentBinding>inflateInternal(inflater, ResourceIds.layout.group_name_fragment, parent, attachToParent, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static GroupNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return ViewDataBinding.<GroupNameFragmentBinding>inflateInternal(inflater, ResourceIds.layout.group_name_fragment, null, false, bindingComponent);
    }

    public static GroupNameFragmentBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, using no binding component.
        return bind(view, null);
    }

    @Deprecated
    public static GroupNameFragmentBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (GroupNameFragmentBinding)bind(bindingComponent, view, ResourceIds.layout.group_name_fragment);
    }
}
