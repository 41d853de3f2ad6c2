/*
 * Wraps the inflated layout that holds a close button, a frame layout and a web view, and gives
 * callers a typed reference to each. Both inflate overloads end in bind. bind looks up the three
 * children by id under the root and throws at once if any of them is absent. The root must be a
 * ConstraintLayout because bind casts it to that type.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.calnolix.nextok.kmutalk.ResourceIds;

public final class FragmentSquareNetWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonClose;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * present.
   */
  private FragmentSquareNetWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonClose, @NonNull FrameLayout frameLayout,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.frameLayout = frameLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSquareNetWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSquareNetWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and added by hand afterwards. So
    // attachToParent true needs a non-null parent; with false, parent only supplies layout params.
    View root = inflater.inflate(ResourceIds.layout.fragment_square_net_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSquareNetWebViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so on any break it names the first missing view.
    // Lookups run in the order close button, frame layout, web view.
    missingId: {
      id = ResourceIds.id.buttonClose;
      MaterialButton buttonClose = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = ResourceIds.id.frameLayout;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentSquareNetWebViewBinding((ConstraintLayout) rootView, buttonClose,
          frameLayout, webView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
