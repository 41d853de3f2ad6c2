/*
 * Forwards a view click to a CamfAddListAdapter handler, passing the holder and adapter captured
 * at construction. Kind 0 selects handleItemClick, and any other value selects
 * handleItemActionClick.
 */
package com.calnolix.nextok.kmutalk.ui.talk.camf;

import android.view.View;

// Routes a click to the handler selected by kind.
public final class CamfAddClickListener implements View.OnClickListener {
    public final CamfAddListAdapter.ViewHolder holder;
    public final CamfAddListAdapter adapter;
    public final int kind;

    public CamfAddClickListener(CamfAddListAdapter.ViewHolder holder, CamfAddListAdapter adapter, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 -> CamfAddListAdapter.handleItemClick(holder, adapter, view);
            default -> CamfAddListAdapter.handleItemActionClick(holder, adapter, view);
        }
    }
}
