/*
 * Declares the data-bound privacy screen: public references to its two buttons, guideline, WebView
 * and toolbar, plus the PrivacyActivity variable whose setter subclasses must implement. Every
 * static inflate and bind overload ends in ViewDataBinding with the activity_privacy layout. The
 * overloads without a component argument pass null.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.ui.privacy.PrivacyActivity;

@SuppressWarnings("unchecked")
public abstract class ActivityPrivacyBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setActivity and returned by getActivity; it stays null until set.
     */
    protected PrivacyActivity mActivity;
    public final MaterialButton agree;
    public final MaterialButton disagree;
    public final Guideline guideline;
    public final WebView privacyWebView;
    public final Toolbar toolbar;

    public ActivityPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton agree
        , MaterialButton disagree
        , Guideline guideline
        , WebView privacyWebView
        , Toolbar toolbar
    ) {
        // _localFieldCount is how many observed fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.agree = agree;
        this.disagree = disagree;
        this.guideline = guideline;
        this.privacyWebView = privacyWebView;
        this.toolbar = toolbar;
    }

    public abstract void setActivity(PrivacyActivity Activity);

    public PrivacyActivity getActivity() {
        return mActivity;
    }

    public static ActivityPrivacyBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }
    public static ActivityPrivacyBinding inflate(android.view.LayoutInflater inflater) {
        // With two arguments this resolves to the component overload, so it inflates with a null
        // component, no parent and no attaching.
        return inflate(inflater, null);
    }
    public static ActivityPrivacyBinding bind(android.view.View view) {
        return bind(view, null);
    }
    @Deprecated
    public static ActivityPrivacyBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ActivityPrivacyBinding>inflateInternal(inflater, R.layout.activity_privacy, root, attachToRoot, component);
    }
    @Deprecated
    public static ActivityPrivacyBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return ViewDataBinding.<ActivityPrivacyBinding>inflateInternal(inflater, R.layout.activity_privacy, null, false, component);
    }
    @Deprecated
    public static ActivityPrivacyBinding bind(android.view.View view, Object component) {
        // Delegates to ViewDataBinding's static bind with the layout ID and casts the result to
        // this type.
        return (ActivityPrivacyBinding)bind(component, view, R.layout.activity_privacy);
    }
}
