/*
 * Binds the item_file_date_layout tree to its single required dateTextView under a
 * ConstraintLayout root. inflate builds the tree and forwards it to bind, which throws
 * NullPointerException naming the view when it is not found.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calnolix.nextok.kmutalk.ResourceIds;

public final class ItemFileDateLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateTextView;

  private ItemFileDateLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileDateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileDateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields layout params for that parent while still
    // returning the layout root for bind.
    View root = inflater.inflate(ResourceIds.layout.item_file_date_layout, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileDateLayoutBinding bind(@NonNull View rootView) {
    int id = ResourceIds.id.dateTextView;
    // The lookup searches rootView's children, so the root itself cannot satisfy this id.
    TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
    if (dateTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casting requires the top element to be a ConstraintLayout.
    return new ItemFileDateLayoutBinding((ConstraintLayout) rootView, dateTextView);
  }
}
