/*
 * Runs the login screen. onCreate binds the layout to a LoginViewModel and starts the SSO client,
 * with this activity as its callback. login() checks the entered id and password, then either
 * calls the server login directly (test users or an existing SSO session) or asks SSO to log in
 * first; the SSO "120" completion then makes the same server call. A successful response stores
 * the account in PrefUtil, clears local data when the returned user id differs from the stored
 * one, runs a user data sync and opens the main or privacy screen. Failure paths dismiss the
 * shared loadingDialog, show an alert and log out of any active SSO session.
 */
package com.calnolix.nextok.kmutalk.ui.login

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.test.espresso.IdlingResource
import com.soltato.sso.api.SSOApi
import com.soltato.sso.api.SSOApiCallback
import com.soltato.sso.api.SSOException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.BaseActivity
import com.calnolix.nextok.kmutalk.common.Define
import com.calnolix.nextok.kmutalk.common.device.DeviceUuidFactory
import com.calnolix.nextok.kmutalk.common.dialog.LoadingDialog
import com.calnolix.nextok.kmutalk.common.encrypt.AES256Cipher
import com.calnolix.nextok.kmutalk.common.http.ResponseLoginObject
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.common.util.AlertUtil
import com.calnolix.nextok.kmutalk.common.util.PrefUtil
import com.calnolix.nextok.kmutalk.databinding.ActivityLoginBinding
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.idlingresource.BoolIdlingResource
import com.calnolix.nextok.kmutalk.ui.privacy.PrivacyActivity
import com.calnolix.nextok.kmutalk.user.MyLoginInfo
import com.calnolix.nextok.kmutalk.userdata.UserDataSync
import com.calnolix.nextok.kmutalk.userdata.UserDataSyncUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * A login screen that offers login via user id/password.
 */
class LoginActivity : BaseActivity(), SSOApiCallback {

