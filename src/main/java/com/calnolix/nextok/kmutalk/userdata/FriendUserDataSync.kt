/*
 * Fetches the friend list from the server, turns each raw Gson map into a User row, and inserts
 * the rows through UserDao. A non-OK return code or a failed fetch reports failure. The listener's
 * completion waits for the insert to finish, and an insert error also reports failure. Fetch and
 * insert errors go to Crashlytics.
 */
package com.calnolix.nextok.kmutalk.userdata

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.extension.md5
import com.calnolix.nextok.kmutalk.common.http.ResponseUserListObject
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.db.dao.UserDao
import com.calnolix.nextok.kmutalk.db.entity.User
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FriendUserDataSync(private val context: Context, private val _repository: OpenApiRepository, private val _userDao: UserDao): UserDataSync() {

    override fun process(): Disposable {
        // The returned Disposable covers only the fetch; the insert subscription made inside it is
        // separate.
        return _repository.getFriends().subscribeOn(
            Schedulers.computation()).subscribe({ response: ResponseUserListObject ->
                if (response.returnCode != ReturnCode.OK) {
                    onSyncListener?.onFailure()
                    return@subscribe
                }

                _userDao.insertUsers(response.userList.map {
                    // Entries arrive as untyped maps. A missing required key or a wrong type
                    // throws inside this onNext, which RxJava routes to the error handler below.
                    val map = it as LinkedTreeMap<*, *>
                    val nickname = map["userid"] as String
                    val username = map["name"] as String
                    // Keys read with as? are optional and default to "", while those read with as
                    // String are required.
                    val phone = map["mobile"] as? String ?: ""
                    val allow = map["permitblock"] as String
                    val photo = map["profile"] as? String ?: ""
                    val background = map["bgimg"] as? String ?: ""
                    val email = map["email"] as? String ?: ""
                    val type = map["userdvs"] as String
                    val message = map["status"] as? String ?: ""
                    // The profile value is stored as its MD5. An empty value stays "", so a user
                    // without a photo keeps an empty field.
                    val photoMd5 = if (photo.isNotEmpty()) photo.md5() else photo

                    // The arguments are positional; the ninth is always "Y" and the last three are
                    // always empty for friends synced here.
                    User(
                        nickname,
                        username,
                        message,
                        email,
                        phone,
                        photoMd5,
                        background,
                        allow,
                        "Y",
                        type,
                        "",
                        "",
                        ""
                    )
                })
                    .subscribe({
                        // This success fires only after the insert completes.
                        onSyncListener?.onComplete()
                    }, {
                        onSyncListener?.onFailure()
                        FirebaseCrashlytics.getInstance().recordException(it)
                    })

            }
            , {
                onSyncListener?.onFailure()
                FirebaseCrashlytics.getInstance().recordException(it)
            })

    }

    companion object {
        // Static bridges for UserDataSyncFunctionDispatcher (modes 13, 14) and UserDataSyncRunnable (mode 1).
        @JvmStatic fun consumeFriendResult(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        @JvmStatic fun consumeFriendError(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        /**
         * Signals completion directly, without fetching or inserting anything.
         */
        @JvmStatic fun notifySyncComplete(sync: FriendUserDataSync) { sync.onSyncListener?.onComplete() }
    }
}
