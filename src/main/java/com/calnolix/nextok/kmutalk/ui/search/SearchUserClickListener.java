/*
 * Forwards a click to one of three adapter handlers chosen by kind, using the owner, item and
 * container captured at construction. Kinds 0 and 1 treat owner as the adapter and item as its
 * category holder. Any other kind swaps these roles, reading owner as a
 * StaffAddAdapter.OrganViewHolder and item as the StaffAddAdapter.
 */
package com.calnolix.nextok.kmutalk.ui.search;

import android.view.View;
import android.view.ViewGroup;

import com.calnolix.nextok.kmutalk.ui.talk.friend.FriendListAdapter;
import com.calnolix.nextok.kmutalk.ui.talk.user.staff.StaffAddAdapter;

// Routes a click to the handler selected by kind.
public final class SearchUserClickListener implements View.OnClickListener {

     public final int kind;
     /**
      * Typed as Object so one class serves all three layouts. The cast in onClick must match the
      * kind, or a ClassCastException is thrown on the click rather than at construction.
      */
     public final Object owner;
     public final Object item;
     public final View container;

     public SearchUserClickListener(Object owner, Object item, View container, int kind) {
          this.kind = kind;
          this.owner = owner;
          this.item = item;
          this.container = container;
     }

     @Override
     public final void onClick(View view) {
          switch (this.kind) {
               case 0 -> SearchUserListAdapter.handleCategoryClick((SearchUserListAdapter)this.owner, (SearchUserListAdapter.CategoryViewHolder)this.item, (ViewGroup)this.container, view);
               case 1 -> FriendListAdapter.handleCategoryClick((FriendListAdapter)this.owner, (FriendListAdapter.CategoryViewHolder)this.item, (ViewGroup)this.container, view);
               default -> StaffAddAdapter.handleOrganItemClick((StaffAddAdapter.OrganViewHolder)this.owner, (StaffAddAdapter)this.item, (View)this.container, view);
          }
     }
}
