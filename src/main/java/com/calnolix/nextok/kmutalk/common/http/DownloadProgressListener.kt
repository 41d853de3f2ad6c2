package com.calnolix.nextok.kmutalk.common.http

/** Told the bytes read so far of a download, its whole length, and whether it has ended. */
interface DownloadProgressListener {
    /**
     * contentLength is -1 when the reply gave no length.
     */
    fun progress(read: Long, contentLength: Long, done: Boolean)
}
