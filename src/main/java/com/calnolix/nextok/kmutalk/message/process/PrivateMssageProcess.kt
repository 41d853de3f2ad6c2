/*
 * Handles one incoming private-channel push message. It parses the JSON body, works out the
 * channel id, drops messages echoed from this device and messages from blocked senders, then
 * dispatches on message_type. Channel data is read from the local Room database or, on a miss,
 * fetched through OpenApiRepository and written to the database. Control types update read
 * positions, deletions or the notice and post EventBus events. Every other type is stored as a
 * chat message in one transaction and may raise a notification, using the channel that
 * _processMessage keeps in a field.
 */
package com.calnolix.nextok.kmutalk.message.process

import android.content.Context
import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.api.ResponseNotOkException
import com.calnolix.nextok.kmutalk.common.device.DeviceUuidFactory
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.entity.BlockUser
import com.calnolix.nextok.kmutalk.db.entity.Channel
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessage
import com.calnolix.nextok.kmutalk.db.entity.ChannelUser
import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.eventbus.EventBus
import com.calnolix.nextok.kmutalk.message.Message
import com.calnolix.nextok.kmutalk.notification.NotificationUtil
import com.calnolix.nextok.kmutalk.ui.talk.chatting.ChattingFragment
import com.calnolix.nextok.kmutalk.user.MyLoginInfo

/**
 * notiFlag decides whether any notification may be shown. isCamf changes how a missing channel id
 * is resolved and which character value is stored for channels fetched from the API.
 */
