/*
 * Holds the three text views of the file_download_confirm_layout layout. inflate inflates the
 * layout and passes its root to bind. bind looks up fileNameTextView, fileSizeTextView and
 * textView27 in order and returns a holder only when all three exist. Otherwise it throws, naming
 * the first one missing.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnolix.nextok.kmutalk.ResourceIds;

public final class FileDownloadConfirmLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fileNameTextView;

  @NonNull
  public final TextView fileSizeTextView;

  @NonNull
  public final TextView textView27;

  private FileDownloadConfirmLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fileNameTextView, @NonNull TextView fileSizeTextView,
      @NonNull TextView textView27) {
    this.rootView = rootView;
    this.fileNameTextView = fileNameTextView;
    this.fileSizeTextView = fileSizeTextView;
    this.textView27 = textView27;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileDownloadConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent, so no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileDownloadConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the parent only shapes the layout params. The explicit addView then
    // honours attachToParent, which requires a non-null parent when true.
    View root = inflater.inflate(ResourceIds.layout.file_download_confirm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileDownloadConfirmLayoutBinding bind(@NonNull View rootView) {
    // Each lookup writes its ID here before searching, so when a break jumps out, id identifies
    // the failing view. For example, a missing textView27 after the first two succeed yields its
    // resource name.
    int id;
    missingId: {
      id = ResourceIds.id.fileNameTextView;
      TextView fileNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fileNameTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.fileSizeTextView;
      TextView fileSizeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fileSizeTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.textView27;
      TextView textView27 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      // All three children were found; the root cast throws ClassCastException if the layout root
      // is not a ConstraintLayout.
      return new FileDownloadConfirmLayoutBinding((ConstraintLayout) rootView, fileNameTextView,
          fileSizeTextView, textView27);
    }
    // Only reached after a break. It converts the integer ID to its resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
