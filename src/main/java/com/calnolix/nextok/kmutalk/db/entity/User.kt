package com.calnolix.nextok.kmutalk.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A user known to the app, keyed by userid: friends (isfriend "Y") and the other users met in
 * channels. userdvs is the user kind ("USER", "CAMF" …), stored in the column userdvc.
 */
@Entity(tableName = "user")
data class User(
        @PrimaryKey var userid: String = "",
        var name: String? = "",
        var status: String? = "",
        var email: String? = "",
        var phone: String? = "",
        var profile: String? = "",
        var background: String? = "",
        var permitblock: String? = "",
        var isfriend: String? = "",
        @ColumnInfo(name = "userdvc") var userdvs: String? = "",
        var chosung: String? = "",
        var organ: String? = "",
        var role: String? = ""
)
