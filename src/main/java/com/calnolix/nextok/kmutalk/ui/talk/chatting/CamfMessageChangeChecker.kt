/*
 * Compares a server reply with the stored message detail and returns true when its like flag,
 * dislike flag or reply count differs.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.common.http.ResponseObject
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail

class CamfMessageChangeChecker(private val message: ChannelMessageDetail) : Function1<ResponseObject<Any>,Boolean>  {
    override fun invoke(p1: ResponseObject<Any>): Boolean {
        val map = p1.data as? LinkedTreeMap<String, Any>

        // A missing map or a reply_count that is not a Double reads as 0.0; the value is truncated
        // when compared, so 3.0 matches 3.
        val serverReplyCount = (map?.get("reply_count") as? Double) ?: 0.0
        val feelingCode = map?.get("feeling_code") as? String

        // G gives like Y and dislike N, B gives the reverse, and any other or missing code gives N
        // for both.
        val newLike = when (feelingCode) {
            "G" -> "Y"
            "B" -> "N"
            else -> "N"
        }

        val newDislike = when (feelingCode) {
            "G" -> "N"
            "B" -> "Y"
            else -> "N"
        }

        val retval = (message.like != newLike) || (message.dislike != newDislike) ||
                message.commentCount != serverReplyCount.toInt()

        return retval
    }

}
