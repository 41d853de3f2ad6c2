/*
 * Wraps a progress dialog layout that pairs a spinner-style progress bar with a message text.
 * inflate creates the tree and always hands it to bind. bind looks up the message first and then
 * the bar, and throws with the resource name of whichever is missing first.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnolix.nextok.kmutalk.ResourceIds;

public final class ProgressWithMessageDialogLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final ProgressBar progressBar;

  private ProgressWithMessageDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageTextView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
    this.progressBar = progressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressWithMessageDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root stays detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressWithMessageDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. addView below does the attaching, so a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(ResourceIds.layout.progress_with_message_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressWithMessageDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the error reports the first view not found. If both
    // are missing, the message text is the one reported.
    missingId: {
      id = ResourceIds.id.messageTextView;
      TextView messageTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ProgressWithMessageDialogLayoutBinding((ConstraintLayout) rootView, messageTextView,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message appends the resource name of the missing id to "Missing required view
    // with ID: ".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
