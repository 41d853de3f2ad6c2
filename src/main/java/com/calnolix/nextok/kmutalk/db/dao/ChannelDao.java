/*
 * Declares the reads and writes the app uses on channels, channel members and channel messages,
 * mostly keyed by a String channel id, a String user id and a long message id. Inserts take one
 * entity or a list, changes to existing rows return Maybe<Integer>, and queries return either
 * one-shot Single results or Flowable streams. Two counts, selectChannelCount and
 * selectChannelMessageCount, return plain values instead of wrappers.
 */
package com.calnolix.nextok.kmutalk.db.dao;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import com.calnolix.nextok.kmutalk.db.entity.Channel;
import com.calnolix.nextok.kmutalk.db.entity.ChannelDetail;
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessage;
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail;
import com.calnolix.nextok.kmutalk.db.entity.ChannelUser;
import com.calnolix.nextok.kmutalk.db.entity.ChannelUserWithProfile;

import java.util.List;

/**
 * Room data-access contract for channels, their members and their messages. Reads return Single or
 * Flowable wrappers, writes return Completable or Maybe wrappers, so no query runs on the calling thread until
 * the result is subscribed.
 */
public interface ChannelDao {

    Completable insertChannel(Channel channel);

    Completable insertChannels(List<Channel> channels);

    Completable insertChannelUser(List<ChannelUser> channelUsers);

    /**
     * Takes the same ChannelUser type as insertChannelUser, so lists read by
     * selectChannelUserListSingle or getChannelUsers can be passed straight back.
     */
    Maybe<Integer> deleteChannelUsers(List<ChannelUser> users);

    Completable insertChannelMessages(List<ChannelMessage> messages);

    Single<List<Channel>> getAllChannel();

    /**
     * Single-shot lookup of one channel, while selectChannelInfo returns a Flowable stream for the
     * same id.
     */
    Single<Channel> selectChannelInfoSingle(String channelId);

    Flowable<Channel> selectChannelInfo(String channelId);

    Flowable<List<ChannelDetail>> selectChannelDetailAll();

    Single<ChannelDetail> selectChannelDetailInfoSingle(String channelId);

    Single<List<ChannelUser>> selectChannelUserListSingle(String channelId);

    Flowable<List<ChannelUserWithProfile>> selectChannelUserList(String channelId);

    Single<ChannelDetail> getChannelByUseridAndType(String userId, String channelType);

    /**
     * Returns a plain Integer rather than a wrapper, so the count is produced on the calling
     * thread before the method returns.
     */
    Integer selectChannelCount(String channelId);

    Single<Integer> getAllChannelCount();

    Maybe<Integer> deleteChannelUser(String channelId, String userId);

    Maybe<Integer> deleteChannelUserAll(String channelId);

    Maybe<Integer> deleteChannel(String channelId);

    Maybe<Integer> deleteAllChannelUser(String channelId);

    /**
     * The unread count is passed as a String, while getAllUnreadCnt hands totals back as
     * Single<Integer>.
     */
    Maybe<Integer> updateChannelUnreadCnt(String channelId, String unreadCount);

    Maybe<Integer> updateChannelName(String channelId, String name);

    Maybe<Integer> updateChannelAlarmYn(String channelId, String alarmYn);

    Maybe<Integer> updateChannelWeatherChangeYn(String channelId, String weatherChangeYn);

    Maybe<Integer> updateLastMessageId(String channelId, long messageId);

    Maybe<Integer> updateNoticeMessageId(String channelId, long messageId);

    Maybe<Integer> updateCounselingStartMessageId(String channelId, long messageId);

    Maybe<Integer> updateChannelMemberCnt(String channelId);

    Maybe<Integer> updateChannelNoticeMessage(String channelId, String message);

    /**
     * The last-read marker is kept per channel and user pair, and getLastReadMessageId reads the
     * same pair back.
     */
    Maybe<Integer> updateLastReadMessageId(String channelId, String userId, long messageId);

    Single<Long> getLastReadMessageId(String channelId, String userId);

    Single<ChannelMessage> getChannelMessage(String channelId, long messageId);

    Single<ChannelMessageDetail> getChannelMessageDetail(String channelId, long messageId);

    /**
     * The two overloads differ by arity: this one takes only a limit, and the next adds a long
     * message id before the limit.
     */
    Single<List<ChannelMessageDetail>> selectChannelMessageDetail(String channelId, int limit);

    Single<List<ChannelMessageDetail>> selectChannelMessageDetail(String channelId, long messageId, int limit);

    Single<List<ChannelMessageDetail>> getChannelMediaMessage(String channelId);

    Single<List<ChannelMessageDetail>> getChannelFileMessage(String channelId);

    Single<List<ChannelMessage>> getChannelMessages(long messageId, int limit);

    /**
     * Like selectChannelCount, a plain long return means the count is computed on the caller's
     * thread at call time.
     */
    long selectChannelMessageCount(String channelId);

    Maybe<Integer> updateMessageStatus(long messageId, int status);

    /**
     * channelId is a long here, whereas every other channel-keyed method takes it as a String.
     */
    Maybe<Integer> updateOldToNewMessageInfo(long oldMessageId, long newMessageId, long channelId);

    Maybe<Integer> updateMessage(long messageId, String message);

    Single<Integer> getAllUnreadCnt();

    Maybe<Integer> updateDislike(long messageId, String userId);

    Maybe<Integer> updateLike(long messageId, String userId);

    Single<Integer> getAllChannelMessageCount();

    Single<ChannelMessageDetail> getPrevMessage(String channelId, long messageId);

    Maybe<Integer> deleteChannelMessage(String channelId, long messageId);

    Maybe<Integer> deleteChannelMessageAll(String channelId);

    /**
     * Takes only a message id, unlike deleteChannelMessage, which needs both the channel id and
     * the message id.
     */
    Maybe<Integer> changeDeleteChannelMessage(long messageId);

    Maybe<Integer> updateCommentCount(long messageId, int commentCount);

    Single<List<ChannelDetail>> getChannelSearch(String keyword);

    Single<List<ChannelUser>> getChannelUsers(String channelId);
}
