/*
 * Binds a layout whose views are inflated directly into a supplied parent. inflate always attaches
 * the layout to that parent and then searches it, so the parent itself becomes the binding's root.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calnolix.nextok.kmutalk.ResourceIds;

public final class GroupProfileLayoutBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView nameTextView;

    private GroupProfileLayoutBinding(@NonNull View rootView, @NonNull TextView nameTextView) {
        this.rootView = rootView;
        this.nameTextView = nameTextView;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static GroupProfileLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block exits early when a required view is absent; id still holds the id that
        // failed, so the exception names that view's resource.
        missingId: {
            id = ResourceIds.id.nameTextView;
            TextView nameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }

            return new GroupProfileLayoutBinding(rootView, nameTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static GroupProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root) {
        // The parent is mandatory because the inflated views go straight into it; null is rejected
        // before inflating.
        if (root == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ResourceIds.layout.group_profile_layout, root);
        return bind(root);
    }
}
