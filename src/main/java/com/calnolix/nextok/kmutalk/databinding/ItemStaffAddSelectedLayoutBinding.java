/*
 * Gives typed access to a ConstraintLayout root and its four children: a delete ImageView, a
 * CardView, a TextView and a UserProfileImageView. The inflate overloads inflate the layout,
 * optionally attach it and call bind; bind can also be used on a view inflated elsewhere. bind
 * resolves the ids one after another and constructs the binding only when all four are present,
 * throwing otherwise.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.component.UserProfileImageView;

public final class ItemStaffAddSelectedLayoutBinding {
  private final ConstraintLayout rootView;

  public final ImageView deleteImageView;

  public final CardView profileCardView;

  public final TextView userNameTextView;

  public final UserProfileImageView userProfileImageView;

  private ItemStaffAddSelectedLayoutBinding(ConstraintLayout rootView,
      ImageView deleteImageView, CardView profileCardView,
      TextView userNameTextView, UserProfileImageView userProfileImageView) {
    this.rootView = rootView;
    this.deleteImageView = deleteImageView;
    this.profileCardView = profileCardView;
    this.userNameTextView = userNameTextView;
    this.userProfileImageView = userProfileImageView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): nothing is attached and there is no parent for
   * layout parameters.
   */
  public static ItemStaffAddSelectedLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemStaffAddSelectedLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so its return value is always the item root that bind
    // expects.
    View root = inflater.inflate(ResourceIds.layout.item_staff_add_selected_layout, parent, false);
    // Attaching is manual, and a null parent here makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemStaffAddSelectedLayoutBinding bind(View rootView) {
    // Each missing child breaks out to report its resource name.
    int id;
    // A null from any lookup exits the block and skips the constructor, with id left on the failed
    // child.
    missingId:
    {
      id = ResourceIds.id.deleteImageView;
      ImageView deleteImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteImageView == null) {
        break missingId;
      }

      id = ResourceIds.id.profileCardView;
      CardView profileCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (profileCardView == null) {
        break missingId;
      }

      id = ResourceIds.id.userNameTextView;
      TextView userNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.userProfileImageView;
      UserProfileImageView userProfileImageView =
          (UserProfileImageView) ViewBindings.findChildViewById(rootView, id);
      if (userProfileImageView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when bind is given a view that is not a
      // ConstraintLayout.
      return new ItemStaffAddSelectedLayoutBinding((ConstraintLayout) rootView, deleteImageView,
          profileCardView, userNameTextView, userProfileImageView);
    }
    // If deleteImageView is present but profileCardView is not, the second lookup breaks out and
    // the message names profileCardView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
