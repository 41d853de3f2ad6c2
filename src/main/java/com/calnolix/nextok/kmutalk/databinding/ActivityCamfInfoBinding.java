/*
 * Base data binding type for the camf info layout: it keeps references to the background and
 * profile images, name, status and label texts, the follow, unfollow and close buttons, a card and
 * a guideline, along with the bound activity and view model. Its concrete subclass implements
 * setActivity and setVm; the static factories here inflate or bind the layout, defaulting to the
 * component set on DataBindingUtil.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.ui.info.CamfInfoActivity;
import com.calnolix.nextok.kmutalk.ui.info.CamfInfoViewModel;

public abstract class ActivityCamfInfoBinding extends ViewDataBinding {

    /**
     * Each view field is final and assigned once in the constructor, so it points at the same view
     * for the life of the binding.
     */
    @NonNull
    public final ImageView backGroundImageView;

    @NonNull
    public final CardView cardView2;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final MaterialButton followButton;

    /**
     * A layout guide that draws nothing, exposed like the views.
     */
    @NonNull
    public final Guideline guideline3;

    @NonNull
    public final TextView nameTextView;

    @NonNull
    public final ImageView profileImageView;

    @NonNull
    public final TextView statusTextView;

    @NonNull
    public final TextView textView12;

    @NonNull
    public final MaterialButton unfollowButton;

    /**
     * Protected and marked bindable, so the subclass sets them and layout expressions may read
     * them; the getters return the current value, which is null before a setter runs.
     */
    @Bindable
    protected CamfInfoActivity mActivity;

    @Bindable
    protected CamfInfoViewModel mVm;

    /**
     * _localFieldCount tells the base how many observable fields the subclass will track.
     */
    public ActivityCamfInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backGroundImageView, CardView cardView2, ImageButton closeButton, MaterialButton followButton, Guideline guideline3, TextView nameTextView, ImageView profileImageView, TextView statusTextView, TextView textView12, MaterialButton unfollowButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backGroundImageView = backGroundImageView;
        this.cardView2 = cardView2;
        this.closeButton = closeButton;
        this.followButton = followButton;
        this.guideline3 = guideline3;
        this.nameTextView = nameTextView;
        this.profileImageView = profileImageView;
        this.statusTextView = statusTextView;
        this.textView12 = textView12;
        this.unfollowButton = unfollowButton;
    }

    public abstract void setActivity(@Nullable CamfInfoActivity activity);

    @Nullable
    public CamfInfoActivity getActivity() {
        return this.mActivity;
    }

    public abstract void setVm(@Nullable CamfInfoViewModel vm);

    @Nullable
    public CamfInfoViewModel getVm() {
        return this.mVm;
    }

    /**
     * This form lets the caller pick a parent and whether to attach the inflated view to it.
     */
    @NonNull
    public static ActivityCamfInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCamfInfoBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return inflate(inflater, component);
    }

    /**
     * Wraps a view already inflated from the camf info layout instead of inflating a new one.
     */
    @NonNull
    public static ActivityCamfInfoBinding bind(@NonNull View view) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return bind(view, component);
    }

    @Deprecated
    @NonNull
    public static ActivityCamfInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityCamfInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_camf_info, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityCamfInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityCamfInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_camf_info, null, false, component);
    }

    /**
     * The cast assumes the view's layout maps to this type.
     */
    @Deprecated
    public static ActivityCamfInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityCamfInfoBinding) bind(component, view, R.layout.activity_camf_info);
    }
}
