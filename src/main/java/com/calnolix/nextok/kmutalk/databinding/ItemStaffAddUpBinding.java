/*
 * Inflates a small ConstraintLayout-rooted layout and exposes its ImageView and TextView children
 * as final fields. Inflation goes through bind, which looks up both ids and throws naming the
 * first missing one.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnolix.nextok.kmutalk.ResourceIds;

public final class ItemStaffAddUpBinding {
  private final ConstraintLayout rootView;

  public final ImageView imageView12;

  public final TextView textView20;

  private ItemStaffAddUpBinding(ConstraintLayout rootView, ImageView imageView12,
      TextView textView20) {
    this.rootView = rootView;
    this.imageView12 = imageView12;
    this.textView20 = textView20;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach, so the root's layout attributes have no container to be applied
   * through.
   */
  public static ItemStaffAddUpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemStaffAddUpBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // False keeps inflate returning the root itself; parent, if any, only shapes layout
    // parameters.
    View root = inflater.inflate(ResourceIds.layout.item_staff_add_up, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemStaffAddUpBinding bind(View rootView) {
    // Each missing child breaks out to report its resource name.
    int id;
    // imageView12 is looked up first, so if both children are absent the message names
    // imageView12.
    missingId:
    {
      id = ResourceIds.id.imageView12;
      ImageView imageView12 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = ResourceIds.id.textView20;
      TextView textView20 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemStaffAddUpBinding((ConstraintLayout) rootView, imageView12, textView20);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
