package com.calnolix.nextok.kmutalk.db.dao;

import O6.b_2;
import O6.f_2;
import O6.j_2;
import O6.w_2;

import com.calnolix.nextok.kmutalk.db.entity.Channel;
import com.calnolix.nextok.kmutalk.db.entity.ChannelDetail;
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessage;
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail;
import com.calnolix.nextok.kmutalk.db.entity.ChannelUser;
import com.calnolix.nextok.kmutalk.db.entity.ChannelUserWithProfile;

import java.util.List;

/**
 * Room data-access contract for channels, their members and their messages. Reads return w_2 or
 * f_2 wrappers, writes return b_2 or j_2 wrappers, so no query runs on the calling thread until
 * the result is subscribed.
 */
public interface ChannelDao {

    b_2 insertChannel(Channel channel);

    b_2 insertChannels(List<Channel> channels);

    b_2 insertChannelUser(List<ChannelUser> channelUsers);

    /**
     * Deletes every listed membership row in one call; the Integer is the number of rows removed,
     * which can be less than the list size.
     */
    j_2<Integer> deleteChannelUsers(List<ChannelUser> users);

    b_2 insertChannelMessages(List<ChannelMessage> messages);

    w_2<List<Channel>> getAllChannel();

    /**
     * Single-shot lookup of one channel, while selectChannelInfo returns an f_2 stream for the
     * same id.
     */
    w_2<Channel> selectChannelInfoSingle(String channelId);

    f_2<Channel> selectChannelInfo(String channelId);

    f_2<List<ChannelDetail>> selectChannelDetailAll();

    w_2<ChannelDetail> selectChannelDetailInfoSingle(String channelId);

    w_2<List<ChannelUser>> selectChannelUserListSingle(String channelId);

    f_2<List<ChannelUserWithProfile>> selectChannelUserList(String channelId);

    w_2<ChannelDetail> getChannelByUseridAndType(String userId, String channelType);

    /**
     * Returns a plain Integer instead of a wrapper, so it blocks and must not be called on the
     * main thread.
     */
    Integer selectChannelCount(String channelId);

    w_2<Integer> getAllChannelCount();

    j_2<Integer> deleteChannelUser(String channelId, String userId);

    j_2<Integer> deleteChannelUserAll(String channelId);

    j_2<Integer> deleteChannel(String channelId);

    j_2<Integer> deleteAllChannelUser(String channelId);

    /**
     * The unread count is passed as a String, so callers format the number before calling.
     */
    j_2<Integer> updateChannelUnreadCnt(String channelId, String unreadCount);

    j_2<Integer> updateChannelName(String channelId, String name);

    j_2<Integer> updateChannelAlarmYn(String channelId, String alarmYn);

    j_2<Integer> updateChannelWeatherChangeYn(String channelId, String weatherChangeYn);

    j_2<Integer> updateLastMessageId(String channelId, long messageId);

    j_2<Integer> updateNoticeMessageId(String channelId, long messageId);

    j_2<Integer> updateCounselingStartMessageId(String channelId, long messageId);

    /**
     * Takes only the channel id, so the new member count comes from the stored membership rows
     * rather than from the caller.
     */
    j_2<Integer> updateChannelMemberCnt(String channelId);

    j_2<Integer> updateChannelNoticeMessage(String channelId, String message);

    j_2<Integer> updateLastReadMessageId(String channelId, String userId, long messageId);

    w_2<Long> getLastReadMessageId(String channelId, String userId);

    w_2<ChannelMessage> getChannelMessage(String channelId, long messageId);

    w_2<ChannelMessageDetail> getChannelMessageDetail(String channelId, long messageId);

    w_2<List<ChannelMessageDetail>> selectChannelMessageDetail(String channelId, int limit);

    /**
     * Paged overload that starts from messageId; the overload without messageId reads the first
     * page.
     */
    w_2<List<ChannelMessageDetail>> selectChannelMessageDetail(String channelId, long messageId, int limit);

    w_2<List<ChannelMessageDetail>> getChannelMediaMessage(String channelId);

    w_2<List<ChannelMessageDetail>> getChannelFileMessage(String channelId);

    w_2<List<ChannelMessage>> getChannelMessages(long messageId, int limit);

    /**
     * Returns a plain long and therefore runs synchronously on the calling thread.
     */
    long selectChannelMessageCount(String channelId);

    j_2<Integer> updateMessageStatus(long messageId, int status);

    /**
     * Here the channel id is a long, while every other method takes it as a String.
     */
    j_2<Integer> updateOldToNewMessageInfo(long oldMessageId, long newMessageId, long channelId);

    j_2<Integer> updateMessage(long messageId, String message);

    w_2<Integer> getAllUnreadCnt();

    j_2<Integer> updateDislike(long messageId, String userId);

    j_2<Integer> updateLike(long messageId, String userId);

    w_2<Integer> getAllChannelMessageCount();

    w_2<ChannelMessageDetail> getPrevMessage(String channelId, long messageId);

    j_2<Integer> deleteChannelMessage(String channelId, long messageId);

    j_2<Integer> deleteChannelMessageAll(String channelId);

    /**
     * Separate from deleteChannelMessage, which takes the channel id as well as the message id.
     */
    j_2<Integer> changeDeleteChannelMessage(long messageId);

    j_2<Integer> updateCommentCount(long messageId, int commentCount);

    w_2<List<ChannelDetail>> getChannelSearch(String keyword);

    w_2<List<ChannelUser>> getChannelUsers(String channelId);
}
