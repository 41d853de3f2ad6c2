/*
 * Runs the app's launch sequence. On a rooted device it ends the process; otherwise it asks Play
 * for an in-app update. If the update check fails, or no immediate update is available, or the
 * update flow returns a non-OK result, start() runs. start() fetches Remote Config, and on
 * completion dispatchStartResult either shows a notice valid for the current time or calls
 * performLogin. After one second performLogin opens the main, privacy or login screen.
 * _idlingResource is set busy when performLogin begins and idle when navigation starts, so
 * Espresso tests can wait on it.
 */
package com.calnolix.nextok.kmutalk.ui.splash

import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Process
import android.util.Log
import androidx.test.espresso.IdlingResource
import com.soltato.sso.api.SSOApi
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.BaseActivity
import com.calnolix.nextok.kmutalk.common.util.AlertUtil
import com.calnolix.nextok.kmutalk.common.util.PrefUtil
import com.calnolix.nextok.kmutalk.common.util.RootUtil
import com.calnolix.nextok.kmutalk.idlingresource.BoolIdlingResource
import com.calnolix.nextok.kmutalk.ui.login.LoginActivity
import com.calnolix.nextok.kmutalk.ui.privacy.PrivacyActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

class SplashActivity : BaseActivity() {

    companion object {
        // Static bridges for the Java dispatchers.
        @JvmStatic fun dispatchCreateCallback(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun dispatchLoginCallback(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun dispatchResumeCallback(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)

        /**
         * SplashCallback.onComplete: the remote config fetch of start() ended. Goes on to login
         * unless the fetch succeeded and a notice is being shown.
         */
        @JvmStatic
        fun dispatchStartResult(activity: SplashActivity, task: Task<*>) {
            // The || short-circuits, so a failed fetch never reads the notice keys. When a notice
            // is shown, login is skipped and the dialog's OK button finishes the activity instead.
            if (!task.isSuccessful || !activity.showNoticeMessage()) {
                activity.performLogin()
            }
        }

        /**
         * SplashCallback.onFailure: the Play in-app update check failed, so the splash goes on
         * without it.
         */
        @JvmStatic
        fun dispatchUpdateFailure(activity: SplashActivity, exception: Exception) {
            Log.e("TEST", "app update on failed listener!!!! : " + activity.packageName, exception)
            activity.start()
        }
        const val TAG = "SplashActivity"
        /**
         * Both startUpdateFlowForResult calls use this request code, and onActivityResult matches
         * on it.
         */
        private const val UPDATE_REQ_CODE = 1
    }

    private lateinit var appUpdateManager: AppUpdateManager

    private val _compositeDisposable = CompositeDisposable()
    private val _repository = OpenApiRepository()
    /**
     * Firebase.remoteConfig is the default singleton, so this is the same instance that
     * initRemoteConfig configures and showNoticeMessage reads.
     */
    private val remoteConfig : FirebaseRemoteConfig = Firebase.remoteConfig

    /**
     * Stays null until getIdlingResource is called, so every setIdleState call is skipped outside
     * tests.
     */
    private var _idlingResource: BoolIdlingResource? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.activity_splash)


        // 루팅된 기기에서는 앱 종료
        if (RootUtil.isDeviceRooted()) {
            // This runs right after setContentView and before any update or config work.
            Process.killProcess(Process.myPid())
            exitProcess(1)
        }

        // The settings are applied asynchronously. A zero minimum interval means each
        // fetchAndActivate in start() goes to the server rather than returning cached values.
        initRemoteConfig()
        //앱 업데이트 체크하는 부분
        appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // On failure, dispatchUpdateFailure logs the error and calls start(), so the splash still
        // moves on.
        appUpdateInfoTask.addOnFailureListener { exception -> dispatchUpdateFailure(this, exception) }
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            Log.d("TEST", "app update on success listener!!!! " + appUpdateInfo.updateAvailability() + " , " + appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))
            // The flow starts only when an update is available and the immediate type is allowed.
            // Its result comes back to onActivityResult under UPDATE_REQ_CODE.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                Log.d("TEST", "update immediate !!!!")
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this@SplashActivity, UPDATE_REQ_CODE)
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            } else {
                start()
            }
        }
    }

    private fun initRemoteConfig() {
        val remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 0L
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
    }

    private fun showNoticeMessage(): Boolean {
        val msg = Firebase.remoteConfig.getString("app_notice_message")
        val stime = Firebase.remoteConfig.getString("app_notice_startdate")
        val etime = Firebase.remoteConfig.getString("app_notice_enddate")
        Log.d(TAG, "message: $msg, startdate: $stime, enddate: $etime")

        // getString returns an empty string for an unset key, so a missing message or either
        // missing date means no notice.
        if (msg.isEmpty() || stime.isEmpty() || etime.isEmpty()) {
            return false
        }

        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val s_time = try { format.parse(stime).time } catch (e: ParseException) { return false }
        val e_time = try { format.parse(etime).time } catch (e: ParseException) { return false }
        val current_time = System.currentTimeMillis()
        // The range is inclusive at both ends. Both dates parse in the device's default time zone,
        // and a string not in "yyyy-MM-dd HH:mm:ss" form means no notice.
        if (current_time in s_time..e_time){
            // Returning true makes dispatchStartResult skip performLogin. The only way onward is
            // the OK button, which finishes the activity, and touches outside the dialog do not
            // dismiss it.
            AlertUtil.getNormAlert(this@SplashActivity, msg, getString(R.string.ok)) { _, _ ->
                finish()
            }
                .create()
                .apply {
                    setCanceledOnTouchOutside(false)
                    show()
                }
            return true
        }

        Log.d(TAG, "currentTime: $current_time, stime: $s_time, etime: $e_time")
        return false
    }

    //앱 업데이트 관련 함수
    override fun onResume() {
        super.onResume()
        // Each resume re-queries Play, and an immediate update already in progress is put back in
        // the foreground.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this@SplashActivity, UPDATE_REQ_CODE)
            }
        }
    }



    private fun goLoginActivity() {
        startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
        finish()

        _idlingResource?.setIdleState(true)
    }

    private fun goMainActivity() {
        val intent: Intent

        // Defaults to -1 when the launching intent has no notiType extra. channelid is null when
        // absent.
        val type = getIntent().getIntExtra("notiType", -1)
        val channelid = getIntent().getStringExtra("channelid")


        // Without the privacy flag, the user goes to PrivacyActivity and the notiType and
        // channelid extras are not passed on.
        if (PrefUtil.getBoolean("privacy")){
            intent = Intent(this@SplashActivity, MainActivity::class.java)
            intent.putExtra("fromSplash", true)
            intent.putExtra("notiType", type)
            intent.putExtra("channelid", channelid)
        } else {
            // 개인정보 처리방침 확인 전이면 처리방침 페이지로 이동
            intent = Intent(this@SplashActivity, PrivacyActivity::class.java)
        }

        startActivity(intent)
        finish()

        _idlingResource?.setIdleState(true)
    }

    private fun performLogin() {
        // Marks the resource busy before the delay. goMainActivity or goLoginActivity flips it
        // back to idle once navigation begins.
        _idlingResource?.setIdleState(false)

        // The one-second timer is observed on the main thread because the callback starts
        // activities. Adding it to _compositeDisposable lets onDestroy cancel a pending
        // navigation.
        val d = Observable.timer(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // auto_login defaults to false, so a user with no saved preference is sent to the
                // login screen.
                if (PrefUtil.getBoolean("auto_login", false)) {
                    goMainActivity()
                } else {
                    goLoginActivity()
                }
            }

        _compositeDisposable.add(d)
    }

    private fun start() {
        // The fetch runs only when requestPhoneState returns false. When it returns true, this
        // method does nothing more.
        if (!SSOApi.getInstance().requestPhoneState(this)) {
            Log.d(TAG, "call on create")
            remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
                // fetch가 끝났을 때 처리 부분
                dispatchStartResult(this, task)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposing cancels the login timer if the activity is destroyed within its one-second
        // delay.
        _compositeDisposable.dispose()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // A request that ends with no results, such as one that was interrupted, is ignored.
        if (grantResults.isEmpty()) return


        // For request code 1000, a granted first permission relaunches SplashActivity in a cleared
        // new task, so the whole launch sequence runs again. A denial leaves the splash as it is.
        if (requestCode == 1000) {
            val intent = Intent(this@SplashActivity, SplashActivity::class.java)

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK
                        or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * Creates the resource on first call in the not-idle state and returns that same instance on
     * later calls.
     */
    fun getIdlingResource(): IdlingResource {
        if (_idlingResource == null) _idlingResource =
            BoolIdlingResource(false)

        return _idlingResource!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == UPDATE_REQ_CODE) {
            // A cancelled or failed update falls back to start(), so the app still launches.
            // RESULT_OK needs no action here.
            if (resultCode != RESULT_OK) {
                start()
                Log.e("TEST", "Update flow failed! Result code: $resultCode")
            }
        }
    }
}
