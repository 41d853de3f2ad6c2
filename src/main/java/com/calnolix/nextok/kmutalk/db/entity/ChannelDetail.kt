/*
 * Holds one channel's details and its latest message, with yes/no flags kept as "Y" or "N" strings
 * and ids and counts defaulting to zero.
 */
package com.calnolix.nextok.kmutalk.db.entity

import android.text.SpannableStringBuilder

/**
 * Six constructor values have no default and must be passed, and only the constructor properties
 * count in equals, hashCode and copy.
 */
data class ChannelDetail(
    val channelid:   String,
    val channelName: String?,
    val channelType: String,
    val character: String = "N",

    val alarmYn:              String  =   "Y",
    val lastMessageId:        Long    =   0L,

    var profile:              String  =   "",
    val regdate:              Long    =   0L,
    val unreadCnt:            Int     =   0,

    var memberCnt:            Int     =   0,

    val message:              String?,
    val messageType:          String?,
    val msgregdate:           Long?,

    val noticeMessageId:              Long    =  0L,
    val counselingStartMessageId :    Long    =  0L,
     val boardYn:             String  =  "N",
     val scheduleYn:          String  =  "N",
    val exitYn:                 String = "Y",
     val boardName:           String  =   "",
     var weatherChangeYn :      String    =    "Y",
     val deleteflag:            Int       =      0,
     var createType : String       =       "USER",
     var messageDeleteYn :  String?     =   "N",
) {
    /**
     * Declared in the body, so copy() leaves it null on the new instance.
     */
    var spannableStringBuilder : SpannableStringBuilder? = null
    /**
     * Each instance starts with its own empty list, which copy() does not carry over.
     */
    var userList : java.util.ArrayList<String> = ArrayList()
}
