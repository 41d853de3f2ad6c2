/*
 * Wraps the emoticon_message_layout view tree, whose only required child is emoticonImageView.
 * inflate inflates the layout and passes its root to bind. bind finds that image by ID, or throws
 * with its resource name if the image is absent.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnolix.nextok.kmutalk.ResourceIds;

public final class EmoticonMessageLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emoticonImageView;

  private EmoticonMessageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emoticonImageView) {
    this.rootView = rootView;
    this.emoticonImageView = emoticonImageView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmoticonMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmoticonMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. The view is added to the parent
    // afterwards, and only when attachToParent is set, which then needs a non-null parent.
    View root = inflater.inflate(ResourceIds.layout.emoticon_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmoticonMessageLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.id.emoticonImageView;
      ImageView emoticonImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emoticonImageView == null) {
        break missingId;
      }

      // The root is cast unchecked, so an inflated root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new EmoticonMessageLayoutBinding((ConstraintLayout) rootView, emoticonImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
