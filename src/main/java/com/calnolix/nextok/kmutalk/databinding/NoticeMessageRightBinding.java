/*
 * Wraps an inflated right-side notice message layout with typed fields for its title, message and
 * tail image. inflate creates the tree and always ends in bind. bind resolves each child by id in
 * turn and raises an exception naming the first id that does not resolve.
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

public final class NoticeMessageRightBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView tailImageView;

  @NonNull
  public final TextView titleTextView;

  private NoticeMessageRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageTextView, @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView tailImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
    // This is the root itself, cast once in bind, so it is the same object that getRoot returns.
    this.rootLayout = rootLayout;
    this.tailImageView = tailImageView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeMessageRightBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no container, so the inflated root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeMessageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the parent's layout params either
    // way. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(ResourceIds.layout.notice_message_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeMessageRightBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break out of this block leaves id pointing at the view
    // that was absent.
    missingId: {
      id = ResourceIds.id.messageTextView;
      TextView messageTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // This cast needs no lookup, but it throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ResourceIds.id.tailImageView;
      ImageView tailImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tailImageView == null) {
        break missingId;
      }

      id = ResourceIds.id.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new NoticeMessageRightBinding((ConstraintLayout) rootView, messageTextView, rootLayout,
          tailImageView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message is "Missing required view with ID: " followed by the resource name of
    // that id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
