/*
 * Adds an unread count, an optional profile, and slots for styled text and extra values to a
 * channel message's fields.
 */
package com.calnolix.nextok.kmutalk.db.entity

import android.text.SpannableStringBuilder

data class ChannelMessageDetail(
    var channelid: String
    ,var messageid: Long
    ,var senderid: String
    ,var sendername: String
    ,var messageType: String
    ,var message: String
    ,var messageStatus: Int
    ,var regdate: Long
    ,var unreadCount: Int
    ,var profile: String? = null

    ,var like: String = "N"
    ,var dislike: String = "N"
    ,var commentCount: Int = 0
    ,var deleteYn: String = "N"
) {
    /**
     * Body properties are left out of equals, hashCode and copy, so a copy starts with null here.
     */
    var spannableStringBuilder: SpannableStringBuilder? = null

    var etc = LinkedHashMap<String, Any>()
}