class PrivateMssageProcess(
    private val context: Context,
    private val notiFlag: Boolean,
    private val isCamf: Boolean = false
) : MessageProcess(context) {

    /**
     * Every DAO and API call below ends in blockingGet, so process blocks its calling thread until
     * each one finishes.
     */
    private val db: NextokDatabase = NextokDatabase.getInstance(context)
    private val channelDao = db.channelDao()
    private val userDao = db.userDao()
    private val openApiRepository = OpenApiRepository()
    private val gson = Gson()

    /**
     * Set by _processMessage only after the block and validity checks pass, and read later by
     * _processChatMessage for alarmYn. A message that is ignored earlier leaves the previous value
     * in place.
     */
    private var channel: Channel? = null

    override fun process(msg: Message): MessageProcessResult {
        Log.d(TAG, "process private message(isCamf - $isCamf) : $msg")
        return _processMessage(msg)
    }

    /**
     * Returns IGNORE when the body, deviceid or senderid is missing, or when channelid is missing
     * and isCamf is false. Returns FAILED when no channel can be loaded. Any Throwable, such as
     * malformed JSON or a non-String message_type, is logged and becomes IGNORE.
     */
    private fun _processMessage(message: Message): MessageProcessResult {
        try {
            val messageMap: Map<String, Any> =
                parseMssage(message.message ?: return MessageProcessResult.IGNORE)

            val messageType = messageMap["message_type"] as String
            val deviceid = message.deviceid ?: return MessageProcessResult.IGNORE
            val senderid = message.senderid ?: return MessageProcessResult.IGNORE
            val channelid = message.channelid ?: if (isCamf) {
                getCampusFriendChannel(senderid, MyLoginInfo.userid)
            } else {
                return MessageProcessResult.IGNORE
            }

            Log.d(TAG, "message channelid : $channelid")

            // Written back onto the message because _processChatMessage reads message.channelid
            // and would return IGNORE without it.
            message.channelid = channelid

            // 자신의 메시지는 무시한다.
            if (senderid == MyLoginInfo.userid &&
                deviceid == DeviceUuidFactory.getDeviceUuid(context)
            ) {
                return MessageProcessResult.IGNORE
            }

            // 채널이 로컬에 있으면 가져오고 없으면 API로 가져와서 DB에 반영한다.
            val channel = loadChannel(channelid) ?: return MessageProcessResult.FAILED

            // 유효하지 않은 채널은 무시한다.
            if (channel.channelid.isEmpty()) {
                // An empty channelid comes from loadChannel's placeholder Channel("", "", "") when
                // neither the database nor the API filled it in.
                return MessageProcessResult.IGNORE
            }


            // senderid가 블록상태인지 체크한다.
            try {
                // The catch swallows every exception from the lookup, not only the not-found case,
                // so any failing query also lets the message continue.
                if (channel.channelType == "D") {
                    // 차단 유저가 조회되면 메시지를 무시한다. 조회되지 않으면 예외가 발생하므로 그대로 진행한다.
                    val blockUser: BlockUser = userDao.getBlockUser(senderid).blockingGet()
                    return  MessageProcessResult.IGNORE
                }
            }catch (e : Exception){

            }


            this.channel = channel

            // Types not matched here, including "007" and "009", fall through to
            // _processChatMessage.
            when (messageType) {
                "010" -> {
                    val lastMessageId = messageMap["message"] as String
                    return _processControlMessage(channelid, senderid, lastMessageId)
                }

                "011" -> {
                    // Ignored only after loadChannel has run, so an unknown channel is still
                    // fetched and stored for this type.
                    return  MessageProcessResult.IGNORE
                }

                "014" -> {
                    val messageId = messageMap["message"] as String
                    return _processDeleteMessage(channelid, messageId)
                }

                "015" -> {
                    return _processNoticeCancel(channelid)
                }

                else -> {}
            }

            return _processChatMessage(message, messageType)
        } catch (t: Throwable) {
            Log.e(TAG, "failed to process", t)
        }

        return MessageProcessResult.IGNORE
    }

    /**
     * 최신 읽은 메세지 전송시 이벤트 처리
     */
    private fun _processControlMessage(
        channelid: String,
        senderid: String,
        lastMessageId: String
    ): MessageProcessResult {


        // A non-numeric id throws NumberFormatException, which _processMessage turns into IGNORE.
        val msgId = lastMessageId.toLong()

        val prevLastReadMsgId =
            channelDao.getLastReadMessageId(channelid, senderid).blockingGet()

        val rowCount =
            channelDao.updateLastReadMessageId(channelid, senderid, msgId).blockingGet()

        // When the update touches no row, nothing is posted and the result is still SUCCESS.
        if (rowCount == 0) {
            return MessageProcessResult.SUCCESS
        }

        // Built only to carry the event and never inserted, so messageid 0 and the empty body are
        // placeholders for listeners.
        val channelMessage = ChannelMessage(
            channelid,
            0,
            senderid,
            "",
            "010",
            "{}",
            2,
            0
        )

        val etcInfo = channelMessage.etcInfo
        // etcInfo carries the read range to listeners; for example, a previous id of 40 and msgId
        // 45 give before_messageid 40 and last_messageid 45. A null previous id throws here, after
        // the database update has already been applied.
        etcInfo["before_messageid"] = prevLastReadMsgId!!
        etcInfo["last_messageid"] = msgId

        Log.d("MessageProcess", "control message : ${channelMessage.etcInfo}, $senderid")
        EventBus.post("UPDATE_LAST_READ_MESSAGE", channelMessage)

        return MessageProcessResult.SUCCESS
    }

    /**
     * 메시지 삭제 처리
     */
    private fun _processDeleteMessage(
        channelid: String,
        messageid: String
    ): MessageProcessResult {


        val msgId = messageid.toLong()

        val rowCount = channelDao.changeDeleteChannelMessage(msgId).blockingGet() ?: 0


        // Posted whatever the number of changed rows, so listeners see the delete even for a
        // message that is not stored locally.
        EventBus.post("CHANGE_DELETE_CHAT_MESSAGE", Pair(channelid, msgId))

        return MessageProcessResult.SUCCESS
    }

    private fun _processChatMessage(
        message: Message,
        messageType: String
    ): MessageProcessResult {



        // seqno serves as the message id. The same id becomes the channel's last message id and
        // the sender's last read id.
        val messageid = message.seqno.toLong()
        val senderid = message.senderid ?: return MessageProcessResult.IGNORE
        val sendername = message.sendername ?: ""
        val chatmsg = message.message ?: return MessageProcessResult.IGNORE
        val regdate = message.regdate
        val channelid = message.channelid ?: return MessageProcessResult.IGNORE

        val channelMessage = ChannelMessage(
            channelid,
            messageid,
            senderid,
            sendername,
            messageType,
            chatmsg,
            2,
            regdate
        )

        val insertArr = arrayListOf(channelMessage)

        Log.d("PrivateMessageProcess", "insert chat message : $insertArr")


        var err: Throwable? = null

        // The insert, the notice update for "007", both last-id updates and the unread recount
        // commit together. An early return@runInTransaction skips the remaining updates.
        // insertChannelMessages(...).blockingGet() yields a Throwable or null instead of throwing.
        db.runInTransaction {
            err = channelDao.insertChannelMessages(insertArr).blockingGet()

            if (err != null)
                return@runInTransaction

            // "009" messages are stored, but they change neither the last ids nor the unread
            // count. They also skip the notification further down.
            if (messageType == "009")
                return@runInTransaction

            if (messageType == "007") {
                channelDao.updateChannelNoticeMessage(channelid, chatmsg).blockingGet()
            }

            Log.d("PrivateMessageProcess", "update last messageid : $channelid, $messageid")
            channelDao.updateLastMessageId(channelid, messageid).blockingGet()
            // The sender is treated as having read up to their own message.
            channelDao.updateLastReadMessageId(channelid, senderid, messageid).blockingGet()
            channelDao.updateChannelUnreadCnt(channelid, MyLoginInfo.userid)
                .blockingGet()
        }

        // err is captured inside the lambda because return@runInTransaction cannot return FAILED
        // from this function directly.
        if (err != null) {
            FirebaseCrashlytics.getInstance().recordException(err!!)
            return MessageProcessResult.FAILED
        }

        // Posted before the notification checks, so the UI receives every stored message even when
        // no notification follows.
        EventBus.post("ADD_CHAT_MESSAGE", channelMessage)

        if (messageType == "009")
            return MessageProcessResult.SUCCESS

        // Reached only for the same user on another device, because messages from this device were
        // already ignored in _processMessage.
        if (senderid == MyLoginInfo.userid)
            return MessageProcessResult.SUCCESS

        // No notification is shown while ChattingFragment has this channel open.
        if (ChattingFragment.openedChannelid == channelid)
            return MessageProcessResult.SUCCESS

        if (!notiFlag)
            return MessageProcessResult.SUCCESS

        // Re-parses the raw body to build the preview text. A null or empty result means no
        // notification.
        val msg = getNotificationMessage(message.message, messageType)

        if (msg.isNullOrEmpty())
            return MessageProcessResult.SUCCESS

        // The unread total across all channels is passed to the notification. The !! throws if the
        // query yields null.
        val unreadCount = channelDao.getAllUnreadCnt().blockingGet()!!

        // A null channel field reads as alarm off, which leads to the mute notification.
        @Suppress("SENSELESS_COMPARISON")
        val isAlarmOn = channel?.alarmYn == "Y"

        if (isAlarmOn) {
            NotificationUtil.sendDefaultNotification(
                context,
                sendername,
                msg,
                channelid,
                unreadCount
            )
        } else {
            NotificationUtil.sendMuteNotification(
                context,
                sendername,
                msg,
                channelid,
                unreadCount
            )
        }

        return MessageProcessResult.SUCCESS
    }

    /**
     * [예약 공지 취소]
     *
     * 채널의 공지 메시지를 비운다.
     */
    private fun _processNoticeCancel(channelid: String): MessageProcessResult {
        // Clears the notice by writing an empty string. Both outcomes return SUCCESS.
        val rowCount = channelDao.updateChannelNoticeMessage(channelid, "").blockingGet() ?: 0

        if (rowCount == 0) {
            return MessageProcessResult.SUCCESS
        }
        return MessageProcessResult.SUCCESS
    }

    /**
     * Sorting makes the id independent of argument order: users "b" and "a" give "doch_a_b" either
     * way. The sort is lexicographic, so "10" comes before "9".
     */
    private fun getCampusFriendChannel(accountId1: String, accountId2: String): String {
        val userIds = arrayOf(accountId1, accountId2)
        userIds.sort()

        return String.format("doch_%s_%s", userIds[0], userIds[1])
    }

    /**
     * "001" and unlisted types return the message field. An unlisted type whose message field is
     * not a String gets "", so the caller skips the notification. Types "005" and "006" append the
     * name or subject field to a localized label.
     */
    private fun getNotificationMessage(message: String?, messageType: String): String? {
        message ?: return null

        val messageMap: Map<String, Any> = parseMssage(message)

        if (messageType == "001")
            return messageMap["message"] as? String

        if (messageType == "002")
            return context.getString(R.string.message_emoticon)

        if (messageType == "003")
            return context.getString(R.string.message_image)

        if (messageType == "004")
            return context.getString(R.string.message_video)

        if (messageType == "005")
            return "${context.getString(R.string.message_file)} ${messageMap["name"]}"

        if (messageType == "006")
            return "${context.getString(R.string.message_survey)} ${messageMap["subject"]}"

        if (messageType == "007")
            return context.getString(R.string.registered_notice)

        if (messageType == "013")
            return messageMap["title"].toString()

        return messageMap["message"] as? String ?: ""
    }

    /**
     * Returns the cached row when its id is non-empty. Otherwise it fetches the channel from the
     * API, builds a Channel and stores the channel, its users and their User rows. On any failure
     * it logs, reports to Crashlytics and returns null, except for a CHANNEL_IS_NULL response. A
     * failed cache read, where blockingGet throws or !! hits null, falls back to the empty
     * placeholder.
     */
    private fun loadChannel(channelid: String): Channel? {
        Log.d(TAG, "load channel before !!!!!! $channelid")
        Log.d(TAG, "select channel info : $channelid")

        val cachedChannel = try {
            channelDao.selectChannelInfoSingle(channelid).blockingGet()!!
        } catch (t: Throwable) {
            Channel("", "", "")
        }

        if (cachedChannel.channelid.isNotEmpty()) {
            return cachedChannel
        }

        var throwable: Throwable? = null
        var channelUserList: List<ChannelUser> = listOf()
        // Starts as the empty placeholder. If the API returns no channel map, this placeholder is
        // what gets inserted and returned.
        var channel = cachedChannel

        try {
            val channelObject = openApiRepository.getChannel(channelid).blockingGet()

            val channelMap = channelObject.channel

            if (channelMap != null) {
                var channelName: String? = channelMap["name"] as? String
                val channelMode = channelMap["mode"] as? String

                val channelCharacter =
                    channelMap["channelCharacter"] as? String ?: "N"
                // Cast without a fallback, so a missing or non-Double value throws and loadChannel
                // takes the failure path.
                val regDate = channelMap["regdateTime"] as Double
                val boardYn = channelMap["boardYn"] as? String ?: "N"
                val scheduleYn = channelMap["scheduleYn"] as? String ?: "N"
                // exitYn defaults to "Y", while the other flags default to "N".
                val exitYn = channelMap["exitYn"] as? String ?: "Y"
                val boardName = channelMap["boardName"] as? String ?: ""
                val notice = channelMap["notice"] as? String ?: ""
                val createType = channelMap["createType"] as? String ?: "USER"
                // The API's mode is stored as channelType, and this value is stored as character.
                // isCamf forces character to "F".
                val channelType = if (isCamf) "F" else channelCharacter

                val channelUsers = channelObject.channelUserList
                channelUserList = channelUsers.map { map ->
                    ChannelUser(
                        channelid,
                        map["userid"] as String,
                        map["username"] as String,
                        0
                    )
                }

                if (channelName == null) {
                    channelUserList.filter { it.userid != MyLoginInfo.userid }
                        .joinToString(",") { it.username }
                }

                // Stored as profile. Mode "D" uses the first other member's id, or channelid when
                // no other member is listed. Mode "S" uses the current user's id, and every other
                // mode uses channelid.
                var lastSenderId: String
                when (channelMode) {
                    "D" -> {
                        val otherUsers = channelUserList.filter { it.userid != MyLoginInfo.userid }
                        lastSenderId = if (otherUsers.isNotEmpty()) otherUsers[0].userid else channelid
                    }

                    "S" -> lastSenderId = MyLoginInfo.userid
                    else -> lastSenderId = channelid
                }

                // A missing name is derived from the members. For example, members me, "A" and "B"
                // in a mode other than "S" give "A,B". Mode "S" takes the first member's username,
                // and first() throws on an empty list.
                if (channelName == null) {
                    channelName = if (channelMode == "S") {
                        channelUserList.first().username ?: ""
                    } else {
                        channelUserList.filter { it.userid != MyLoginInfo.userid }
                            .joinToString(",") { it.username }
                    }
                }


                // A new channel starts with alarms on and zero ids and counts. memberCnt is the
                // number of users the API returned.
                channel = Channel(
                    channelid = channelid,
                    channelName = channelName,
                    channelType = channelMode,
                    character = channelType,
                    alarmYn = "Y",
                    lastMessageId = 0,
                    profile = lastSenderId,
                    noticeMessageId = 0,
                    noticeMessage = notice,
                    regdate = regDate.toLong(),
                    unreadCnt = 0,
                    memberCnt = channelUserList.size,
                    boardYn = boardYn,
                    scheduleYn = scheduleYn,
                    exitYn = exitYn,
                    boardName = boardName,
                    createType = createType,
                )
            }
        } catch (t: Throwable) {
            throwable = t
        }

        if (throwable == null) {
            try {
                val users = channelUserList.map {
                    User(it.userid, it.username, null, null, null, null, null, null, "N")
                }

                // andThen starts each insert only after the previous one completes. blockingGet
                // returns the first error, or null when all three succeed.
                throwable = channelDao
                    .insertChannel(channel)
                    .andThen(channelDao.insertChannelUser(channelUserList))
                    .andThen(userDao.insertIgnoreUsers(users))
                    .blockingGet()

                if (throwable != null) {
                    throw throwable
                }

                return channel
            } catch (t: Throwable) {
                throwable = t
            }
        }

        // Reached when the API call, channel parsing or the inserts fail.
        Log.e(TAG, "failed to load channel", throwable)
        FirebaseCrashlytics.getInstance().recordException(throwable!!)

        // 채널이 비정상일 경우 등록하지 않고 리턴한다.
        return if (throwable is ResponseNotOkException &&
            throwable.returnCode == ReturnCode.CHANNEL_IS_NULL
        ) {
            channel
        } else {
            null
        }
    }

    /**
     * Gson parses the JSON into a LinkedTreeMap whose numbers come back as Double. Malformed JSON
     * throws, and _processMessage catches it.
     */
    private fun parseMssage(json: String): LinkedTreeMap<String, Any> {
        val linkedTreeMap =
            gson.fromJson(json, LinkedTreeMap::class.java) as LinkedTreeMap<String, Any>
        return linkedTreeMap
    }

    companion object {
        private const val TAG = "PrivateMssageProcess"
    }
}
