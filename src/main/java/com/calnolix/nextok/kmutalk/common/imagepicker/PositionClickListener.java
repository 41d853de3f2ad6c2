package com.calnolix.nextok.kmutalk.common.imagepicker;

import android.view.View;

import com.calnolix.nextok.kmutalk.ui.preferences.block.BlockFriendAdapter;

// Routes a row click to the handler selected by index.
public final class PositionClickListener implements View.OnClickListener {

    /**
     * Only index 2 is in use: the unblock button of a BlockFriendAdapter row. Any other index does
     * nothing.
     */
    public final int index;
    public final Object holder;
    public final Object adapter;

    /**
     * holder and adapter are kept as Object; their types are checked only by the casts in onClick.
     */
    public PositionClickListener(int index, Object holder, Object adapter) {
        this.index = index;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Index 2 needs a BlockFriendAdapter.ListViewHolder and its BlockFriendAdapter; a mismatch
        // throws ClassCastException only at click time.
        switch (this.index) {
            case 2 -> BlockFriendAdapter.onUnblockButtonClick((BlockFriendAdapter.ListViewHolder) this.holder, (BlockFriendAdapter) this.adapter, view);
            default -> {}
        }
    }
}
