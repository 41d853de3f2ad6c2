/*
 * Hosts a WebView that loads a URL passed in the fragment arguments, with an optional cookie set
 * for that URL before loading and a title shown in the action bar. onViewCreated runs the setup in
 * order: initWebView wires the clients, the JavaScript bridge, the settings and the download
 * listener, then loadURL and setTitle read the same arguments bundle. Page scripts call the bridge
 * to update like, dislike and comment counts in the local database and post matching events, or to
 * open an image viewer. File inputs start a camera or chooser activity with request code 1004, and
 * onActivityResult hands the chosen Uri back through the stored mFilePathCallback.
 */
package com.calnolix.nextok.kmutalk.common

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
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
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.common.listener.OnBackPressListener
import com.calnolix.nextok.kmutalk.common.util.AlertUtil
import com.calnolix.nextok.kmutalk.common.util.FileUtil
import com.calnolix.nextok.kmutalk.databinding.CommonWebviewFragmentBinding
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.eventbus.EventBus
import com.calnolix.nextok.kmutalk.ui.common.ImageViewerActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.net.URLEncoder

class CommonWebviewFragment : Fragment(), OnBackPressListener {

    /**
     * Content Uri of the temporary file the camera app is asked to write to. It is set in
     * onShowFileChooser and read in onActivityResult when the result carries no data Uri.
     */
    private var cameraFileUri: Uri? = null

    companion object {
        private const val ARGS_URL = "url"
        private const val ARGS_TITLE = "title"
        private const val ARGS_COOKIE = "cookie"

        /**
         * Title and cookie default to empty strings, so newInstance(url) alone still puts all
         * three keys in the bundle.
         */
        fun newInstance(url: String, title: String = "", cookie: String = ""): CommonWebviewFragment {
            return CommonWebviewFragment().apply {
                val bundle = Bundle()
                bundle.putString(ARGS_URL, url)
                bundle.putString(ARGS_TITLE, title)
                bundle.putString(ARGS_COOKIE, cookie)
                arguments = bundle
            }
        }
    }

    /**
     * Assigned in onCreateView. onViewCreated then calls initWebView, loadURL and setTitle, all of
     * which use it, so they run only after it is set.
     */
    private lateinit var binding: CommonWebviewFragmentBinding

