/*
 * Renders a received message whose JSON body may carry an image, a title and an attachment list,
 * on top of the left-side base binding. bind parses the body once and hands the same map to three
 * section setters, each of which shows or hides only its own views, then recolours the bubble from
 * the weather theme. Every section sets visibility in both branches, so nothing from a previous
 * bind of this holder survives.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import android.annotation.SuppressLint
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.soltato.jcaos.MiscUtils
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.common.Define
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail

class ChattingLeftComplexViewHolder(itemView: View, innerView: View) : ChattingLeftViewHolder(itemView) {
    val titleTextView: TextView = innerView.findViewById(R.id.titleTextView)
    val fileTextView: TextView = innerView.findViewById(R.id.fileTextView)
    val imageView: ImageView = innerView.findViewById(R.id.imageView)
    val fileIconImageView: ImageView = innerView.findViewById(R.id.fileIconImageView)
    val imageCardView: CardView = innerView.findViewById(R.id.imageCardView)
    val dividerView1: View = innerView.findViewById(R.id.dividerView1)
    val goDetailLayout: ConstraintLayout = innerView.findViewById(R.id.goDetailLayout)
    private val tailImageView: ImageView = innerView.findViewById(R.id.tailImageView)
    private val rootLayout: ConstraintLayout = innerView.findViewById(R.id.rootLayout)

    /**
     * When parsing yields null, every section below takes its hidden branch, since each one reads
     * the map through a safe call.
     */
    private fun getFileObj(msg: String?): LinkedTreeMap<*, *>? {
        return MiscUtils.fromJsonString(LinkedTreeMap::class.java, msg) as LinkedTreeMap<*, *>?
    }

    private fun applyWeatherTheme(theme: ChattingWeatherTheme) {
        tailImageView.setImageResource(theme.chatLeftTail)
        rootLayout.setBackgroundResource(theme.chatLeftBg)
    }

    @SuppressLint("StringFormatMatches")
    private fun setFileInfoText(fileObj: LinkedTreeMap<*, *>?) {
        // Attachments sit under attach.list; a missing or wrongly typed value at either level
        // becomes null and hides the whole file row.
        val fileList = (fileObj?.get("attach") as? LinkedTreeMap<*, *>)?.get("list") as? ArrayList<*>

        if (fileList.isNullOrEmpty()) {
            dividerView1.visibility = View.GONE
            fileTextView.visibility = View.GONE
            fileIconImageView.visibility = View.GONE
        } else {
            dividerView1.visibility = View.VISIBLE
            fileTextView.visibility = View.VISIBLE
            fileIconImageView.visibility = View.VISIBLE

            val firstFileObj = fileList[0] as LinkedTreeMap<*, *>
            val fileCount = fileList.size
            val firstFileName = firstFileObj["name"] as String

            // One file shows its bare name; with more, the format string receives the first name
            // and the count of the rest, so three files pass the name and 2.
            val displayText = if (fileCount == 1) {
                firstFileName
            } else {
                itemView.context.getString(R.string.attach_list_text, firstFileName, fileCount - 1)
            }

            fileTextView.text = displayText
        }
    }

    private fun setImage(fileObj: LinkedTreeMap<*, *>?) {
        // Gson stores JSON numbers as Double, so imageid is read as Double and converted to Long
        // to form the path after the image base URL.
        var imageUrl = (fileObj?.get("imageid") as? Double)?.let {
            "${Define.IMAGE_URL}/${it.toLong()}"
        }

        (fileObj?.get("thumburl") as? String)?.let {
            // A thumburl string, when present, replaces the URL built from imageid.
            imageUrl = it
        }

        Log.d("ChattingViewholder", " complex image url => $imageUrl")

        if (imageUrl.isNullOrEmpty()) {
            imageCardView.visibility = View.GONE
            imageView.visibility = View.GONE
        } else {
            imageCardView.visibility = View.VISIBLE
            imageView.visibility = View.VISIBLE

            val maxSize = itemView.context.resources.getDimensionPixelSize(R.dimen.chatting_media_message_size)
            var w = (fileObj?.get("width") as? Double ?: 0.0)
            var h = (fileObj?.get("height") as? Double ?: 0.0)

            // Only width is capped, and height shrinks by the same ratio to keep the shape:
            // maxSize 200 and 400x300 give ratio 2, so 200x150, while a 150-wide image keeps its
            // size; absent dimensions stay 0.
            if (w > maxSize) {
                val ratio = w.toFloat() / maxSize
                h = (h.toFloat() / ratio).toDouble()
                w = maxSize.toDouble()
            }

            imageView.layoutParams.width = w.toInt()
            imageView.layoutParams.height = h.toInt()

            Glide.with(itemView).load(Uri.parse(imageUrl)).into(imageView)
        }
    }

    private fun setTextMessage(fileObj: LinkedTreeMap<*, *>?, highlight: String?) {
        val title = fileObj?.get("title") as? String

        if (title == null) {
            titleTextView.visibility = View.GONE
        } else {
            val spannableStringBuilder = SpannableStringBuilder(title)

            // an empty highlight would match at the same index forever
            highlight?.takeIf { it.isNotEmpty() }?.let {
                val backgroundColor = ContextCompat.getColor(itemView.context, R.color.colorMessageSearchBg)
                val textColor = ContextCompat.getColor(itemView.context, R.color.colorTextPrimary)

                var start = 0
                var index: Int

                // Each search resumes after the previous match, so matches never overlap: title
                // aaa with highlight aa gets one span over 0 to 2, and the search from 2 finds
                // nothing. Matching is case-sensitive.
                while (title.indexOf(it, start).also { idx -> index = idx } > -1) {
                    start = index + it.length
                    spannableStringBuilder.setSpan(BackgroundColorSpan(backgroundColor), index, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableStringBuilder.setSpan(ForegroundColorSpan(textColor), index, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                titleTextView.text = spannableStringBuilder
            } ?: run {
                titleTextView.text = title
            }

            titleTextView.visibility = View.VISIBLE
        }
    }

    /**
     * super.bind runs first so the shared left-side parts are set; the four calls after it touch
     * separate views, so their order among themselves does not change the result.
     */
    override fun bind(item: ChannelMessageDetail, highlight: String?, weatherTheme: ChattingWeatherTheme) {
        super.bind(item, highlight, weatherTheme)

        val fileObj = getFileObj(item.message)

        setImage(fileObj)
        setTextMessage(fileObj, highlight)
        setFileInfoText(fileObj)
        applyWeatherTheme(weatherTheme)
    }
}
