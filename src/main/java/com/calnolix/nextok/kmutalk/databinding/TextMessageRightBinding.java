/*
 * Gives typed, non-null access to the views of the text_message_right layout. Both inflate
 * overloads build the view tree and end in bind, which finds the message TextView and the tail
 * ImageView by id and passes them to the private constructor. The root ConstraintLayout is exposed
 * both as the root and as rootLayout. A missing child fails at creation with its id named.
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

public final class TextMessageRightBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageTextView;

  /**
   * Not a separate view: bind assigns the root itself, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView tailImageView;

  /**
   * Private, so no instance can skip the checks in bind.
   */
  private TextMessageRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageTextView, @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView tailImageView) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
    this.rootLayout = rootLayout;
    this.tailImageView = tailImageView;
  }

  /**
   * Returns the getRootView object typed as View.
   */
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static TextMessageRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent only supplies layout parameters because the inflater is told not to attach;
   * attachToParent true with a null parent throws NullPointerException from addView.
   */
  @NonNull
  public static TextMessageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.text_message_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextMessageRightBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in "id", so a missing view can be reported after the block.
    int id;
    // The lookup order decides which id is named when more than one view is absent: here,
    // messageTextView first.
    missingId: {
      id = ResourceIds.id.messageTextView;
      TextView messageTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ResourceIds.id.tailImageView;
      ImageView tailImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tailImageView == null) {
        break missingId;
      }

      return new TextMessageRightBinding((ConstraintLayout) rootView, messageTextView, rootLayout,
          tailImageView);
    }
    // The package:type/entry name comes from the root's resources; an id they do not know throws
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
