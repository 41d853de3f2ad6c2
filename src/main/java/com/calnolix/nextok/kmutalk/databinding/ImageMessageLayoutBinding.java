/*
 * Wraps the image message layout, whose root is a CardView holding one ImageView. inflate creates
 * the root without attaching and optionally adds it to the parent, and bind looks up the image
 * view and either returns the binding or throws if the image view is absent.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.calnolix.nextok.kmutalk.ResourceIds;

public final class ImageMessageLayoutBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final ImageView imageView;

    private ImageMessageLayoutBinding(@NonNull CardView rootView, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @NonNull
    public CardView getRootView() {
        return rootView;
    }

    /**
     * Returns the same CardView as getRootView, typed as a plain View.
     */
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static ImageMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view afterwards returns the layout's own root
        // rather than the parent; parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(ResourceIds.layout.image_message_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageMessageLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.id.imageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the view was not inflated from a layout
            // rooted in a CardView.
            return new ImageMessageLayoutBinding((CardView) rootView, imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
