/*
 * Wraps an inflated left-side notice message layout and gives typed access to its title text,
 * message text and tail image. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up each required child by id and throws with the resource name of the first one it
 * cannot find.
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

public final class NoticeMessageLeftBinding {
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

  private NoticeMessageLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageTextView, @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView tailImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
    // rootLayout and rootView hold the same object, both taken from the root cast in bind.
    this.rootLayout = rootLayout;
    this.tailImageView = tailImageView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeMessageLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeMessageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so that its layout params apply. Attaching happens separately below,
    // so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(ResourceIds.layout.notice_message_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeMessageLeftBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so breaking out of this block reports the first child
    // that is missing.
    missingId: {
      id = ResourceIds.id.messageTextView;
      TextView messageTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout. Any other type throws ClassCastException here
      // instead of the missing-view error.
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

      return new NoticeMessageLeftBinding((ConstraintLayout) rootView, messageTextView, rootLayout,
          tailImageView, titleTextView);
    }
    // getResourceName turns the numeric id into its qualified resource name, so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
