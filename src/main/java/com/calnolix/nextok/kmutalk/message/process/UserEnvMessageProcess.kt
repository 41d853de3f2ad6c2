/*
 * Applies a user-environment change message to the locally stored user record. process parses the
 * message body as a JSON object with string fields key and value, loads the sender's User from the
 * local DAO and sets the one field the key names, then writes the record back with insertUser. If
 * the local lookup throws, it fetches the sender from OpenApiRepository and stores the server's
 * copy instead, without applying the message's key and value. Missing fields give IGNORE and
 * failed lookups or writes give FAILED, with every blocking call running on the caller's thread.
 */
package com.calnolix.nextok.kmutalk.message.process

import android.content.Context
import android.util.Log
import com.soltato.jcaos.MiscUtils
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.extension.md5
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.message.Message

class UserEnvMessageProcess(private val context: Context) : MessageProcess(context) {

    private val db = NextokDatabase.getInstance(context)
    private val openApiRepository = OpenApiRepository()
    private val userDao = db.userDao()
    /**
     * The lifecycle hooks do nothing; all the work happens in process.
     */
    override fun onBefore() {
    }

    override fun onIgnore() {

    }

    override fun onComplete() {
    }

    override fun onError() {
    }

    override fun process(msg: Message): MessageProcessResult {
        val message = msg.message ?: return MessageProcessResult.IGNORE
        val map = MiscUtils.fromJsonString(LinkedTreeMap::class.java, message) as LinkedTreeMap<*, *>
        // A key or value that is absent or not a string ends processing with IGNORE before any
        // database access.
        val key = map["key"] as? String ?: return MessageProcessResult.IGNORE
        val value = map["value"] as? String ?: return MessageProcessResult.IGNORE

        val senderid = msg.senderid ?: return MessageProcessResult.IGNORE
        val user: User = try {
            // The key picks which field changes; an unknown key matches no branch, so the record
            // is written back unchanged and the result is still SUCCESS.
            userDao.selectUserInfoSingle(senderid).blockingGet().apply {
                when (key) {
                    "bgimg" -> {
                        // Image keys store a hash rather than the raw value, and an empty value
                        // clears the field: value "" gives "", and any other value gives
                        // value.md5().
                        background = if (value.isNotEmpty()) value.md5() else ""
                    }

                    "email" -> {
                        email = value
                    }

                    "mobile" -> {
                        phone = value
                    }

                    "name" -> {
                        name = value
                    }

                    "permitblock" -> {
                        permitblock = value
                    }

                    "profile" -> {
                        profile = if (value.isNotEmpty()) value.md5() else ""
                    }

                    "status" -> {
                        status = value
                    }

                }
            }
        } catch (t: Throwable) {
            // local lookup or update failed: rebuild the user from the server's data
            try {
                // Reached when the local lookup throws; the whole record is then replaced by the
                // server's data.
                val response = openApiRepository.getUser(senderid).blockingGet()
                when (response.returnCode) {
                    ReturnCode.OK -> {
                        @Suppress("UNCHECKED_CAST")
                        val responseUser = response.user as LinkedTreeMap<Any?, Any?>
                        // userid, name, permitblock and userdvs are cast hard, so a missing or
                        // non-string value throws and the outer catch returns FAILED; the other
                        // fields default to an empty string.
                        val userid = responseUser["userid"] as String
                        val username = responseUser["name"] as String
                        val userPhone = responseUser["mobile"] as? String ?: ""
                        val userPermitblock = responseUser["permitblock"] as String
                        val userProfile = responseUser["profile"] as? String ?: ""
                        val userBackground = responseUser["bgimg"] as? String ?: ""
                        val userEmail = responseUser["email"] as? String ?: ""
                        val userDvs = responseUser["userdvs"] as String
                        val userStatus = responseUser["status"] as? String ?: ""

                        // The profile is hashed as in the local path, and an empty profile stays
                        // empty.
                        val user = User(
                            userid,
                            username,
                            userStatus,
                            userEmail,
                            userPhone,
                            if (userProfile.isNotEmpty()) userProfile.md5() else userProfile,
                            userBackground,
                            userPermitblock,
                            "N",
                            userDvs,
                            "",
                            "",
                            ""
                        )

                        user
                    }

                    else -> {
                        // Any return code other than OK is logged with a synthetic exception and
                        // reported as FAILED, leaving the local record untouched.
                        val e = RuntimeException("return code is not ok : ${response.returnCode}")
                        Log.e("UserEnv", "failed to update user env(key: $key, value: $value)", e)
                        return MessageProcessResult.FAILED
                    }
                }
            } catch (e: Throwable) {
                Log.e("UserEnv", "failed to update user env(key: $key, value: $value)", e)
                return MessageProcessResult.FAILED
            }
        }

        try {
            // A non-null result from insertUser is treated as the error and logged, and a null
            // result counts as a successful write.
            userDao.insertUser(user).blockingGet()?.let {
                Log.e("UserEnv", "failed to update user env(key: $key, value: $value)", it)
                return MessageProcessResult.FAILED
            }
        } catch (t: Throwable) {
            Log.e("UserEnv", "failed to update user env(key: $key, value: $value)", t)
            return MessageProcessResult.FAILED
        }

        return MessageProcessResult.SUCCESS
    }

}
