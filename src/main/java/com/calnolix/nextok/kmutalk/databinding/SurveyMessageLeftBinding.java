/*
 * Gives typed, non-null access to the views of the survey_message_left layout. Both inflate
 * overloads build the view tree and end in bind, which looks up every required child by id and
 * passes them to the private constructor. A layout missing any of these children therefore fails
 * when the binding is created, not when a field is first used. The public fields never change
 * afterwards, and rootView and rootLayout refer to the same ConstraintLayout object.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnolix.nextok.kmutalk.ResourceIds;

public final class SurveyMessageLeftBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final View dividerView1;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final ImageView imageView22;

  /**
   * Not found by id: this is the root view itself, cast in bind, so it is the same object that
   * getRootView returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView statTextView;

  @NonNull
  public final ImageView tailImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so every instance comes from bind and has passed all of its null checks.
   */
  private SurveyMessageLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout detailLayout, @NonNull View dividerView1,
      @NonNull ImageView imageView21, @NonNull ImageView imageView22,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView statTextView,
      @NonNull ImageView tailImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.detailLayout = detailLayout;
    this.dividerView1 = dividerView1;
    this.imageView21 = imageView21;
    this.imageView22 = imageView22;
    this.rootLayout = rootLayout;
    this.statTextView = statTextView;
    this.tailImageView = tailImageView;
    this.titleTextView = titleTextView;
  }

  /**
   * Returns the same object as getRootView, typed as plain View for callers that only need the
   * base type.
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
  public static SurveyMessageLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyMessageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters;
    // attaching, when asked, is done by addView below. Passing attachToParent true with a null
    // parent throws NullPointerException from addView.
    View root = inflater.inflate(ResourceIds.layout.survey_message_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyMessageLeftBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in "id", so a missing view can be reported after the block.
    int id;
    // The lookups run in this order and stop at the first missing view, so the exception names
    // only that one view even if several are absent.
    missingId: {
      id = ResourceIds.id.detailLayout;
      LinearLayout detailLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.dividerView1;
      View dividerView1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerView1 == null) {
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

      // Throws ClassCastException if the root is not a ConstraintLayout; no lookup or null check
      // is needed because the root always exists.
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

      return new SurveyMessageLeftBinding((ConstraintLayout) rootView, detailLayout, dividerView1,
          imageView21, imageView22, rootLayout, statTextView, tailImageView, titleTextView);
    }
    // Turns the numeric id into its full resource name, in the form package:type/entry, for the
    // message; an id unknown to these resources makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
