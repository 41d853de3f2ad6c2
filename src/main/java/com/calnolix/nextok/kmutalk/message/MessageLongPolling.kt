/*
 * Pulls queued messages from the server through OpenApiRepository, hands each one to a processor
 * picked by its command, then asks the server to delete those that were handled or ignored.
 * getMessage chains receive, process and delete on the io scheduler, and its subscribe callbacks
 * call getMessage again, so polling repeats until stop clears isStarted. isStarted gates every new
 * round and isLongPollingIng keeps a second round from starting while one is in flight. A single
 * instance is shared through getInstance.
 */
package com.calnolix.nextok.kmutalk.message

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.http.ResponseMessageListObject
import com.calnolix.nextok.kmutalk.common.http.ResponseObject
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.message.process.ControlMessageProcess
import com.calnolix.nextok.kmutalk.message.process.InviteMessageProcess
import com.calnolix.nextok.kmutalk.message.process.MessageProcess
import com.calnolix.nextok.kmutalk.message.process.MessageProcessResult
import com.calnolix.nextok.kmutalk.message.process.PartMessageProcess
import com.calnolix.nextok.kmutalk.message.process.PrivateMssageProcess
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean

class MessageLongPolling private constructor(private val context: Context){

    // LongPolling으로부터 받은 메세지를 명령어별로 처리하는 프로세서
    private fun processMessage(messages: List<Message>, notiFlag: Boolean) : ArrayList<String>{

        // Collects seqno strings of messages that may be removed from the server; messages whose
        // result is neither SUCCESS nor IGNORE are left out, so the server keeps them for a later
        // poll.
        val deleteMessageList = arrayListOf<String>()

        messages.forEach {

            Log.d(TAG, "control message => " + it.command + ", " + it.control)

            //메세지 종류별 메세지 프로세서
            val messageProcess : MessageProcess? = when(it.command){
                "INVITE" ->{
                    InviteMessageProcess(context)
                }
                "PART" ->{
                    PartMessageProcess(context)
                }
                "PRIVMSG" ->{
                    PrivateMssageProcess(context, notiFlag)
                }
                "CONTROL" -> {
                    ControlMessageProcess.Builder(context,notiFlag).build(it.control)
                }
                else ->{
                    null
                }
            }

            Log.d(TAG, "control message => " + messageProcess)
            //메세지 처리 결과 ( 성공이거나 무시인 경우 메세지 삭제 하도록
            val messageProcessResult = messageProcess?.process(it)?: MessageProcessResult.IGNORE


            if(messageProcessResult in kotlin.collections.listOf(
                    MessageProcessResult.SUCCESS,
                    MessageProcessResult.IGNORE
                )){
               // Stored as text so the list can be joined later, e.g. seqnos 5 and 9 become "5,9"
               // in the delete call.
               deleteMessageList.add("${it.seqno}")
            }

        }

        return deleteMessageList

    }
    /**
     * Holds only the latest chain; each round replaces it, so dispose in stop reaches the round
     * currently running.
     */
    private var disposable: Disposable? = null
    private val isStarted = AtomicBoolean(false)
    private val openApiRepository = OpenApiRepository()
    private val isLongPollingIng = AtomicBoolean(false)

