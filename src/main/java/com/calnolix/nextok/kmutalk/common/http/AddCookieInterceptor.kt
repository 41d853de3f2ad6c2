/*
 * Sends the saved cookie strings with each OkHttp request as one Cookie header, and leaves the
 * request unchanged when no set is saved.
 */
package com.calnolix.nextok.kmutalk.common.http

import com.calnolix.nextok.kmutalk.common.util.PrefUtil
import okhttp3.Interceptor
import okhttp3.Response

class AddCookieInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        val cookiesSet = PrefUtil.getStringSet("cookie")

        if (cookiesSet != null) {
            // Entries are joined with "; ", so a set holding a=1 and b=2 gives "a=1; b=2".
            val cookies = cookiesSet.joinToString("; ")

            builder.addHeader("Cookie", cookies)
        }

        return chain.proceed(builder.build())
    }
}
