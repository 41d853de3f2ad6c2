/*
 * Binds the item_message_common_left_layout resource and exposes ten child views under a
 * ConstraintLayout root. They are the name, date and unread-count text views, a profile card and
 * UserProfileImageView, a FrameLayout, the camfDetailLayout LinearLayout, and three
 * MaterialButtons for comment, hate and like. inflate builds the tree and hands it to bind, which
 * resolves the ten children one by one in alphabetical field order and throws at the first absent
 * one, naming its resource. Only when all ten are found does the private constructor run, so each
 * public field of a returned binding is set. The binding holds references only; filling the views
 * is left to its caller.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.component.UserProfileImageView;

/**
 * Message View Resource
 */
public final class ItemMessageCommonLeftLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout camfDetailLayout;

  @NonNull
  public final MaterialButton commentButton;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final MaterialButton hateButton;

  @NonNull
  public final MaterialButton likeButton;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final CardView profileCardView;

  @NonNull
  public final TextView unreadCountTextView;

  @NonNull
  public final UserProfileImageView userProfileImageView;

  private ItemMessageCommonLeftLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout camfDetailLayout, @NonNull MaterialButton commentButton,
      @NonNull TextView dateTextView, @NonNull FrameLayout frameLayout,
      @NonNull MaterialButton hateButton, @NonNull MaterialButton likeButton,
      @NonNull TextView nameTextView, @NonNull CardView profileCardView,
      @NonNull TextView unreadCountTextView, @NonNull UserProfileImageView userProfileImageView) {
    this.rootView = rootView;
    this.camfDetailLayout = camfDetailLayout;
    this.commentButton = commentButton;
    this.dateTextView = dateTextView;
    this.frameLayout = frameLayout;
    this.hateButton = hateButton;
    this.likeButton = likeButton;
    this.nameTextView = nameTextView;
    this.profileCardView = profileCardView;
    this.unreadCountTextView = unreadCountTextView;
    this.userProfileImageView = userProfileImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageCommonLeftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageCommonLeftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; the explicit addView below adds the root only when
    // asked, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(ResourceIds.layout.item_message_common_left_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageCommonLeftLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress across ten steps, and a break at any step leaves it on that
    // step's ID. For example, if dateTextView is missing, the message names dateTextView and the
    // seven later lookups never run.
    missingId: {
      id = ResourceIds.id.camfDetailLayout;
      LinearLayout camfDetailLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (camfDetailLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.commentButton;
      MaterialButton commentButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = ResourceIds.id.dateTextView;
      TextView dateTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.frameLayout;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.hateButton;
      MaterialButton hateButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (hateButton == null) {
        break missingId;
      }

      id = ResourceIds.id.likeButton;
      MaterialButton likeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = ResourceIds.id.nameTextView;
      TextView nameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.profileCardView;
      CardView profileCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (profileCardView == null) {
        break missingId;
      }

      id = ResourceIds.id.unreadCountTextView;
      TextView unreadCountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unreadCountTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.userProfileImageView;
      // UserProfileImageView is a type from this app's component package. The cast requires the
      // view under this ID to be that type; otherwise ClassCastException is thrown instead of the
      // missing-view error.
      UserProfileImageView userProfileImageView = (UserProfileImageView) ViewBindings.findChildViewById(rootView, id);
      if (userProfileImageView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups succeed, and the
      // constructor arguments follow the same alphabetical order as the fields.
      return new ItemMessageCommonLeftLayoutBinding((ConstraintLayout) rootView, camfDetailLayout,
          commentButton, dateTextView, frameLayout, hateButton, likeButton, nameTextView,
          profileCardView, unreadCountTextView, userProfileImageView);
    }
    // getResourceName gives the full package:type/entry name for the recorded ID, which is joined
    // onto the message of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