    //메세지 롱폴링 실행 및 롱폴링 처리
    fun getMessage(offset: Int = OFFSET, nolongpolling: Int = NO_LONGPOLLING_N, notiFlag: Boolean = true, onNoLongpollingCompletion: (() -> Unit)? = null){
        // Returning here when not started is what ends the self-calling loop after stop.
        if(!isStarted()){
            Log.d(TAG, "longpolling not started")
            return
        }
        if(isLongPollingIng.get()){
            Log.d(TAG, "longpolling ing")
            return
        }
        // Set before subscribing, so any call made during this round returns at the check above;
        // each callback clears it before starting the next round.
        isLongPollingIng.set(true)
        disposable = openApiRepository.receiveMessage(offset, nolongpolling)
            .subscribeOn(Schedulers.io())
            .map { response: ResponseMessageListObject ->

                Log.d(TAG, "get long polling : $response")
                response.messageList
            }.map { response: List<Message> ->
                processMessage(response, notiFlag)
            }
            .flatMap {
               // An empty list skips the delete request and yields an OK response with null data.
               val response : SingleSource<out ResponseObject<*>> = if(it.isEmpty()){
                    Single.just(ResponseObject(ReturnCode.OK, null))
                }else {
                    openApiRepository.deleteMessages(dseqnos = it.joinToString(","))
                }

                response
            }.subscribe(
                {
                    Log.d(TAG, "complete long polling : $it")

                    isLongPollingIng.set(false)
                    // Data that is not a map goes this way, including the null data of the OK
                    // response built when nothing was deleted; in one-shot mode an empty round
                    // therefore stops polling and fires the callback.
                    if(it.data as? LinkedTreeMap<*, *> == null){
                        Log.e(TAG, "data is not map")
                        if (nolongpolling == NO_LONGPOLLING_Y) {
                            stop()
                            onNoLongpollingCompletion?.invoke()
                        }else{
                            Thread.sleep(1000L)
                            getMessage(offset, nolongpolling)
                        }
                        return@subscribe
                    }

                    // In one-shot mode a successful delete starts the next round at once with the
                    // same callback, so the run keeps draining until a round deletes nothing or
                    // fails.
                    if (nolongpolling == NO_LONGPOLLING_Y){
                        getMessage(offset, nolongpolling, notiFlag, onNoLongpollingCompletion)
                    }else{
                        // Continuous mode waits one second on the io thread, and this call passes
                        // the default notiFlag and no callback.
                        Thread.sleep(1000L)
                        getMessage(offset, nolongpolling)
                    }
                },
                {
                        isLongPollingIng.set(false)

                        Log.e(TAG, "failed to long polling", it)
                        FirebaseCrashlytics.getInstance().recordException(it)

                        // A failure ends one-shot mode the same way an empty round does, while
                        // continuous mode retries after one second.
                        if (nolongpolling == NO_LONGPOLLING_Y) {
                            stop()
                            onNoLongpollingCompletion?.invoke()
                        }else{
                            //오류 방지를 위한  딜레이값 1초
                            Thread.sleep(1000L)
                            getMessage(offset, nolongpolling)
                        }
                }
        )
    }

    /**
     * Sets isStarted without the check in start; if a round is already in flight, getMessage
     * returns at once and this call never invokes the callback.
     */
    fun startNoLonpollingWithNotification(onNoLongpollingCompletion: (() -> Unit)? = null){
        isStarted.set(true)
        getMessage(nolongpolling = NO_LONGPOLLING_Y, notiFlag = true, onNoLongpollingCompletion = onNoLongpollingCompletion)
    }

    fun startNoLonpollingWithoutNotification(onNoLongpollingCompletion: (() -> Unit)? = null){
        isStarted.set(true)
        getMessage(nolongpolling = NO_LONGPOLLING_Y, notiFlag = false, onNoLongpollingCompletion = onNoLongpollingCompletion)
    }

    fun isDisposed() : Boolean{
        // With no chain created yet, this reports disposed.
        return disposable?.isDisposed ?: true
    }

    fun isStarted(): Boolean {
        return isStarted.get()
    }

    //기본 LongPolling 실행
    fun start(){
        // Repeat calls do nothing while started; the one-shot starters skip this check.
        if(isStarted()){
            return
        }

        Log.d(TAG, "LongPolling start")
        isStarted.set(true)
        getMessage()
    }

    //LongPolling 중단
    fun stop(){
        // Both flags are cleared before disposing, so a later start or one-shot call is not
        // blocked by the in-flight flag.
        isStarted.set(false)
        isLongPollingIng.set(false)
        Log.d(TAG, "LongPolling stop")
        disposable?.dispose()
    }

    companion object{
        private const val TAG = "MessageLongPolling"
        @Volatile
        private var INSTANCE: MessageLongPolling? = null
        @JvmStatic
        fun getInstance(context: Context): MessageLongPolling {
            // Double-checked creation under the companion lock; the volatile field makes the first
            // instance visible to other threads, and context passed on later calls is ignored.
            return INSTANCE?: synchronized(this){
                INSTANCE?: MessageLongPolling(context).apply {
                    INSTANCE = this
                }
            }
        }

        const val NO_LONGPOLLING_Y = 1
        const val NO_LONGPOLLING_N = 0
        /**
         * Default offset handed to receiveMessage.
         */
        const val OFFSET = 200
        // Static bridges for ApiServiceDispatcher and MessageRouter: the poll's mappers and handlers applied to an item.
        @JvmStatic fun invokeListMapper(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        /**
         * Each bridge only applies handler to item, and the two handler versions drop its result.
         */
        @JvmStatic fun invokeResponseMapper(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun invokeSuccessHandler(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        @JvmStatic fun invokeErrorHandler(handler: (Any?) -> Any?, item: Any?) { handler(item) }
    }
}
