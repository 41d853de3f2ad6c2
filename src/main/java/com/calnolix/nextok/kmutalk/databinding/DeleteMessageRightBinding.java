/*
 * Binds the views of the delete_message_right layout into one immutable holder. inflate builds the
 * view tree and passes its root to bind. bind looks up imageView26, messageTextView and
 * tailImageView under that root, in that order, and stops at the first one absent with an
 * exception naming it. The root is kept twice: privately for getRoot and publicly as rootLayout.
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

public final class DeleteMessageRightBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView26;

  @NonNull
  public final TextView messageTextView;

  /**
   * Not a separate child: this is the root view cast to ConstraintLayout inside bind.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView tailImageView;

  private DeleteMessageRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView26, @NonNull TextView messageTextView,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView tailImageView) {
    this.rootView = rootView;
    this.imageView26 = imageView26;
    this.messageTextView = messageTextView;
    this.rootLayout = rootLayout;
    this.tailImageView = tailImageView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteMessageRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, so nothing is attached and the root has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteMessageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The add is done by hand so the view is attached only when asked. Inflating against the
    // parent still gives the root layout params that match it.
    View root = inflater.inflate(ResourceIds.layout.delete_message_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteMessageRightBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up; a break leaves it pointing at the view that failed,
    // which feeds the resource name into the thrown message.
    int id;
    missingId: {
      id = ResourceIds.id.imageView26;
      ImageView imageView26 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView26 == null) {
        break missingId;
      }

      id = ResourceIds.id.messageTextView;
      TextView messageTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ResourceIds.id.tailImageView;
      ImageView tailImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tailImageView == null) {
        break missingId;
      }

      return new DeleteMessageRightBinding((ConstraintLayout) rootView, imageView26, messageTextView,
          rootLayout, tailImageView);
    }
    // Reached only through a break. getResourceName turns the integer ID into its full resource
    // name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
