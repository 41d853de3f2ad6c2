/*
 * Gives typed access to the views of the item_group_member_add_menu_layout resource: a
 * ConstraintLayout root holding confirmTextView and imageView13. Both inflate overloads end in
 * bind, which finds each child once, in declaration order, before the private constructor runs, so
 * an instance never has an unset field. getRoot returns the same root that was bound.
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

public final class ItemGroupMemberAddMenuLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmTextView;

  @NonNull
  public final ImageView imageView13;

  private ItemGroupMemberAddMenuLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemGroupMemberAddMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMemberAddMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and never attaches, because attaching
    // happens below; so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(ResourceIds.layout.item_group_member_add_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupMemberAddMenuLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried, so a break leaves it naming the first missing view: with
    // confirmTextView found and imageView13 absent, the message names imageView13.
    missingId: {
      id = ResourceIds.id.confirmTextView;
      TextView confirmTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.imageView13;
      ImageView imageView13 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      return new ItemGroupMemberAddMenuLayoutBinding((ConstraintLayout) rootView, confirmTextView,
          imageView13);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
