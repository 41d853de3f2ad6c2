/*
 * Downloads the block list, turns each entry into a User row and a matching BlockUser row, and
 * stores both through UserDao, reporting the outcome to onSyncListener. All work starts from
 * process(); the companion adds static helpers that call a handler or fire the completion callback
 * directly.
 */
package com.calnolix.nextok.kmutalk.userdata

import android.annotation.SuppressLint
import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.extension.md5
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.db.dao.UserDao
import com.calnolix.nextok.kmutalk.db.entity.BlockUser
import com.calnolix.nextok.kmutalk.db.entity.User
import io.reactivex.schedulers.Schedulers

class BlockUserDataSync(private val context: Context, private val _repository: OpenApiRepository, val _userDao: UserDao) :
    UserDataSync() {

    /**
     * Returns the Disposable of the fetch, which runs on the computation scheduler; callers learn
     * the outcome only through onSyncListener.
     */
    @SuppressLint("CheckResult")
    override fun process() =
        _repository.getBlockList()
            .subscribeOn(Schedulers.computation())
            .subscribe({ responseUserListObject ->
                if (responseUserListObject.returnCode == ReturnCode.OK) {
                    val userListStr = responseUserListObject.userList

                    //응답 맵을 User 엔티티로 변환
                    val userList = userListStr.map { it as LinkedTreeMap<*, *> }
                        .map {
                            val userid = it["userid"] as String
                            val name = it["name"] as String
                            val mobile = (it["mobile"] as? String) ?: ""
                            val permitblock = it["permitblock"] as String
                            // A non-empty profile is stored as its md5 hash; an empty one stays
                            // empty.
                            val profile = ((it["profile"] as? String) ?: "").let {profile ->
                                if(profile.isNotEmpty()) {
                                    profile.md5()
                                } else {
                                    profile
                                }
                            }
                            val bgimg = ((it["bgimg"] as? String) ?: "")
                            val email = ((it["email"] as? String) ?: "")
                            val userdvs = it["userdvs"] as String
                            val status = (it["status"] as? String) ?: ""
                            User(userid, name, status, email, mobile, profile, bgimg, permitblock, "Y", userdvs, "", "", "")
                        }

                    // Built from the same list, so each BlockUser id matches an inserted User; a
                    // null name or status becomes empty.
                    val blockUserList = userList.map { BlockUser(it.userid, it.name ?: "", it.status ?: "") }

                    // andThen writes the block rows only after the users are inserted; a failure
                    // in either insert calls onFailure.
                    _userDao.insertUsers(userList)
                        .andThen(_userDao.insertBlockUsers(blockUserList))
                        .subscribe({
                            onSyncListener?.onComplete()
                        }, {
                            onSyncListener?.onFailure()
                        })

                } else {
                    onSyncListener?.onFailure()
                }

            }, { throwable ->
                onSyncListener?.onFailure()
                // Network errors and mapping errors are both recorded to Crashlytics after the
                // listener has been told.
                FirebaseCrashlytics.getInstance().recordException(throwable)
            })

    companion object {
        // Static bridges for UserDataSyncFunctionDispatcher (modes 4, 5) and UserDataSyncRunnable (mode 0).
        @JvmStatic fun acceptFirst(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        @JvmStatic fun acceptSecond(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        // Fires onComplete without fetching or storing anything.
        @JvmStatic fun notifyComplete(sync: BlockUserDataSync) { sync.onSyncListener?.onComplete() }
    }
}
