/*
 * Builds a ChannelMessageDetail from a ChannelMessage, fills its styled text for types 001 and
 * 007, then hands it to the fragment's addMessage.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessage
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail
import com.calnolix.nextok.kmutalk.emoticon.EmoticonTextUtil
import com.calnolix.nextok.kmutalk.user.MyLoginInfo

internal class OnCompleteToMakeTemporaryDisposable1(private val fragment: ChattingFragment) : Function1<ChannelMessage, Unit> {
    override fun invoke(message: ChannelMessage) {
        val detail = message.run {
            // The count argument is channelUsers.size - 1: four users give 3, and an empty list
            // gives -1.
            ChannelMessageDetail(
                channelid, messageid, senderid, sendername, messageType, this.message, messageStatus,
                regdate, fragment.channelUsers.size - 1, MyLoginInfo.user?.profile
            )
        }.also { detail ->
            if (detail.messageType == "001") {
                // For type 001, the text is the "message" field of the JSON body; a missing or
                // non-string field becomes empty, but a null parse throws on !!.
                detail.spannableStringBuilder = (EmoticonTextUtil.Companion as EmoticonTextUtil.Companion).replaceEmoticon(
                    fragment.requireContext(),
                    Gson().fromJson(detail.message, LinkedTreeMap::class.java)!!["message"] as? String
                        ?: "",
                    fragment.resources.getDimensionPixelSize(R.dimen.small_emoticon_size)
                )
            } else if (detail.messageType == "007") {
                // Type 007 is nested: the outer "message" field is a JSON string whose own
                // "message" holds the text. If either level is absent, return exits invoke and
                // addMessage is skipped.
                val message =
                    Gson().fromJson(detail.message, LinkedTreeMap::class.java)?.get("message") as? String
                        ?: return
                detail.spannableStringBuilder = (EmoticonTextUtil.Companion as EmoticonTextUtil.Companion).replaceEmoticon(
                    fragment.requireContext(),
                    Gson().fromJson(message, LinkedTreeMap::class.java)
                        ?.get("message") as? String
                        ?: return,
                    fragment.resources.getDimensionPixelSize(R.dimen.small_emoticon_size)
                )
            }
        }

        fragment.addMessage(detail)
    }
}
