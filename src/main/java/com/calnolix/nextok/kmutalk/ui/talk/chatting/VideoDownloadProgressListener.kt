/*
 * Shows video download progress in the chat list. Each progress callback finds the row of the
 * downloading message, then updates that row's progress bar and byte label on the UI thread. The
 * static helper changes only rows whose etc map has downloading set to true and whose laid-out
 * holder is a ChattingLeftVideoViewHolder.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import android.util.Log
import com.calnolix.nextok.kmutalk.common.http.DownloadProgressListener
import com.calnolix.nextok.kmutalk.common.util.FileUtil
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail

class VideoDownloadProgressListener(private val fragment: ChattingFragment, private val item: ChannelMessageDetail) :
    DownloadProgressListener {

    companion object {
        @JvmStatic
        fun progressLambda(fragment: ChattingFragment, index: Int, read: Long, contentLength: Long) {
            // A missing or non-Boolean downloading entry counts as not downloading, so nothing is
            // updated.
            val downloading = fragment.messages[index].etc["downloading"] as? Boolean
            if (downloading != true) return

            // This is null for rows not currently laid out or with another holder type, and then
            // the run block is skipped.
            val vh = fragment.dataBinding.recyclerView.findViewHolderForAdapterPosition(index)
                as? ChattingLeftVideoViewHolder

            vh?.run {
                // For example, 512 of 2048 bytes gives 25. A contentLength of 0 yields NaN or
                // Infinity, which toInt turns into 0 or Int.MAX_VALUE.
                fileProgress.progress = (read.toDouble() / contentLength * 100).toInt()
                fileInfoTextView.text = FileUtil.byteToText(read)
            }
        }

    }

    override fun progress(read: Long, contentLength: Long, done: Boolean) {
        Log.d("ChattingFragment", "download progress => $read / $contentLength")
        // This first lookup runs on the download thread and only ends early, before posting to the
        // UI thread, when the message is no longer in the list.
        val index = fragment.messages.indexOfFirst { it.messageid == item.messageid }

        if (index <= -1) {
            return
        }

        fragment.run {
            // The index is looked up again on the UI thread, so it matches the current list;
            // nothing runs once the activity is detached.
            activity?.runOnUiThread {
                val currentIndex = messages.indexOfFirst { it.messageid == item.messageid }
                if (currentIndex <= -1) return@runOnUiThread
                progressLambda(
                    this,
                    currentIndex,
                    read,
                    contentLength
                )
            }
        }
    }


}
