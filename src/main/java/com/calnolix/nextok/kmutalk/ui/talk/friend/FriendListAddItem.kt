/*
 * Holds the friend list category for an "add" entry.
 */
package com.calnolix.nextok.kmutalk.ui.talk.friend

data class FriendListAddItem(

    val category: FriendListCategory

)
