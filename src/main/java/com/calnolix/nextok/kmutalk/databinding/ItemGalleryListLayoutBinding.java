/*
 * Binds a gallery grid cell layout to six child views: cancel and play buttons, an info label, a
 * progress bar, the custom gallery image view and a nested ConstraintLayout. inflate builds the
 * cell and passes its root to bind. bind resolves each view by ID in declaration order and
 * constructs the binding once all six are found. The first missing view aborts the lookup with an
 * exception that names it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.component.GalleryImageView;

public final class ItemGalleryListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final TextView fileInfoTextView;

  @NonNull
  public final ProgressBar fileProgress;

  @NonNull
  public final GalleryImageView galleryImageView;

  /**
   * A second ConstraintLayout nested inside the root and distinct from rootView; the two share a
   * type, so the ID is what tells them apart during lookup.
   */
  @NonNull
  public final ConstraintLayout videoLayout;

  private ItemGalleryListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCancel, @NonNull ImageView btnPlay,
      @NonNull TextView fileInfoTextView, @NonNull ProgressBar fileProgress,
      @NonNull GalleryImageView galleryImageView, @NonNull ConstraintLayout videoLayout) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPlay = btnPlay;
    this.fileInfoTextView = fileInfoTextView;
    this.fileProgress = fileProgress;
    this.galleryImageView = galleryImageView;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflated cell as the return value while still sizing it with
    // parent's layout params; attachment, if requested, happens next and needs a non-null parent.
    View root = inflater.inflate(ResourceIds.layout.item_gallery_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same order as the constructor parameters, and id is reassigned before
    // each one. Whichever check breaks out leaves id pointing at that view; for example, an absent
    // progress bar leaves ResourceIds.id.fileProgress for the message.
    missingId: {
      id = ResourceIds.id.btnCancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ResourceIds.id.btnPlay;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = ResourceIds.id.fileInfoTextView;
      TextView fileInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (fileInfoTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.fileProgress;
      ProgressBar fileProgress = ViewBindings.findChildViewById(rootView, id);
      if (fileProgress == null) {
        break missingId;
      }

      id = ResourceIds.id.galleryImageView;
      GalleryImageView galleryImageView = ViewBindings.findChildViewById(rootView, id);
      if (galleryImageView == null) {
        break missingId;
      }

      id = ResourceIds.id.videoLayout;
      ConstraintLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // All six references are non-null at this point, matching the @NonNull fields, and the root
      // must be a ConstraintLayout or the cast throws.
      return new ItemGalleryListLayoutBinding((ConstraintLayout) rootView, btnCancel, btnPlay,
          fileInfoTextView, fileProgress, galleryImageView, videoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
