/*
 * Shows a QR identity card screen. The user's name and organisation come from the local user
 * table, and the QR payload is fetched from a remote service and drawn as a bitmap. loadQrCode
 * reads a device identifier and posts it with a date-derived key and the staffno extra. It then
 * either renders the returned code and starts a countdown, or switches the layout to its error
 * state through showError. startTimer counts the server-given interval down in the shared view
 * model and calls loadQrCode again at the last second, so each successful fetch schedules the next
 * one. Window brightness is set to full on resume and returned to the system on pause.
 */
package com.calnolix.nextok.kmutalk.ui.idcard

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.google.gson.internal.LinkedTreeMap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.common.BaseActivity
import com.calnolix.nextok.kmutalk.common.device.DeviceUuidFactory
import com.calnolix.nextok.kmutalk.common.http.AddCookieInterceptor
import com.calnolix.nextok.kmutalk.databinding.ActivityIdCardBinding
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.dao.UserDao
import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.user.MyLoginInfo

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import ssl.AppHostnameVerifier
import ssl.AppTrustManager

import java.security.SecureRandom
import java.util.EnumMap
import java.util.Calendar
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

class IdCardActivity : BaseActivity() {

    companion object {
        private const val TAG = "IdCardActivity"
        /**
         * Scaled by changeBrightness to a negative screenBrightness, which Android reads as "use
         * the user's preferred brightness".
         */
        private const val BRIGHTNESS_SYSTEM = -1
        /**
         * Full brightness, and also the divisor that maps 0..255 onto the 0..1 range that
         * screenBrightness expects.
         */
        private const val BRIGHTNESS_MAX = 255
    }

    /**
     * Holds the user lookup and every countdown subscription so that onDestroy can stop them
     * together.
     */
    private val compositeDisposable = CompositeDisposable()
    private lateinit var dataBinding: ActivityIdCardBinding
    private lateinit var viewModel: IdCardViewModel

    private lateinit var userDao: UserDao
    /**
     * The countdown now running, kept separately so that a tick can stop its own timer before
     * loadQrCode starts the next one.
     */
    private var intervalDisposable: Disposable? = null

