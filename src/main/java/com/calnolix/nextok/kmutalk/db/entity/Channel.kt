/*
 * Room entity for the channel table, keyed by channelid, holding a channel's name, type, profile,
 * notice and message ids, counts and flag fields. Only channelid has no default, and only
 * channelName and channelType are nullable. Flag fields ending in Yn hold strings defaulting to
 * "Y" or "N".
 */
package com.calnolix.nextok.kmutalk.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * var fields can be changed on a loaded instance; changing a val field needs copy().
 */
@Entity(tableName = "channel")
data class Channel(
        @PrimaryKey val channelid: String,
        var channelName: String?,
        val channelType: String?,
        var character: String = "N", // - channel character
        var alarmYn: String = "Y", // - alarm
        var lastMessageId: Long = 0L,
        var profile: String = "",
        val noticeMessageId: Long = 0,
        var noticeMessage: String = "",
        val counselingStartMessageId: Long = 0,
        val regdate : Long = 0,
        val unreadCnt: Int = 0,
        var memberCnt: Int = 0,
        var boardYn: String = "N", // - channel board
        var scheduleYn: String = "N", // - channel calendar
        var exitYn: String = "Y", // - exit
        var boardName: String = "", // - channel board's name
        var weatherChangeYn: String = "Y", // - weather change yn
        var createType: String = "USER", // - channel make type
        var deleteflag: Int = 0
)
