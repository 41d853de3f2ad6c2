/*
 * Reports download progress for every reply that passes through. intercept lets the call go on,
 * then swaps the body for ProgressResponseBody. That body's counting source adds up the bytes as
 * the caller reads them and hands the running total, the body's length and an end flag to the
 * listener. Nothing is reported until the body is read.
 */
package com.calnolix.nextok.kmutalk.common.http

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/**
 * Wraps each reply body so that the listener hears how much of it has been read.
 */
class DownloadProgressInterceptor(private val listener: DownloadProgressListener?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.body ?: return response
        return response.newBuilder().body(ProgressResponseBody(body, listener)).build()
    }

    private class ProgressResponseBody(
        private val body: ResponseBody,
        private val listener: DownloadProgressListener?
    ) : ResponseBody() {
        private val source: BufferedSource by lazy {
            object : ForwardingSource(body.source()) {
                var totalRead = 0L

                override fun read(sink: Buffer, byteCount: Long): Long {
                    val read = super.read(sink, byteCount)
                    // The -1 that marks the end is not added: reads of 8192 and 100 bytes, then
                    // -1, report 8192, 8292 and 8292, the last with done true.
                    if (read != -1L) totalRead += read
                    listener?.progress(totalRead, body.contentLength(), read == -1L)
                    return read
                }
            }.buffer()
        }

        override fun contentType(): MediaType? = body.contentType()

        override fun contentLength(): Long = body.contentLength()

        override fun source(): BufferedSource = source
    }
}
