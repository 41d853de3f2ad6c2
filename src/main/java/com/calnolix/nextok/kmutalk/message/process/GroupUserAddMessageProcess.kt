/*
 * Handles a group member addition message. It reads a group id and a pipe-separated list of user
 * ids from the message JSON. Each user is resolved from the local user table or, failing that,
 * from the open API, and the users and their group memberships are then stored. Users are inserted
 * before group members, and the member count is recomputed only after both inserts succeed. Any
 * error inside the main block becomes FAILED, while a missing message, id or user list yields
 * IGNORE.
 */
package com.calnolix.nextok.kmutalk.message.process

import android.content.Context
import android.util.Log
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.extension.md5
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.entity.GroupMember
import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.message.Message

class GroupUserAddMessageProcess(private val context: Context)
    : MessageProcess(context) {

    private val db = NextokDatabase.getInstance(context)
    private val openApiRepository = OpenApiRepository()
    private val groupDao = db.groupDao()
    private val userDao = db.userDao()

    override fun onBefore() {
    }

    override fun process(msg: Message): MessageProcessResult {
        val message = msg.message ?: return MessageProcessResult.IGNORE

        val map = com.soltato.jcaos.MiscUtils.fromJsonString(LinkedTreeMap::class.java, message)!!
        // Gson stores JSON numbers in a LinkedTreeMap as Double, so an id arrives as, for example,
        // 12.0 and becomes 12 through toInt() when the members are built.
        val id = map["id"] as? Double ?: return MessageProcessResult.IGNORE
        val userids = (map["userid"] as? String)?.split("|") ?: return MessageProcessResult.IGNORE // user ids

        return try {
            // insert group member...
            val groupMemberList = mutableListOf<GroupMember>()
            val userList = mutableListOf<User>()

            for(userid in userids) {
                // Any failure of the local lookup, including a null result hitting the !!
                // assertion, falls through to the remote fetch below.
                val user = try {
                    userDao.selectUserInfoSingle(userid).blockingGet()!!
                } catch (e: Throwable) {
                    with(openApiRepository.getUser(userid).blockingGet().let {
                        Log.d("FriendAdd", "user response ===> $it")
                        val returnCode = it.returnCode
                        if (returnCode != ReturnCode.OK) {
                            // This exception reaches the outer catch, so one unresolvable user
                            // makes the whole message FAILED before any insert runs.
                            throw RuntimeException("return code is not ok : ${returnCode}")
                        }
                        it.user as LinkedTreeMap<*, *>
                    }) {
                        User(
                            get("userid") as String,
                            get("name") as String,
                            get("status") as? String ?: "",
                            get("email") as? String ?: "",
                            get("mobile") as? String ?: "",
                            (get("profile") as? String ?: "").let {
                                // 프로필이 있으면 md5 변환
                                if(it.isNotEmpty())
                                    it.md5()
                                else
                                    it
                            },
                            get("bgimg") as? String ?: "",
                            get("permitblock") as String,
                            "Y",
                            get("userdvs") as String,
                            "",
                            "",
                            ""
                        )
                    }
                }
                userList.add(user)
                groupMemberList.add(GroupMember(id.toInt(), userid, user.name ?: ""))
            }
            // The Completable's blockingGet returns the error instead of throwing it, so it is
            // rethrown here to reach the FAILED branch. The andThen call makes the group member
            // insert run only after the user insert completes.
            userDao.insertUsers(userList).andThen(groupDao.insertGroupMembers(groupMemberList)).blockingGet()?.also {
                throw it
            }
            groupDao.updateGroupMemberCount(id.toInt()).blockingGet()
            MessageProcessResult.SUCCESS
        } catch (e: Throwable) {
            MessageProcessResult.FAILED
        }
    }

    override fun onError() {}

    override fun onComplete() {}

    override fun onIgnore() {}
}
