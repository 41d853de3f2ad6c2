/*
 * Wraps the item add layout, a ConstraintLayout root with one TextView and one ImageView. inflate
 * builds the root detached and adds it to the parent on request. bind resolves both children in
 * order, or throws naming the first one it cannot find.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnolix.nextok.kmutalk.ResourceIds;

public final class ItemAddLayoutBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView addTextView;
    @NonNull
    public final ImageView imageView5;

    private ItemAddLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addTextView,
            @NonNull ImageView imageView5) {
        this.rootView = rootView;
        this.addTextView = addTextView;
        this.imageView5 = imageView5;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * Gives the root as a plain View; it is the same object getRootView returns.
     */
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static ItemAddLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAddLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the item's own root, which bind then searches;
        // with attachToParent true the parent must not be null.
        View root = inflater.inflate(ResourceIds.layout.item_add_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAddLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // addTextView is looked up first, so if both views are missing the exception names
            // addTextView.
            id = ResourceIds.id.addTextView;
            TextView addTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addTextView == null) {
                break missingId;
            }

            id = ResourceIds.id.imageView5;
            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView5 == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout throws ClassCastException for a view from a
            // layout with another root type.
            return new ItemAddLayoutBinding((ConstraintLayout) rootView, addTextView, imageView5);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
