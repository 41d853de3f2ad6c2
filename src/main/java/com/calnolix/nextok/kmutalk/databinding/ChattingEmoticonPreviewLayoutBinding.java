/*
 * Binds the emoticon preview layout, whose root is a LinearLayout, to its close button and preview
 * image. Both inflate overloads end in bind, which finds the two views by id and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calnolix.nextok.kmutalk.ResourceIds;

public final class ChattingEmoticonPreviewLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView emoticonPreviewImg;

  private ChattingEmoticonPreviewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull ImageView emoticonPreviewImg) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.emoticonPreviewImg = emoticonPreviewImg;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingEmoticonPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingEmoticonPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the layout's own root is returned, then adds it to parent by hand. A
    // null parent combined with attachToParent set to true throws.
    View root = inflater.inflate(ResourceIds.layout.chatting_emoticon_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingEmoticonPreviewLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // closeButton is checked first, so it is the id named when both views are absent.
    missingId: {
      id = ResourceIds.id.closeButton;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.id.emoticonPreviewImg;
      ImageView emoticonPreviewImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emoticonPreviewImg == null) {
        break missingId;
      }

      // The cast throws if the given root is not a LinearLayout.
      return new ChattingEmoticonPreviewLayoutBinding((LinearLayout) rootView, closeButton,
          emoticonPreviewImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
