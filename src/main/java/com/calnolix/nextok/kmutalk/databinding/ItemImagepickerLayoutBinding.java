/*
 * Binds the item_imagepicker_layout resource: a ConstraintLayout root with imageView, a
 * ConstraintLayout numberLayout and numberTextView. After inflate has created the tree, bind
 * resolves the three children in that order. A missing one aborts with an exception naming it, and
 * only a complete set reaches the private constructor. Both the numberLayout container and
 * numberTextView are exposed, so callers can change them independently.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calnolix.nextok.kmutalk.ResourceIds;

public final class ItemImagepickerLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout numberLayout;

  @NonNull
  public final TextView numberTextView;

  private ItemImagepickerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ConstraintLayout numberLayout,
      @NonNull TextView numberTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.numberLayout = numberLayout;
    this.numberTextView = numberTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImagepickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImagepickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.item_imagepicker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImagepickerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.id.numberLayout;
      // findChildViewById searches the subtrees below the root, so numberTextView is found whether
      // it sits directly under the root or inside numberLayout.
      ConstraintLayout numberLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (numberLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.numberTextView;
      TextView numberTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (numberTextView == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups succeed; a root of another type gives
      // ClassCastException.
      return new ItemImagepickerLayoutBinding((ConstraintLayout) rootView, imageView, numberLayout,
          numberTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
