/*
 * Declares the data-binding type for the user_add_fragment layout. It exposes a FrameLayout, a
 * RecyclerView and a plain View as final fields, plus one bindable StaffAddViewModel variable
 * whose setter a subclass must supply. The inflate and bind overloads without a component argument
 * pass DataBindingUtil's default component to the deprecated overloads. Those overloads give the
 * layout id to ViewDataBinding so it builds the concrete binding.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.ui.talk.user.staff.StaffAddViewModel;

public abstract class UserAddFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View view3;

  /**
   * Protected so the subclass setter can write it; getVm returns null until a view model has been
   * set.
   */
  @Bindable
  protected StaffAddViewModel mVm;

  /**
   * The three views must be resolved by the caller before this runs; _localFieldCount is the
   * number of observable fields the base class watches.
   */
  public UserAddFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, RecyclerView recyclerView, View view3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.recyclerView = recyclerView;
    this.view3 = view3;
  }

  public abstract void setVm(@Nullable StaffAddViewModel vm);

  @Nullable
  public StaffAddViewModel getVm() {
    return mVm;
  }

  /**
   * attachToRoot decides whether the inflated view is added to root; with false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static UserAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserAddFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserAddFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserAddFragmentBinding>inflateInternal(inflater, ResourceIds.layout.user_add_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static UserAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserAddFragmentBinding>inflateInternal(inflater, ResourceIds.layout.user_add_fragment, null, false, component);
  }

  @NonNull
  @Deprecated
  public static UserAddFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding registered for user_add_fragment being a
    // UserAddFragmentBinding.
    return (UserAddFragmentBinding)bind(component, view, ResourceIds.layout.user_add_fragment);
  }
}
