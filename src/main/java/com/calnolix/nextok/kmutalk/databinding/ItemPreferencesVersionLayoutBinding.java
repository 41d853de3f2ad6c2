/*
 * Holds typed references to a ConstraintLayout root and its three children: two TextViews and a
 * PreferencesIconImageView. Both inflate overloads inflate the layout and pass its root to bind.
 * bind finds each child by resource id and then calls the private constructor, or it throws for
 * the first child it cannot find. The fields are final, so a kept binding always points at the
 * same views.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.component.PreferencesIconImageView;

public final class ItemPreferencesVersionLayoutBinding {
  private final ConstraintLayout rootView;

  public final TextView nameTextView;

  public final PreferencesIconImageView preferencesIconImageView;

  public final TextView versionTextView;

  private ItemPreferencesVersionLayoutBinding(ConstraintLayout rootView,
      TextView nameTextView, PreferencesIconImageView preferencesIconImageView,
      TextView versionTextView) {
    this.rootView = rootView;
    this.nameTextView = nameTextView;
    this.preferencesIconImageView = preferencesIconImageView;
    this.versionTextView = versionTextView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout parameters from, so layout
   * attributes on the root are dropped.
   */
  public static ItemPreferencesVersionLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPreferencesVersionLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root rather than the parent, so bind always
    // receives the layout's own root; attaching is done by hand below.
    View root = inflater.inflate(ResourceIds.layout.item_preferences_version_layout, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPreferencesVersionLayoutBinding bind(View rootView) {
    // Each missing child breaks out to report its resource name.
    int id;
    // Any failed lookup breaks out of this block past the return, leaving id set to the child that
    // was missing.
    missingId:
    {
      id = ResourceIds.id.nameTextView;
      TextView nameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.preferencesIconImageView;
      PreferencesIconImageView preferencesIconImageView =
          (PreferencesIconImageView) ViewBindings.findChildViewById(rootView, id);
      if (preferencesIconImageView == null) {
        break missingId;
      }

      id = ResourceIds.id.versionTextView;
      TextView versionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      // Each cast here and above throws ClassCastException if the view found has another type.
      return new ItemPreferencesVersionLayoutBinding((ConstraintLayout) rootView, nameTextView,
          preferencesIconImageView, versionTextView);
    }
    // If only the version text view is absent, id holds that id and the message ends with the
    // package-qualified name id/versionTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
