/*
 * Binds the item_imagepicker_menu_layout resource, giving fields for editTextView and imageView13
 * beneath a ConstraintLayout root. Callers either inflate, which creates the tree and forwards it
 * to bind, or call bind on a view tree they already hold. Either way both children must be
 * present, or bind throws before any binding exists.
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

public final class ItemImagepickerMenuLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView editTextView;

  @NonNull
  public final ImageView imageView13;

  private ItemImagepickerMenuLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView editTextView, @NonNull ImageView imageView13) {
    this.rootView = rootView;
    this.editTextView = editTextView;
    this.imageView13 = imageView13;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImagepickerMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImagepickerMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps control of attaching here; with attachToParent true the
    // root is added once, after inflation and before the lookups.
    View root = inflater.inflate(ResourceIds.layout.item_imagepicker_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImagepickerMenuLayoutBinding bind(@NonNull View rootView) {
    int id;
    // When editTextView is absent, the block exits before imageView13 is looked up, so the
    // reported ID is editTextView's.
    missingId: {
      id = ResourceIds.id.editTextView;
      TextView editTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.imageView13;
      ImageView imageView13 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      return new ItemImagepickerMenuLayoutBinding((ConstraintLayout) rootView, editTextView,
          imageView13);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
