/*
 * Binds the filter_view_layout views into a parent supplied by the caller, who cannot inflate it
 * standalone. inflate adds the layout's views straight into that parent, then binds the parent
 * itself as the root. bind therefore searches under whatever view it is given, looking up the card
 * button, flex container, image and view2 in order. A missing one throws with its resource name.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.google.android.flexbox.FlexboxLayout;
import com.calnolix.nextok.kmutalk.ResourceIds;

public final class FilterViewLayoutBinding {
  /**
   * Typed as plain View because it is the caller's parent (or whatever view was passed to bind),
   * not a view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView filterButton;

  @NonNull
  public final FlexboxLayout filterContainerLayout;

  @NonNull
  public final ImageView filterImageView;

  @NonNull
  public final View view2;

  private FilterViewLayoutBinding(@NonNull View rootView, @NonNull CardView filterButton,
      @NonNull FlexboxLayout filterContainerLayout, @NonNull ImageView filterImageView,
      @NonNull View view2) {
    this.rootView = rootView;
    this.filterButton = filterButton;
    this.filterContainerLayout = filterContainerLayout;
    this.filterImageView = filterImageView;
    this.view2 = view2;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflation, with the exception message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the views join the parent immediately; there
    // is no detached mode.
    inflater.inflate(ResourceIds.layout.filter_view_layout, parent);
    // Binds the parent rather than the returned view, so the lookups search everything under the
    // parent, including the views just added.
    return bind(parent);
  }

  @NonNull
  public static FilterViewLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it identifies the missing view, e.g.
    // filterImageView if the first two were found.
    int id;
    missingId: {
      id = ResourceIds.id.filterButton;
      CardView filterButton = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = ResourceIds.id.filterContainerLayout;
      FlexboxLayout filterContainerLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterContainerLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.filterImageView;
      ImageView filterImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (filterImageView == null) {
        break missingId;
      }

      id = ResourceIds.id.view2;
      // Uncast, since view2 is declared as a plain View.
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      return new FilterViewLayoutBinding(rootView, filterButton, filterContainerLayout,
          filterImageView, view2);
    }
    // Only reached via break; getResourceName turns the failed ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
