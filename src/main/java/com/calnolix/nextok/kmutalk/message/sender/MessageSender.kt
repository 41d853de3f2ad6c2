/*
 * Sends chat messages for one channel through a queue. send pushes a type and body into a subject,
 * and the subscription made at construction does three things in turn: it creates the channel on
 * the server while its id is still temporary, stores a temporary copy of the message, and posts
 * the message, uploading an attached file first when needed. Server results are written to the
 * local database and reported through onMessageSendListener. The channel id is shared state: once
 * creation succeeds it switches to the server id, so later messages skip creation. The queue,
 * upload and resend paths move to the io scheduler before their blocking network and database
 * calls.
 */
package com.calnolix.nextok.kmutalk.message.sender

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.http.ResponseChannelObject
import com.calnolix.nextok.kmutalk.common.http.ResponseMessageObject
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.common.http.UploadProgressRequestBody
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.dao.ChannelDao
import com.calnolix.nextok.kmutalk.db.entity.Channel
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessage
import com.calnolix.nextok.kmutalk.db.entity.ChannelUser
import com.calnolix.nextok.kmutalk.db.entity.MessageType
import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.message.maker.MessageMaker
import com.calnolix.nextok.kmutalk.user.MyLoginInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File

/**
 * channelid is mutable because makeChannel replaces a temporary id with the server's. useridList
 * supplies the members for channel creation and the stored member count.
 */
class MessageSender(private val context: Context, private var channelid:String, private val channelName:String, private val mode:String, private val useridList:ArrayList<String>, private val senderInfo:User) {

