/*
 * Declares the binding type for the user info layout, with ten public view fields, a
 * UserInfoActivity and a UserInfoViewModel variable, and static factories. bind and inflate pass
 * this layout's resource id to ViewDataBinding, which builds the binding mapped to that layout,
 * and the result is cast to this type. The two setters are left abstract for that binding to
 * implement, while the getters return the protected fields those setters write.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.ui.info.UserInfoActivity;
import com.calnolix.nextok.kmutalk.ui.info.UserInfoViewModel;

public abstract class ActivityUserInfoBinding extends ViewDataBinding {
    /**
     * The view fields are filled once by the constructor from views the subclass has already
     * located, and are declared non-null.
     */
    @NonNull
    public final ImageView backGroundImageView;
    @NonNull
    public final MaterialButton chatButton;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final TextView emailTextView;
    @NonNull
    public final Guideline guideline4;
    @NonNull
    public final TextView nameTextView;
    @NonNull
    public final MaterialButton profileButton;
    @NonNull
    public final CardView profileCardView;
    @NonNull
    public final ImageView profileImageView;
    @NonNull
    public final TextView statusTextView;
    /**
     * Bindable properties, null until the matching setter runs.
     */
    @Bindable
    protected UserInfoActivity mActivity;
    @Bindable
    protected UserInfoViewModel mVm;

    /**
     * The local field count tells ViewDataBinding how many observable fields the subclass watches;
     * the views are stored as given.
     */
    public ActivityUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView backGroundImageView, MaterialButton chatButton, ImageButton closeButton,
        TextView emailTextView, Guideline guideline4, TextView nameTextView,
        MaterialButton profileButton, CardView profileCardView, ImageView profileImageView,
        TextView statusTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backGroundImageView = backGroundImageView;
        this.chatButton = chatButton;
        this.closeButton = closeButton;
        this.emailTextView = emailTextView;
        this.guideline4 = guideline4;
        this.nameTextView = nameTextView;
        this.profileButton = profileButton;
        this.profileCardView = profileCardView;
        this.profileImageView = profileImageView;
        this.statusTextView = statusTextView;
    }

    /**
     * Binds an already inflated view using the app-wide default component.
     */
    public static ActivityUserInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @deprecated use {@link #bind(View)}
     */
    @Deprecated
    public static ActivityUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for the given view, using activity_user_info as the layout id.
        return (ActivityUserInfoBinding) ViewDataBinding.bind(component, view, ResourceIds.layout.activity_user_info);
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the parent and attach choice through unchanged, adding the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @deprecated use {@link #inflate(LayoutInflater,ViewGroup,boolean)}
     */
    @NonNull
    @Deprecated
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityUserInfoBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.activity_user_info, root, attachToRoot, component);
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same as the four-argument form with a null parent and attach false.
        return (ActivityUserInfoBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.activity_user_info, null, false, component);
    }

    /**
     * Returns whatever setActivity last stored, or null before any call.
     */
    public UserInfoActivity getActivity() {
        return mActivity;
    }

    /**
     * Implemented by the subclass, which decides whether storing the value also schedules a
     * rebind.
     */
    public abstract void setActivity(@Nullable UserInfoActivity Activity);

    /**
     * Returns whatever setVm last stored, or null before any call.
     */
    public UserInfoViewModel getVm() {
        return mVm;
    }

    /**
     * Left to the subclass as well; the value it stores is what getVm returns.
     */
    public abstract void setVm(@Nullable UserInfoViewModel Vm);
}
