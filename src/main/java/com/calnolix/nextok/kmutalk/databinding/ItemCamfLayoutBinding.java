/*
 * Turns one inflated item layout into an object whose final fields hold its six required child
 * views. Both inflate overloads build the view tree and hand its root to bind. bind searches the
 * children in a fixed order, then either returns a binding holding all six or throws naming the
 * first id it could not find.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.component.UserProfileImageView;

public final class ItemCamfLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckedTextView followTextView;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final CardView profileCardView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final UserProfileImageView userProfileImageView;

  /**
   * Private, so bind is the only path to an instance, and every view stored here was already
   * checked for null.
   */
  private ItemCamfLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckedTextView followTextView, @NonNull LinearLayout linearLayout6,
      @NonNull CardView profileCardView, @NonNull TextView statusTextView,
      @NonNull TextView userNameTextView, @NonNull UserProfileImageView userProfileImageView) {
    this.rootView = rootView;
    this.followTextView = followTextView;
    this.linearLayout6 = linearLayout6;
    this.profileCardView = profileCardView;
    this.statusTextView = statusTextView;
    this.userNameTextView = userNameTextView;
    this.userProfileImageView = userProfileImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCamfLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root is
    // returned detached and without them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCamfLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the layout params fit it, but attachToRoot stays false so inflate
    // returns the layout's own root rather than the parent; attaching is done by hand below.
    View root = inflater.inflate(ResourceIds.layout.item_camf_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCamfLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.id.followTextView;
      CheckedTextView followTextView = ViewBindings.findChildViewById(rootView, id);
      if (followTextView == null) {
        break missingId;
      }

      // Each lookup sets id before searching. If followTextView was found but linearLayout6 is
      // absent, id still holds linearLayout6's id on leaving the block, and that is the one
      // reported.
      id = ResourceIds.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = ResourceIds.id.profileCardView;
      CardView profileCardView = ViewBindings.findChildViewById(rootView, id);
      if (profileCardView == null) {
        break missingId;
      }

      id = ResourceIds.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.userNameTextView;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.userProfileImageView;
      UserProfileImageView userProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (userProfileImageView == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other class throws ClassCastException here
      // even after every child was found.
      return new ItemCamfLayoutBinding((ConstraintLayout) rootView, followTextView, linearLayout6,
          profileCardView, statusTextView, userNameTextView, userProfileImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
