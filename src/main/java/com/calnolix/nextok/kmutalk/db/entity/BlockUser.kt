/*
 * Room entity storing one block_user row per userid, with name and status defaulting to empty.
 */
package com.calnolix.nextok.kmutalk.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "block_user")
data class BlockUser(
        @PrimaryKey var userid: String = "",
        var name: String = "",
        var status: String = ""
)
