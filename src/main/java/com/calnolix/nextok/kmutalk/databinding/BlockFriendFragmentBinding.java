/*
 * Base type for the data-bound block friend layout, giving typed access to its recyclerView. Each
 * static inflate and bind overload goes down to ViewDataBinding.inflateInternal or bind with the
 * block_friend_fragment layout id. Where no component is given, the default component from
 * DataBindingUtil is used. BlockFriendFragmentBindingImpl in this package extends it and supplies
 * the binding steps.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calnolix.nextok.kmutalk.R;

public abstract class BlockFriendFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * _localFieldCount is the number of observed fields the binding tracks;
   * BlockFriendFragmentBindingImpl passes 0.
   */
  public BlockFriendFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static BlockFriendFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BlockFriendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Both non-deprecated inflate overloads fill in DataBindingUtil.getDefaultComponent() and fall
    // through to the component overloads below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BlockFriendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal infers the return type from the call site, so no cast is needed here.
    return ViewDataBinding.inflateInternal(inflater, R.layout.block_friend_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BlockFriendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.block_friend_fragment, null, false, component);
  }

  /**
   * For a view already inflated from block_friend_fragment; this overload adds the default
   * component.
   */
  public static BlockFriendFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BlockFriendFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from block_friend_fragment.
    return (BlockFriendFragmentBinding)bind(component, view, R.layout.block_friend_fragment);
  }
}
