/*
 * Turns a control message into one line of text: the JSON body carries a type and a list of names,
 * and the type picks which localized string is shown.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail

class ChattingSystemViewHolder(itemView: View) : ChattingViewHolder(itemView) {
    private val messageTextView = itemView.findViewById<TextView>(R.id.messageTextView)

    @SuppressLint("SimpleDateFormat")
    override fun bind(item: ChannelMessageDetail, highlight: String?, weatherTheme: ChattingWeatherTheme) {
        val linkedTreeMap = Gson().fromJson(
            item.message,
            LinkedTreeMap::class.java
        )!!
        val type = linkedTreeMap["type"] as String
        val nameList = linkedTreeMap["value"] as ArrayList<*>
        // Names are joined with commas and no spaces, so ["A","B"] becomes "A,B"; the list is read
        // for every type, though only invite and exit put it in the text.
        val valueString = nameList.joinToString(",") { it as String }

        messageTextView.text = itemView.context.run {
            // Any other type sets empty text, which also clears what an earlier bind left in the
            // view.
            when (type) {
                "invite" -> getString(R.string.control_message_invite_user, valueString)
                "exit" -> getString(R.string.control_message_exit_user, valueString)
                "counsel_start" -> getString(R.string.control_message_counsel_start)
                "counsel_end" -> getString(R.string.control_message_counsel_end)
                else -> ""
            }
        }
    }
}
