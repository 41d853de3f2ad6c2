/*
 * Gives typed access to the views of the file_message_right layout. Its IDs and order match the
 * left-side binding; only the inflated layout differs. inflate passes the new root to bind. bind
 * resolves the children one by one and either fails on the first missing ID with an exception
 * naming it, or returns a holder with all ten references plus the private root.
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

public final class FileMessageRightBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View; bind does not cast the result, so any widget carrying this ID is
   * accepted.
   */
  @NonNull
  public final View dividerView1;

  /**
   * An inner ConstraintLayout located by ID among the root's descendants.
   */
  @NonNull
  public final ConstraintLayout fileDetaillLayout;

  @NonNull
  public final TextView fileSizeTextView;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final ImageView imageView22;

  @NonNull
  public final TextView progressTextView;

  /**
   * Not a lookup: bind assigns the root view itself, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView statTextView;

  @NonNull
  public final ImageView tailImageView;

  @NonNull
  public final TextView titleTextView;

  private FileMessageRightBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView1,
      @NonNull ConstraintLayout fileDetaillLayout, @NonNull TextView fileSizeTextView,
      @NonNull ImageView imageView21, @NonNull ImageView imageView22,
      @NonNull TextView progressTextView, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView statTextView, @NonNull ImageView tailImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.dividerView1 = dividerView1;
    this.fileDetaillLayout = fileDetaillLayout;
    this.fileSizeTextView = fileSizeTextView;
    this.imageView21 = imageView21;
    this.imageView22 = imageView22;
    this.progressTextView = progressTextView;
    this.rootLayout = rootLayout;
    this.statTextView = statTextView;
    this.tailImageView = tailImageView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileMessageRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileMessageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only borrows the parent for layout params. The manual
    // addView then attaches the view when requested, which requires parent to be non-null.
    View root = inflater.inflate(ResourceIds.layout.file_message_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileMessageRightBinding bind(@NonNull View rootView) {
    // Each step stores its ID first, so on a break the exception reports the view whose lookup
    // returned null. For example, a missing statTextView, with the earlier six found, produces
    // statTextView's resource name.
    int id;
    missingId: {
      id = ResourceIds.id.dividerView1;
      // The only lookup kept uncast, matching the View field type.
      View dividerView1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerView1 == null) {
        break missingId;
      }

      id = ResourceIds.id.fileDetaillLayout;
      // A view with this ID that is not a ConstraintLayout throws ClassCastException; absence
      // yields null and breaks out.
      ConstraintLayout fileDetaillLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (fileDetaillLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.fileSizeTextView;
      TextView fileSizeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fileSizeTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.imageView21;
      ImageView imageView21 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView21 == null) {
        break missingId;
      }

      id = ResourceIds.id.imageView22;
      ImageView imageView22 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView22 == null) {
        break missingId;
      }

      id = ResourceIds.id.progressTextView;
      TextView progressTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      // Casting the root here means a non-ConstraintLayout root fails with ClassCastException
      // before the remaining three lookups run.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ResourceIds.id.statTextView;
      TextView statTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statTextView == null) {
        break missingId;
      }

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

      // All lookups passed; the root cast once more fills rootView, the same object as rootLayout.
      return new FileMessageRightBinding((ConstraintLayout) rootView, dividerView1,
          fileDetaillLayout, fileSizeTextView, imageView21, imageView22, progressTextView, rootLayout,
          statTextView, tailImageView, titleTextView);
    }
    // Only reachable through a break; id still holds the failed lookup's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