    private fun initWebView() {
        WebView.setWebContentsDebuggingEnabled(true)
        binding.webView.apply {
            webViewClient = myWebViewClient
            webChromeClient = webChromeContext
            // Page scripts reach the bridge under the name given here. Only methods marked
            // @JavascriptInterface can be called from JavaScript.
            addJavascriptInterface(CalnolixJavaScript(this@CommonWebviewFragment), "calnolix")
        }
        binding.webView.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true
            setSupportMultipleWindows(true)
            javaScriptCanOpenWindowsAutomatically = true

            allowFileAccess = true
            // File access stays on for the WebView, but file: URLs get neither same-origin nor
            // universal access to other content.
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            setSupportMultipleWindows(true)

            useWideViewPort = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false

            // These render, layout and smooth-transition calls apply only up to Android 8.0 (API
            // 26).
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                setRenderPriority(WebSettings.RenderPriority.HIGH)
                layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                setEnableSmoothTransition(true)
            }
            binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }

        // Hands links the WebView cannot show to the system DownloadManager. On Android 13 and
        // later, a missing READ_MEDIA_IMAGES permission is requested and the download still goes
        // ahead. On older versions, a missing WRITE_EXTERNAL_STORAGE permission is requested and
        // the listener returns without downloading, so the link must be tapped again.
        binding.webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            context?.apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this as Activity, arrayOf(Manifest.permission.READ_MEDIA_IMAGES), 1)
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this as Activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
                        return@setDownloadListener
                    }
                }
            }

            // Builds the name from the URL and the Content-Disposition header with no MIME hint.
            // For example, attachment; filename="a.pdf" gives a.pdf.
            val fileName = URLUtil.guessFileName(url, contentDisposition, null)
            Log.d("CommonWebview", "download url ===> $url, fileName: $fileName")

            // DownloadManager runs outside the WebView, so the WebView's cookies for this URL are
            // copied onto the request to send the same session.
            val cookies = CookieManager.getInstance().getCookie(url)

            val request = DownloadManager.Request(Uri.parse(url)).apply {
                setMimeType(mimetype)
                addRequestHeader("Cookie", cookies)
                addRequestHeader("User-Agent", userAgent)
                setDescription("Downloading File...")
                setTitle(fileName)
                allowScanningByMediaScanner()
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                // The name is URL-encoded before it becomes the saved path, so "my file.pdf" is
                // saved as "my+file.pdf" and non-ASCII characters become %XX sequences.
                setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    URLEncoder.encode(fileName, "UTF-8")
                )
            }

            context?.run {
                Toast.makeText(this, R.string.msg_file_downloading, Toast.LENGTH_LONG).show()
            }

            val downloadManager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            downloadManager.enqueue(request)
        }
    }

    /**
     * WebView calls these methods on a background thread rather than the main thread. Each update
     * therefore runs its DAO work on the io scheduler and switches to the main thread before
     * posting the event.
     */
    class CalnolixJavaScript(private val fragment: CommonWebviewFragment) {

        @JavascriptInterface
        fun updateCommentCount(messageid: Long, count: Int) {
            // requireContext throws if the fragment is no longer attached when the page calls in.
            val context = fragment.requireContext()
            val channelDao = NextokDatabase.getInstance(context).channelDao()
            // The emitted count only starts the chain. flatMapMaybe runs the DAO update, and
            // UPDATE_COMMENT_COUNT is posted only if that Maybe emits a value.
            val observable = Observable.just(count)
                .subscribeOn(Schedulers.io())
                .flatMapMaybe {
                    channelDao.updateCommentCount(messageid, count)
                }
                .observeOn(AndroidSchedulers.mainThread())
            observable.subscribe({
                EventBus.post("UPDATE_COMMENT_COUNT", Pair(messageid, count))
            }, { t ->

            })
        }

        @JavascriptInterface
        fun updateDislike(messageid: Long, yn: String) {
            val context = fragment.requireContext()
            val channelDao = NextokDatabase.getInstance(context).channelDao()
            // Marking a dislike first sets the message's like flag to "N" and then writes the
            // dislike flag, so this path never leaves both set. The event is posted only if the
            // second update emits.
            val observable = Observable.just(yn)
                .subscribeOn(Schedulers.io())
                .flatMapMaybe { channelDao.updateLike(messageid, "N") }
                .flatMapMaybe { channelDao.updateDislike(messageid, yn) }
                .observeOn(AndroidSchedulers.mainThread())
            observable.subscribe({
                EventBus.post("UPDATE_DISLIKE", Pair(messageid, yn))
            }, { t ->

            })
        }

        @JavascriptInterface
        fun updateLike(messageid: Long, yn: String) {
            Log.d("CMWebview", "====> update like : $messageid, $yn")
            val context = fragment.requireContext()
            val channelDao = NextokDatabase.getInstance(context).channelDao()
            // Mirrors updateDislike: it writes the like flag first, then resets the dislike flag
            // to "N".
            val observable = Observable.just(yn)
                .subscribeOn(Schedulers.io())
                .flatMapMaybe { channelDao.updateLike(messageid, yn) }
                .flatMapMaybe { channelDao.updateDislike(messageid, "N") }
                .observeOn(AndroidSchedulers.mainThread())
            observable.subscribe({
                          EventBus.post("UPDATE_LIKE", Pair(messageid, yn))
            }, { t ->

            })
        }

        @JavascriptInterface
        fun showImageViewer(url: String) {
            // The URL from the page is passed unchanged in the "url" extra.
            val intent = Intent(fragment.context, ImageViewerActivity::class.java)
            intent.putExtra("url", url)
            fragment.context?.startActivity(intent)
        }
    }

    /**
     * Handles pop-up windows, geolocation prompts and file inputs, and shares mFilePathCallback
     * and cameraFileUri with onActivityResult.
     */
    private val webChromeContext = object: WebChromeClient() {
        @SuppressLint("SetJavaScriptEnabled")
        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
        ): Boolean {
            Log.d("TEST", "creawte new window :: ${view?.url}")
            // A new child WebView goes back to the caller through the WebViewTransport in
            // resultMsg. Its client sends every URL it is asked to load to an external ACTION_VIEW
            // activity instead of rendering it, so new-window targets open outside the app.
            // Returning true tells WebView that a window was created.
            return WebView(requireContext()).apply {
                webViewClient = object: WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {

                        if (request == null) {
                            return false
                        }

                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            request.url
                        )
                        startActivity(intent)
                        return true
                    }
                }
                // The transport's webView must be set before sendToTarget so WebView can attach
                // the new window.
                val trans = resultMsg!!.obj as WebView.WebViewTransport
                trans.webView = this

                resultMsg.sendToTarget()
            }.run { true }
        }

        override fun onGeolocationPermissionsShowPrompt(
            origin: String?,
            callback: GeolocationPermissions.Callback?
        ) {
            // After the default handling, a confirm dialog built from the origin and callback
            // decides whether location is shared.
            super.onGeolocationPermissionsShowPrompt(origin, callback)
            AlertUtil.getLocationConfirm(context, origin, callback).show()
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // Only one file request can be pending. Any earlier callback is completed with null
            // first, because WebView waits for each callback to get a value.
            if (mFilePathCallback != null) {
                mFilePathCallback?.onReceiveValue(null)
            }
            mFilePathCallback = filePathCallback
            if (fileChooserParams?.isCaptureEnabled == true) {
                webView?.context?.apply {
                    // Without camera permission, the request is made with code 110, the callback
                    // is cleared and false is returned. WebView takes false to mean no chooser was
                    // shown, so the user has to retry after granting.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this as Activity, Manifest.permission.CAMERA)) {
                            ActivityCompat.requestPermissions(this as Activity, arrayOf(Manifest.permission.CAMERA), 110)
                        } else {
                            ActivityCompat.requestPermissions(this as Activity, arrayOf(Manifest.permission.CAMERA), 110)
                        }
                        mFilePathCallback = null
                        return false
                    }

                    val takePictureIntent =
                        Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    val pictureDir =
                        FileUtil.getPictureDirectory(requireContext())
                    // The photo target is a file named like TMP_<millis>.png in the picture
                    // directory. It is exposed through the FileProvider authority with read and
                    // write grants so the camera app can write to it.
                    val tmpFile =
                        File(pictureDir, "TMP_" + System.currentTimeMillis() + ".png")
                    cameraFileUri = FileProvider.getUriForFile(requireContext(), "com.calnolix.nextok.kmutalk.fileprovider", tmpFile)
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFileUri)

                    // Both branches use request code 1004, which is the code onActivityResult
                    // matches to deliver the result.
                    startActivityForResult(takePictureIntent, 1004)
                }
            } else {
                // Other inputs open a chooser over openable content of any type. The accept types
                // in fileChooserParams are not used.
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = "*/*"
                val chooserIntent = Intent(Intent.ACTION_CHOOSER)
                chooserIntent.putExtra(Intent.EXTRA_INTENT, i)
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser")
                startActivityForResult(chooserIntent, 1004)
            }
            return true
        }
    }

    /**
     * The pending file-input callback, non-null only between onShowFileChooser and the next
     * onActivityResult, which resets it.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Built with a reference to this fragment, which the client uses for strings, dialogs and
     * starting mail and dial activities.
     */
    private val myWebViewClient = MyWebViewClient(this)

    /**
     * The cookie is set before loadUrl so the first request carries it, and third-party cookies
     * are enabled for this WebView. If the arguments hold no URL, nothing loads.
     */
    private fun loadURL() {
        arguments?.run {
            this.getString(ARGS_URL)?.let { url ->
                val cookie = this@run.getString(ARGS_COOKIE) ?: ""
                CookieManager.getInstance().apply {
                    setCookie(url, cookie)
                    setAcceptThirdPartyCookies(binding.webView, true)
                }

                binding.webView.loadUrl(url)
            }
        }
    }

    /**
     * Applies only when the host is MainActivity and it has a support action bar.
     */
    private fun setTitle() {
        (activity as? MainActivity)?.run {
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(false)
                setHomeButtonEnabled(true)
                setMenuVisibility(true)
                setBackgroundDrawable(null)
                val title = arguments?.getString(ARGS_TITLE) ?: ""
                setTitle(title)
            }
        }
    }

    /**
     * Builds the array given to the file callback for code 1004 with RESULT_OK. No Intent means
     * the camera wrote to cameraFileUri, a data string means the chooser picked a file, and an
     * Intent without one falls back to cameraFileUri. If neither exists, an empty array is
     * delivered. A result other than OK sends null, and the callback is cleared afterwards for any
     * request code.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var results: Array<Uri> = arrayOf()
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 1004) {
                if (mFilePathCallback == null) {
                    return
                }
                if (data == null) { //Capture Photo if no image available
                    if (cameraFileUri != null) {
                        results = arrayOf(cameraFileUri!!)
                    }
                } else {
                    val dataString = data.dataString
                    if (dataString != null) {
                        val uri = Uri.parse(dataString)
                        results = arrayOf(uri)
                    } else if (cameraFileUri != null) {
                        results = arrayOf(cameraFileUri!!)
                    }
                }
                mFilePathCallback?.onReceiveValue(results)
            }
        } else {
            mFilePathCallback?.onReceiveValue(null)

        }
        mFilePathCallback = null
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Consumes the back press while the WebView has history. Returning false lets the caller
     * handle it.
     */
    override fun onBackPress(): Boolean {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            return true
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CommonWebviewFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The clients and settings must be in place before loadURL starts the first request.
        initWebView()
        loadURL()
        setTitle()
    }
}
