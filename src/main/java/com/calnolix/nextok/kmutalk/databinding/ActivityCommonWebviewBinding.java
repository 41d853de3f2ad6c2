/*
 * Wraps a layout whose root view is itself a FrameLayout. bind casts that root and exposes it both
 * as getRoot and as frameLayout, so the two refer to the same view.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calnolix.nextok.kmutalk.R;

public final class ActivityCommonWebviewBinding {
    private final FrameLayout rootView;
    public final FrameLayout frameLayout;
    private ActivityCommonWebviewBinding(FrameLayout rootView, FrameLayout frameLayout) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityCommonWebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCommonWebviewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then adds the view here when asked. parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_common_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCommonWebviewBinding bind(View rootView) {
        // Only a null root is rejected. A root that is not a FrameLayout fails the cast below
        // instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout frameLayout = (FrameLayout) rootView;

        return new ActivityCommonWebviewBinding((FrameLayout) rootView, frameLayout);
    }
}
