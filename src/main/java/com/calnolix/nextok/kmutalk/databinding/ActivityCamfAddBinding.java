/*
 * Base data binding type for the camf add layout: it exposes the cancel button, search field and
 * its container, title and list views, holds the bound activity and view model, and offers
 * factories that inflate or bind that layout with a given or default component. The concrete
 * subclass supplies setActivity and setVm.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.ui.talk.camf.CamfAddActivity;
import com.calnolix.nextok.kmutalk.ui.talk.camf.CamfAddViewModel;

public abstract class ActivityCamfAddBinding extends ViewDataBinding {

    /**
     * Only cancelButton is wired in the subclass; the other views have no binding expressions and
     * are reached here for code to use directly.
     */
    @NonNull
    public final Button cancelButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextInputEditText searchEditText;

    @NonNull
    public final LinearLayout searchLayout;

    @NonNull
    public final TextView titleTextView;

    @Bindable
    protected CamfAddActivity mActivity;

    /**
     * Stored for the layout but read by no binding in the subclass, whose setVm schedules no
     * rebind.
     */
    @Bindable
    protected CamfAddViewModel mVm;

    /**
     * The subclass passes 0 local fields, since it tracks nothing observable.
     */
    public ActivityCamfAddBinding(Object _bindingComponent, View _root, int _localFieldCount, Button cancelButton, RecyclerView recyclerView, TextInputEditText searchEditText, LinearLayout searchLayout, TextView titleTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.recyclerView = recyclerView;
        this.searchEditText = searchEditText;
        this.searchLayout = searchLayout;
        this.titleTextView = titleTextView;
    }

    public abstract void setActivity(@Nullable CamfAddActivity activity);

    @Nullable
    public CamfAddActivity getActivity() {
        return this.mActivity;
    }

    public abstract void setVm(@Nullable CamfAddViewModel vm);

    @Nullable
    public CamfAddViewModel getVm() {
        return this.mVm;
    }

    @NonNull
    public static ActivityCamfAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the root view gets no layout parameters until it is attached.
     */
    @NonNull
    public static ActivityCamfAddBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return inflate(inflater, component);
    }

    @NonNull
    public static ActivityCamfAddBinding bind(@NonNull View view) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return bind(view, component);
    }

    /**
     * The layout id fixes which file is inflated; the cast requires that layout to map to a
     * subclass of this type.
     */
    @Deprecated
    @NonNull
    public static ActivityCamfAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityCamfAddBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_camf_add, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityCamfAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityCamfAddBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_camf_add, null, false, component);
    }

    /**
     * Binds a view that was inflated from the camf add layout elsewhere.
     */
    @Deprecated
    public static ActivityCamfAddBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityCamfAddBinding) bind(component, view, R.layout.activity_camf_add);
    }
}
