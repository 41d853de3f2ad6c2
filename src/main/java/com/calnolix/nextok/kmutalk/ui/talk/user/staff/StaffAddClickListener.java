/*
 * Routes a click on a staff-add user row to one of two static handlers on StaffAddAdapter, chosen
 * by an action code fixed at construction. The holder, adapter and check box captured when the
 * listener was built are passed on together with the clicked view.
 */
package com.calnolix.nextok.kmutalk.ui.talk.user.staff;

import android.view.View;
import android.widget.CheckBox;

public final class StaffAddClickListener implements View.OnClickListener {
    public final int action;
    public final StaffAddAdapter.UserViewHolder holder;
    public final StaffAddAdapter adapter;
    public final CheckBox checkBox;

    public StaffAddClickListener(StaffAddAdapter.UserViewHolder userViewHolder, StaffAddAdapter staffAddAdapter, CheckBox checkBox, int i) {
        this.action = i;
        this.holder = userViewHolder;
        this.adapter = staffAddAdapter;
        this.checkBox = checkBox;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            // Action 0 goes to the row handler. Every other value, not only 1, falls to the
            // check-box handler in the default branch.
            case 0:
                StaffAddAdapter adapter = this.adapter;
                StaffAddAdapter.UserViewHolder holder = this.holder;
                CheckBox checkBox = this.checkBox;
                StaffAddAdapter.handleUserRowClick(holder, adapter, checkBox, view);
                break;
            default:
                StaffAddAdapter adapter2 = this.adapter;
                StaffAddAdapter.UserViewHolder holder2 = this.holder;
                CheckBox checkBox2 = this.checkBox;
                StaffAddAdapter.handleUserCheckBoxClick(holder2, adapter2, checkBox2, view);
                break;
        }
    }
}
