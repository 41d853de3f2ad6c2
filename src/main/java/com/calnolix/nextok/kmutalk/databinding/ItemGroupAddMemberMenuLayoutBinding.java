/*
 * Binds the add-member menu item layout to its confirm label and icon. Lookups run in a fixed
 * order, confirm text first, and the binding is built only when both views are found. Otherwise an
 * exception names the first absent ID.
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

public final class ItemGroupAddMemberMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmTextView;

  /**
   * Named after its layout ID as given; bind fills it from ResourceIds.id.imageView13.
   */
  @NonNull
  public final ImageView imageView13;

  private ItemGroupAddMemberMenuLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView confirmTextView, @NonNull ImageView imageView13) {
    this.rootView = rootView;
    this.confirmTextView = confirmTextView;
    this.imageView13 = imageView13;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupAddMemberMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupAddMemberMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the returned view is this item's root and its
    // layout params come from parent. Attaching afterwards with a null parent would fail at
    // addView.
    View root = inflater.inflate(ResourceIds.layout.item_group_add_member_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupAddMemberMenuLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.id.confirmTextView;
      TextView confirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmTextView == null) {
        break missingId;
      }

      // Reached only after the confirm view was found. If this icon is missing, id now holds its
      // ID, so the error names the icon rather than the label.
      id = ResourceIds.id.imageView13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      return new ItemGroupAddMemberMenuLayoutBinding((ConstraintLayout) rootView, confirmTextView,
          imageView13);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
