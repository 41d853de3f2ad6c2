/*
 * Holds typed references to the four child views of the chat search layout under a
 * ConstraintLayout root. inflate builds the view tree and hands it to bind, which looks up each
 * child by id in turn and fails with the resource name of the first one it cannot find.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnolix.nextok.kmutalk.ResourceIds;

public final class ChattingSearchLayoutBinding {
  private final ConstraintLayout rootView;

  public final TextView cancelButton;

  public final ImageView imageView19;

  public final LinearLayout linearLayout7;

  public final EditText searchEditText;

  private ChattingSearchLayoutBinding(ConstraintLayout rootView,
      TextView cancelButton, ImageView imageView19,
      LinearLayout linearLayout7, EditText searchEditText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.imageView19 = imageView19;
    this.linearLayout7 = linearLayout7;
    this.searchEditText = searchEditText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ChattingSearchLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChattingSearchLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater take layout params from it while the add
    // happens only below; parent must be non-null when attachToParent is true, since addView is
    // called on it.
    View root = inflater.inflate(ResourceIds.layout.chatting_search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChattingSearchLayoutBinding bind(View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was missing.
    int id;
    // Each lookup breaks out of this block on null; reaching the return means all four views were
    // found.
    missingId: {
      id = ResourceIds.id.cancelButton;
      TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ResourceIds.id.imageView19;
      ImageView imageView19 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView19 == null) {
        break missingId;
      }

      id = ResourceIds.id.linearLayout7;
      LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = ResourceIds.id.searchEditText;
      EditText searchEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // The root itself is cast, so bind throws ClassCastException if it is not a
      // ConstraintLayout.
      return new ChattingSearchLayoutBinding((ConstraintLayout) rootView, cancelButton, imageView19,
          linearLayout7, searchEditText);
    }
    // Example: if searchEditText is absent, id still holds ResourceIds.id.searchEditText and its
    // full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
