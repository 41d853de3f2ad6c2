/*
 * Binds a group list row to its name and member-count labels, the custom group profile image view
 * and its enclosing card. inflate creates the row and passes the root to bind. bind finds the four
 * views by ID in a fixed order and returns a binding with final fields, or throws naming the first
 * view it cannot find.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.component.GroupProfileImageView;

public final class ItemGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView groupNameTextView;

  @NonNull
  public final GroupProfileImageView groupProfileImageView;

  @NonNull
  public final TextView memberCountTextView;

  @NonNull
  public final CardView profileCardView;

  private ItemGroupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView groupNameTextView, @NonNull GroupProfileImageView groupProfileImageView,
      @NonNull TextView memberCountTextView, @NonNull CardView profileCardView) {
    this.rootView = rootView;
    this.groupNameTextView = groupNameTextView;
    this.groupProfileImageView = groupProfileImageView;
    this.memberCountTextView = memberCountTextView;
    this.profileCardView = profileCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the row root itself while letting parent shape
    // its layout params. Attachment, when requested, is done by the next lines and needs a
    // non-null parent.
    View root = inflater.inflate(ResourceIds.layout.item_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view under search so the code after the block can name it. The order of the
    // checks decides which ID is reported when more than one view is absent.
    missingId: {
      id = ResourceIds.id.groupNameTextView;
      TextView groupNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.groupProfileImageView;
      GroupProfileImageView groupProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (groupProfileImageView == null) {
        break missingId;
      }

      id = ResourceIds.id.memberCountTextView;
      TextView memberCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (memberCountTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.profileCardView;
      CardView profileCardView = ViewBindings.findChildViewById(rootView, id);
      if (profileCardView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, and all four children are confirmed
      // non-null.
      return new ItemGroupLayoutBinding((ConstraintLayout) rootView, groupNameTextView,
          groupProfileImageView, memberCountTextView, profileCardView);
    }
    // getResourceName maps the stored ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
