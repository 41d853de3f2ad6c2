/*
 * Handles a friend-add message by marking each user named in the payload as a friend locally. The
 * pipe-separated userid list is processed inside one database transaction. A user already stored
 * only has its friend flag set to "Y", while an unknown user is fetched from the server through
 * the open API repository and inserted with that flag. Every Rx call is awaited with blockingGet,
 * so the whole method runs synchronously on the caller's thread.
 */
package com.calnolix.nextok.kmutalk.message.process

import android.content.Context
import android.util.Log

import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.extension.md5
import com.calnolix.nextok.kmutalk.common.http.ResponseUserObject
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.dao.UserDao
import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.message.Message

class FriendAddMessageProcess(private val context: Context) : MessageProcess(context) {

    private val db : NextokDatabase = NextokDatabase.getInstance(context)
    private val openApiRepository = OpenApiRepository()
    private val userDao : UserDao = db.userDao()

    override fun onBefore() {
    }

    override fun onComplete() {
    }

    override fun onError() {
    }

    override fun onIgnore() {
    }

    override fun process(msg: Message): MessageProcessResult {
        val rawMessage = msg.message ?: return MessageProcessResult.IGNORE

        // Parsing sits outside the try, so malformed JSON or a null result throws out of process
        // instead of returning FAILED.
        val parsedMessage : LinkedTreeMap<*,*> = com.soltato.jcaos.MiscUtils.fromJsonString(LinkedTreeMap::class.java, rawMessage)!!
        val userid : String = (parsedMessage["userid"] as? String) ?: return MessageProcessResult.IGNORE

        // For example "a|b" gives ["a", "b"], and an empty userid gives one empty id.
        val impactedUsers : List<String> = userid.split("|")
        try {
            // Any exception thrown in this block, such as a non-OK return code or a failed insert,
            // leaves the transaction and is returned as FAILED by the outer catch.
            db.runInTransaction {
                impactedUsers.forEach { friendId ->
                    // A missing local user is looked up on the server and stored as a friend
                    val existingUser : User? = try {
                        // Any error from the lookup is treated as a missing user, which sends that
                        // id to the server fetch.
                        userDao.selectUserInfoSingle(friendId).blockingGet()
                    } catch (ex: Throwable) {
                        null
                    }
                    Log.d("FriendAdd", "user ===> $existingUser")

                    if (existingUser == null) {
                        val response : ResponseUserObject = openApiRepository.getUser(friendId).blockingGet()
                        Log.d("FriendAdd", "user response ===> $response")

                        if(response.returnCode != ReturnCode.OK){
                            throw RuntimeException("return code is not ok : ${response.returnCode}")
                        }

                        val itemMap = response.user as LinkedTreeMap<*, *>
                        // These hard casts throw on a missing or non-string field, which fails the
                        // whole batch.
                        val id : String = itemMap["userid"] as String
                        val name : String = itemMap["name"] as String
                        val status : String = (itemMap["status"] as? String) ?: ""
                        val email : String = (itemMap["email"] as? String) ?: ""
                        val mobile : String = (itemMap["mobile"] as? String) ?: ""
                        val profile : String = (itemMap["profile"] as? String) ?: ""
                        val bgimg : String = (itemMap["bgimg"] as? String) ?: ""
                        val permitblock : String = itemMap["permitblock"] as String
                        val userdvs : String = itemMap["userdvs"] as String

                        // As in the block-list handler, the profile's md5 is its version and an
                        // empty profile keeps an empty version.
                        val profileVersion = if (profile.isNotEmpty()) profile.md5() else profile
                        val friendDetail =    User(id, name, status, email, mobile, profileVersion, bgimg, permitblock, "Y", userdvs, "", "", "")

                        // blockingGet yields an error or null here; a non-null error is rethrown
                        // to abort the transaction.
                        userDao.insertUser(friendDetail).blockingGet()?.let {
                            throw it
                        }
                        // Moves on to the next id, so the newly inserted user is not updated a
                        // second time.
                        return@forEach
                    }
                    // A user already stored only needs its friend flag switched to "Y".
                    userDao.updateFriendYn(friendId,"Y").blockingGet()
                }
            }
        }catch (ex: Throwable){
            return MessageProcessResult.FAILED
        }
        return MessageProcessResult.SUCCESS
    }

}
