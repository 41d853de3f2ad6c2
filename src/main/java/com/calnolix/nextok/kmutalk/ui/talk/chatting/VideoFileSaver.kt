/*
 * Saves a downloaded response body to the fixed video path through FileUtil and returns the File
 * that call produces.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import okhttp3.ResponseBody
import com.calnolix.nextok.kmutalk.common.util.FileUtil
import java.io.File

class VideoFileSaver(private val videoPath: String) : Function1<ResponseBody,File> {
    override fun invoke(p1: ResponseBody): File = FileUtil.saveFileFromResponseBody(videoPath, p1)
}
