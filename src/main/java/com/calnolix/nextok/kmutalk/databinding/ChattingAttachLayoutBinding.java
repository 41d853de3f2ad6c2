/*
 * Holds typed references to the four buttons of the chatting attach layout (camera, file, photo
 * and video) under a ConstraintLayout root. Both inflate methods build the layout unattached and
 * hand its root to bind. bind looks up each button by id in a fixed order and returns a binding
 * only when all four are found. Otherwise it throws, naming the first id that is missing.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnolix.nextok.kmutalk.R;

public final class ChattingAttachLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cameraButton;

  @NonNull
  public final Button fileButton;

  @NonNull
  public final Button photoButton;

  @NonNull
  public final Button videoButton;

  private ChattingAttachLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cameraButton, @NonNull Button fileButton, @NonNull Button photoButton,
      @NonNull Button videoButton) {
    this.rootView = rootView;
    this.cameraButton = cameraButton;
    this.fileButton = fileButton;
    this.photoButton = photoButton;
    this.videoButton = videoButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingAttachLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingAttachLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand. parent may be null only when
    // attachToParent is false, because addView is called on it otherwise.
    View root = inflater.inflate(R.layout.chatting_attach_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingAttachLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each lookup, so a break leaves id naming the first missing button.
    // Example: if photoButton is absent, id holds R.id.photoButton and videoButton is never
    // searched for.
    missingId: {
      id = R.id.cameraButton;
      Button cameraButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.fileButton;
      Button fileButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (fileButton == null) {
        break missingId;
      }

      id = R.id.photoButton;
      Button photoButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (photoButton == null) {
        break missingId;
      }

      id = R.id.videoButton;
      Button videoButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (videoButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ChattingAttachLayoutBinding((ConstraintLayout) rootView, cameraButton, fileButton,
          photoButton, videoButton);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
