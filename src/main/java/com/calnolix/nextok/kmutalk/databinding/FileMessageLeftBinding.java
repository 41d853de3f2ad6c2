/*
 * Collects the views of the file_message_left layout into one immutable object. inflate inflates
 * the layout and passes its root to bind. bind looks up nine children by ID, each cast to its
 * declared widget type, and takes rootLayout from the root itself. If any child is missing it
 * stops at that one and throws with its resource name; otherwise it passes everything to the
 * private constructor in declaration order.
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

public final class FileMessageLeftBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View because bind applies no cast to it; any view type with this ID satisfies
   * the lookup.
   */
  @NonNull
  public final View dividerView1;

  /**
   * A nested ConstraintLayout found by ID, unlike rootLayout, which is the root itself.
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
   * The same object as rootView, obtained in bind by casting the root rather than searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView statTextView;

  @NonNull
  public final ImageView tailImageView;

  @NonNull
  public final TextView titleTextView;

  private FileMessageLeftBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView1,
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
  public static FileMessageLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileMessageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root receives matching layout params. Attaching happens
    // through the explicit addView, and only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(ResourceIds.layout.file_message_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileMessageLeftBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when a break leaves the block it still holds the ID that
    // failed. For example, if the first five children are found but progressTextView is absent,
    // the thrown message names progressTextView.
    int id;
    missingId: {
      id = ResourceIds.id.dividerView1;
      // No cast here, unlike the other lookups, since the field type is View.
      View dividerView1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerView1 == null) {
        break missingId;
      }

      id = ResourceIds.id.fileDetaillLayout;
      // The cast throws ClassCastException if the view with this ID is not a ConstraintLayout; a
      // missing view gives null and takes the break.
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

      // An unchecked cast of the root: a layout whose root is not a ConstraintLayout fails here
      // with ClassCastException, not with the missing-ID message.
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

      // Every lookup succeeded; the root is cast again for the rootView field, so rootView and
      // rootLayout refer to the same object.
      return new FileMessageLeftBinding((ConstraintLayout) rootView, dividerView1,
          fileDetaillLayout, fileSizeTextView, imageView21, imageView22, progressTextView, rootLayout,
          statTextView, tailImageView, titleTextView);
    }
    // Reached only via break; getResourceName converts the integer ID into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
