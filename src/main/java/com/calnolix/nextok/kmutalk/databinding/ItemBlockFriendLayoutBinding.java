/*
 * Binds item_block_friend_layout, a ConstraintLayout root with an unblock MaterialButton, a name
 * TextView, a profile CardView and a UserProfileImageView. inflate builds the root without
 * attaching, adds it to the parent when asked, and hands it to bind. bind resolves the four
 * children in a fixed order and returns the binding, or throws naming the first child it cannot
 * find.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.component.UserProfileImageView;

public final class ItemBlockFriendLayoutBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final MaterialButton buttonUnblock;
    @NonNull
    public final TextView nameTextView;
    @NonNull
    public final CardView profileCardView;
    @NonNull
    public final UserProfileImageView userProfileImageView;

    private ItemBlockFriendLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton buttonUnblock, @NonNull TextView nameTextView,
            @NonNull CardView profileCardView, @NonNull UserProfileImageView userProfileImageView) {
        // Reached only from bind, after each of the four lookups has returned a non-null view.
        this.rootView = rootView;
        this.buttonUnblock = buttonUnblock;
        this.nameTextView = nameTextView;
        this.profileCardView = profileCardView;
        this.userProfileImageView = userProfileImageView;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * Returns the same ConstraintLayout as getRootView, typed as View.
     */
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static ItemBlockFriendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBlockFriendLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the row's own root; when attachToParent is true
        // the parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(ResourceIds.layout.item_block_friend_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBlockFriendLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // buttonUnblock is checked first and userProfileImageView last, so a layout missing
            // both buttonUnblock and nameTextView reports buttonUnblock.
            id = ResourceIds.id.buttonUnblock;
            MaterialButton buttonUnblock = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonUnblock == null) {
                break missingId;
            }

            id = ResourceIds.id.nameTextView;
            TextView nameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }

            id = ResourceIds.id.profileCardView;
            CardView profileCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (profileCardView == null) {
                break missingId;
            }

            id = ResourceIds.id.userProfileImageView;
            // The lookup is typed as UserProfileImageView; a view of another class under this id
            // makes the cast throw ClassCastException.
            UserProfileImageView userProfileImageView = (UserProfileImageView) ViewBindings.findChildViewById(rootView, id);
            if (userProfileImageView == null) {
                break missingId;
            }

            return new ItemBlockFriendLayoutBinding((ConstraintLayout) rootView, buttonUnblock,
                    nameTextView, profileCardView, userProfileImageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception carries the full resource name of the missing id, for example one ending
        // in id/nameTextView when that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
