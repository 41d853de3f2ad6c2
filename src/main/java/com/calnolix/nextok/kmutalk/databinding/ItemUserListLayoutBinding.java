/*
 * Holds a ConstraintLayout root and four typed children: a CardView, two TextViews and a
 * UserProfileImageView. Either inflate overload ends in bind. bind looks up each id in order and
 * constructs the binding only if all are found; otherwise it throws with the name of the first
 * missing id.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.component.UserProfileImageView;

public final class ItemUserListLayoutBinding {
  private final ConstraintLayout rootView;

  public final CardView profileCardView;

  public final TextView statusTextView;

  public final TextView userNameTextView;

  public final UserProfileImageView userProfileImageView;

  private ItemUserListLayoutBinding(ConstraintLayout rootView,
      CardView profileCardView, TextView statusTextView,
      TextView userNameTextView, UserProfileImageView userProfileImageView) {
    this.rootView = rootView;
    this.profileCardView = profileCardView;
    this.statusTextView = statusTextView;
    this.userNameTextView = userNameTextView;
    this.userProfileImageView = userProfileImageView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so there is no container to build parameters from the
   * root's layout attributes.
   */
  public static ItemUserListLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemUserListLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching stays off here so inflate returns the item root rather than parent.
    View root = inflater.inflate(ResourceIds.layout.item_user_list_layout, parent, false);
    // addView on a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemUserListLayoutBinding bind(View rootView) {
    // Each missing child breaks out to report its resource name.
    int id;
    // id always carries the id last tried, which is the missing one once a break happens.
    missingId:
    {
      id = ResourceIds.id.profileCardView;
      CardView profileCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (profileCardView == null) {
        break missingId;
      }

      id = ResourceIds.id.statusTextView;
      TextView statusTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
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

      // Passing a root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ItemUserListLayoutBinding((ConstraintLayout) rootView, profileCardView,
          statusTextView, userNameTextView, userProfileImageView);
    }
    // A layout with profileCardView and statusTextView but no userNameTextView breaks at the third
    // lookup. The message then names userNameTextView, and the fourth id is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
