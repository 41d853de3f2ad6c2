/*
 * Shows an emoticon message on the sent side, built on the right-side base binding. The JSON body
 * gives two ids that EmoticonUtil resolves to a path; bind clears the image when the body does not
 * parse, shows the file from internal storage when it exists, and otherwise loads the path from
 * the API host with Glide.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.soltato.jcaos.MiscUtils
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.util.FileUtil
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail
import com.calnolix.nextok.kmutalk.emoticon.EmoticonUtil

class ChattingRightEmoticonViewHolder(itemView: View, innerView: View) : ChattingRightViewHolder(itemView) {

    private val emoticonImageView: ImageView = innerView.findViewById(R.id.emoticonImageView)

    /**
     * Both ids are stored as JSON strings and turned into Ints, eid first and edid second,
     * matching the argument order used in bind.
     */
    private fun getEmoticonId(msg: String?): Pair<Int, Int>? {
        val obj = MiscUtils.fromJsonString(LinkedTreeMap::class.java, msg) as LinkedTreeMap<*, *>? ?: return null

        val eid = obj["eid"] as String
        val edid = obj["edid"] as String

        return Pair(eid.toInt(), edid.toInt())
    }

    override fun bind(item: ChannelMessageDetail, highlight: String?, weatherTheme: ChattingWeatherTheme) {
        super.bind(item, highlight, weatherTheme)

        val emoticonIds = getEmoticonId(item.message)

        if (emoticonIds == null) {
            emoticonImageView.setImageURI(null)
            return
        }

        val instance = EmoticonUtil.getInstance(itemView.context)

        val emoticon = instance.getEmoticon(emoticonIds.first, emoticonIds.second) ?: return

        val file = FileUtil.getFileFromInternalStoragePath(itemView.context, emoticon.path)

        if (file.exists()) {
            emoticonImageView.setImageURI(Uri.fromFile(file))
        } else {
            // The stored path is appended to the API host to form the remote address.
            val url = "${OpenApiRepository.HOST}/${emoticon.path}"

            Glide.with(itemView).load(Uri.parse(url)).into(emoticonImageView)
        }
    }
}
