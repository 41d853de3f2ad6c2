/*
 * Binds the item_emoticon_layout tree, rooted at a ConstraintLayout, to its one required
 * emoticonImageView. inflate creates the tree and hands it to bind. bind returns a binding holding
 * the image view, or throws with its full resource name when it is absent.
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
import androidx.viewbinding.ViewBinding;

import com.calnolix.nextok.kmutalk.ResourceIds;

public final class ItemEmoticonLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emoticonImageView;

  private ItemEmoticonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emoticonImageView) {
    this.rootView = rootView;
    this.emoticonImageView = emoticonImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmoticonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root comes back detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmoticonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root, not the parent, is what reaches bind.
    View root = inflater.inflate(ResourceIds.layout.item_emoticon_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmoticonLayoutBinding bind(@NonNull View rootView) {
    int id = ResourceIds.id.emoticonImageView;
    ImageView emoticonImageView = ViewBindings.findChildViewById(rootView, id);
    if (emoticonImageView == null) {
      // getResourceName turns the numeric id into package:type/entry form so the message is
      // readable.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new ItemEmoticonLayoutBinding((ConstraintLayout) rootView, emoticonImageView);
  }
}
