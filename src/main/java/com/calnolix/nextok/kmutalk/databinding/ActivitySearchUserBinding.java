/*
 * Declares the binding type for the user search layout, with public fields for five of its views,
 * the activity and view model variables, and static factories. The factories bind or inflate
 * through ViewDataBinding with this layout's resource id and cast the result to this type. The
 * binding that comes back implements the two abstract setters, and the getters return the
 * protected fields those setters write.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.ui.search.SearchUserActivity;
import com.calnolix.nextok.kmutalk.ui.search.SearchUserViewModel;

public abstract class ActivitySearchUserBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView19;
    @NonNull
    public final LinearLayout linearLayout7;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final EditText searchEditText;
    @NonNull
    public final TextView textView15;
    /**
     * Bindable properties that stay null until the subclass setter stores a value.
     */
    @Bindable
    protected SearchUserActivity mActivity;
    @Bindable
    protected SearchUserViewModel mVm;

    /**
     * Called by a subclass that has already located the views. The local field count tells
     * ViewDataBinding how many observable fields that subclass watches.
     */
    public ActivitySearchUserBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView19,
        LinearLayout linearLayout7, RecyclerView recyclerView, EditText searchEditText, TextView textView15) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView19 = imageView19;
        this.linearLayout7 = linearLayout7;
        this.recyclerView = recyclerView;
        this.searchEditText = searchEditText;
        this.textView15 = textView15;
    }

    /**
     * Uses the app-wide default component, which may be null when none was set.
     */
    public static ActivitySearchUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @deprecated use {@link #bind(View)}
     */
    @Deprecated
    public static ActivitySearchUserBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for activity_user_search's layout through ViewDataBinding, using
        // the layout id given here.
        return (ActivitySearchUserBinding) ViewDataBinding.bind(component, view, ResourceIds.layout.activity_search_user);
    }

    @NonNull
    public static ActivitySearchUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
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
    public static ActivitySearchUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (ActivitySearchUserBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.activity_search_user, root, attachToRoot, component);
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static ActivitySearchUserBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (ActivitySearchUserBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.activity_search_user, null, false, component);
    }

    /**
     * Returns whatever setActivity last stored, or null before any call.
     */
    public SearchUserActivity getActivity() {
        return mActivity;
    }

    /**
     * Implemented by the subclass, which decides whether storing the value also marks it dirty and
     * schedules a rebind.
     */
    public abstract void setActivity(@Nullable SearchUserActivity Activity);

    public SearchUserViewModel getVm() {
        return mVm;
    }

    /**
     * Left to the subclass as well; the stored value is what getVm returns.
     */
    public abstract void setVm(@Nullable SearchUserViewModel Vm);
}
