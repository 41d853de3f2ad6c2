/*
 * Embeds the portal site in a WebView and connects it to native features: link confirmation, popup
 * windows, file choosing and camera capture, downloads, and a JavaScript bridge. myWebViewClient
 * keeps the activity's bottom tabs in step with the loaded page. On the first SSO login page it
 * also calls a page script with the stored tab and the device language. webChromeContext opens
 * popups as extra WebViews stacked in frameLayout, and the close button and back key close them
 * from the top. A file request waits in mFilePathCallback until onActivityResult answers it, and
 * finished downloads reach onDownloadReceiver, which opens the file through a FileProvider URI.
 */
package com.calnolix.nextok.kmutalk.ui.squarenet

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Message
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.MimeTypeMap
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.fragment.app.Fragment

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.common.listener.OnBackPressListener
import com.calnolix.nextok.kmutalk.common.util.AlertUtil
import com.calnolix.nextok.kmutalk.common.util.FileUtil
import com.calnolix.nextok.kmutalk.common.util.PrefUtil
import com.calnolix.nextok.kmutalk.databinding.FragmentSquareNetWebViewBinding
import com.calnolix.nextok.kmutalk.eventbus.EventBus
import com.calnolix.nextok.kmutalk.ui.idcard.IdCardActivity

import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * Implements OnBackPressListener so the host activity can offer back presses to this fragment
 * before handling them itself.
 */
@SuppressLint("LongLogTag")
class SquareNetWebViewFragment : Fragment(), OnBackPressListener {

    /**
     * Assigned in onCreateView; every client callback and public method that touches views assumes
     * it is already initialized.
     */
    lateinit var binding: FragmentSquareNetWebViewBinding
    /**
     * Content URI of the temporary file the camera app writes to; it is set only on the capture
     * path and is read in onActivityResult when the result carries no data string.
     */
    private var cameraFileUri: Uri? = null
    /**
     * The page's pending file chooser callback; at most one is held, because a new request first
     * answers the old one with null, and onActivityResult clears it after replying.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Stays true until the SSO login page has finished once; while it is true, pages other than
     * the two tab pages leave the tab selection alone, and onDestroy sets it back to true.
     */
    var isFirstLoaded = true

