/*
 * Wraps a ConstraintLayout root holding a single TextView, tabNameTextView. The inflate overloads
 * inflate the layout, optionally attach it to parent, and pass the root to bind, which finds the
 * child or throws.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnolix.nextok.kmutalk.ResourceIds;

public final class ItemUserAddTabLayoutBinding {
  private final ConstraintLayout rootView;

  public final TextView tabNameTextView;

  private ItemUserAddTabLayoutBinding(ConstraintLayout rootView,
      TextView tabNameTextView) {
    this.rootView = rootView;
    this.tabNameTextView = tabNameTextView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attach.
   */
  public static ItemUserAddTabLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemUserAddTabLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the layout root; parent only contributes layout
    // parameters.
    View root = inflater.inflate(ResourceIds.layout.item_user_add_tab_layout, parent, false);
    // parent must not be null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemUserAddTabLayoutBinding bind(View rootView) {
    // A missing child breaks out to report its resource name.
    int id;
    missingId:
    {
      // Only one id is checked, so a failure always reports tabNameTextView.
      id = ResourceIds.id.tabNameTextView;
      TextView tabNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tabNameTextView == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a ConstraintLayout.
      return new ItemUserAddTabLayoutBinding((ConstraintLayout) rootView, tabNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
