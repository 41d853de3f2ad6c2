/*
 * Holds typed references to the views of the backup progress dialog layout: a percent text, a
 * progress bar and a second text under a ConstraintLayout root. Both inflate methods build the
 * layout and hand its root to bind. bind looks each view up by id and either returns a binding
 * holding all three or throws naming the first missing id.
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

import com.calnolix.nextok.kmutalk.R;

public final class BackupProgressDialogLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView percentTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView28;

  private BackupProgressDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView percentTextView, @NonNull ProgressBar progressBar,
      @NonNull TextView textView28) {
    this.rootView = rootView;
    this.percentTextView = percentTextView;
    this.progressBar = progressBar;
    this.textView28 = textView28;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackupProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackupProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand. parent may be null only when
    // attachToParent is false, because addView is called on it otherwise.
    View root = inflater.inflate(R.layout.backup_progress_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackupProgressDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id naming
    // the view that was not found. The only way out with a result is the return at the end of the
    // block.
    missingId: {
      id = R.id.percentTextView;
      TextView percentTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (percentTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new BackupProgressDialogLayoutBinding((ConstraintLayout) rootView, percentTextView,
          progressBar, textView28);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
