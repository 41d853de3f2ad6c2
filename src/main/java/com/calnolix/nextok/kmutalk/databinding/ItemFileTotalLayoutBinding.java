/*
 * Binds the total-count layout to its one text view, inflating the layout when asked and throwing
 * if that view is not found under the root.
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

public final class ItemFileTotalLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView totalTextView;

  private ItemFileTotalLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView totalTextView) {
    this.rootView = rootView;
    this.totalTextView = totalTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileTotalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileTotalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; passing false keeps the layout root as the
    // returned view, and addView then attaches it when requested.
    View root = inflater.inflate(ResourceIds.layout.item_file_total_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileTotalLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.id.totalTextView;
      TextView totalTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalTextView == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after the lookup has already succeeded.
      return new ItemFileTotalLayoutBinding((ConstraintLayout) rootView, totalTextView);
    }
    // This line is reached only through the break, so id names the view that was not found;
    // getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
