package k8

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Sends a call again, up to maxRetries more times, when it fails with an I/O error or an
 * unsuccessful reply; the last outcome is returned or thrown.
 */
class RetryInterceptor : Interceptor {
    var maxRetries = 0

    override fun intercept(chain: Interceptor.Chain): Response {
        var attempt = 0
        while (true) {
            try {
                val response = chain.proceed(chain.request())
                // maxRetries 0 means a single call; 2 means up to three calls in all.
                if (response.isSuccessful || attempt >= maxRetries) return response
                // Closed before the next attempt so the unused response releases its connection.
                response.close()
            } catch (e: IOException) {
                if (attempt >= maxRetries) throw e
            }
            attempt++
        }
    }
}
