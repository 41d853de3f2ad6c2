/*
 * Gives typed access to the image and text of a layout that is inflated straight into a given
 * parent. inflate attaches the layout to the parent and then binds the parent itself as the root.
 * bind finds both views by id below whatever view it is given, or throws naming the first missing
 * id.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calnolix.nextok.kmutalk.R;

public final class ChatProfileLayoutBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  private ChatProfileLayoutBinding(@NonNull View rootView, @NonNull ImageView imageView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is inflated directly into it; this check fails early
    // with a clear message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, inflate attaches the views to parent; its return value is not needed
    // because bind runs on parent itself.
    inflater.inflate(R.layout.chat_profile_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatProfileLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is stored before each lookup, so on a break it names the view that was not found.
      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root kept here is the view passed in, which after inflate is the parent, not a view
      // built from the layout.
      return new ChatProfileLayoutBinding(rootView, imageView, textView);
    }
    // The numeric id becomes its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
