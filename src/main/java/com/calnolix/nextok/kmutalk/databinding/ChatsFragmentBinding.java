/*
 * Base type for the data-bound chats layout, giving typed access to its FilterView and
 * RecyclerView. Each static inflate and bind overload goes down to ViewDataBinding.inflateInternal
 * or bind with the chats_fragment layout id, using DataBindingUtil's default component when none
 * is given. ChatsFragmentBindingImpl in this package extends it and holds the binding steps.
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
import com.calnolix.nextok.kmutalk.component.FilterView;

public abstract class ChatsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FilterView filterView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * _localFieldCount is the number of observed fields; ChatsFragmentBindingImpl passes 0. The two
   * views arrive from its bindings array in this parameter order.
   */
  public ChatsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FilterView filterView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterView = filterView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ChatsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChatsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal infers the return type, so no cast is needed.
    return ViewDataBinding.inflateInternal(inflater, R.layout.chats_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ChatsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.chats_fragment, null, false, component);
  }

  /**
   * For a view already inflated from chats_fragment; this overload adds the default component.
   */
  public static ChatsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from chats_fragment.
    return (ChatsFragmentBinding)bind(component, view, R.layout.chats_fragment);
  }
}
