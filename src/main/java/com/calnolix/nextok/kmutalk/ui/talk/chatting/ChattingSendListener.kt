/*
 * Turns the message sender's callbacks into updates of a ChattingFragment's message list, adapter
 * and channel. Each handler that touches the list moves its work to the main thread by emitting
 * the message with Observable.just, subscribing on io and observing on the main thread, and adds
 * the subscription to the fragment's compositeDisposable. A successful send removes the row and
 * adds it back with the sent id and status 2, while a failed send marks the row with status 9.
 * Creating a channel switches the fragment to the new channel.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.common.util.AlertUtil
import com.calnolix.nextok.kmutalk.db.entity.Channel
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessage
import com.calnolix.nextok.kmutalk.db.entity.MessageType
import com.calnolix.nextok.kmutalk.message.sender.MessageSender

class ChattingSendListener(val fragment: ChattingFragment): MessageSender.OnMessageSendListener {

    override fun onCompleteToMakeTemporary(msg: ChannelMessage) {
        // Types outside chatting leave the list untouched, so no temporary row is shown for them.
        if(MessageType.isNotChattingMessage(msg.messageType)) return

        val disposable = Observable.just(msg
        ).subscribeOn(/* scheduler = */ Schedulers.io()
        ).observeOn(/* scheduler = */ AndroidSchedulers.mainThread()
        ).subscribe(/* onNext = */ OnCompleteToMakeTemporaryDisposable1(fragment))
        fragment.compositeDisposable.add(disposable)
    }

    override fun onCompleteToSendMessage(sendId: Long, msg: ChannelMessage) {
        // Three type codes get their own handling with no thread hop, and every other type goes
        // through the remove-and-add path below.
        if(msg.messageType == "010"){
            fragment.updateReadCount(msg)
        }
        else if(msg.messageType == "015"){
           fragment.channel.noticeMessage = ""
        }
        else if(msg.messageType == "014"){
            fragment.updateDeleteMessage(msg)
        }
        else {
            val filter = OnCompleteToSendMessageDisposable2
            val disposable = OnCompleteToSendMessageDisposable1(fragment, sendId)
            // A bound reference to invoke, used as the map step; its Int result is used as the
            // row's position by removeAt, so it must index fragment.messages.
            val disposable2 = disposable::invoke

            // The index is looked up on the main thread, where the list changes, so it still
            // matches the list when the row is removed.
            Observable.just(msg
            ).subscribeOn(Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread()
            ).map(disposable2
            ).filter(filter
            ).subscribe({
                // Removal and notifyItemRemoved happen under the same lock on messages, so anyone
                // else holding that lock sees the list and adapter agree.
                val detail = synchronized(fragment.messages){
                    val removed = fragment.messages.removeAt(it)
                    fragment.adapter.notifyItemRemoved(it)
                    removed
                }

                // The unread count is one less than the member count, e.g. 5 members gives 4.
                detail.unreadCount = fragment.channel.memberCnt -1
                detail.messageid = msg.messageid
                detail.messageStatus = 2
                detail.message = msg.message
                // The row is put back through addMessage, not written back at the index it was
                // removed from.
                fragment.addMessage(detail)

                // Counseling messages record or clear the channel's counseling start message id
                if(detail.messageType == "009"){
                    val map = Gson().fromJson(detail.message, LinkedTreeMap::class.java)
                    // Type values other than these two leave the stored id as it is.
                    when(map["type"] as String){
                        "counsel_start" -> {
                            // Empty handlers drop the result and any error of this database
                            // update.
                            fragment.channelDao?.updateCounselingStartMessageId(fragment.channelid, detail.messageid)?.subscribeOn(Schedulers.io())?.subscribe(
                            { }, { }
                            )
                        }
                        "counsel_end" -> {
                            // Writing 0 clears the stored counseling start id.
                            fragment.channelDao?.updateCounselingStartMessageId(fragment.channelid, 0)?.subscribeOn(Schedulers.io())?.subscribe(
                                { }, { }
                            )
                        }
                    }
                }
            })?.let {
                fragment.compositeDisposable.add(it)
            }
        }
    }

    override fun onFailedToSendMessage(msg: ChannelMessage) {
        // The lambda ignores its argument and finds the row by the captured message id, giving -1
        // when none matches.
        val disposable = {
                _: ChannelMessage ->

            fragment.messages.indexOfFirst{ it.messageid == msg.messageid }
        }
        // The index is looked up on the main thread, where the temporary message was added: a refusal that comes back
        // quickly would not find it yet from another thread.
        Observable.just(msg
        ).subscribeOn(Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread()
        ).map(disposable
        ).subscribe({
            // With -1 the message is no longer in the list and nothing changes.
            if(it > -1){
                fragment.messages[it].messageStatus = 9
                fragment.adapter.notifyItemChanged(it)
            }
        })?.let {
            fragment.compositeDisposable.add(it)
        }
    }

    override fun onCompleteMakeChannel(tempraryid: String, channel: Channel) {
        // The static opened id and the fragment's own channel fields are all set before
        // initChannel runs.
        ChattingFragment.openedChannelid = channel.channelid
        fragment.channelid = channel.channelid
        fragment.channel = channel
        fragment.initChannel()
    }

    override fun onFailedToMakeChannel(tempraryid: String) {
        // The alert goes through runOnUiThread, and if the fragment has no activity no alert is
        // shown.
        fragment.activity?.runOnUiThread{
            AlertUtil.getNormAlert(fragment.requireContext(), R.string.failed_to_make_channel, R.string.ok).show()
        }
    }
}
