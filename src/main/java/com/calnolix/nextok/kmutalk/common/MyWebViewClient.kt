/*
 * Intercepts WebView navigation so that mailto: and tel: links show a confirm dialog and, on OK,
 * open the system mail or dialer app, while all other URLs load in the WebView as usual. The page
 * and error callbacks only log after the default handling. The fragment passed in supplies
 * strings, the dialog context and activity starts.
 */
package com.calnolix.nextok.kmutalk.common

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.common.util.AlertUtil

class MyWebViewClient(private val fragment: CommonWebviewFragment): WebViewClient() {

    /**
     * Returns true when it has taken over the link. Matching uses contains, so a URL holding
     * mailto: or tel: anywhere counts. The shown text is the URL with every prefix removed, so
     * tel:123 shows 123, but the intent still gets the full Uri.
     */
    private fun proceedUrl(uri: Uri): Boolean {
        val uriString = uri.toString()

        val message: String
        val listener: DialogInterface.OnClickListener
        when {
            uriString.contains("mailto:") -> {
                val mail = uriString.replace("mailto:", "")
                message = fragment.getString(R.string.msg_send_email_confirm, mail)
                listener = DialogInterface.OnClickListener { di, id -> sendMailtoIntent(fragment, uri, di, id) }
            }

            uriString.contains("tel:") -> {
                val phone = uriString.replace("tel:", "")
                message = fragment.getString(R.string.msg_call_phone_number_confirm, phone)
                listener = DialogInterface.OnClickListener { di, id -> sendTelIntent(fragment, uri, di, id) }
            }

            else -> {
                return false
            }
        }

        // Only the OK button has a listener, so cancel just closes the dialog. In both cases the
        // WebView does not load the link, because true is returned.
        AlertUtil.getNormConfirm(
            fragment.requireContext(),
            message,
            fragment.getString(R.string.ok),
            fragment.getString(R.string.cancel),
            listener,
            null).show()

        return true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        Log.d("TEST", "======> page finished : $url")
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Log.d("TEST", "======> page start: $url")
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        Log.d("TEST", "======> error : $error")
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
        Log.d("TEST", "======> ssl error : $error")
    }

    /**
     * A null request or Uri falls back to false, which lets the WebView load the URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        Log.d("TEST", "==========> shouldOverrideUrlLoading : ${request?.url}")
        return request?.url?.run {
            proceedUrl(this)
        } ?: false
    }

    companion object {

        @JvmStatic
        private fun sendMailtoIntent(fragment: CommonWebviewFragment, uri: Uri, di: DialogInterface? = null, id: Int? = null) {
            val intent = Intent(Intent.ACTION_SENDTO, uri)
            fragment.startActivity(intent)
        }

        @JvmStatic
        private fun sendTelIntent(fragment: CommonWebviewFragment, uri: Uri, di: DialogInterface? = null, id: Int? = null) {
            // ACTION_DIAL only fills in the number in the dialer and does not place the call.
            val intent = Intent(Intent.ACTION_DIAL, uri)
            fragment.startActivity(intent)
        }
    }
}
