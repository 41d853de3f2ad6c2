package com.calnolix.nextok.kmutalk.common.http

import com.calnolix.nextok.kmutalk.common.util.PrefUtil
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Keeps the cookies that the login reply sets ("name=value", attributes dropped) in the pref
 * "cookie", which AddCookieInterceptor replays on every other call.
 */
class ReceiveCookieInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // "a=1; Path=/; HttpOnly" is kept as "a=1".
        val cookies = response.headers("Set-Cookie").map { it.substringBefore(';').trim() }
        // A reply without Set-Cookie leaves the stored cookies alone; any new set replaces the
        // whole old set.
        if (cookies.isNotEmpty()) {
            PrefUtil.put("cookie", cookies.toSet())
        }
        return response
    }
}
