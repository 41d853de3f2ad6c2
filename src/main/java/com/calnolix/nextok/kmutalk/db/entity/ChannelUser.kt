/*
 * Links a user to a channel and tracks the last message id they read.
 */
package com.calnolix.nextok.kmutalk.db.entity

data class ChannelUser(
    val channelid: String
    ,val userid: String
    ,val username: String
    ,var lastreadMessageId: Long
)
