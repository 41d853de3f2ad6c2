/*
 * Gives typed, non-null access to the views of the video_message_layout layout. Its root is a
 * CardView holding a cancel button, a play button, an info TextView, a ProgressBar and an
 * ImageView. Both inflate overloads build the view tree and end in bind, which resolves all five
 * children by id before the private constructor runs. A layout missing any child fails at
 * creation, and the fields are fixed once the object exists.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.calnolix.nextok.kmutalk.ResourceIds;

public final class VideoMessageLayoutBinding {
  /**
   * The root exists only as this private field and is reached through getRoot or getRootView; no
   * public field repeats it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final TextView fileInfoTextView;

  @NonNull
  public final ProgressBar fileProgress;

  @NonNull
  public final ImageView imageView;

  /**
   * Private, so every instance has passed the five null checks in bind.
   */
  private VideoMessageLayoutBinding(@NonNull CardView rootView, @NonNull ImageView btnCancel,
      @NonNull ImageView btnPlay, @NonNull TextView fileInfoTextView,
      @NonNull ProgressBar fileProgress, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPlay = btnPlay;
    this.fileInfoTextView = fileInfoTextView;
    this.fileProgress = fileProgress;
    this.imageView = imageView;
  }

  /**
   * Returns the getRootView object typed as View.
   */
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public CardView getRootView() {
    return rootView;
  }

  @NonNull
  public static VideoMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters; with
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(ResourceIds.layout.video_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoMessageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in "id", so a missing view can be reported after the block.
    int id;
    // The lookups stop at the first missing view in this order, cancel button first, so only that
    // id is reported.
    missingId: {
      id = ResourceIds.id.btnCancel;
      ImageView btnCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ResourceIds.id.btnPlay;
      ImageView btnPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = ResourceIds.id.fileInfoTextView;
      TextView fileInfoTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fileInfoTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.fileProgress;
      ProgressBar fileProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (fileProgress == null) {
        break missingId;
      }

      id = ResourceIds.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView; this is checked only after all
      // five children have been found.
      return new VideoMessageLayoutBinding((CardView) rootView, btnCancel, btnPlay, fileInfoTextView,
          fileProgress, imageView);
    }
    // getResourceName gives the package:type/entry form of the id for the message, and it throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
