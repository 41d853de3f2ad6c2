package com.calnolix.nextok.kmutalk.db.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * A user known to the app, keyed by userid: friends (isfriend "Y") and the other users met in
 * channels. userdvs is the user kind ("USER", "CAMF" …), stored in the column userdvc. It travels
 * between screens as a Parcelable.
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
) : Parcelable {
    /** The staff or student number from the organ search; not stored. */
    @Ignore
    var staffnum: String = ""

    /**
     * The fourteen strings go out in this order, and createFromParcel reads them back in the same
     * order. A field added, removed or moved must change both. staffnum goes last because it is
     * not a constructor parameter.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        listOf(userid, name, status, email, phone, profile, background, permitblock, isfriend, userdvs, chosung,
            organ, role, staffnum).forEach { dest.writeString(it) }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<User> {
            // A null userid or staffnum comes back as an empty string; the other fields keep their
            // null.
            override fun createFromParcel(source: Parcel): User = User(
                source.readString() ?: "", source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString()
            ).apply { staffnum = source.readString() ?: "" }

            override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
        }
    }
}
