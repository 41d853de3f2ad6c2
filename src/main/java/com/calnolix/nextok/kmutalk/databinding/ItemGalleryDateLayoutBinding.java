/*
 * Binds the gallery date header layout to its one date text view; inflate creates and optionally
 * attaches the layout, then hands its root to bind for the lookup.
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

public final class ItemGalleryDateLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateTextView;

  private ItemGalleryDateLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemGalleryDateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that passes no parent and no attachment, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryDateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.item_gallery_date_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryDateLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.id.dateTextView;
      // findChildViewById searches beneath the root and returns null rather than throwing when no
      // view carries this ID; the check below turns that null into the labeled break.
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      return new ItemGalleryDateLayoutBinding((ConstraintLayout) rootView, dateTextView);
    }
    // The exception message reports the resource name of the ID held at the moment of the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
