/*
 * RecyclerView adapter that lists blocked users, one row each with a name and a default avatar,
 * and reports unblock taps. onCreateViewHolder inflates a row, builds a ListViewHolder and
 * attaches a PositionClickListener to the row's unblock button. The static onUnblockButtonClick
 * finds the tapped row's BlockUser in items and passes it to the optional OnUnblockClickListener.
 * The items list is shared state: the item count, binding and the click lookup all read it, and
 * setItems swaps it without notifying the adapter.
 */
package com.calnolix.nextok.kmutalk.ui.preferences.block;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.common.imagepicker.PositionClickListener;
import com.calnolix.nextok.kmutalk.component.UserProfileImageView;
import com.calnolix.nextok.kmutalk.component.util.ProfileUtil;
import com.calnolix.nextok.kmutalk.db.entity.BlockUser;

import java.util.ArrayList;

public final class BlockFriendAdapter extends RecyclerView.Adapter {
    public static final int $stable = 8;
    /**
     * Optional; while it is null, unblock taps find the item but report it to no one.
     */
    private OnUnblockClickListener onUnblockClickListener;
    /**
     * Starts empty, so no rows show until items are set or added.
     */
    private ArrayList<BlockUser> items = new ArrayList<>();

    // Entry point used by the unblock button's click listener
    public static void onUnblockButtonClick(ListViewHolder holder, BlockFriendAdapter adapter, View view) {
        onCreateViewHolder$lambda$1$lambda$0(holder, adapter, view);
    }

    private static final void onCreateViewHolder$lambda$1$lambda$0(ListViewHolder $this_apply, BlockFriendAdapter this$0, View it) {
        Intrinsics.checkNotNullParameter($this_apply, "$this_apply");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The position is read at click time, not captured when the holder was created, so a
        // recycled holder resolves to the user it shows now.
        BlockUser item = this$0.items.get($this_apply.getAdapterPosition());
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        BlockUser item2 = item;
        OnUnblockClickListener onUnblockClickListener = this$0.onUnblockClickListener;
        if (onUnblockClickListener != null) {
            Intrinsics.checkNotNull(it);
            onUnblockClickListener.onClick(it, item2);
        }
    }

    /**
     * Receives the tapped button view and the BlockUser of that row.
     */
    public interface OnUnblockClickListener {
        void onClick(View view, BlockUser blockUser);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final OnUnblockClickListener getOnUnblockClickListener() {
        return this.onUnblockClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Every holder created by onCreateViewHolder is a ListViewHolder; any other holder type
        // would simply be left unbound.
        ListViewHolder listViewHolder = holder instanceof ListViewHolder ? (ListViewHolder) holder : null;
        if (listViewHolder != null) {
            BlockUser item = this.items.get(position);
            Intrinsics.checkNotNullExpressionValue(item, "get(...)");
            listViewHolder.bind(item);
        }
    }

    public final void setOnUnblockClickListener(OnUnblockClickListener onUnblockClickListener2) {
        this.onUnblockClickListener = onUnblockClickListener2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.item_block_friend_layout, parent, false);
        Intrinsics.checkNotNull(view);
        ListViewHolder listViewHolder = new ListViewHolder(view);
        View findViewById = view.findViewById(ResourceIds.id.buttonUnblock);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        ((MaterialButton) findViewById).setOnClickListener(new PositionClickListener(2, listViewHolder, this));
        return listViewHolder;
    }

    /**
     * Returns the live list, so changes made through it reach the screen only after the caller
     * notifies the adapter.
     */
    public final ArrayList<BlockUser> getItems() {
        return this.items;
    }

    /**
     * Replaces the list reference without any notify call, so the caller must notify the adapter
     * for the rows to refresh.
     */
    public final void setItems(ArrayList<BlockUser> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        this.items = arrayList;
    }

    /**
     * Looks up the name and avatar views once per inflated row, so bind does no view lookups.
     */
    public static final class ListViewHolder extends RecyclerView.ViewHolder {
        public static final int $stable = 8;
        private final TextView nameTextView;
        private final UserProfileImageView userProfileImageView;

        public ListViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View findViewById = itemView.findViewById(ResourceIds.id.nameTextView);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.nameTextView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(ResourceIds.id.userProfileImageView);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            this.userProfileImageView = (UserProfileImageView) findViewById2;
        }

        /**
         * Sets the name, plus a default avatar whose color ProfileUtil derives from the row's
         * context and the user's id.
         */
        public final void bind(BlockUser item) {
            Intrinsics.checkNotNullParameter(item, "item");
            this.nameTextView.setText(item.getName());
            UserProfileImageView userProfileImageView2 = this.userProfileImageView;
            ProfileUtil instance = ProfileUtil.INSTANCE;
            Context context = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            userProfileImageView2.setDefaultProfile(instance.getDefaultColor(context, item.getUserid()));
        }
    }
}
