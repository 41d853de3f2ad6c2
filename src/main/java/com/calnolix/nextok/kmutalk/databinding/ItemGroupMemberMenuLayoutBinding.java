/*
 * Binds the item_group_member_menu_layout resource, a ConstraintLayout root with one required
 * child, editTextView. inflate creates the tree and passes it to bind, which looks the child up
 * and either returns a binding or throws, so callers never receive a partial object.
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

public final class ItemGroupMemberMenuLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView editTextView;

  private ItemGroupMemberMenuLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView editTextView) {
    this.rootView = rootView;
    this.editTextView = editTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMemberMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, so the root gets no layout params from a
    // container until it is added somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMemberMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.item_group_member_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupMemberMenuLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, reaching the code after this block always means editTextView was
    // missing, and getResourceName turns its numeric ID into a readable name for the message.
    missingId: {
      id = ResourceIds.id.editTextView;
      TextView editTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      return new ItemGroupMemberMenuLayoutBinding((ConstraintLayout) rootView, editTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
