/*
 * Once a feeling-removal response arrives, resets the message's like flag to N, or its dislike
 * flag when isLike is false, in the local database. It returns the DAO's MaybeSource, and the
 * response contents are never read.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import io.reactivex.MaybeSource
import com.calnolix.nextok.kmutalk.common.http.ResponseObject
import com.calnolix.nextok.kmutalk.db.dao.ChannelDao
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail

class DeleteFeelingMapper(private val isLike: Boolean, private val fragment: ChattingFragment, private val message: ChannelMessageDetail) : Function1<ResponseObject<Any>,MaybeSource<out Int?>?>  {
    override fun invoke(p1: ResponseObject<Any>): MaybeSource<out Int?>? {
        // If the fragment has no channelDao, the safe call returns null instead of a source.
        if (this.isLike) {
            return fragment.channelDao?.updateLike(
                this.message.messageid,
                "N"
            )
        } else {
            return fragment.channelDao?.updateDislike(
                this.message.messageid,
                "N"
            )
        }
    }

}
