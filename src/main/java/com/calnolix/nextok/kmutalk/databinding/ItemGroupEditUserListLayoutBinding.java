/*
 * Binds a member row in the group edit list to six child views: a delete icon, a linear container,
 * a card wrapping the profile image, status and name labels, and the custom profile image view.
 * inflate builds the row and hands its root to bind. bind resolves the views in declaration order
 * and constructs the binding only if every one is found. The first absent view stops the lookup
 * and is named in the thrown exception.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.component.UserProfileImageView;

public final class ItemGroupEditUserListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteImageView;

  /**
   * Named after its layout ID as given; bind fills it from ResourceIds.id.linearLayout6.
   */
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

  private ItemGroupEditUserListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteImageView, @NonNull LinearLayout linearLayout6,
      @NonNull CardView profileCardView, @NonNull TextView statusTextView,
      @NonNull TextView userNameTextView, @NonNull UserProfileImageView userProfileImageView) {
    this.rootView = rootView;
    this.deleteImageView = deleteImageView;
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
  public static ItemGroupEditUserListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupEditUserListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off keeps the row root as the return value and still derives its
    // layout params from parent. The row is added to parent by hand when attachToParent is true,
    // so parent must then be non-null.
    View root = inflater.inflate(ResourceIds.layout.item_group_edit_user_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupEditUserListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups share one id variable, which is reset before each search. For example, if both
    // the card and the image are missing, the card is searched first, so the break leaves id at
    // ResourceIds.id.profileCardView and the image is never searched.
    missingId: {
      id = ResourceIds.id.deleteImageView;
      ImageView deleteImageView = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageView == null) {
        break missingId;
      }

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
      // The profile image is the last lookup, so reaching the constructor below means all six
      // references are non-null.
      UserProfileImageView userProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (userProfileImageView == null) {
        break missingId;
      }

      return new ItemGroupEditUserListLayoutBinding((ConstraintLayout) rootView, deleteImageView,
          linearLayout6, profileCardView, statusTextView, userNameTextView, userProfileImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
