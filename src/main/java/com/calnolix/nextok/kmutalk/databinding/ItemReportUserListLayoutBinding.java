/*
 * Holds typed references to a list-item layout's ConstraintLayout root and its five child views.
 * The two inflate overloads create the layout and pass its root to bind. bind searches for each
 * child by id in a fixed order and builds the binding only once all five are found; otherwise it
 * throws and names the first absent one. The public fields are final, so one binding serves for
 * the life of its views.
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

public final class ItemReportUserListLayoutBinding {
  private final ConstraintLayout rootView;

  /**
   * Declared and cast as a CardView, so the layout must give this id to a CardView or bind throws
   * ClassCastException.
   */
  public final CardView checkImageView;

  public final ImageView imageView25;

  public final CardView profileCardView;

  public final TextView userNameTextView;

  public final UserProfileImageView userProfileImageView;

  private ItemReportUserListLayoutBinding(ConstraintLayout rootView,
      CardView checkImageView, ImageView imageView25,
      CardView profileCardView, TextView userNameTextView,
      UserProfileImageView userProfileImageView) {
    this.rootView = rootView;
    this.checkImageView = checkImageView;
    this.imageView25 = imageView25;
    this.profileCardView = profileCardView;
    this.userNameTextView = userNameTextView;
    this.userProfileImageView = userProfileImageView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attach.
   */
  public static ItemReportUserListLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemReportUserListLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root itself, and a non-null parent still
    // lets its layout parameters apply to that root.
    View root = inflater.inflate(ResourceIds.layout.item_report_user_list_layout, parent, false);
    // Attaching needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemReportUserListLayoutBinding bind(View rootView) {
    // Each missing child breaks out to report its resource name.
    int id;
    // Lookups run in a fixed order, and the first null jumps to the throw below with id still set
    // to that child.
    missingId:
    {
      id = ResourceIds.id.checkImageView;
      CardView checkImageView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (checkImageView == null) {
        break missingId;
      }

      id = ResourceIds.id.imageView25;
      ImageView imageView25 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView25 == null) {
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

      // The root must itself be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new ItemReportUserListLayoutBinding((ConstraintLayout) rootView, checkImageView,
          imageView25, profileCardView, userNameTextView, userProfileImageView);
    }
    // Only one name is reported. If checkImageView and profileCardView were both absent, the break
    // happens at checkImageView, so the message names only that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
