/*
 * Binds the item_group_member_title_layout resource, exposing groupNameTextView and
 * memberCntTextView under a ConstraintLayout root. inflate builds the tree with the caller's
 * parent for layout params, optionally adds it, then delegates to bind. bind resolves the two
 * children in that order and throws at the first absent one. The finished binding only holds
 * references, leaving what text the views show to its caller.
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

public final class ItemGroupMemberTitleLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView groupNameTextView;

  @NonNull
  public final TextView memberCntTextView;

  private ItemGroupMemberTitleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView groupNameTextView, @NonNull TextView memberCntTextView) {
    this.rootView = rootView;
    this.groupNameTextView = groupNameTextView;
    this.memberCntTextView = memberCntTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMemberTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMemberTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.item_group_member_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupMemberTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so if both children are missing the exception reports
    // groupNameTextView, the first one checked.
    missingId: {
      id = ResourceIds.id.groupNameTextView;
      TextView groupNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (groupNameTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.memberCntTextView;
      // A view found under this ID but of another type fails at the cast with ClassCastException,
      // not with the missing-view error below.
      TextView memberCntTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (memberCntTextView == null) {
        break missingId;
      }

      return new ItemGroupMemberTitleLayoutBinding((ConstraintLayout) rootView, groupNameTextView,
          memberCntTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
