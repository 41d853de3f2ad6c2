/*
 * Binds item_add_user_organ_layout, whose ConstraintLayout root holds a group name TextView, a
 * GroupProfileImageView, an ImageView and a CardView. inflate creates the root detached and adds
 * it to the parent only on request. bind then resolves all four children and either returns a
 * binding holding them or throws for the first one missing.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.component.GroupProfileImageView;

public final class ItemAddUserOrganLayoutBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView groupNameTextView;
    @NonNull
    public final GroupProfileImageView groupProfileImageView;
    @NonNull
    public final ImageView imageView16;
    /**
     * All four view fields are non-null once construction succeeds, because bind calls the
     * constructor only after every lookup has found its view.
     */
    @NonNull
    public final CardView profileCardView;

    private ItemAddUserOrganLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView groupNameTextView,
            @NonNull GroupProfileImageView groupProfileImageView, @NonNull ImageView imageView16,
            @NonNull CardView profileCardView) {
        this.rootView = rootView;
        this.groupNameTextView = groupNameTextView;
        this.groupProfileImageView = groupProfileImageView;
        this.imageView16 = imageView16;
        this.profileCardView = profileCardView;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static ItemAddUserOrganLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached root with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAddUserOrganLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the returned view is the item root; a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(ResourceIds.layout.item_add_user_organ_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAddUserOrganLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so when the block is left the id belongs to
        // the view that was not found. For example, a layout lacking imageView16 but having the
        // first two views reports imageView16.
        missingId: {
            id = ResourceIds.id.groupNameTextView;
            TextView groupNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (groupNameTextView == null) {
                break missingId;
            }

            id = ResourceIds.id.groupProfileImageView;
            // The cast requires the view under that id to be a GroupProfileImageView; a different
            // class there throws ClassCastException.
            GroupProfileImageView groupProfileImageView = (GroupProfileImageView) ViewBindings.findChildViewById(rootView, id);
            if (groupProfileImageView == null) {
                break missingId;
            }

            id = ResourceIds.id.imageView16;
            ImageView imageView16 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView16 == null) {
                break missingId;
            }

            id = ResourceIds.id.profileCardView;
            CardView profileCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (profileCardView == null) {
                break missingId;
            }

            return new ItemAddUserOrganLayoutBinding((ConstraintLayout) rootView, groupNameTextView,
                    groupProfileImageView, imageView16, profileCardView);
        }
        // getResourceName turns the missing id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
