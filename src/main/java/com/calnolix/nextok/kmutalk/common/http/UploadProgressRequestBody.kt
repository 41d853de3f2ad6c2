/*
 * Sends a file as an octet-stream request body, copying it to the sink chunk by chunk. After each
 * chunk it tells the listener set through setUploadProgressListener.
 */
package com.calnolix.nextok.kmutalk.common.http

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.File

/**
 * A file as a request body that tells its listener each chunk written (bytes in that chunk, and
 * the file's whole length).
 */
class UploadProgressRequestBody(private val file: File) : RequestBody() {
    interface UploadProgressListener {
        fun progress(bytesWritten: Long, contentLength: Long)
    }

    private var listener: UploadProgressListener? = null

    fun setUploadProgressListener(listener: UploadProgressListener?) {
        this.listener = listener
    }

    override fun contentType(): MediaType? = "application/octet-stream".toMediaTypeOrNull()

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        file.source().use { source ->
            val buffer = okio.Buffer()
            while (true) {
                val read = source.read(buffer, 8192)
                if (read == -1L) break
                sink.write(buffer, read)
                // The size of this chunk is passed, not a running total: a 20000-byte file can
                // report 8192, 8192 and 3616.
                listener?.progress(read, contentLength())
            }
        }
    }
}
