/*
 * Binds the item_message_common_right_layout resource, exposing under a ConstraintLayout root the
 * date and unread-count text views, a FrameLayout, a ProgressBar and failLayout. inflate creates
 * the tree and bind resolves the five children in field order, throwing with the first missing ID.
 * A binding exists only when all five were found. Unlike the left-hand message layout, this one
 * has no name, profile or reaction views, so code handling both must not expect those fields here.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calnolix.nextok.kmutalk.ResourceIds;

/**
 * Message View Resource
 */
public final class ItemMessageCommonRightLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateTextView;

  /**
   * Fail State View
   */
  @NonNull
  public final LinearLayout failLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView unreadCountTextView;

  /**
   * Private and called only from bind, so each field, including the progressBar and failLayout
   * state views, is set to a found view.
   */
  private ItemMessageCommonRightLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateTextView, @NonNull LinearLayout failLayout,
      @NonNull FrameLayout frameLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView unreadCountTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.failLayout = failLayout;
    this.frameLayout = frameLayout;
    this.progressBar = progressBar;
    this.unreadCountTextView = unreadCountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageCommonRightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageCommonRightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params during inflation; the root joins it only through the
    // addView below when attachToParent is true.
    View root = inflater.inflate(ResourceIds.layout.item_message_common_right_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageCommonRightLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves id on the failed lookup. If frameLayout is absent, the exception names
    // frameLayout, and progressBar and unreadCountTextView are never searched.
    missingId: {
      id = ResourceIds.id.dateTextView;
      TextView dateTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.failLayout;
      LinearLayout failLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (failLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.frameLayout;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.id.unreadCountTextView;
      TextView unreadCountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unreadCountTextView == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout happens only after all five lookups, so a wrong
      // root type surfaces as ClassCastException here.
      return new ItemMessageCommonRightLayoutBinding((ConstraintLayout) rootView, dateTextView,
          failLayout, frameLayout, progressBar, unreadCountTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
