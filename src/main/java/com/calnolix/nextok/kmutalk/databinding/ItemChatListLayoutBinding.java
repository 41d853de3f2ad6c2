/*
 * Collects the nine required child views of the item_chat_list_layout tree into final fields,
 * including a nested ConstraintLayout separate from the root. Callers either inflate, which builds
 * the tree and forwards the root to bind, or call bind on a tree they already hold. bind looks
 * each child up in field order and throws at the first one absent.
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
import com.calnolix.nextok.kmutalk.component.ChatProfileImageView;

public final class ItemChatListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView memberCountTextView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ChatProfileImageView profileImageView;

  @NonNull
  public final TextView pushLabelTextView;

  /**
   * A ConstraintLayout found below the root; it is not the root itself, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView unreadCountTextView;

  /**
   * Argument order must match the call in bind. Six parameters share the TextView type, so a swap
   * would still compile and bind the wrong views.
   */
  private ItemChatListLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull TextView dateTextView, @NonNull TextView memberCountTextView,
      @NonNull TextView messageTextView, @NonNull TextView nameTextView,
      @NonNull ChatProfileImageView profileImageView, @NonNull TextView pushLabelTextView,
      @NonNull ConstraintLayout topLayout, @NonNull TextView unreadCountTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.dateTextView = dateTextView;
    this.memberCountTextView = memberCountTextView;
    this.messageTextView = messageTextView;
    this.nameTextView = nameTextView;
    this.profileImageView = profileImageView;
    this.pushLabelTextView = pushLabelTextView;
    this.topLayout = topLayout;
    this.unreadCountTextView = unreadCountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, not the parent. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(ResourceIds.layout.item_chat_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatListLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Nine lookups run in field order, and the first null leaves the block. For example, with
      // the first six found and pushLabelTextView missing, id holds pushLabelTextView's id and the
      // exception names it.
      id = ResourceIds.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.memberCountTextView;
      TextView memberCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (memberCountTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.profileImageView;
      ChatProfileImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = ResourceIds.id.pushLabelTextView;
      TextView pushLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (pushLabelTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.topLayout;
      // The lookup's generic result is checked against ConstraintLayout on assignment. A different
      // widget type under this id therefore throws ClassCastException rather than coming back as
      // null.
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.unreadCountTextView;
      TextView unreadCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (unreadCountTextView == null) {
        break missingId;
      }

      // Requires the root itself to be a ConstraintLayout, or the cast throws ClassCastException.
      return new ItemChatListLayoutBinding((ConstraintLayout) rootView, cardView, dateTextView,
          memberCountTextView, messageTextView, nameTextView, profileImageView, pushLabelTextView,
          topLayout, unreadCountTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