    companion object {
        private const val TAG = "MessageSender"
        // Static bridges for MessageRouter: mappers, consumers and the queue filter applied to an item.
        @JvmStatic fun invokeSuccessMapper(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun invokeResendListMapper(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun invokeBindQueueMapper(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun invokeSuccessHandler(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        @JvmStatic fun invokeSendHandler(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        @JvmStatic fun invokeResendListHandler(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        @JvmStatic fun invokeBindQueueHandler(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        @JvmStatic fun invokeBindQueueFilter(handler: (Any?) -> Boolean, item: Any?): Boolean = handler(item)
    }

    /**
     * Every local read and write in this class goes through this DAO, and most calls are either
     * blocked on or subscribed on the io scheduler.
     */
    private val channelDao = NextokDatabase.getInstance(context).channelDao()
    private val openApiRepository = OpenApiRepository()

    /**
     * Each item is a pair of message type and message body, exactly as passed to send.
     */
    private val queue = PublishSubject.create<Pair<String, String>>()
    /**
     * Holds the subscription created by bindQueue.
     */
    private var disposable:Disposable? = null

    private val gson = Gson()

    var onMessageSendListener:OnMessageSendListener? = null



    /**
     * Callbacks do not share one thread. Most success callbacks arrive on the main thread, but the
     * "010" and "015" success callbacks and every failure callback run on whichever background
     * thread finished the work.
     */
    interface OnMessageSendListener {
        fun onFailedToMakeChannel(channelid: String)
        fun onCompleteMakeChannel(channelid: String, channel: Channel)
        fun onCompleteToMakeTemporary(message: ChannelMessage)
        fun onCompleteToSendMessage(oldMessageId: Long, message: ChannelMessage)
        fun onFailedToSendMessage(message: ChannelMessage)
    }

    init {

        // The subscription must exist before any send call, because a PublishSubject does not
        // replay items pushed before someone subscribes.
        bindQueue()

    }


    private fun bindQueue() {

        // For each item, the filter blocks on channel creation, and a false result drops the item
        // before any temporary message exists. Errors from makeTemporary are recorded and replaced
        // with an empty stream, so an error never reaches the subject subscription and ends it.
        disposable = queue.observeOn(Schedulers.io())
                .filter {
                    //채널생성
                    makeChannel()
                }
                .flatMap {
                    //가메시지생성
                    makeTemporary(it.first, it.second)
                            .doOnError { e -> FirebaseCrashlytics.getInstance().recordException(e) }
                            .onErrorResumeNext(Observable.empty<ChannelMessage>())
                }
                .subscribe {
                    //메시지발송

                    onMessageSendListener?.onCompleteToMakeTemporary(it)

                    // Exceptions thrown synchronously by either send path are caught here, so only
                    // that message is marked failed and the queue keeps running. Upload outcomes
                    // arrive later and are handled in that method's own callbacks.
                    try {
                        //영상, 사진, 파일은 파일을 업로드한 후 sendMessage 를 호출한다
                        if(it.messageType == "003" || it.messageType == "004" || it.messageType == "005") {

                            sendMessageWithFileUpload(it)

                        } else {

                            sendMessage(it)

                        }
                    } catch (e: Exception) {

                        FirebaseCrashlytics.getInstance().recordException(e)

                        failedToSendMessage(it)
                    }

                }




    }


    /**
     * The status-9 write is subscribed on io without waiting, so the listener can be told before
     * the row changes.
     */
    private fun failedToSendMessage(message: ChannelMessage) {

        channelDao.updateMessageStatus(message.messageid, 9)
                .subscribeOn(Schedulers.io())
                .subscribe()

        onMessageSendListener?.onFailedToSendMessage(message)

    }



    /**
     * Runs synchronously inside the queue filter. An id without the "TMP_" prefix returns true at
     * once. Otherwise the server call blocks with members joined by "|" (["u1","u2"] gives
     * "u1|u2"), and any error becomes ERROR_IN_APP. Success requires an OK response, a channel
     * map, and null from both blocking inserts. Either listener callback receives the temporary
     * id.
     */
    private fun makeChannel():Boolean {

        if(channelid.startsWith("TMP_")) {

            var userlist = channelid
            var result:Boolean

            var response = openApiRepository.makeChannel(channelid, mode, useridList.joinToString("|"), channelName)
                    .onErrorReturnItem(ResponseChannelObject(ReturnCode.ERROR_IN_APP, null))
                    .blockingGet()

            var channel = response.channel

            if(response.returnCode == ReturnCode.OK && channel != null) {

                //채널생성 결과처리(db)

                var channelid = channel["id"] as String
                var channelmode = channel["mode"] as String

                var channelname = this.channelid
                // For mode "D", the name becomes the first member that is not the logged-in user:
                // ["me","u2"] with me logged in gives "u2". If no such member exists, the
                // temporary id is kept. Mode "S" uses the logged-in user's own id.
                if(channelmode == "D") {
                    //1:1 채널은 상대방 아이디를 사용

                    var arr = ArrayList<String>()

                    useridList.forEach {
                        if(it != MyLoginInfo.userid) arr.add(it)
                    }

                    if(arr.isNotEmpty()) channelname = arr[0]

                } else if(channelmode == "S") {
                    channelname = MyLoginInfo.userid
                }

                var db_channel = Channel(channelid, channelName, channelmode, "N", "Y", 0, channelname, 0, "", 0, System.currentTimeMillis(), 0, useridList.size)

                if(channelDao.insertChannel(db_channel).blockingGet() == null) {

                    //채널생성 결과처리(db)

                    var db_channeluser_list = ArrayList<ChannelUser>()

                    // Each member entry is read with unchecked String casts of userid and
                    // username, and each member starts with 0 in the last constructor field.
                    response.channelUserList.forEach {

                        db_channeluser_list.add(ChannelUser(channelid, it["userid"] as String, it["username"] as String, 0))
                    }

                    if(channelDao.insertChannelUser(db_channeluser_list).blockingGet() == null) {

                        //channelid 변경
                        this.channelid = channelid
                        result = true

                        //채널생성 처리 리스너 콜

                        onMessageSendListener?.onCompleteMakeChannel(userlist, db_channel)

                    } else {

                        result = false

                        onMessageSendListener?.onFailedToMakeChannel(userlist)
                    }

                } else {

                    result = false

                    onMessageSendListener?.onFailedToMakeChannel(userlist)
                }

            } else {

                //실패처리

                result = false

                onMessageSendListener?.onFailedToMakeChannel(channelid)
            }

            return result

        } else {

            return true
        }


    }

    /**
     * The temporary id is the negative current time. For example, now=5000 gives messageid -5000,
     * regdate 5000 and status 1; successToSendMessage later swaps these for the server seqno and
     * regdate. Messages classed as not chatting, and system messages that are not to be saved, are
     * emitted without a database insert. All others are inserted first.
     */
    private fun makeTemporary(messageType:String, extraInfo:String):Observable<ChannelMessage> {

        var now = System.currentTimeMillis()
        var tmpmessage = ChannelMessage(channelid, -now, senderInfo.userid, senderInfo.name ?: "", messageType, extraInfo, 1, now)

        if(MessageType.isNotChattingMessage(tmpmessage.messageType)) {

            return Observable.just(tmpmessage)

        } else if(MessageType.isNotSaveSystemMessage(tmpmessage) == false) {

            //가 메시지 저장
            return channelDao.insertChannelMessages(arrayListOf(tmpmessage))
                    .andThen(Observable.just(tmpmessage))

        } else {

            return Observable.just(tmpmessage)
        }

    }

    /**
     * Blocks on the network call, so callers must be off the main thread. The temporary id is sent
     * as a string along with the fixed command "PRIVMSG". Request errors are recorded and turned
     * into an ERROR_IN_APP response so blockingGet returns instead of throwing. Only an OK
     * response that carries a message counts as success.
     */
    @SuppressLint("CheckResult")
    internal fun sendMessage(message:ChannelMessage) {


        var response = openApiRepository.sendMessage(message.senderid, message.channelid, "PRIVMSG", message.message, message.messageid.toString())
                .doOnError {
                    FirebaseCrashlytics.getInstance().recordException(it)

                    failedToSendMessage(message)
                }
                .onErrorReturn {
                    ResponseMessageObject(ReturnCode.ERROR_IN_APP, null, ArrayList(), null, null)
                }
                .blockingGet()


        Log.d(TAG, response.toString())

        var m = response.message

        //메시지 성공처리(db)

        if(response.returnCode == ReturnCode.OK && m != null) {

            successToSendMessage(message, m.seqno.toLong(), m.regdate)
        } else {

            failedToSendMessage(message)
        }

        return
    }

    /**
     * The body is JSON. Its message_type field, not the entity's messageType, decides which field
     * holds the local file path.
     */
    internal fun sendMessageWithFileUpload(message: ChannelMessage) {

        //이미지, 동영상, 파일의 경우 먼저 파일 업로드

        var json = Gson().fromJson(message.message, LinkedTreeMap::class.java)

        var key = ""

        // "003" reads image_src, "004" reads video_src and "005" reads local_url. Any other value
        // returns without uploading, sending or marking the message failed.
        var iamgesrclocal = json["message_type"] as String

        when(iamgesrclocal) {
            "003" -> {
                key = "image_src"
            }
            "004" -> {
                key = "video_src"
            }
            "005" -> {
                key = "local_url"
            }

            else -> {
                return
            }
        }

        var file_path = json[key] as String

        // The thumbnail is optional and passed as null when the body has no thumbnail_src string.
        var thumnailpath = json["thumbnail_src"] as? String

        var file = File(file_path)
        var thumnail:File? = null

        if(thumnailpath != null)
            thumnail = File(thumnailpath)

        // The upload runs asynchronously on io, so this method returns before the outcome is
        // known, and progress reports are ignored.
        openApiRepository.uploadFile(file, thumnail, object: UploadProgressRequestBody.UploadProgressListener {

            override fun progress(current: Long, todal: Long) {

            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe({
                    Log.d(TAG, "att file result : $it")

                    var saveFile = it.attachFile

                    if(it.returnCode == ReturnCode.OK && saveFile != null) {

                        var dbmessage:Pair<String, String>? = null


                        // The body is rebuilt from the server's file record. Only the pair's
                        // second value replaces message.message on the same object, so sendMessage
                        // posts the new body, and for "003" the success path writes it to the
                        // database.
                        when(iamgesrclocal) {

                            "003" -> {

                                dbmessage = MessageMaker.INSTANCE.makeImageMessage(saveFile.id.toString(), saveFile.width, saveFile.height,
                                        saveFile.thumbWidth, saveFile.thumbHeight, saveFile.size)

                            }
                            "004" -> {


                                dbmessage = MessageMaker.INSTANCE.makeVideoMessage(saveFile.id.toString(), saveFile.size,
                                        saveFile.thumbWidth, saveFile.thumbHeight)
                            }

                            else -> {

                                dbmessage = MessageMaker.INSTANCE.makeFileMessage(saveFile.id.toString(), saveFile.size, saveFile.name)
                            }
                        }

                        message.message = dbmessage.second

                        sendMessage(message)

                    } else {

                        failedToSendMessage(message)
                    }

                }, {
                    it.printStackTrace()

                    FirebaseCrashlytics.getInstance().recordException(it)

                    failedToSendMessage(message)
                })
    }


    /**
     * Called only after the server accepted the message. The DAO operations are prepared first,
     * and each branch below blocks on or subscribes to only the ones it needs. The branch is
     * chosen by message type.
     */
    @SuppressLint("CheckResult")
    private fun successToSendMessage(message:ChannelMessage, seqno:Long, regdate:Long) {

        var oldMsgId = message.messageid

        var statusUpdate = channelDao.updateMessageStatus(message.messageid, 2)
        var idUpdate = channelDao.updateOldToNewMessageInfo(message.messageid, seqno, regdate)
        var lastMsgIdUpdate = channelDao.updateLastMessageId(message.channelid, seqno)
        var lastReadMsgIdUpdate = channelDao.updateLastReadMessageId(message.channelid, message.senderid, seqno)
        var unreadCntUpdate = channelDao.updateChannelUnreadCnt(message.channelid, message.senderid)

        var updateMessageRx = channelDao.updateMessage(message.messageid, message.message)

        // Reads the sender's current last-read id (0 on error) and takes the new one from the JSON
        // message field (default "0"). With a stored 40 and a body message of "55", etcInfo gets
        // before_messageid 40 and last_messageid 55, and the last-read id becomes 55. The unread
        // count is then recomputed before the callback.
        if(message.messageType == "010") {

            channelDao.getLastReadMessageId(message.channelid, message.senderid)
                    .onErrorReturn { 0L }
                    .flatMapMaybe {
                        var beforemessageid = it

                        var json = gson.fromJson(message.message, LinkedTreeMap::class.java)

                        var lastmessageid = json["message"] as? String ?: "0"

                        message.etcInfo.put("before_messageid", beforemessageid)
                        message.etcInfo.put("last_messageid", lastmessageid.toLong())

                        channelDao.updateLastReadMessageId(message.channelid, message.senderid, lastmessageid.toLong())
                    }
                    .flatMap {
                        channelDao.updateChannelUnreadCnt(message.channelid, message.senderid)
                    }
                    .subscribe {

                        message.messageid = seqno
                        message.regdate = regdate

                        var boxmessage = message


                        onMessageSendListener?.onCompleteToSendMessage(oldMsgId, boxmessage)
                    }


        } else if(message.messageType == "009") {

            // Only the status and id updates run here, on io, and the callback follows on the main
            // thread.
            Observable.just(true)
                    .subscribeOn(Schedulers.io())
                    .map {
                        statusUpdate.blockingGet()
                        idUpdate.blockingGet()
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {

                        message.messageid = seqno
                        message.regdate = regdate

                        var boxmessage = message

                        onMessageSendListener?.onCompleteToSendMessage(oldMsgId, boxmessage)
                    }

        } else if(message.messageType == "014") {

            // The JSON message field holds the id of the message to mark deleted, as a string. If
            // that field is missing or not a string, the method returns with no callback. The
            // callback passes messageid unchanged, so it still holds the temporary id.
            var fromjson = gson.fromJson(message.message, LinkedTreeMap::class.java)

            var deletemessageid = fromjson["message"] as? String ?: return

            channelDao.changeDeleteChannelMessage(deletemessageid.toLong())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {

                        var boxmessage = message


                        onMessageSendListener?.onCompleteToSendMessage(message.messageid, boxmessage)
                    }


        } else if(message.messageType == "015") {

            // Clears the channel notice to an empty string, then calls back on the io thread with
            // the message unchanged.
            channelDao.updateChannelNoticeMessage(message.channelid, "")
                    .subscribeOn(Schedulers.io())
                    .subscribe {

                        onMessageSendListener?.onCompleteToSendMessage(message.messageid, message)
                    }



        } else { //일반메시지 전송

            var executeRx = Observable.just(true)
                    .subscribeOn(Schedulers.io())
                    .map {

                        // All writes run in one database transaction, in this order: body (for
                        // "003" only), status, id, channel last message id, sender's last-read id,
                        // unread count, then notice (for "007" only). Later steps read the rows
                        // the earlier ones changed.
                        NextokDatabase.getInstance(context).runInTransaction {

                            if(message.messageType == "003")
                                updateMessageRx.blockingGet()

                            //전송상태변경
                            statusUpdate.blockingGet()

                            //채널아이디, 메시지id 변경
                            idUpdate.blockingGet()

                            //마지막 메시지id 변경
                            lastMsgIdUpdate.blockingGet()

                            //마지막으로 읽은 메시지 id 변경
                            lastReadMsgIdUpdate.blockingGet()

                            //채널 안읽은 메시지 갯수 변경

                            unreadCntUpdate.blockingGet()

                            // For "007", the whole message body also becomes the channel's notice.
                            if(message.messageType == "007") {

                                Log.d(TAG, "update notice message : $message.message")

                                channelDao.updateChannelNoticeMessage(message.channelid, message.message).blockingGet()

                            }
                        }
                    }

            executeRx
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {

                        // The id and regdate are replaced only after the database writes, so the
                        // listener gets both the server values and oldMsgId to find the temporary
                        // row.
                        message.messageid = seqno
                        message.regdate = regdate

                        var boxmessage = message


                        onMessageSendListener?.onCompleteToSendMessage(oldMsgId, boxmessage)
                    }
        }
    }

    /**
     * Skips channel creation and the temporary insert, and writes msg.messageStatus back for the
     * existing id. The send runs only if that update's Maybe emits a value. It then routes like
     * the queue, but without the catch around the send calls.
     */
    fun resend(msg: ChannelMessage) {

        Observable.just(msg)
                .observeOn(Schedulers.io())
                .flatMapMaybe {
                    //전송상태 변경
                    channelDao.updateMessageStatus(it.messageid, it.messageStatus)
                }
                .subscribe {

                    //메시지발송

                    //영상, 사진, 파일은 파일을 업로드한 후 sendMessage 를 호출한다
                    if(msg.messageType == "003" || msg.messageType == "004" || msg.messageType == "005") {

                        sendMessageWithFileUpload(msg)

                    } else {

                        sendMessage(msg)

                    }


                }
    }

    /**
     * Returns immediately. The pair is handled later on the io scheduler by the chain set up in
     * bindQueue.
     */
    fun send(messageType:String, message:String) {

        queue.onNext(Pair(messageType, message))


    }

}