    companion object {
        private const val TAG = "SquareNetWebViewFragment"

        /**
         * Brightness is applied as value / BRIGHTNESS_MAX, so 255 gives 1.0 (full) and -1 gives
         * about -0.0039, a negative window brightness that means the user's own setting.
         */
        private const val BRIGHTNESS_SYSTEM = -1
        private const val BRIGHTNESS_MAX = 255

        @JvmStatic
        fun newInstance() = SquareNetWebViewFragment()

        // Static bridges for WebViewDialogClickListener: the mail (kind 0) and call confirm buttons.
        @JvmStatic
        fun handleDialogClick(fragment: SquareNetWebViewFragment, uri: Uri, dialog: DialogInterface, which: Int) =
            fragment.startActivity(Intent(Intent.ACTION_SENDTO, uri))

        @JvmStatic
        fun handleSecondDialogClick(fragment: SquareNetWebViewFragment, uri: Uri, dialog: DialogInterface, which: Int) =
            fragment.startActivity(Intent(Intent.ACTION_DIAL, uri))

        /**
         * Static bridge for ScriptResultCallback: the result of the appNxmt.callbackGoMain call
         * made when the first page has finished loading. Like the callback given there, it ignores
         * the result.
         */
        @JvmStatic
        fun onScriptResult(result: String?) {
        }

        /**
         * Shared by the main WebView and every popup WebView. On SDK 33 and up a missing media
         * permission is requested but the download still goes ahead; below 33 the permission
         * request drops this download, so the page has to start it again after the grant.
         */
        private fun setDownloadListener(context: Context?, webView: WebView?) {
            webView?.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->

                if (context != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // SDK 33 이상
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.READ_MEDIA_IMAGES), 1)
                        }
                    } else {
                        // SDK 33 미만
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
                            return@setDownloadListener
                        }
                    }
                }

                // Takes the name after "filename=" in the header, e.g. attachment;
                // filename="a%20b.pdf" splits into ["attachment; ", "\"a%20b.pdf\""], is stripped
                // of quotes, spaces and ";" to a%20b.pdf, then decodes to "a b.pdf"; without that
                // marker URLUtil guesses the name from the URL and MIME type.
                var fileName: String
                val ss =
                    contentDisposition!!.split("filename=".toRegex()).toTypedArray()
                if (ss.size >= 2) {
                    fileName = ss[1].replace("filename=", "").replace("\"", "").trim { it <= ' ' }
                        .replace(";", "")
                } else {
                    fileName = URLUtil.guessFileName(url, contentDisposition, mimeType)
                }
                fileName = URLDecoder.decode(fileName, "UTF-8")

                Log.d(TAG, "download url ===> $url, fileName: $fileName, contentDisposition: $contentDisposition, mimeType: $mimeType")

                val request = DownloadManager.Request(Uri.parse(url))
                // Forwards the WebView's cookies and user agent so the download manager's request
                // carries the same session as the page that started it.
                val cookies = CookieManager.getInstance().getCookie(url)

                request.setMimeType(mimeType)
                request.addRequestHeader("Cookie", cookies)
                request.addRequestHeader("User-Agent", userAgent)
                request.setDescription("Downloading File...")
                request.setTitle(fileName)
                request.allowScanningByMediaScanner()
                request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                )
                // The saved name is URL-encoded again, so "a b.pdf" is stored as "a+b.pdf" in
                // Downloads while the notification title shows the decoded name.
                request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    URLEncoder.encode(fileName, "UTF-8")
                )
                if (context != null) {
                    Toast.makeText(context, R.string.msg_file_downloading, Toast.LENGTH_LONG).show()
                }
                // The system download manager performs the transfer; completion comes back as an
                // ACTION_DOWNLOAD_COMPLETE broadcast to onDownloadReceiver.
                val dm = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                dm.enqueue(request)
            }
        }
    }

    /**
     * Popup WebViews get default WebViewClient behaviour, so the mailto/tel confirmation in
     * proceedUrl applies only to the main WebView.
     */
    class PopupWebviewClient(private val context: Context?) : WebViewClient()

    /**
     * Client of the main WebView: logs loads, syncs tabs and performs the one-time start-up script
     * call.
     */
    private val myWebViewClient = object : WebViewClient() {


        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Log.d("TEST", "======> page start: " + url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            if (url == null) return
            FirebaseCrashlytics.getInstance().log("squarenet called : $url")


            Log.d("TEST", "======> page finished : $url")

            // The life page selects tab 1 and the campus page selects tab 2; any other page clears
            // the selection, but only after the first login load, so start-up redirects don't
            // reset the tabs.
            if (url.contains("/mportal/main/life/view")) {
                val act = activity
                if (act is MainActivity) {
                    act.checkedTab(1)
                }
            } else if (url.contains("/mportal/main/campus/view")) {
                val act = activity
                if (act is MainActivity) {
                    act.checkedTab(2)
                }
            } else {
                if (!isFirstLoaded) {
                    val act = activity
                    if (act is MainActivity) {
                        act.deselectAllTab()
                    }
                }
            }

            // Runs once per fragment lifetime, when the SSO login page first finishes. With stored
            // tab 2 and a Korean locale the script is appNxmt.callbackGoMain(2, 'ko'); with no
            // stored value the tab defaults to 1.
            if (isFirstLoaded) {
                if (url.contains("/mportal/login/ssoAuthlogin")) {

                    val lng = java.util.Locale.getDefault().language
                    val lastSelectedTab = PrefUtil.getInt("last_selected_tab", 1)
                    Log.d("TEST", "last select tab ::: $lastSelectedTab, $lng")

                    binding.webView.evaluateJavascript("appNxmt.callbackGoMain($lastSelectedTab, '$lng')", ValueCallback<String> { })

                    isFirstLoaded = false
                }
            }

        }

        /**
         * Errors are only logged after the default handling in super.
         */
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            Log.d("TEST", "======> error : $error")
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            super.onReceivedSslError(view, handler, error)
            Log.d("TEST", "======> ssl error : $error")
        }


        /**
         * Returning true stops the WebView from loading the URL itself; a request without a URL is
         * left to the WebView.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {

            Log.d("TEST", "==========> shouldOverrideUrlLoading : ${request?.url}")
            request?.url?.let {
                return proceedUrl(it)
            }

            return false
        }

        /**
         * For mailto: and tel: links, shows a confirmation with the scheme removed (tel:123 shows
         * 123) and returns true whether or not the user confirms, so the WebView never loads these
         * schemes; every other URI returns false and loads normally.
         */
        private fun proceedUrl(uri: Uri): Boolean {

            if (uri.toString().startsWith("mailto:")) {
                val mailAddress = uri.toString().replace("mailto:", "")
                val dialog = AlertUtil.getNormConfirm(
                    context,
                    context?.getString(R.string.msg_send_email_confirm, mailAddress),
                    context?.getString(R.string.ok),
                    context?.getString(R.string.cancel),
                    { _, _ -> startActivity(Intent(Intent.ACTION_SENDTO, uri)) },
                    null
                )
                dialog.show()
                return true
            }

            if (uri.toString().startsWith("tel:")) {
                val phoneNo = uri.toString().replace("tel:", "")
                val dialog = AlertUtil.getNormConfirm(
                    context,
                    context?.getString(R.string.msg_call_phone_number_confirm, phoneNo),
                    context?.getString(R.string.ok),
                    context?.getString(R.string.cancel),
                    { _, _ -> startActivity(Intent(Intent.ACTION_DIAL, uri)) },
                    null
                )
                dialog.show()
                return true
            }

            return false
        }
    }

    /**
     * Chrome client of the main WebView: creates popup windows, forwards geolocation prompts and
     * serves file chooser requests.
     */
    private val webChromeContext = object : WebChromeClient() {

        @SuppressLint("SetJavaScriptEnabled")
        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
        ): Boolean {
            val handler = view?.handler

            val message = handler?.obtainMessage()
            val data = message?.data
            var url : String? = data?.getString("url")
            Log.d("TEST", "new window url 0 : $url")

            // The new WebView is stacked on top in frameLayout and the overlay and close button
            // are shown. Handing it back through the WebViewTransport and sending resultMsg makes
            // the engine load the popup into it, and returning true reports that the window was
            // created.
            val newWebView = getNewWebView()
            binding.frameLayout.visibility = View.VISIBLE
            binding.buttonClose.visibility = View.VISIBLE
            binding.frameLayout.addView(newWebView)

            val transport = resultMsg!!.obj as WebView.WebViewTransport
            transport.webView = newWebView
            resultMsg.sendToTarget()

            return true
        }

        // Popups get the main WebView's settings plus zoom and wide viewport. Each popup also gets
        // its own chrome client and the shared download listener, so nested popups stack further
        // and downloads behave as in the main view.
        fun getNewWebView() : WebView {
            val ret = WebView(requireContext())
            val webSettings = ret.settings
            with(webSettings) {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                cacheMode = WebSettings.LOAD_NO_CACHE
                domStorageEnabled = true // 로컬 스토리지 기능
                allowFileAccess = true
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
                // 다중 윈도 사용
                setSupportMultipleWindows(true)
                // 화면 넓이에 맞게 설정
                loadWithOverviewMode = true
                useWideViewPort = true
                // ZOOM 컨트롤 설정
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
            }
            ret.webViewClient = PopupWebviewClient(context)
            ret.webChromeClient = getWebChomeClient()
            setDownloadListener(context, ret)
            return ret
        }

        // Chrome client for popups: nested windows stack the same way, and onCloseWindow, reached
        // when a popup runs window.close(), removes that popup from the overlay.
        private fun getWebChomeClient() : WebChromeClient {
            return object: WebChromeClient() {
                override fun onCreateWindow(
                    view: WebView?,
                    isDialog: Boolean,
                    isUserGesture: Boolean,
                    resultMsg: Message?
                ): Boolean {
                    Log.d("TEST", "new window url 2 !!!! ::: !!")
                    val newWebView = getNewWebView()
                    binding.frameLayout.visibility = View.VISIBLE
                    binding.buttonClose.visibility = View.VISIBLE
                    binding.frameLayout.addView(newWebView)
                    val transport = resultMsg!!.obj as WebView.WebViewTransport
                    transport.setWebView(newWebView)
                    resultMsg.sendToTarget()

                    return true
                }

                override fun onCloseWindow(window: WebView?) {
                    super.onCloseWindow(window)
                    removeChildWebview(window)
                }
            }
        }

        // Whether the origin gets location access is left to the dialog from
        // AlertUtil.getLocationConfirm, which is handed the WebView's callback.
        override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
            super.onGeolocationPermissionsShowPrompt(origin, callback)
            AlertUtil.getLocationConfirm(context, origin, callback).show()

        }

        // Capture requests without camera permission ask for it with request code 110, drop the
        // callback and return false, so the WebView treats the chooser as not shown and the page
        // must ask again. Otherwise the camera or the document picker is started.
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            if (mFilePathCallback != null) {
                mFilePathCallback?.onReceiveValue(null)
            }
            mFilePathCallback = filePathCallback

            if (fileChooserParams?.isCaptureEnabled == true) {
                // 카메라 권한

                webView?.context?.let {
                    if (ContextCompat.checkSelfPermission(it, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        val act = it as Activity
                        if (ActivityCompat.shouldShowRequestPermissionRationale(act, Manifest.permission.CAMERA)) {
                            // 거부했을 때 한번더 물어볼 때
                            ActivityCompat.requestPermissions(act, arrayOf(Manifest.permission.CAMERA), 110)
                        } else {
                            ActivityCompat.requestPermissions(act, arrayOf(Manifest.permission.CAMERA), 110)
                        }
                        mFilePathCallback = null
                        return false
                    }

                    val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                    // The camera writes to TMP_<millis>.png in the picture directory, exposed
                    // through the app's FileProvider authority; the read and write grants let the
                    // camera app use that URI.
                    val tmpPath = File(FileUtil.getPictureDirectory(requireContext()), "TMP_${System.currentTimeMillis()}.png")
                    cameraFileUri = FileProvider.getUriForFile(requireContext(), "com.calnolix.nextok.kmutalk.fileprovider", tmpPath)
                    captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // 카메라 임시파일 위치를 넘긴다
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFileUri)

                    // Camera and picker both use request code 1004, so onActivityResult serves
                    // them with one branch.
                    startActivityForResult(captureIntent, 1004)
                }
                return true
            }

            // Without capture, any openable file type can be picked through a system chooser; only
            // the single URI in the result is passed back.
            val fileIntent = Intent(Intent.ACTION_GET_CONTENT)
            fileIntent.addCategory(Intent.CATEGORY_OPENABLE)
            fileIntent.type = "*/*"
            val chooser = Intent(Intent.ACTION_CHOOSER)
            chooser.putExtra(Intent.EXTRA_INTENT, fileIntent)
            chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser")

            startActivityForResult(chooser, 1004)

            return true
        }
    }

    /**
     * Hides the overlay and close button only when the last popup has been removed.
     */
    fun removeChildWebview(webview: WebView?) {
        binding.frameLayout.removeView(webview)
        if(binding.frameLayout.childCount == 0) {
            binding.frameLayout.visibility = View.GONE
            binding.buttonClose.visibility = View.GONE
        }
    }

    /**
     * Asks the topmost popup to close itself; the actual removal happens later in onCloseWindow.
     * Returns true whenever any child exists, so the back press is consumed even before the window
     * closes.
     */
    private fun callWindowClose() : Boolean {
        if(binding.frameLayout.childCount > 0) {
            val lastChild = binding.frameLayout.children.last() as? WebView
            lastChild?.evaluateJavascript("window.close();", null)
            return true
        }
        return false
    }

    fun loadUrl(url: String) {
        Log.d(TAG, "load url in Squarnet : $url")
        binding.webView.loadUrl(url)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == 1004) {
                if(mFilePathCallback == null) return
                val resultString = if (data == null) {
                    if (cameraFileUri != null) {
                        arrayOf(cameraFileUri!!)
                    } else {
                        arrayOf()
                    }
                } else {
                    val dir = data.dataString
                    if (dir != null) {
                        arrayOf(Uri.parse(dir))
                    } else if (cameraFileUri != null) {
                        arrayOf(cameraFileUri!!)
                    } else {
                        arrayOf()
                    }
                }
                mFilePathCallback?.onReceiveValue(resultString)

            }
        } else {
            mFilePathCallback?.onReceiveValue(null)
        }

        // Cleared in every case so the next chooser request starts without a stale callback.
        mFilePathCallback = null
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Order matters: a hidden fragment passes the press on, then the top popup is closed, then
     * main-view history is used, and false lets the host handle the press.
     */
    override fun onBackPress(): Boolean {
        Log.d(TAG, "on back press ==> isHidden: $isHidden , $isVisible")
        if (isHidden) return false
        if(callWindowClose()) return true
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Pages reach CalnolixJavaScript under the name "calnolix", e.g. calnolix.changeTab(1).
        binding = FragmentSquareNetWebViewBinding.inflate(inflater, container, false)

        binding.webView.webViewClient = myWebViewClient
        binding.webView.webChromeClient = webChromeContext
        binding.webView.addJavascriptInterface(CalnolixJavaScript(this), "calnolix")
        var webSettings = binding.webView.settings

        with(webSettings) {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true // 로컬 스토리지 기능
            allowFileAccess = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            // 다중 윈도 사용
            setSupportMultipleWindows(true)
        }

        // Extra rendering settings are applied only on API 26 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            webSettings.setEnableSmoothTransition(true)
        }

        // Appends a fixed token to the default user agent; downloads reuse the user agent the
        // WebView reports, so they carry it too.
        webSettings.userAgentString = "${webSettings.userAgentString} KMU_APP_01"

        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // Listens for completed downloads so finished files can be opened; on SDK 33 and up the
        // receiver must be registered with an explicit export flag. It is unregistered in
        // onDestroy.
        val filter = IntentFilter().apply {
            addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { context?.let { ContextCompat.registerReceiver(it, onDownloadReceiver, filter, ContextCompat.RECEIVER_EXPORTED)}
        } else {
            context?.registerReceiver(onDownloadReceiver, filter)
        }
        setDownloadListener(context, binding.webView)

        WebView.setWebContentsDebuggingEnabled(true)

        // The popup overlay stays hidden until onCreateWindow adds the first popup.
        binding.frameLayout.visibility = View.GONE
        binding.buttonClose.visibility = View.GONE

        // The button only asks the top popup to close; removal and hiding follow through
        // onCloseWindow and removeChildWebview.
        binding.buttonClose.setOnClickListener {
            callWindowClose()
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resetting the flag makes the next instance repeat the start-up script call.
        // Unregistering is wrapped because it throws if the receiver is not registered.
        isFirstLoaded = true
        try {
            context?.unregisterReceiver(onDownloadReceiver)
        } catch(ignore: Throwable) { }
    }

    @SuppressLint("Range")
    private val onDownloadReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
                when(intent.action) {
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE -> {
                        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
                        val cursor: Cursor = dm.query(DownloadManager.Query().setFilterById(id))
                        if (cursor.moveToFirst()) {
                            val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                            val uri = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)) ?: return)
                            val path = uri.path ?: return
                            when (status) {
                                DownloadManager.STATUS_SUCCESSFUL -> {
                                    openFile(path)
                                }
                            }

                        }
                    }
                }

        }
    }

    private fun openFile(path: String) {
        val f = File(path)
        try {
            val uri = FileProvider.getUriForFile(requireContext(), "com.calnolix.nextok.kmutalk.fileprovider", f)
            val intent = Intent(Intent.ACTION_VIEW)
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(f.extension) ?: "*/*"
            Log.d(TAG, "open file : $path, $mimeType")
            intent.setDataAndType(uri, mimeType)
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            startActivity(intent)

        } catch (e: ActivityNotFoundException) {

            Log.e(TAG, "failed to open file", e)
            Toast.makeText(context, R.string.err_file_app_not_found, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * evaluateJavascript must be called on the UI thread, so bridge methods post to it before
     * calling this.
     */
    fun runJavascript(javascript: String) {
        binding.webView.evaluateJavascript(javascript, null)
    }

    class CalnolixJavaScript(
        private val fragment: SquareNetWebViewFragment,
        ) {

        /**
         * The page's user id is passed to IdCardActivity as the "staffno" extra.
         */
        @JavascriptInterface
        fun showIdCard(userid: String) {
            val idcardintent = Intent(fragment.context, IdCardActivity::class.java)
            idcardintent.putExtra("staffno", userid)
            fragment.startActivity(idcardintent)
        }

        /**
         * Records a non-fatal Crashlytics exception so the logout shows in reports, then has the
         * host MainActivity return to login.
         */
        @JavascriptInterface
        fun logout() {
            FirebaseCrashlytics.getInstance().recordException(RuntimeException("logout : squarenet called"))
            val act = fragment.activity as MainActivity
            act.goLoginActivity()
        }

        /**
         * An argument containing "://" is opened as a deep link; otherwise it is treated as a
         * package name and its launch intent is started. If the deep link has no handler,
         * startActivity throws and the catch resets isInstalled, so installUrl opens instead; the
         * same happens when a package has no launch intent.
         */
        @JavascriptInterface
        fun callApp(packageName: String, installUrl: String) {
            var isInstalled = false

            //check scheme for installation
            try {
                Log.d("TEST", "callApp: $packageName, $installUrl")
                if(packageName.contains("://")) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(packageName))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    isInstalled = true
                    fragment.startActivity(intent)
                    return
                }
                val intent = fragment.context?.packageManager?.getLaunchIntentForPackage(packageName)
                Log.d("TEST", "intent: $intent, ${fragment.context}, ${fragment.context?.packageManager}")
                //when intent is null, can be sure scheme is not installed
                isInstalled = intent != null
                if (isInstalled) {
                    //when scheme is installed, invoke scheme
                    intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    fragment.startActivity(intent)
                }
            } catch (e: Exception) {
                isInstalled = false
            }
            if (!isInstalled) {
                //when scheme is not installed, open the install url
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(installUrl))
                fragment.startActivity(intent)
            }
        }

        /**
         * Maps 1 and 2 to EventBus keywords for the host's tabs; any other value is ignored.
         */
        @JavascriptInterface
        fun changeTab(tab: Int) {
            val keyword = when (tab) {
                1 -> "SELECT_KOOKMIN_LIFE_TAB"
                2 -> "SELECT_OPEN_CAMPUS_TAB"
                else -> return
            }
            EventBus.post(keyword)
        }

        /**
         * Runs window.open in the main WebView on the UI thread, which goes through onCreateWindow
         * and opens the URL as a stacked popup.
         */
        @JavascriptInterface
        fun showPopup(url: String) {
            fragment.activity?.runOnUiThread({
                fragment.runJavascript("window.open('$url');")
            });
        }

        @JavascriptInterface
        fun showBottom(v: Boolean) {
            EventBus.post("BOTTOM_NAV_SHOW", v)
        }

        /**
         * true sets full brightness (255/255 = 1.0); false returns to the system setting (-1/255
         * is negative).
         */
        @JavascriptInterface
        fun controlBrightness(v: Boolean) {
            changeBrightness(if (v) BRIGHTNESS_MAX else BRIGHTNESS_SYSTEM)
        }

        private fun changeBrightness(brightness: Int) {
            fragment.activity?.runOnUiThread() {
                fragment.activity?.window?.let { window ->
                    window.attributes?.apply { screenBrightness = (brightness * 1.0f) / BRIGHTNESS_MAX }
                    // Assigning the attributes back is what makes the window apply the changed
                    // brightness; changing the returned object alone has no effect.
                    window.attributes = window.attributes
                }
            }
        }

        /**
         * Hands the URL to whatever app handles ACTION_VIEW for it, outside this WebView.
         */
        @JavascriptInterface
        fun openExternalBrowser(url: String) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            fragment.startActivity(intent)
        }
    }
}
