/*
 * Loads the logged-in user's record from the repository and stores it as one User row through the
 * DAO, reporting the result to the sync listener. An empty login id fails at once: no request is
 * made and the method returns null. Otherwise the response map is read field by field. Optional
 * text fields default to empty strings, and image strings go through md5 only when non-empty.
 * onComplete fires only after the insert completes.
 */
package com.calnolix.nextok.kmutalk.userdata

import io.reactivex.disposables.Disposable
import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.extension.md5
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.db.dao.UserDao
import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.user.MyLoginInfo
import io.reactivex.schedulers.Schedulers

class MyUserDataSync(private val context: Context, private val _repository: OpenApiRepository, private val _userDao: UserDao): UserDataSync() {

    override fun process(): Disposable? {
        val userid = MyLoginInfo.userid
        // When the id is empty, the listener gets onFailure synchronously and the caller receives
        // null, so callers must handle a null Disposable.
        if (userid.isEmpty()) {
            Log.d("MyUserDataSync", "userid is empty")

            onSyncListener?.onFailure()
            return null
        } else {
            return _repository.getUser(MyLoginInfo.userid)
                .subscribeOn(Schedulers.computation())
                .subscribe({ responseUser ->
                    Log.d("MyUserDataSync", responseUser.toString())

                    if (responseUser.returnCode == ReturnCode.OK) {
                        // Any other payload type yields a null user.
                        val user = if (responseUser.user is LinkedTreeMap<*, *>) {
                            val linkedTreeMap = responseUser.user as LinkedTreeMap<*, *>

                            // A missing or non-string name, permitblock or userdvs value throws a
                            // cast exception here, and RxJava routes it to the error callback
                            // below.
                            val status = linkedTreeMap["name"] as String
                            // as? with ?: turns absent or non-string values into "".
                            val phone = linkedTreeMap["mobile"] as? String ?: ""
                            val privateLevel = linkedTreeMap["permitblock"] as String
                            val profileString = linkedTreeMap["profile"] as? String ?: ""
                            val bgimgString = linkedTreeMap["bgimg"] as? String ?: ""
                            val email = linkedTreeMap["email"] as? String ?: ""
                            val kmuIdentity = linkedTreeMap["userdvs"] as String
                            val statusMessage = linkedTreeMap["status"] as? String ?: ""


                            User(userid,
                                status,
                                statusMessage,
                                email,
                                phone,
                                if (profileString.isNotEmpty()) profileString.md5() else profileString,
                                if (bgimgString.isNotEmpty()) bgimgString.md5() else bgimgString,
                                privateLevel,
                                "N",
                                kmuIdentity,
                                "",
                                "",
                                "")
                        } else {
                            null
                        }

                        // When user is null, the safe call skips both the insert and its
                        // subscribe, so no listener callback runs in that case.
                        user?.let { _userDao.insertUser(it) }?.subscribe({ onSyncListener?.onComplete() }, {
                            onSyncListener?.onFailure()
                            FirebaseCrashlytics.getInstance().recordException(it)
                        })
                    } else {
                        onSyncListener?.onFailure()
                    }
                }, {
                    // This covers request failures and exceptions thrown inside the success
                    // lambda, such as the casts above.
                    onSyncListener?.onFailure()
                    FirebaseCrashlytics.getInstance().recordException(it)
                })
        }
    }

    companion object {
        // Static bridges for UserDataSyncFunctionDispatcher (mode 17 and its default) and UserDataSyncRunnable (its default).
        @JvmStatic fun dispatchSuccess(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        @JvmStatic fun dispatchFailure(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        /**
         * Does nothing when no listener is set.
         */
        @JvmStatic fun notifyUserSyncComplete(sync: MyUserDataSync) { sync.onSyncListener?.onComplete() }
    }
}
