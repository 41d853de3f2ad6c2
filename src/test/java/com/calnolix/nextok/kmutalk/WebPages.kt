package com.calnolix.nextok.kmutalk

import android.webkit.CookieManager
import android.webkit.WebView
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/**
 * Plays the web view's part, which Robolectric's WebView leaves out: fetches the page that [webView] was last asked to
 * load with the cookies of Android's CookieManager, follows the server's redirects keeping the cookies that it sets,
 * tells the app's WebViewClient that the page has loaded (at the address it ended on) and returns the page's text.
 * Scripts don't run here.
 */
fun Host.showPage(webView: WebView): String {
    var url = checkNotNull(shadowOf(webView).lastLoadedUrl) { "the web view was asked to load nothing" }
    val cookies = CookieManager.getInstance()
    while (true) {
        val connection = URL(url).openConnection() as HttpURLConnection
        // Redirects are followed by hand so the cookies set on each hop are kept and sent on the
        // next.
        connection.instanceFollowRedirects = false
        cookies.getCookie(url)?.let { connection.setRequestProperty("Cookie", it) }
        val status = connection.responseCode
        // Stored under the address that set them, before any redirect is followed.
        connection.headerFields.filterKeys { it.equals("Set-Cookie", true) }.values.flatten().forEach { cookies.setCookie(url, it) }
        val location = connection.getHeaderField("Location")
        if (status / 100 == 3 && location != null) {
            url = URL(URL(url), location).toString()
            continue
        }
        // Error bodies come from errorStream, because inputStream throws for 4xx and 5xx answers.
        val html = (if (status < 400) connection.inputStream else connection.errorStream).readBytes().toString(Charsets.UTF_8)
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        // Gives the app's reaction to the finished page 300 ms to run.
        runUntil(300) { false }
        // Scripts are removed with their contents, other tags become spaces and runs of whitespace
        // shrink to one.
        return html.replace(Regex("<script.*?</script>|<[^>]+>"), " ").replace(Regex("\\s+"), " ").trim()
    }
}
