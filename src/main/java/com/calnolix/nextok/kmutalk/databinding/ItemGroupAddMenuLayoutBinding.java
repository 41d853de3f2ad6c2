/*
 * Binds the group add-menu item layout to an edit label and an icon, creating the views through
 * inflate or wrapping an existing root through bind.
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

public final class ItemGroupAddMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView editTextView;

  @NonNull
  public final ImageView imageView13;

  private ItemGroupAddMenuLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemGroupAddMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachment off, so nothing is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupAddMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.item_group_add_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupAddMenuLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The edit label is looked up first. Because id is overwritten before every search, a
      // failure at either step leaves the right ID for the message built after the block.
      id = ResourceIds.id.editTextView;
      TextView editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.imageView13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      // Both views are non-null here; the cast requires the layout's root to be a ConstraintLayout
      // and throws ClassCastException otherwise.
      return new ItemGroupAddMenuLayoutBinding((ConstraintLayout) rootView, editTextView,
          imageView13);
    }
    // Runs only after a break, and reports the missing view by name through a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
