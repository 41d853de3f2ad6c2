/*
 * Declares the image viewer layout's close button, zoomable PhotoView and plain view, plus one
 * bindable activity reference. Static methods inflate or bind activity_image_viewer through
 * ViewDataBinding. setActivity is abstract, so the subclass decides how storing the activity
 * affects rebinding; getActivity returns the stored field.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.ui.common.ImageViewerActivity;

public abstract class ActivityImageViewerBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final View view6;

  /**
   * The subclass forwards close-button clicks to this activity; it stays null until set.
   */
  @Bindable
  protected ImageViewerActivity mActivity;

  /**
   * Each view argument is stored once into a final field, so arguments must follow the declared
   * order.
   */
  public ActivityImageViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton imageButton, PhotoView photoView, View view6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageButton = imageButton;
    this.photoView = photoView;
    this.view6 = view6;
  }

  public abstract void setActivity(@Nullable ImageViewerActivity activity);

  @Nullable
  public ImageViewerActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityImageViewerBinding>inflateInternal(inflater, ResourceIds.layout.activity_image_viewer, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the two-argument overload: no parent, not attached, null component.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityImageViewerBinding>inflateInternal(inflater, ResourceIds.layout.activity_image_viewer, null, false, component);
  }

  public static ActivityImageViewerBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static ActivityImageViewerBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind builds the binding registered for activity_image_viewer; the cast assumes the
    // view came from that layout.
    return (ActivityImageViewerBinding) bind(component, view, ResourceIds.layout.activity_image_viewer);
  }
}
