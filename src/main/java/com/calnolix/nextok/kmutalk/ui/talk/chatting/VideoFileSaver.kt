package com.calnolix.nextok.kmutalk.ui.talk.chatting

import X7.O_2
import com.calnolix.nextok.kmutalk.common.util.FileUtil
import java.io.File

class VideoFileSaver(private val videoPath: String) : Function1<O_2,File> {
    /**
     * Writes the response body to videoPath and returns the resulting file.
     */
    override fun invoke(p1: O_2): File = FileUtil.saveFileFromResponseBody(videoPath, p1)
}
