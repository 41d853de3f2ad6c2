/*
 * Wraps a download of one attachment as a no-argument function, so the fragment's downloadFile can
 * run later with the captured detail, file id and path.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail

class ClickDetailDownloadAction(private val fragment: ChattingFragment,
                                private val detail: ChannelMessageDetail,
                                private val fileId: String,
                                private val filePath: String) : () -> Unit
{
    override fun invoke() {
        fragment.downloadFile(detail, fileId, filePath)
    }
}
