/*
 * Gives direct references to the views of the delete_message_left layout, so callers skip repeated
 * lookups. Both inflate overloads inflate the layout and pass its root to bind. bind looks up each
 * required child by ID and throws if any is absent, naming the first one missing. Otherwise it
 * builds an immutable holder whose root is exposed both by getRoot and as rootLayout.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnolix.nextok.kmutalk.ResourceIds;

public final class DeleteMessageLeftBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final TextView messageTextView;

  /**
   * Same object as the root view: bind casts the root to get it and does no search.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView tailImageView;

  private DeleteMessageLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView6, @NonNull TextView messageTextView,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView tailImageView) {
    this.rootView = rootView;
    this.imageView6 = imageView6;
    this.messageTextView = messageTextView;
    this.rootLayout = rootLayout;
    this.tailImageView = tailImageView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteMessageLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteMessageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from it,
    // while attachToParent decides whether the view is added. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(ResourceIds.layout.delete_message_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteMessageLeftBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried, so after a break the message names exactly the view that
    // was missing. For example, if imageView6 is found but messageTextView is not, the message
    // carries messageTextView's resource name.
    int id;
    missingId: {
      id = ResourceIds.id.imageView6;
      ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = ResourceIds.id.messageTextView;
      TextView messageTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // A cast rather than a lookup: a root that is not a ConstraintLayout throws
      // ClassCastException here, before tailImageView is searched.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ResourceIds.id.tailImageView;
      ImageView tailImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tailImageView == null) {
        break missingId;
      }

      return new DeleteMessageLeftBinding((ConstraintLayout) rootView, imageView6, messageTextView,
          rootLayout, tailImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