    /**
     * Encodes the text as a QR matrix of about 512 by 512 pixels with a one-module quiet zone,
     * then copies it into an ARGB bitmap with set modules black and the rest white.
     */
    private fun generateQrImage(orgCode: String): Bitmap {
        val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
        hints[EncodeHintType.MARGIN] = 1

        val encoder = QRCodeWriter()
        val matrix = encoder.encode(orgCode, BarcodeFormat.QR_CODE, 512, 512, hints)
        val width = matrix.width
        val height = matrix.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            // Pixels are stored row by row, so (x, y) lands at index y * width + x. With width
            // 512, the point (3, 2) is index 1027.
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
            // The stride equals the width because the array has no padding between rows.
            setPixels(pixels, 0, width, 0, 0, width, height)
        }
    }

    // api 에 요청 보낼 때 필요한 값을 가지고 오는 메서드
    @SuppressLint("HardwareIds")
    private fun getDeviceid(): Observable<String>? {
        // Without READ_PHONE_STATE this returns null instead of an Observable. In loadQrCode's
        // flatMap, RxJava rejects a null source, and the error callback shows the
        // failed_to_issue_qr message.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return null
        }

        val tm = getSystemService(TELEPHONY_SERVICE) as TelephonyManager

        // The identifier is read only when the Observable is subscribed, which in loadQrCode
        // happens on the io scheduler.
        return Observable.create<String> { emitDeviceid(this, tm, it) }
    }

    /**
     * Picks the identifier by API level: from Android 10 (Q) the UUID from DeviceUuidFactory, from
     * 8.0 (O) the IMEI, and before that getDeviceId. A null identifier emits nothing and just
     * completes, so no request is sent and the screen keeps its current state.
     */
    @SuppressLint("HardwareIds")
    private fun emitDeviceid(activity: IdCardActivity, manager: TelephonyManager, it: ObservableEmitter<String>) {
        val deviceid = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ->
                DeviceUuidFactory.getDeviceUuid(activity)

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ->
                manager.imei

            else -> manager.deviceId
        }
        Log.d(TAG, "get deviceid ===> $deviceid")
        deviceid?.let(it::onNext)
        it.onComplete()
    }

    /**
     * Form-encoded POST whose untyped JSON reply Gson turns into nested LinkedTreeMaps. loadQrCode
     * reads result from it, and on success data.code and data.interval.
     */
    interface IdCardAPI {
        @FormUrlEncoded
        @POST("/iLib/kcardqrinfo.asp")
        fun getQrInfo(
            @Field("authKey") authKey: String,
            @Field("reqType") reqType: String,
            @Field("idno") idno: String,
            @Field("deviceid") deviceid: String
        ): Single<LinkedTreeMap<String, Any>>
    }

    /**
     * Fills the view model's name and organisation from the stored user of the logged-in account,
     * while the id shown comes from the staffno extra.
     */
    private fun initData() {
        val userid = intent.getStringExtra("staffno") ?: ""
        // On a database error, a fallback User is built from the staffno extra so the subscriber
        // still runs. Null name or organ fields are shown as empty text.
        val disposable = userDao.selectUserInfo(MyLoginInfo.userid).subscribeOn(Schedulers.io())
            .onErrorReturn { User(userid, "") }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewModel.setUserid(userid)
                viewModel.setUserName(it.name ?: "")
                viewModel.setOrgan(it.organ ?: "")
            }

        compositeDisposable.add(disposable)
    }

    /**
     * Resolves IdCardViewModel through the activity's ViewModelStore with the key format androidx
     * uses for its default get(Class) lookup, so it is the same instance that lookup would return.
     */
    private fun initViewModel() {
        viewModel = kotlin.run {
            val store = viewModelStore
            val factory = defaultViewModelProviderFactory
            val extras = defaultViewModelCreationExtras
            val resolver = ViewModelProvider(store, factory, extras)
            val modelClass = IdCardViewModel::class
            val canonicalName = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
            resolver.get(key, modelClass.java) as IdCardViewModel
        }
        // Has to run after the binding is created in onCreate, since it writes into the binding.
        dataBinding.vm = viewModel
    }

    /**
     * Runs one fetch-and-render cycle. It is called from onCreate and again by each countdown at
     * its last second.
     */
    private fun loadQrCode() {
        Log.d("IDCARD", "call loadQrCode")

        val builder = Retrofit.Builder()
            // the setting kmutalk.cardhost points it elsewhere, e.g. at the stand-in server
            .baseUrl(System.getProperty("kmutalk.cardhost") ?: "https://campuscard.example")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())

        val client: OkHttpClient.Builder = try {

            val trustManager: TrustManager = AppTrustManager()
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, arrayOf(trustManager), SecureRandom())
            val sslSocketFactory = sslContext.socketFactory

            OkHttpClient.Builder().apply {
                sslSocketFactory(sslSocketFactory, trustManager as X509TrustManager)
                hostnameVerifier(AppHostnameVerifier())

                connectTimeout(20, TimeUnit.SECONDS)

                // Application interceptors run in the order they are added, so the BASIC logger
                // records the request as AddCookieInterceptor passes it on, plus the response
                // status line.
                interceptors().add(AddCookieInterceptor())

                interceptors().add(HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.BASIC
                })
            }

        } catch (ex: Exception) {
            // Any setup failure is thrown from loadQrCode itself as an unchecked exception, not
            // through the Rx error callback.
            throw RuntimeException(ex)
        }

        val iLibAPI = builder
            .client(client.build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(IdCardAPI::class.java)

        val date = Calendar.getInstance()
        val year = date.get(Calendar.YEAR)
        val month = date.get(Calendar.MONTH) + 1
        val day = date.get(Calendar.DAY_OF_MONTH)
        // The key is the sum plus the product of the year, the 1-based month and the day of month.
        // Calendar.MONTH counts from 0, hence the + 1.
        val authKey = (year + month + day + year * month * day).toString()

        val userid = intent.getStringExtra("staffno") ?: ""

        // The chain starts on the io scheduler: it reads the device id, makes one request per
        // emitted id, and handles results on the main thread.
        Observable.just(1)
            .subscribeOn(Schedulers.io())
            .flatMap { getDeviceid() }
            .flatMapSingle {
                iLibAPI.getQrInfo(
                    authKey,
                    "1001",
                    userid,
                    it
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(

                { response ->

                    val result = response["result"] as String

                    // The code treats "00" as success; any other value selects an error message.
                    if (result == "00") {

                        val data: Map<*, *> = response["data"] as LinkedTreeMap<*, *>

                        val code = data["code"] as? String
                        val interval = data["interval"] as? String

                        // Both fields must be strings. A missing or non-string code or interval
                        // falls through to the generic failure message.
                        if (code != null && interval != null) {
                            dataBinding.errorTextView.visibility = View.GONE
                            dataBinding.kcardInfoTextView.visibility = View.VISIBLE
                            dataBinding.kcardInfo2TextView.visibility = View.VISIBLE
                            dataBinding.userNameErrTextView.visibility = View.GONE
                            dataBinding.useridErrTextView.visibility = View.GONE
                            dataBinding.organErrTextView.visibility = View.GONE
                            dataBinding.userNameTextView.visibility = View.VISIBLE
                            dataBinding.useridTextView.visibility = View.VISIBLE
                            dataBinding.organTextView.visibility = View.VISIBLE

                            // The interval string sets both the progress bar's maximum and the
                            // countdown length in seconds.
                            dataBinding.maxProgress = interval.toInt()
                            dataBinding.qrCodeImageView.setImageBitmap(generateQrImage(code))
                            startTimer(interval.toInt())
                        } else {
                            showError(
                                R.drawable.ico_nocard,
                                R.string.failed_to_issue_qr
                            )
                        }
                    } else {

                        // Each non-success result code is looked up as a string resource named
                        // mobile_qr_error_ followed by the code, so new codes are mapped by adding
                        // resources.
                        val rc = resources.getIdentifier(
                            "mobile_qr_error_${result}",
                            "string",
                            packageName
                        )

                        showError(
                            R.drawable.ico_card,
                            rc
                        )
                    }
                },
                {
                    // Reached for any error in the chain, including the null source from a missing
                    // permission and failures of the request itself.
                    showError(
                        R.drawable.ico_nocard,
                        R.string.failed_to_issue_qr
                    )
                    Log.e(TAG, "failed to get device id", it)
                }
            )
    }

    /**
     * Counts down from interval once per second. The count lives in the view model, where the
     * bound layout can show it.
     */
    private fun startTimer(interval: Int) {

        viewModel.leftTime = interval
        viewModel.setTotalInterval(interval)

        val disposable = Observable.interval(1, TimeUnit.SECONDS)
            .takeUntil(Predicate<Long> {
                // Ends the stream after a tick sees leftTime at zero.
                viewModel.leftTime == 0
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {

                Log.d("IDCARD", "========= leftTime : ${viewModel.leftTime}")

                // With interval 30, the ticks at 1 to 29 seconds lower leftTime from 30 to 1. The
                // tick at 30 seconds sees 1, stops this timer and fetches a new code, which starts
                // a fresh countdown if it succeeds.
                if (viewModel.leftTime == 1) {

                    Log.d("IDCARD", "========= leftTime is one")
                    // Disposing first keeps this timer from ticking again while the new request is
                    // in flight.
                    intervalDisposable?.dispose()

                    loadQrCode()

                } else {
                    viewModel.decreaseLeftTime()
                }

            }
        intervalDisposable = disposable
        compositeDisposable.add(disposable)
    }

    /**
     * Divides by BRIGHTNESS_MAX: 255 gives 1.0, and -1 gives about -0.004, a negative value that
     * hands brightness back to the system setting.
     */
    private fun changeBrightness(brightness: Int) {
        val window = window
        if (window != null) {
            val layoutParams = window.attributes
            if (layoutParams != null) {
                layoutParams.screenBrightness = brightness * 1.0f / BRIGHTNESS_MAX
            }
            // Reassigning the attributes is what makes the window apply the changed brightness.
            window.attributes = layoutParams
        }
    }

    /**
     * Puts the screen into its error state. The QR area shows the given drawable and the error
     * text shows the given string. The normal info views are hidden in favour of their error
     * counterparts, and the progress bar is pinned full at 1 of 1.
     */
    private fun showError(imgId: Int, stringId: Int) {

        dataBinding.qrCodeImageView.setImageResource(imgId)
        dataBinding.errorTextView.text = getString(stringId)

        dataBinding.kcardInfoTextView.visibility = View.GONE
        dataBinding.kcardInfo2TextView.visibility = View.GONE
        dataBinding.userNameErrTextView.visibility = View.VISIBLE
        dataBinding.useridErrTextView.visibility = View.VISIBLE
        dataBinding.organErrTextView.visibility = View.VISIBLE
        dataBinding.userNameTextView.visibility = View.GONE
        dataBinding.useridTextView.visibility = View.GONE
        dataBinding.organTextView.visibility = View.GONE
        dataBinding.maxProgress = 1
        dataBinding.progressBar.progress = 1
    }

    /**
     * Public, with no caller in this class; the activity itself is handed to the layout binding in
     * onCreate.
     */
    fun close() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Order matters here. The binding must exist before initViewModel writes vm into it,
        // userDao before initData queries it, and the view model before loadQrCode, whose
        // countdown writes into it.
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_id_card)
        // Needed for binding expressions that observe LiveData to update.
        dataBinding.lifecycleOwner = this
        dataBinding.activity = this
        dataBinding.secondsStringId = R.string.seconds

        userDao = NextokDatabase.getInstance(this).userDao()

        initViewModel()
        initData()
        loadQrCode()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops the user lookup and every countdown started by startTimer.
        compositeDisposable.dispose()
    }

    override fun onPause() {
        super.onPause()

        // Returns brightness to the system while the screen is not in front; onResume sets it to
        // full again each time the card comes back into view.
        changeBrightness(BRIGHTNESS_SYSTEM)
    }

    override fun onResume() {
        super.onResume()

        changeBrightness(BRIGHTNESS_MAX)
    }

}
