/*
 * Fetches the channels changed since a stored sync stamp from the API, merges each one with what
 * the local database already holds, and writes the result back. process() builds one Rx chain on
 * the io scheduler. A map step turns the raw gson maps into Channel entities and member diffs. A
 * flatMapMaybe step inserts channels, new members and their users, deletes departed members and
 * recounts unread messages. The local lastupdatedate is shared by these lambdas and is written to
 * preferences only in the success callback.
 */
package com.calnolix.nextok.kmutalk.userdata

import android.content.Context
import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.channel.ChannelUtil
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.common.util.PrefUtil
import com.calnolix.nextok.kmutalk.db.dao.ChannelDao
import com.calnolix.nextok.kmutalk.db.dao.UserDao
import com.calnolix.nextok.kmutalk.db.entity.Channel
import com.calnolix.nextok.kmutalk.db.entity.ChannelUser
import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.user.MyLoginInfo

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Both DAOs are read from inside the mapping step with blockingGet, so that step must stay off the
 * main thread. The subscribeOn(Schedulers.io()) in process() is what keeps it there.
 */
class ChannelUserDataSync(
    private val context: Context,
    private val _repository: OpenApiRepository,
    val _channelDao: ChannelDao,
    val _userDao: UserDao
) : UserDataSync() {
    override fun process() : Disposable {
        // The key read here is the same one the success callback writes, so each run asks only for
        // channels after the previous run's newest stamp.
        val lastSyncDate = PrefUtil.getString("LAST_SYNC_CHANNEL_DATE") ?: ""
        // Holds the greatest updateDate seen so far, compared as plain strings. For example,
        // "0900" followed by "1000" leaves "1000", because "1000" > "0900" in string order.
        var lastupdatedate = ""
        Log.d("ChannelSync", "start channel sync")
        return _repository.getChannelList(lastSyncDate)
            .subscribeOn(Schedulers.io())
            .map { it ->
                Log.d("ChannelSync", "channel ==> $it")
                if (it.returnCode != ReturnCode.OK) {
                    return@map null
                }

                // A missing list yields no channels and no diffs. The database step then writes
                // nothing new, but the success callback still runs.
                if(it.channelList==null){
                    return@map Pair(emptyList(), arrayListOf<ChannelUser>())
                }

                val diffArr = arrayListOf<ChannelUtil.DiffChannelUsers>()
                // Each element is an untyped gson map. The id and regdateTime fields are cast with
                // as, so if either is missing or of another type the chain fails. The other fields
                // use as? with defaults. regdateTime is read as Double because gson parses JSON
                // numbers in untyped maps that way.
                val channelList = it.channelList.map { channel ->
                    val channelMap = channel as LinkedTreeMap<*, *>

                    val channelId = channelMap["id"] as String
                    val channelName = (channelMap["customChannelName"] as? String) ?: (channelMap["name"] as? String)
                    val mode = channelMap["mode"] as? String
                    val createDate = channelMap["regdateTime"] as Double
                    val character = (channelMap["channelCharacter"] as? String) ?: "N"

                    // This list is null when channelUsers is absent. Later steps treat null as
                    // zero members.
                    val channelUserList = (channelMap["channelUsers"] as? ArrayList<*>)?.map {
                        val userMap = it as LinkedTreeMap<*, *>
                        ChannelUser(userMap["id"] as String,
                            userMap["userid"] as String,
                            userMap["username"] as String,0) }

                    val boardYn = (channelMap["boardYn"] as? String) ?: "N"
                    val scheduleYn = (channelMap["scheduleYn"] as? String) ?: "N"
                    val exitYn = (channelMap["exitYn"] as? String) ?: "Y"
                    val boardName = (channelMap["boardName"] as? String) ?: ""

                    val notice = (channelMap["notice"] as? String) ?: ""
                    val createType = (channelMap["createType"] as? String) ?: "USER"

                    val channelUpdateDate = (channelMap["updateDate"] as? String) ?: ""


                    if(lastupdatedate.isEmpty() || lastupdatedate< channelUpdateDate!!) {
                        lastupdatedate =channelUpdateDate!!
                        Log.d("ChannelSync", "lastupdatedate => $channelUpdateDate")
                    }

                    // direct channels show the other member as profile, self channels show the own user
                    val channelProfile = if(mode =="D") {
                        // For example, members [me, bob] give bob's userid. If only the logged-in
                        // user is present, the channel id is used instead.
                        val filtered = channelUserList?.filterNot { it.userid ==  MyLoginInfo.userid }?: arrayListOf()
                        (if(filtered.isNotEmpty()) filtered[0].userid else channelId)!!
                    } else if(mode =="S"){
                        MyLoginInfo.userid
                    } else {
                        channelId
                    }

                    // The name sent by the server wins. If there is none, an S channel takes its
                    // first member's name. Any other channel joins the names of the other members,
                    // so Ann and Ben give "Ann,Ben".
                    val finalChannelName = if(channelName!=null) channelName!! else {
                        if(mode=="S") {
                            channelUserList?.firstOrNull()?.username?:""

                        } else channelUserList?.filterNot { it.userid ==  MyLoginInfo.userid }?.joinToString(",") {
                            return@joinToString it.username?: ""
                        }?:""
                    }

                    // If the local member query throws, an empty list is used. The diff then
                    // treats every fetched member as new.
                    val dbChannelUserList = run {
                        try{
                            _channelDao.selectChannelUserListSingle(channelId).blockingGet() as ArrayList<ChannelUser>
                        } catch(e : Exception) {
                            arrayListOf()
                        }
                    }

                    // One diff is added per channel. Its newArr and deleteArr are flattened in the
                    // flatMapMaybe step.
                    diffArr.add(ChannelUtil.diffChannelUsers(dbChannelUserList, (channelUserList as? ArrayList<ChannelUser>)?: arrayListOf()))
                    // An existing row is patched in place, which keeps the fields that the server
                    // map does not carry. If the lookup throws, a fresh Channel is built instead.
                    val currentChannelInfo = try{
                        (_channelDao.selectChannelInfoSingle(channelId).blockingGet() as Channel).apply {
                            this.boardName = boardName
                            this.boardYn = boardYn
                            this.profile = channelProfile
                            this.scheduleYn = scheduleYn
                            this.exitYn = exitYn
                            this.character = character
                            this.channelName = finalChannelName
                            this.memberCnt =  (channelUserList?.size)?:0
                            this.noticeMessage = notice
                            this.createType = createType

                        }
                    }catch (e : Exception){
                        // The new channel's lastMessageId comes from the first message returned
                        // for this channel with argument 1. It is 0L if there are none or the
                        // query fails.
                        val lastMessageId = try{ _channelDao.selectChannelMessageDetail(channelId, 1).blockingGet()!!.firstOrNull()?.messageid?:0L } catch (e : Exception){
                            0L
                        }
                        Channel(channelId,
                                finalChannelName,
                                mode,
                                character, "Y", 0L,
                                channelProfile, 0L, notice,
                                0L,
                                createDate.toLong(),
                                0,
                                (channelUserList?.size)?:0,
                                boardYn, scheduleYn, exitYn,
                                boardName,
                                createType= createType).apply {
                            this.lastMessageId = lastMessageId
                        }
                    }

                    currentChannelInfo
                }

                return@map Pair(channelList, diffArr)
            }
            .flatMapMaybe {
                // Merges the per-channel diffs into one insert list and one delete list, so each
                // DAO call runs once per sync.
                val channelArr = ArrayList<ChannelUser>()
                val deleteArr = ArrayList<ChannelUser>()
                (it.second as ArrayList<ChannelUtil.DiffChannelUsers>).forEach {
                    channelArr.addAll(it.newArr)
                    deleteArr.addAll(it.deleteArr)
                }

                // Only the id and name are known for new members. The remaining User fields are
                // null, plus "N".
                val userArr = channelArr.map {
                    return@map User(it.userid, it.username, null, null, null, null, null, null, "N")
                }

                val channelList = it.first

                // channel, channeluser
                _channelDao.insertChannels(channelList).andThen(_channelDao.insertChannelUser(channelArr)).andThen(_userDao.insertIgnoreUsers(userArr))
                    .andThen(_channelDao.deleteChannelUsers(deleteArr))
                    .map {
                        // Runs after the inserts and deletes, so each channel's unread count is
                        // computed from the rows just written.
                        channelList.forEach {
                            _channelDao.updateChannelUnreadCnt(it.channelid, MyLoginInfo.userid).blockingGet()
                        }
                    }
            }
            .subscribe({
                // The stamp is kept unchanged when no fetched channel carried an updateDate.
                if (lastupdatedate.isNotEmpty()) {
                    PrefUtil.put("LAST_SYNC_CHANNEL_DATE", lastupdatedate)
                }
                onSyncListener?.onComplete()
            }, {
                // On error the stamp is not saved, so the next run asks again from the old stamp.
                onSyncListener?.onFailure()
                Log.e("ChannelSync", "failed to get channel list", it)
                FirebaseCrashlytics.getInstance().recordException(it)
            })
    }

    /**
     * Every bridge just calls handler with item. invokeUnit and the two apply functions return the
     * handler's result, while the two accept functions drop it.
     */
    companion object {
        // Static bridges for UserDataSyncFunctionDispatcher (modes 0, 6 to 9).
        @JvmStatic fun invokeUnit(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyChannelList(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyChannelChain(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun accept(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        @JvmStatic fun acceptChainResult(handler: (Any?) -> Any?, item: Any?) { handler(item) }
    }
}
