/*
 * Declares the data-bound profile manager screen: public references to its twelve views, from
 * bgImageView to textView12, plus the ProfileManagerActivity variable whose setter subclasses must
 * implement. Every static inflate and bind overload funnels into ViewDataBinding with the
 * activity_profile_manager layout. The overloads without a component argument pass null.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.ui.profile.ProfileManagerActivity;

@SuppressWarnings("unchecked")
public abstract class ActivityProfileManagerBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setActivity and read through getActivity; null until set.
     */
    protected ProfileManagerActivity mActivity;
    public final ImageView bgImageView;
    public final MaterialButton cancelButton;
    public final androidx.cardview.widget.CardView cardView2;
    public final Guideline guideline2;
    public final ConstraintLayout infoLayout;
    public final MaterialButton materialButton2;
    public final MaterialButton okButton;
    public final ImageView profileImageView;
    public final LinearLayout progressBarLayout;
    public final TextInputEditText statusEditText;
    public final LinearLayout statusLayout;
    public final TextView textView12;

    public ActivityProfileManagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView bgImageView
        , MaterialButton cancelButton
        , androidx.cardview.widget.CardView cardView2
        , Guideline guideline2
        , ConstraintLayout infoLayout
        , MaterialButton materialButton2
        , MaterialButton okButton
        , ImageView profileImageView
        , LinearLayout progressBarLayout
        , TextInputEditText statusEditText
        , LinearLayout statusLayout
        , TextView textView12
    ) {
        // _localFieldCount tells ViewDataBinding how many observed fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.bgImageView = bgImageView;
        this.cancelButton = cancelButton;
        this.cardView2 = cardView2;
        this.guideline2 = guideline2;
        this.infoLayout = infoLayout;
        this.materialButton2 = materialButton2;
        this.okButton = okButton;
        this.profileImageView = profileImageView;
        this.progressBarLayout = progressBarLayout;
        this.statusEditText = statusEditText;
        this.statusLayout = statusLayout;
        this.textView12 = textView12;
    }

    public abstract void setActivity(ProfileManagerActivity Activity);

    public ProfileManagerActivity getActivity() {
        return mActivity;
    }

    public static ActivityProfileManagerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The call goes to the component overload with a null component.
        return inflate(inflater, root, attachToRoot, null);
    }
    /**
     * With two arguments this selects the Object-component overload, so it inflates with a null
     * component, no parent and no attaching.
     */
    public static ActivityProfileManagerBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, null);
    }
    public static ActivityProfileManagerBinding bind(android.view.View view) {
        // Uses the component overload with a null component.
        return bind(view, null);
    }
    @Deprecated
    public static ActivityProfileManagerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates activity_profile_manager under root, attaching only when
        // attachToRoot is true, and returns its binding.
        return ViewDataBinding.<ActivityProfileManagerBinding>inflateInternal(inflater, R.layout.activity_profile_manager, root, attachToRoot, component);
    }
    @Deprecated
    public static ActivityProfileManagerBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return ViewDataBinding.<ActivityProfileManagerBinding>inflateInternal(inflater, R.layout.activity_profile_manager, null, false, component);
    }
    @Deprecated
    public static ActivityProfileManagerBinding bind(android.view.View view, Object component) {
        // Delegates to ViewDataBinding's static bind with this layout's ID and casts the result to
        // this type.
        return (ActivityProfileManagerBinding)bind(component, view, R.layout.activity_profile_manager);
    }
}