    companion object {
        // Static bridges for the Java dispatchers.
        @JvmStatic fun showErrorDialog(activity: LoginActivity, msg: String) { showServerErrorDialog(activity, msg) }
        /**
         * Does nothing once the activity is finishing; otherwise it closes the loading dialog
         * before showing the alert with an OK button.
         */
        @JvmStatic fun showServerErrorDialog(activity: LoginActivity, msg: String) {
            if (!activity.isFinishing) {
                activity.loadingDialog.dismiss()
                AlertUtil.getNormAlert(activity, msg, activity.getString(R.string.ok)).show()
            }
        }
        /**
         * Each of these six helpers only applies handler to item and returns its result, with no
         * other logic.
         */
        @JvmStatic fun acceptCase16(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun acceptCase19(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun acceptCase20(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyCase15(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyCase17(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyCase18(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        private const val TAG = "LoginActivity"
    }

    /**
     * Supplies the server login Single used by loginApi; one instance lives as long as the
     * activity.
     */
    private val repository = OpenApiRepository()
    private lateinit var viewModel: LoginViewModel

    private lateinit var dataBinding: ActivityLoginBinding
    /**
     * Public so the companion helpers can dismiss it; it is created in onCreate, and using it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var loadingDialog: LoadingDialog

    /** SSO 서버 초기화 완료 여부 */
    private var ssoInitialized: Boolean = false

    /**
     * Holds the server login subscription. login() returns early while it is not disposed, so taps
     * during a request are ignored; once the stream ends RxJava reports it disposed and a new
     * login may start.
     */
    private var loginDisposable: Disposable? = null

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 테스트 코드

    private var boolIdlingResource: BoolIdlingResource? = null

    /**
     * Creates the idling resource lazily, so until a test calls this boolIdlingResource stays null
     * and every ?.setIdleState call does nothing.
     */
    fun getIdlingResource(): IdlingResource {
        if (boolIdlingResource == null)
            boolIdlingResource = BoolIdlingResource()

        return boolIdlingResource!!
    }



    ////////////////////////////////////////////////////////////////////////////////////////////////
    // override

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The lifecycle owner lets the layout's LiveData bindings update, and the vm and activity
        // variables expose the view model and this activity to the layout's binding expressions.
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        dataBinding.lifecycleOwner = this
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        dataBinding.vm = viewModel
        dataBinding.activity = this
        loadingDialog = LoadingDialog(this)

        // SSO 초기화
        initSSO()

        initUI()
    }

    /**
     * Null payloads are ignored. "110" logs out any session already on and marks SSO initialized,
     * "120" starts the server login, and "130"/"140" only log the user id. An SSOException from
     * these calls is printed and swallowed, so no alert appears.
     */
    override fun onComplete(contextStr: String, obj: Any?) {
        if (obj == null)
            return

        Log.d(TAG, "SSO onComplete ${contextStr}")

        try {
            when (contextStr) {
                "110" -> {
                    if (SSOApi.getInstance().isLogOn) {
                        SSOApi.getInstance().logout()
                    }
                    ssoInitialized = true
                }
                "120" -> {
                    Log.d("getClass()", SSOApi.getInstance().userId)
                    loginApi()
                }
                "130", "140" -> {
                    val string = SSOApi.getInstance().userId
                    Log.d("getClass()", string)
                }
            }
        } catch (e: SSOException) {
            e.printStackTrace()
            return
        }
    }

    /**
     * Known codes get their own messages, and any other code falls back to the generic text below.
     * The dialog work is posted with runOnUiThread, so it runs on the main thread whichever thread
     * calls this.
     */
    override fun onServerError(contextStr: String, code: String, message: String) {
        var msg = ""

        Log.d(TAG, "failed sso login : ${contextStr}, ${code}, ${message}")

        when (code) {
            "10001" -> {
                msg = getString(R.string.err_sso_10001)
            }
            "10003" -> {
                // Assumes message holds a count readable once trimmed; the alert shows the attempts
                // left as 5 minus that count, e.g. a count of 3 shows 2.
                val count = Integer.parseInt(message.trim().toString())
                msg = getString(R.string.err_sso_10003, 5 - count)
            }
            "10010" -> {
                msg = getString(R.string.err_sso_10010)
            }
            else -> {
                // For example, if the "110" completion never arrived, ssoInitialized is still
                // false, so even a failed login attempt shows the init-failure text.
                val actionString = if (ssoInitialized) R.string.err_sso_login else R.string.err_sso_init
                msg = getString(actionString) + "\n(message : ${message}, code: ${code})"
            }
        }

        runOnUiThread {
            if (!isFinishing) {
                loadingDialog.dismiss()
                AlertUtil.getNormAlert(this, msg, getString(R.string.ok)).show()
            }
        }
    }

    /**
     * Has no per-code handling; it builds the same fallback text as onServerError's else branch
     * and shows it on the main thread.
     */
    override fun onError(contextStr: String, code: String, message: String) {
        val actionString = if (ssoInitialized) R.string.err_sso_login else R.string.err_sso_init
        val msg = getString(actionString) + "\n(message : ${message}, code: ${code})"

        runOnUiThread {
            if (!isFinishing) {
                loadingDialog.dismiss()
                AlertUtil.getNormAlert(this, msg, getString(R.string.ok)).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        loginDisposable?.dispose()
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // private

    private fun initSSO() {
        // Reset before init, so errors arriving before the "110" completion are reported as init
        // failures rather than login failures.
        ssoInitialized = false

        SSOApi.getInstance().setDevMode(false)

        // This activity is passed for both arguments; results come back through onComplete,
        // onServerError and onError.
        SSOApi.getInstance().init(Define.SSO_CONFIG_URL, this, this)
    }

    private fun initUI() {
    }



    ////////////////////////////////////////////////////////////////////////////////////////////////
    // public

    fun login() {
        // A login already in flight makes this a no-op, without showing the loading dialog again
        // or alerting.
        if (loginDisposable != null && !loginDisposable!!.isDisposed) return


        val userid = viewModel.useridValue
        val password = viewModel.passwordValue

        // The checks run in order, so with both fields empty only the user id alert shows.
        if (userid.isEmpty()) {
            AlertUtil.getNormAlert(this,  R.string.required_userid, R.string.ok).show()
            return
        }

        if (password.isEmpty()) {
            AlertUtil.getNormAlert(this,  R.string.required_password, R.string.ok).show()
            return
        }

        // firebase 로그 추가
        FirebaseCrashlytics.getInstance().setUserId(userid)

        // The dialog stays up until a result path dismisses it, and the busy idling state makes
        // Espresso wait for the outcome.
        loadingDialog.show()
        boolIdlingResource?.setIdleState(false)

        // login api call
        if(MyLoginInfo.isTestUser(userid) || SSOApi.getInstance().isLogOn) {
            // Test users and existing SSO sessions skip the SSO step; otherwise the server call
            // happens only after SSO reports "120" to onComplete.
            loginApi()
        } else {
            SSOApi.getInstance().login(userid, password)
        }
    }

    /**
     * Reads the credentials from the view model at call time, so the "120" path sends the current
     * field values. The device UUID is computed on the io thread before the request. retry(3)
     * resubscribes the whole chain after an error, giving up to four attempts, each recomputing
     * the UUID. Results are delivered on the main thread.
     */
    private fun loginApi() {
        val userid = viewModel.useridValue
        val password = viewModel.passwordValue

        // call login api
        loginDisposable = Observable.just(this)
            .subscribeOn(Schedulers.io())
            .map(DeviceUuidFactory::getDeviceUuid)
            .flatMapSingle { deviceUuid ->
                repository.login(userid, password, deviceUuid)
            }
            .retry(3)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ responseLoginObject: ResponseLoginObject ->
                Log.d(TAG, "login result ==> ${responseLoginObject}")

                when (responseLoginObject.returnCode) {
                    ReturnCode.OK -> {
                        // 자동 로그인 설정
                        val autoLoginYn: Boolean = viewModel.autoLoginValue

                        // 계정 변경 여부 확인
                        val currentUserId = PrefUtil.getString("userid")
                        // Example: stored "userid" "a" and response userid "b" gives true, which
                        // resets the privacy flag below and clears local tables in syncUserData.
                        val isChangedAccount = currentUserId != responseLoginObject.userid

                        PrefUtil.put("userid", responseLoginObject.userid)
                        // "staffno" keeps the id as typed while "userid" keeps the id the server
                        // returned; the password is stored only as AES256Cipher.encode output.
                        PrefUtil.put("staffno", userid)
                        PrefUtil.put("password", AES256Cipher.encode(password))
                        PrefUtil.put("auto_login", autoLoginYn)
                        PrefUtil.put("job_type", responseLoginObject.jobType)

                        // 계정 변경 시 개인정보처리방침 동의 값 청소
                        if (isChangedAccount) {
                            PrefUtil.put("privacy", false)
                        }

                        // 갱신된 로그인 정보로 초기화
                        MyLoginInfo.initFromPrefs()

                        Log.d("LoginActivity", "returnCode is ok ========> !!!!!")

                        // The loading dialog stays shown during the sync and is closed by the sync
                        // listener.
                        syncUserData(isChangedAccount)
                    }
                    // Logs out of SSO before alerting. A data value of "NOT_EXIST_ORGAN_USER"
                    // selects invalid_user_login, and any other value selects
                    // incorrect_login_info.
                    ReturnCode.ERROR_AUTH -> {
                        loadingDialog.dismiss()

                        if (SSOApi.getInstance().isLogOn) {
                            SSOApi.getInstance().logout()
                        }

                        // 그륩웨어 로그인 정보 확인
                        val resourceId = if (responseLoginObject.data == "NOT_EXIST_ORGAN_USER") {
                            R.string.invalid_user_login
                        } else {
                            R.string.incorrect_login_info
                        }
                        AlertUtil.getNormAlert(this,  resourceId, R.string.ok).show()
                    }
                    ReturnCode.ERROR_SERVICE -> {
                        loadingDialog.dismiss()
                        AlertUtil.getNormAlert(this, R.string.failed_to_login, R.string.ok).show()
                        if (SSOApi.getInstance().isLogOn) {
                            SSOApi.getInstance().logout()
                        }
                    }
                    else -> {
                        loadingDialog.dismiss()
                        AlertUtil.getNormAlert(this, R.string.failed_to_login, R.string.ok).show()
                        if (SSOApi.getInstance().isLogOn) {
                            SSOApi.getInstance().logout()
                        }
                    }
                }
                // Marked idle once any return code is handled, including OK while the user data
                // sync is still running.
                boolIdlingResource?.setIdleState(true)
            }) {
                // Reached once the retries are used up; it alerts, marks idle and logs out of SSO.
                loadingDialog.dismiss()
                AlertUtil.getNormAlert(this, R.string.failed_to_login, R.string.ok).show()
                boolIdlingResource?.setIdleState(true)
                Log.e("TEST", "failed to login", it)

                if (SSOApi.getInstance().isLogOn) {
                    SSOApi.getInstance().logout()
                }
            }
    }

    /**
     * onComplete closes the dialog and opens the next screen, and onFailure alerts and logs out of
     * SSO. The second apply runs the account-change cleanup on the io thread, then calls
     * synchronize on the main thread.
     */
    private fun syncUserData(isAccountChanged: Boolean) {
        val userDataSync = UserDataSyncUtil(this).apply {
            setOnUserDataSyncListener(object : UserDataSyncUtil.OnUserDataSyncListener {
                override fun onBefore() {
                }

                override fun onProgress(completeCount: Int, totalCount: Int) {
                    Log.d(TAG, "completeCount : $completeCount, totalCount : $totalCount")
                }

                override fun onComplete() {
                    loadingDialog.dismiss()
                    goMainActivity()
                }

                override fun onFailure() {
                    loadingDialog.dismiss()
                    // Only the alert is posted with runOnUiThread, so it shows on the main thread
                    // whichever thread calls onFailure.
                    runOnUiThread {
                        AlertUtil.getNormAlert(this@LoginActivity, R.string.failed_to_login, R.string.ok).show()
                    }

                    if (SSOApi.getInstance().isLogOn) {
                        SSOApi.getInstance().logout()
                    }
                }

            })
        }.apply {
            // This subscription is not kept, so onDestroy does not dispose it.
            Observable.just(isAccountChanged)
                .subscribeOn(Schedulers.io())
                .map {
                    if (it) {
                        // Runs only when the account changed: all local tables are wiped on the io
                        // thread, and the alarm, restore, emoticon and channel-sync preferences
                        // are reset so the new account does not inherit them.
                        NextokDatabase.getInstance(this@LoginActivity).clearAllTables()
                        PrefUtil.put("alarm_preview", true)
                        PrefUtil.put("alarm_sound", true)
                        PrefUtil.put("alarm_vibration", true)
                        PrefUtil.put("restore_message", false)
                        PrefUtil.put("emoticon_version", 0)
                        PrefUtil.put("LAST_SYNC_CHANNEL_DATE", "")
                    }

                    it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Both branches sync the same five types; only the order of CHANNEL and BLOCK
                    // differs.
                    if (it) {
                        synchronize(UserDataSync.Type.MY, UserDataSync.Type.FRIEND, UserDataSync.Type.GROUP, UserDataSync.Type.CHANNEL, UserDataSync.Type.BLOCK)
                    } else {
                        synchronize(UserDataSync.Type.MY, UserDataSync.Type.FRIEND, UserDataSync.Type.GROUP, UserDataSync.Type.BLOCK, UserDataSync.Type.CHANNEL)
                    }
                }
        }
    }

    /**
     * The "privacy" preference selects MainActivity only when true; after an account change it was
     * just reset to false, so PrivacyActivity opens. finish() removes the login screen from the
     * back stack.
     */
    internal fun goMainActivity() {
        loadingDialog.dismiss()

        val intent = if (PrefUtil.getBoolean("privacy")) {
            Intent(this, MainActivity::class.java)
        } else {
            Intent(this, PrivacyActivity::class.java)
        }

        intent.putExtra("fromLogin", true)
        startActivity(intent)
        finish()
    }

}
