/*
 * Binds a ConstraintLayout root with one TextView child, messageTextView. Inflating routes through
 * bind, which throws when the child's id is not found and otherwise builds the binding.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnolix.nextok.kmutalk.ResourceIds;

public final class ItemSystemMessageBinding {
  private final ConstraintLayout rootView;

  public final TextView messageTextView;

  private ItemSystemMessageBinding(ConstraintLayout rootView,
      TextView messageTextView) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching.
   */
  public static ItemSystemMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSystemMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the new root instead of parent, which is what bind needs.
    View root = inflater.inflate(ResourceIds.layout.item_system_message, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSystemMessageBinding bind(View rootView) {
    // A missing child breaks out to report its resource name.
    int id;
    missingId:
    {
      id = ResourceIds.id.messageTextView;
      TextView messageTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for any root type other than ConstraintLayout.
      return new ItemSystemMessageBinding((ConstraintLayout) rootView, messageTextView);
    }
    // With a single lookup, id here is always messageTextView's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
