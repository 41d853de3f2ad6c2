/*
 * Binds the item_emoticon_category_layout tree, under a ConstraintLayout root, to its one required
 * emoticonImageView. inflate creates the tree and calls bind, which throws naming the image view's
 * id if it is missing.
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

public final class ItemEmoticonCategoryLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emoticonImageView;

  private ItemEmoticonCategoryLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemEmoticonCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmoticonCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching, so the returned view is the layout
    // root. addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds.layout.item_emoticon_category_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmoticonCategoryLayoutBinding bind(@NonNull View rootView) {
    int id = ResourceIds.id.emoticonImageView;
    // The generic result is checked against ImageView on assignment. A view of another type under
    // this id therefore throws ClassCastException instead of being reported missing.
    ImageView emoticonImageView = ViewBindings.findChildViewById(rootView, id);
    if (emoticonImageView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout, or this cast fails.
    return new ItemEmoticonCategoryLayoutBinding((ConstraintLayout) rootView, emoticonImageView);
  }
}
