/*
 * Applies an invite message to the local database. It reads the pipe-separated invited user ids
 * from the message's joinusers field and makes sure the channel is known locally, building it from
 * the open API if it is not. It then stores the channel, its channel users and basic user rows in
 * one Room transaction. Invites sent by this same user from this same device are ignored. For a
 * channel already stored, only the invited users are written; for a newly fetched channel, every
 * member the API returned is written. JSON, lookup and insert errors are logged and reported as
 * IGNORE or FAILED rather than thrown.
 */
package com.calnolix.nextok.kmutalk.message.process

import android.content.Context
import android.util.Log
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.entity.Channel
import com.calnolix.nextok.kmutalk.db.entity.ChannelUser
import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.message.Message
import com.calnolix.nextok.kmutalk.user.MyLoginInfo
import org.json.JSONException
import org.json.JSONObject

class InviteMessageProcess(private val context: Context) : MessageProcess(context) {
    companion object {
        private const val TAG = "InviteMessageProcess"
    }

    private val db = NextokDatabase.getInstance(context)
    private val userDao = db.userDao()
    private val channelDao= db.channelDao()
    private val openApiRepository = OpenApiRepository()

    /**
     * Set to the message's channel id only once the message passes the self-sender check; inside
     * process the local val of the same name shadows it.
     */
    var channelid: String? = null

    override fun process(msg: Message): MessageProcessResult {
        msg.message ?: return MessageProcessResult.IGNORE

        val channelid = msg.channelid ?: return MessageProcessResult.IGNORE

        val joinUsers = try {
            JSONObject(msg.message).getString("joinusers")
        } catch (e : JSONException) {
            Log.e(TAG, "failed to get json value in invite message : ${msg.message}")
            return MessageProcessResult.IGNORE
        }

        return try {
            val taruid = joinUsers.toString().split('|').toTypedArray()

            // Skips messages that this user sent from this device, comparing against selfid and
            // selfDeviceid.
            if(msg.senderid == selfid && msg.deviceid == selfDeviceid) {
                Log.d(TAG, "same id and same device")
                return MessageProcessResult.IGNORE
            }
            this.channelid = channelid
            // A failed local lookup is treated the same as no stored channel, which sends control
            // to the API branch.
            val existingChannel = try {
                channelDao.selectChannelInfoSingle(channelid).blockingGet()
            } catch (e: Throwable) {
                null
            }

            val channelUserList = mutableListOf<ChannelUser>()
            val channel = if(existingChannel == null) {
                val response = openApiRepository.getChannel(channelid).blockingGet()
                when(response.returnCode){
                    ReturnCode.CHANNEL_IS_NULL -> {
                        return MessageProcessResult.IGNORE
                    }
                    ReturnCode.OK -> {
                        // create the channel object from the response
                        with(response.channel ?: return MessageProcessResult.FAILED) {

                            val name = get("name") as? String
                            val mode = get("mode") as? String
                            // This is a hard cast, so a missing or non-numeric regdateTime throws
                            // and is caught below as FAILED.
                            val regdateTime = get("regdateTime") as Double
                            val channelCharacter = get("channelCharacter") as? String ?: "N"
                            val boardYn = get("boardYn") as? String ?: "N"
                            val scheduleYn = get("scheduleYn") as? String ?: "N"
                            val exitYn = get("exitYn") as? String ?: "Y"
                            val boardName = get("boardName") as? String ?: ""
                            val notice = get("notice") as? String ?: ""
                            val createType = get("createType") as? String ?: "USER"
                            val users = response.channelUserList
                            // get channel user list
                            users.mapTo(channelUserList) {
                                it as LinkedTreeMap<*, *>
                                ChannelUser(it["id"] as String, it["userid"] as String, it["username"] as String, 0L)
                            }
                            // Owner rule: mode D takes the first member other than the logged-in
                            // user, falling back to the channel id when there is none. Mode S
                            // takes the logged-in user, and any other mode uses the channel id.
                            val channelOwner = if(mode == "D")
                                 channelUserList.filter { it.userid != MyLoginInfo.userid }.run {
                                     if(isNotEmpty())
                                        get(0).userid
                                     else
                                        channelid
                                 }
                            else if(mode == "S") MyLoginInfo.userid else channelid
                            // Without a server-side name, mode S uses the first member's name, and
                            // first() throws on an empty list, ending as FAILED. Other modes join
                            // the other members' names, so members me, B and C give "B,C".
                            val channelName = name ?: if(mode == "S")
                                channelUserList.first().username ?: ""
                            else
                                channelUserList.filter { it.userid != MyLoginInfo.userid }.joinToString(separator = ",") { it.username }
                            Channel(channelid, channelName, mode, channelCharacter, "Y", 0, channelOwner, 0, notice,0, regdateTime.toLong(), 0, channelUserList.size, boardYn, scheduleYn, exitYn, boardName, createType = createType)
                        }
                    }
                    else -> {
                        return MessageProcessResult.FAILED
                    }
                }
            } else {
                // load previous channel user
                channelUserList.addAll(channelDao.selectChannelUserListSingle(channelid).blockingGet())
                existingChannel
            }
            val lastMessageId = channel.lastMessageId

            // if this is existing channel
            (if(existingChannel != null) {
                // look up the list of invitees
                taruid.forEach { invitee ->
                    // check if the invited user is already in the channel list
                    val ci = channelUserList.firstOrNull {
                        it.userid == invitee
                    }
                    if(ci == null) {
                        try {
                            val user = userDao.selectUserInfoSingle(invitee).blockingGet()
                            if(user != null) {
                                channelUserList.add(ChannelUser(channelid, invitee, user.name ?: "", lastMessageId))
                            }
                        } catch (e: Throwable) {
                            Log.e(TAG, "failed to get user info", e)
                            // On a local lookup error the name comes from the API. A missing name
                            // aborts the whole message as FAILED before anything is written.
                            val response = openApiRepository.getUser(invitee).blockingGet()
                            channelUserList.add(ChannelUser(channelid, invitee, (response.user as? LinkedTreeMap<*, *>)?.get("name") as? String ?: return MessageProcessResult.FAILED, lastMessageId))
                        }
                    }
                }
                // Keeps only the invited members, so existing members not named in joinusers are
                // not rewritten. Invitees who were already present are rewritten with the reset
                // read position.
                channelUserList.filter { it.userid in taruid }
            } else {
                channelUserList
            }).run {
                val users = map { User(it.userid, it.username) }
                // Every written member's read position starts at the channel's last message id.
                forEach { it.lastreadMessageId = lastMessageId }
                // Each Rx insert returns its error instead of throwing it, so the error is
                // rethrown to make runInTransaction abort the transaction and reach the outer
                // catch.
                db.runInTransaction(Runnable {
                    channelDao.insertChannel(channel).blockingGet()?.also {
                        throw it
                    }
                    channelDao.insertChannelUser(this).blockingGet()?.also {
                        throw it
                    }
                    userDao.insertIgnoreUsers(users).blockingGet()?.also {
                        throw it
                    }
                })
            }
            MessageProcessResult.SUCCESS
        } catch (e: Exception) {
            Log.e(TAG, "failed to process invite message", e)
            MessageProcessResult.FAILED
        }
    }

    override fun onError() {
    }

    override fun onComplete() {
    }

    override fun onIgnore() {
    }

    override fun onBefore() {
    }
}
