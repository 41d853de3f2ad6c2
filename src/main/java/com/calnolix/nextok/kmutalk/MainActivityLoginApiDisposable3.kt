/*
 * Acts on the login API reply according to its return code. On OK, it runs MainActivity's
 * post-login steps, sets the Crashlytics user id to the staff number, and starts a channel sync
 * unless isSyncChannel is already true. On ERROR_AUTH, it shows a non-cancelable alert; confirming
 * it reports the failure, turns off auto login, and then either ends the SSO session or opens the
 * login screen. A code that matches neither branch is ignored.
 */
package com.calnolix.nextok.kmutalk

import android.content.DialogInterface
import com.soltato.sso.api.SSOApi
import com.calnolix.nextok.kmutalk.common.http.ResponseLoginObject
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.common.util.AlertUtil
import com.calnolix.nextok.kmutalk.common.util.PrefUtil
import com.calnolix.nextok.kmutalk.user.MyLoginInfo
import com.calnolix.nextok.kmutalk.userdata.UserDataSync
import com.calnolix.nextok.kmutalk.userdata.UserDataSyncUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class MainActivityLoginApiDisposable3(
    private val activity: MainActivity
) : Function1<ResponseLoginObject, Unit> {
    override fun invoke(response: ResponseLoginObject) {
        when (response.returnCode) {
            ReturnCode.OK -> {
                activity.onCompleteLogin()
                activity.registDeviceInfo()
                activity.getBackupMessage()

                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.setUserId(MyLoginInfo.staffno)

                // While this flag stays true, later OK replies skip the channel sync. The flag is
                // set only after synchronize returns, so an exception thrown there leaves it
                // false.
                if (!activity.isSyncChannel) {
                    UserDataSyncUtil(activity).synchronize(UserDataSync.Type.CHANNEL)
                    activity.isSyncChannel = true
                }
            }
            ReturnCode.ERROR_AUTH -> {
                // Exact match on the payload: NOT_EXIST_ORGAN_USER selects invalid_user_login, and
                // any other data, null included, selects incorrect_login_info.
                val messageId = if (response.data == "NOT_EXIST_ORGAN_USER")
                    R.string.invalid_user_login
                else
                    R.string.incorrect_login_info

                AlertUtil
                    .getNormAlert(
                        activity,
                        messageId,
                        R.string.ok,
                        DialogInterface.OnClickListener { dialogInterface, which ->
                            onLoginFailureConfirmed(activity, messageId, dialogInterface, which)
                        }
                    )
                    .create().apply {
                        // Back presses and outside taps cannot close the dialog, so it ends
                        // through the OK listener, which passes this same messageId on.
                        setCancelable(false)
                        setCanceledOnTouchOutside(false)
                    }
                    .show()
            }
        }
    }

    companion object {
        /**
         * Runs when the failure dialog is confirmed: reports the failure, turns off auto login,
         * then leaves the session. MainActivityDialogListener calls it too.
         */
        @JvmStatic
        fun onLoginFailureConfirmed(
            activity: MainActivity,
            messageId: Int,
            dialogInterface: DialogInterface,
            which: Int
        ) {
            val loginFailedError = RuntimeException(
                "logout : login api failed - ${activity.getString(messageId)}"
            )
            // The exception is recorded, not thrown, so the steps below still run.
            FirebaseCrashlytics.getInstance().recordException(loginFailedError)

            PrefUtil.put("auto_login", false)

            // An open SSO session gets only logout here; goLoginActivity is called only when no
            // session is on.
            if (SSOApi.getInstance().isLogOn()) {
                SSOApi.getInstance().logout()
            } else {
                activity.goLoginActivity()
            }
        }
    }
}
