/*
 * Binds one file-list row layout to typed fields for its four child views. The inflate overloads
 * build the layout and pass its root to bind. bind looks up each child by resource ID in a fixed
 * order and returns a binding whose fields are all final. Callers that already hold an inflated
 * root can call bind directly. A missing child stops the lookup and raises an exception that names
 * its ID.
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
import com.calnolix.nextok.kmutalk.component.FileIconImageView;

public final class ItemFileListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView expireDateTextView;

  @NonNull
  public final FileIconImageView fileIconImageView;

  @NonNull
  public final TextView fileSizeTextView;

  @NonNull
  public final TextView nameTextView;

  private ItemFileListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView expireDateTextView, @NonNull FileIconImageView fileIconImageView,
      @NonNull TextView fileSizeTextView, @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.expireDateTextView = expireDateTextView;
    this.fileIconImageView = fileIconImageView;
    this.fileSizeTextView = fileSizeTextView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off still lets parent supply layout params, but the call returns the
    // row root instead of the parent. When attachToParent is true the row is added by hand, so
    // parent must be non-null in that case.
    View root = inflater.inflate(ResourceIds.layout.item_file_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the return while id still holds the ID just searched, so the message names
    // the first absent view in lookup order. For example, a missing size view leaves id at
    // ResourceIds.id.fileSizeTextView.
    missingId: {
      id = ResourceIds.id.expireDateTextView;
      TextView expireDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (expireDateTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.fileIconImageView;
      FileIconImageView fileIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (fileIconImageView == null) {
        break missingId;
      }

      id = ResourceIds.id.fileSizeTextView;
      TextView fileSizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      return new ItemFileListLayoutBinding((ConstraintLayout) rootView, expireDateTextView,
          fileIconImageView, fileSizeTextView, nameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
