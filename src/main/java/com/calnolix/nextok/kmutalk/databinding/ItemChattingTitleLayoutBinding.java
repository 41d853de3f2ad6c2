/*
 * Binds the item_chatting_title_layout tree to five required children: a Guideline, a member-count
 * text view, two image buttons and a title text view. inflate builds the tree and passes its root
 * to bind. bind looks the children up in field order and throws naming the first id not found, so
 * a constructed binding has every field non-null.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.calnolix.nextok.kmutalk.ResourceIds;

public final class ItemChattingTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a ConstraintLayout positioning helper rather than visible content, yet bind
   * still requires it and fails if it is absent.
   */
  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final TextView memberCntTextView;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final TextView titleTextView;

  /**
   * menuButton and searchButton share the ImageButton type and sit side by side, so a swap in
   * bind's call would compile and wire each button to the other's field.
   */
  private ItemChattingTitleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline7, @NonNull TextView memberCntTextView,
      @NonNull ImageButton menuButton, @NonNull ImageButton searchButton,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.guideline7 = guideline7;
    this.memberCntTextView = memberCntTextView;
    this.menuButton = menuButton;
    this.searchButton = searchButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChattingTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChattingTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned detached. Attaching happens only through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds.layout.item_chatting_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChattingTitleLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so a tree missing both the guideline and a button reports only guideline7's
      // id.
      id = ResourceIds.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = ResourceIds.id.memberCntTextView;
      TextView memberCntTextView = ViewBindings.findChildViewById(rootView, id);
      if (memberCntTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.menuButton;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = ResourceIds.id.searchButton;
      ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = ResourceIds.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new ItemChattingTitleLayoutBinding((ConstraintLayout) rootView, guideline7,
          memberCntTextView, menuButton, searchButton, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
