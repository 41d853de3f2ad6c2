/*
 * Declares the data-binding type for the file_fragment layout, exposing its recyclerView. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with this layout's ID. Every bind
 * overload ends in ViewDataBinding.bind with the same ID. The data-binding runtime then creates
 * the concrete subclass and fills recyclerView through this constructor. Overloads without a
 * component pass null.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calnolix.nextok.kmutalk.ResourceIds;

public abstract class FileFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Called by the generated subclass with the views the runtime has already located;
   * _localFieldCount tells the base class how many observable fields to track.
   */
  public FileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  @NonNull
  public static FileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with a null component so the deprecated four-argument overload does the work.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The runtime inflates file_fragment and returns the matching binding subclass; root and
    // attachToRoot follow the usual LayoutInflater meaning.
    return ViewDataBinding.<FileFragmentBinding>inflateInternal(inflater, ResourceIds.layout.file_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FileFragmentBinding>inflateInternal(inflater, ResourceIds.layout.file_fragment, null, false, component);
  }

  @NonNull
  public static FileFragmentBinding bind(@NonNull View view) {
    // Binds an existing view tree with no component; the view must be the root of a file_fragment
    // layout.
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static FileFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class bind resolves the layout ID to the generated implementation and constructs
    // it, so the cast to this type is valid.
    return (FileFragmentBinding)bind(component, view, ResourceIds.layout.file_fragment);
  }
}
