/*
 * Holds typed references to the views of the complex_message_left layout: the title and stat text,
 * the file icon and name, an image inside a card, two dividers, a tail image and the
 * goDetailLayout container. bind looks up each required child by id in a fixed order and stops at
 * the first missing one, reporting that id's resource name. inflate builds the tree and passes it
 * to bind. The root is exposed twice, through getRoot() and as rootLayout.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnolix.nextok.kmutalk.ResourceIds;

public final class ComplexMessageLeftBinding {
  private final ConstraintLayout rootView;

  public final View dividerView1;

  public final View dividerView2;

  public final ImageView fileIconImageView;

  public final TextView fileTextView;

  public final ConstraintLayout goDetailLayout;

  public final CardView imageCardView;

  public final ImageView imageView;

  public final ImageView imageView22;

  /**
   * The same object as rootView, not a child looked up by id.
   */
  public final ConstraintLayout rootLayout;

  public final TextView statTextView;

  public final ImageView tailImageView;

  public final TextView titleTextView;

  private ComplexMessageLeftBinding(ConstraintLayout rootView,
      View dividerView1, View dividerView2,
      ImageView fileIconImageView, TextView fileTextView,
      ConstraintLayout goDetailLayout, CardView imageCardView,
      ImageView imageView, ImageView imageView22,
      ConstraintLayout rootLayout, TextView statTextView,
      ImageView tailImageView, TextView titleTextView) {
    this.rootView = rootView;
    this.dividerView1 = dividerView1;
    this.dividerView2 = dividerView2;
    this.fileIconImageView = fileIconImageView;
    this.fileTextView = fileTextView;
    this.goDetailLayout = goDetailLayout;
    this.imageCardView = imageCardView;
    this.imageView = imageView;
    this.imageView22 = imageView22;
    this.rootLayout = rootLayout;
    this.statTextView = statTextView;
    this.tailImageView = tailImageView;
    this.titleTextView = titleTextView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ComplexMessageLeftBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ComplexMessageLeftBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; the add happens below when attachToParent is
    // true, so parent must then be non-null.
    View root = inflater.inflate(ResourceIds.layout.complex_message_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ComplexMessageLeftBinding bind(View rootView) {
    // Keeps the id of the latest lookup so the error after the block names the view that was
    // missing.
    int id;
    missingId: {
      id = ResourceIds.id.dividerView1;
      // Dividers are kept as plain View, so a view of any type with these ids is accepted without
      // a cast.
      View dividerView1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerView1 == null) {
        break missingId;
      }

      id = ResourceIds.id.dividerView2;
      View dividerView2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerView2 == null) {
        break missingId;
      }

      id = ResourceIds.id.fileIconImageView;
      // From here each result is cast, so a view of another type under the same id throws
      // ClassCastException instead of being reported as missing.
      ImageView fileIconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fileIconImageView == null) {
        break missingId;
      }

      id = ResourceIds.id.fileTextView;
      TextView fileTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fileTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.goDetailLayout;
      ConstraintLayout goDetailLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (goDetailLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.imageCardView;
      CardView imageCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (imageCardView == null) {
        break missingId;
      }

      id = ResourceIds.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.id.imageView22;
      ImageView imageView22 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView22 == null) {
        break missingId;
      }

      // No lookup happens here because the root serves as rootLayout, so this step cannot break
      // out; it still throws ClassCastException if the root is not a ConstraintLayout.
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

      // Last lookup; reaching the return below means all eleven child views were found.
      id = ResourceIds.id.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ComplexMessageLeftBinding((ConstraintLayout) rootView, dividerView1, dividerView2,
          fileIconImageView, fileTextView, goDetailLayout, imageCardView, imageView, imageView22,
          rootLayout, statTextView, tailImageView, titleTextView);
    }
    // Example: if imageCardView is absent, the block exits after fileTextView and goDetailLayout
    // were found, id still holds ResourceIds.id.imageCardView and its full name goes into the
    // message, and the later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
