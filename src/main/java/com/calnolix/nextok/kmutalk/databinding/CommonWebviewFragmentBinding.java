/*
 * Holds the WebView of the common_webview_fragment layout under its ConstraintLayout root; inflate
 * builds the tree and bind finds the WebView by id, throwing with the id's resource name if it is
 * absent.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnolix.nextok.kmutalk.ResourceIds;

public final class CommonWebviewFragmentBinding {
  private final ConstraintLayout rootView;

  public final WebView webView;

  private CommonWebviewFragmentBinding(ConstraintLayout rootView,
      WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CommonWebviewFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CommonWebviewFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; the add happens below when attachToParent is
    // true, so parent must then be non-null.
    View root = inflater.inflate(ResourceIds.layout.common_webview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CommonWebviewFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.id.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a ConstraintLayout.
      return new CommonWebviewFragmentBinding((ConstraintLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
