/*
 * Routes a click by the integer fixed at construction: kind 0 goes to FilterItemView's static
 * click handler, and every other value, negative ones included, goes to StaffAddAdapter's row
 * checkbox handler.
 */
package com.calnolix.nextok.kmutalk.component;

import android.view.View;

import com.calnolix.nextok.kmutalk.ui.talk.user.staff.StaffAddAdapter;

public final class ClickActionListener implements View.OnClickListener {
    // Selects which click handler this listener forwards to.
    public final int kind;

    public ClickActionListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i == 0) {
            FilterItemView.handleClick(view);
        } else {
            StaffAddAdapter.clickRowCheckBox(view);
        }
    }
}
