/*
 * Declares the typed binding for the friend layout: one RecyclerView field plus two bindable
 * variables, a fragment and a view model, whose setters a subclass supplies. Every inflate
 * overload passes the friend layout id to ViewDataBinding.inflateInternal, and the forms without a
 * component fill in the default binding component. bind resolves an existing view through the same
 * layout id and casts the result.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.ui.talk.friend.FriendFragment;
import com.calnolix.nextok.kmutalk.ui.talk.friend.FriendViewModel;

public abstract class FriendFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected FriendFragment mFragment;

  @Bindable
  protected FriendViewModel mVm;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the recycler view is
   * passed in already located.
   */
  public FriendFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * Abstract, so the concrete binding decides whether storing the value also schedules a rebind;
   * getFragment just returns the stored field.
   */
  public abstract void setFragment(@Nullable FriendFragment fragment);

  @Nullable
  public FriendFragment getFragment() {
    return mFragment;
  }

  public abstract void setVm(@Nullable FriendViewModel vm);

  @Nullable
  public FriendViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FriendFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FriendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FriendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.friend_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FriendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root is detached and the caller must add it to a
    // container.
    return ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.friend_fragment, null, false, component);
  }

  public static FriendFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FriendFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FriendFragmentBinding)bind(component, view, ResourceIds.layout.friend_fragment);
  }
}
