/*
 * Holds one channel message: sender, type, text, status, time, and flags that default to "N".
 */
package com.calnolix.nextok.kmutalk.db.entity

data class ChannelMessage(
    var channelid: String
    ,var messageid: Long
    ,var senderid: String
    ,var sendername: String
    ,var messageType: String
    ,var message: String
    ,var messageStatus: Int
    ,var regdate: Long

    ,var like: String = "N"
    ,var dislike: String = "N"
    ,var commentCount: Int = 0
    ,var deleteYn: String = "N"
) {
    /**
     * Declared outside the constructor, so the data-class equals and copy ignore it.
     */
    val etcInfo = LinkedHashMap<String, Any>()
}
