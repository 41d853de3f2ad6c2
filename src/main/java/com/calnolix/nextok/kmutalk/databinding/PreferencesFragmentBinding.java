/*
 * Abstract data-binding base for the preferences screen, exposing its single RecyclerView. Every
 * static inflate and bind overload ends in a ViewDataBinding library call for the
 * preferences_fragment layout. The overloads without a component argument fill in
 * DataBindingUtil's default component, and the library supplies the concrete binding instance.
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

import com.calnolix.nextok.kmutalk.ResourceIds;

public abstract class PreferencesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The local field count is forwarded to ViewDataBinding; the Impl passes 0.
   */
  public PreferencesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static PreferencesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreferencesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params and, when attachToRoot is true, also receives the inflated tree.
    return ViewDataBinding.<PreferencesFragmentBinding>inflateInternal(inflater, ResourceIds.layout.preferences_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PreferencesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreferencesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attach, the tree is returned detached.
    return ViewDataBinding.<PreferencesFragmentBinding>inflateInternal(inflater, ResourceIds.layout.preferences_fragment, null, false, component);
  }

  @NonNull
  @Deprecated
  public static PreferencesFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the inherited bind returns a plain ViewDataBinding.
    return (PreferencesFragmentBinding)bind(component, view, ResourceIds.layout.preferences_fragment);
  }

  public static PreferencesFragmentBinding bind(@NonNull View view) {
    // This goes through the deprecated overload, supplying the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

}
