/*
 * Empty ViewModel for the block-friends screen, with no state or methods.
 */
package com.calnolix.nextok.kmutalk.ui.preferences.block;

import androidx.lifecycle.ViewModel;

public final class BlockFriendViewModel extends ViewModel {
   public static final int $stable = 0;
}
