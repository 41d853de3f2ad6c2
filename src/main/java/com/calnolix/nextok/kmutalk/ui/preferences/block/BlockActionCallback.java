/*
 * Routes a dialog button press to one of five fragment handlers, chosen by an integer kind fixed
 * at construction. The stored owner and target are cast to the types that handler expects, so the
 * kind, the owner fragment and the target object must match. Any other combination throws
 * ClassCastException only when the button is pressed. BlockFriendFragment.unblock builds one with
 * kind 0 as the positive button of its confirm dialog.
 */
package com.calnolix.nextok.kmutalk.ui.preferences.block;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.calnolix.nextok.kmutalk.db.entity.BlockUser;
import com.calnolix.nextok.kmutalk.db.entity.ChannelDetail;
import com.calnolix.nextok.kmutalk.db.entity.Group;
import com.calnolix.nextok.kmutalk.db.entity.User;
import com.calnolix.nextok.kmutalk.ui.talk.chats.ChatsFragment;
import com.calnolix.nextok.kmutalk.ui.talk.chatting.ChattingFragment;
import com.calnolix.nextok.kmutalk.ui.talk.friend.FriendFragment;
import com.calnolix.nextok.kmutalk.ui.talk.group.GroupEditFragment;

import kotlin.Pair;

public final class BlockActionCallback implements DialogInterface.OnClickListener {
   /**
    * Selects the branch in onClick: 0 to 3 pick a specific handler, and every other value falls to
    * the default branch.
    */
   public final int kind;
   public final Fragment owner;
   /**
    * Item the dialog acts on, kept as Object because its type differs per kind: BlockUser,
    * ChannelDetail, Pair, Group or User.
    */
   public final Object target;

   public BlockActionCallback(Fragment owner, Object target, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.target = target;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The dialog and the pressed button index are forwarded unchanged, so each handler decides
      // for itself whether to use them.
      switch (this.kind) {
         case 0:
            BlockFriendFragment.confirmUnblock((BlockFriendFragment)this.owner, (BlockUser)this.target, dialog, which);
            break;
         case 1:
            ChatsFragment.confirmExitChannel((ChatsFragment)this.owner, (ChannelDetail)this.target, dialog, which);
            break;
         case 2:
            ChattingFragment.onClickCounselConfirmed((ChattingFragment)this.owner, (Pair)this.target, dialog, which);
            break;
         case 3:
            FriendFragment.onDeleteGroupConfirmed((FriendFragment)this.owner, (Group)this.target, dialog, which);
            break;
         default:
            // Reached for kind 4 and also for any unexpected kind, such as -1 or 7, which then
            // ends in a cast failure unless owner and target happen to fit.
            GroupEditFragment.onDeleteMemberConfirmed((GroupEditFragment)this.owner, (User)this.target, dialog, which);
      }
   }
}
