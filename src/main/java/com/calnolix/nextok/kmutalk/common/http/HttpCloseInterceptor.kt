package com.calnolix.nextok.kmutalk.common.http

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks the server to close the connection after each call, so a long poll or an upload does not
 * keep a pooled connection that the server may already have dropped.
 */
class HttpCloseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any Connection header already set rather than adding a second one.
        return chain.proceed(chain.request().newBuilder().header("Connection", "close").build())
    }
}
