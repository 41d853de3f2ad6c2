/*
 * Binds a ConstraintLayout-rooted list item and its six child views, among them a CheckBox and a
 * UserProfileImageView, to public final fields. Either inflate overload inflates the layout,
 * attaches it when asked and forwards the root to bind. bind looks up each id in turn, stops at
 * the first absent view and throws with that view's resource name. Only when all six exist does it
 * call the private constructor.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.component.UserProfileImageView;

public final class ItemStaffAddListLayoutBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout linearLayout6;

  public final CardView profileCardView;

  public final TextView statusTextView;

  public final CheckBox userCheckBox;

  public final TextView userNameTextView;

  public final UserProfileImageView userProfileImageView;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private ItemStaffAddListLayoutBinding(ConstraintLayout rootView,
      LinearLayout linearLayout6, CardView profileCardView,
      TextView statusTextView, CheckBox userCheckBox,
      TextView userNameTextView, UserProfileImageView userProfileImageView) {
    this.rootView = rootView;
    this.linearLayout6 = linearLayout6;
    this.profileCardView = profileCardView;
    this.statusTextView = statusTextView;
    this.userCheckBox = userCheckBox;
    this.userNameTextView = userNameTextView;
    this.userProfileImageView = userProfileImageView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout parameters from a container.
   */
  public static ItemStaffAddListLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemStaffAddListLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the item root instead of parent; parent, when
    // given, still supplies layout parameters.
    View root = inflater.inflate(ResourceIds.layout.item_staff_add_list_layout, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemStaffAddListLayoutBinding bind(View rootView) {
    // Each missing child breaks out to report its resource name.
    int id;
    // id is reassigned before each lookup, so after a break it holds the child that failed.
    missingId:
    {
      id = ResourceIds.id.linearLayout6;
      LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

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

      id = ResourceIds.id.userCheckBox;
      // This cast throws ClassCastException if a view with this id exists but is not a CheckBox.
      CheckBox userCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (userCheckBox == null) {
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

      // If the layout lacks userCheckBox, the first three lookups succeed, the fourth breaks out,
      // and this line is never reached.
      return new ItemStaffAddListLayoutBinding((ConstraintLayout) rootView, linearLayout6,
          profileCardView, statusTextView, userCheckBox, userNameTextView, userProfileImageView);
    }
    // getResourceName returns the package-qualified form, so in that case the message ends with
    // id/userCheckBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
