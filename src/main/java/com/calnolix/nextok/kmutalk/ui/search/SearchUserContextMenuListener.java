/*
 * Forwards a view's context menu creation to one of four adapter methods chosen by kind. Each
 * method receives the holder captured at construction and the menu, view and info that the
 * framework supplies.
 */
package com.calnolix.nextok.kmutalk.ui.search;

import android.view.ContextMenu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calnolix.nextok.kmutalk.ui.talk.chats.ChatsListAdapter;
import com.calnolix.nextok.kmutalk.ui.talk.friend.FriendListAdapter;

// Routes context menu creation to the handler selected by kind.
public final class SearchUserContextMenuListener implements View.OnCreateContextMenuListener {

    /**
     * Kept as the general ViewHolder type, and each branch casts it to its own adapter's holder
     * class. Kind and holder type must therefore agree, or the cast fails when the menu opens.
     */
    public final RecyclerView.ViewHolder holder;
    public final int kind;

    public SearchUserContextMenuListener(RecyclerView.ViewHolder viewHolder, int kind) {
        this.kind = kind;
        this.holder = viewHolder;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // Kinds 0 to 2 are matched explicitly; any other value, not only 3, builds the
        // FriendListAdapter group menu.
        switch (kind) {
            case 0 ->
                    SearchUserListAdapter.createGroupContextMenu((SearchUserListAdapter.GroupViewHolder) holder, menu, view, menuInfo);
            case 1 ->
                    SearchUserListAdapter.createUserContextMenu((SearchUserListAdapter.UserViewHolder) holder, menu, view, menuInfo);
            case 2 ->
                    ChatsListAdapter.handleContextMenuCreate((ChatsListAdapter.ChatViewHolder) holder, menu, view, menuInfo);
            default ->
                    FriendListAdapter.createGroupContextMenu((FriendListAdapter.GroupViewHolder) holder, menu, view, menuInfo);
        }
    }
}
