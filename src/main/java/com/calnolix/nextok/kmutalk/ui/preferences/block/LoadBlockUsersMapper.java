/*
 * Stateless single-instance function used in BlockFriendFragment's load chain to hand the DAO's
 * List on as an ArrayList for the adapter; it casts instead of copying, so the same list object
 * passes through.
 */
package com.calnolix.nextok.kmutalk.ui.preferences.block;

import com.calnolix.nextok.kmutalk.db.entity.BlockUser;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LoadBlockUsersMapper extends Lambda implements Function1 {
   public static final LoadBlockUsersMapper INSTANCE = new LoadBlockUsersMapper();

   public LoadBlockUsersMapper() {
      super(1);
   }

   @Override
   public Object invoke(Object o) {
      return invoke((List) o);
   }

   public final ArrayList<BlockUser> invoke(List<BlockUser> it) {
      // Throws on a null list inside the Rx map step.
      Intrinsics.checkNotNullParameter(it, "it");
      return (ArrayList) it;
   }
}
