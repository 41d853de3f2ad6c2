/*
 * Wraps the progress dialog layout, exposing its root ConstraintLayout and one progress bar.
 * inflate builds the tree and hands it to bind. bind looks up the bar by id and throws with that
 * id's resource name when the bar is absent.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnolix.nextok.kmutalk.ResourceIds;

public final class ProgressDialogLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar4;

  private ProgressDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar4) {
    this.rootView = rootView;
    this.progressBar4 = progressBar4;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(ResourceIds.layout.progress_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.id.progressBar4;
      // A null result means the tree lacks this id, and the break jumps to the error below with id
      // still set to it.
      ProgressBar progressBar4 = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar4 == null) {
        break missingId;
      }

      // The root is cast here, so a root of another type throws ClassCastException instead.
      return new ProgressDialogLayoutBinding((ConstraintLayout) rootView, progressBar4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
