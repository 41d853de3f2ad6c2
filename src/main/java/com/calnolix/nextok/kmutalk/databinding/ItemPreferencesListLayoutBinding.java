/*
 * Binds the item_preferences_list_layout resource: a ConstraintLayout root with imageView10,
 * nameTextView and a PreferencesIconImageView. inflate builds the tree and delegates to bind,
 * which looks the three children up in that order. The first one missing ends the call with an
 * exception naming it. A returned binding always carries all three views, and getRoot hands back
 * the bound root.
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
import androidx.viewbinding.ViewBinding;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.component.PreferencesIconImageView;

public final class ItemPreferencesListLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final PreferencesIconImageView preferencesIconImageView;

  private ItemPreferencesListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView10, @NonNull TextView nameTextView,
      @NonNull PreferencesIconImageView preferencesIconImageView) {
    this.rootView = rootView;
    this.imageView10 = imageView10;
    this.nameTextView = nameTextView;
    this.preferencesIconImageView = preferencesIconImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreferencesListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout attributes have no container to apply to until the
    // root is added somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreferencesListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.item_preferences_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreferencesListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The label marks where any failed lookup jumps, and id still holds that lookup's ID. So a
    // missing nameTextView is the one reported, even though imageView10 was found.
    missingId: {
      id = ResourceIds.id.imageView10;
      ImageView imageView10 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = ResourceIds.id.nameTextView;
      TextView nameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.preferencesIconImageView;
      // PreferencesIconImageView comes from the app's component package; a view with this ID of
      // another type causes ClassCastException at this cast, not the missing-view message.
      PreferencesIconImageView preferencesIconImageView =
          (PreferencesIconImageView) ViewBindings.findChildViewById(rootView, id);
      if (preferencesIconImageView == null) {
        break missingId;
      }

      return new ItemPreferencesListLayoutBinding((ConstraintLayout) rootView, imageView10,
          nameTextView, preferencesIconImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
