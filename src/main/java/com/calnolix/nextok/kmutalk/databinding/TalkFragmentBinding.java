/*
 * Declares the data-binding type for the talk_fragment layout. It exposes two FrameLayout
 * containers as final fields and one bindable TalkFragment variable, whose setter a subclass must
 * supply. The inflate and bind overloads without a component argument pass DataBindingUtil's
 * default component to the deprecated overloads. Those overloads give the layout id to
 * ViewDataBinding, which builds the concrete binding for it.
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

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.ui.talk.TalkFragment;

public abstract class TalkFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout chatsFramelayout;

  @NonNull
  public final FrameLayout friendsFramelayout;

  /**
   * Protected so the subclass setter can write it; getFragment returns null until a fragment has
   * been set.
   */
  @Bindable
  protected TalkFragment mFragment;

  /**
   * _localFieldCount tells the base class how many observable fields this binding watches; both
   * containers must already be resolved by the caller.
   */
  public TalkFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout chatsFramelayout, FrameLayout friendsFramelayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatsFramelayout = chatsFramelayout;
    this.friendsFramelayout = friendsFramelayout;
  }

  public abstract void setFragment(@Nullable TalkFragment fragment);

  @Nullable
  public TalkFragment getFragment() {
    return mFragment;
  }

  /**
   * attachToRoot decides whether the inflated view is added to root; with false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static TalkFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TalkFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TalkFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TalkFragmentBinding>inflateInternal(inflater, ResourceIds.layout.talk_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TalkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TalkFragmentBinding>inflateInternal(inflater, ResourceIds.layout.talk_fragment, null, false, component);
  }

  @NonNull
  @Deprecated
  public static TalkFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding registered for talk_fragment being a TalkFragmentBinding.
    return (TalkFragmentBinding)bind(component, view, ResourceIds.layout.talk_fragment);
  }
}
