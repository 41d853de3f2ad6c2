package com.calnolix.nextok.kmutalk.db.dao;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import com.calnolix.nextok.kmutalk.db.entity.Channel;
import com.calnolix.nextok.kmutalk.db.entity.ChannelDetail;
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessage;
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail;
import com.calnolix.nextok.kmutalk.db.entity.ChannelUser;
import com.calnolix.nextok.kmutalk.db.entity.ChannelUserWithProfile;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Unchecked and deprecation warnings are silenced for the whole class. The adapter fields below
 * use raw types, and their insert and handleMultiple calls receive typed entities and lists, which
 * is one source of unchecked warnings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelDao_Impl implements ChannelDao {
  // The database that every adapter, shared statement and query in this class runs against. Write
  // methods call beginTransaction, setTransactionSuccessful and endTransaction on it directly, so
  // every write commits or rolls back on its own.
  private final RoomDatabase __db;

  // Inserts Channel rows with INSERT OR REPLACE. A row that conflicts on a unique or primary key
  // is replaced as a whole by the new object, so fields the caller left at defaults, such as
  // unread_cnt or member_cnt, overwrite the stored values.
  private final EntityInsertionAdapter __insertionAdapterOfChannel;

  // Inserts ChannelUser rows with INSERT OR IGNORE. A row that conflicts with a stored one is
  // skipped without error, so re-inserting a member never resets its stored lastread_messageid or
  // username.
  private final EntityInsertionAdapter __insertionAdapterOfChannelUser;

  // Inserts ChannelMessage rows with INSERT OR IGNORE. A message that already exists under a
  // conflicting key keeps its stored status, counters and delete_yn value, and the batch carries
  // on with the next element.
  private final EntityInsertionAdapter __insertionAdapterOfChannelMessage;

  // Deletes ChannelUser rows by matching channelid and userid only. The username and
  // lastread_messageid fields of the passed objects have no effect on which rows are removed.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfChannelUser;

  // Each shared statement field holds one SQL string. Its method acquires the statement, binds
  // arguments, executes it and releases it in a finally block so later calls can reuse it. This
  // one deletes a single channel row by id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteChannel;

  // Deletes every channel_users row of one channel. Both deleteAllChannelUser and
  // deleteChannelUserAll acquire this same statement, so a change to its SQL changes both methods.
  private final SharedSQLiteStatement __preparedStmtOfDeleteChannelUserAll;

  // Deletes a single membership row, selected by channelid and userid bound in that order.
  private final SharedSQLiteStatement __preparedStmtOfDeleteChannelUser;

  // Deletes every channel_message row of one channel. The rows are removed, not flagged, unlike
  // the delete_yn statement further below.
  private final SharedSQLiteStatement __preparedStmtOfDeleteChannelMessageAll;

  // Hard-deletes one message, matched by both channelid and messageid.
  private final SharedSQLiteStatement __preparedStmtOfDeleteChannelMessage;

  // Advances a member's lastread_messageid. Its WHERE clause takes the new id a second time so the
  // stored value can only grow.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastReadMessageId;

  // Advances a channel's last_messageid under the same forward-only guard as the read pointer
  // above.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastMessageId;

  // Sets message_status for every row whose messageid matches, whatever channel the row belongs
  // to.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageStatus;

  // Rewrites both the messageid and the regdate of the rows found under an old message id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateOldToNewMessageInfo;

  // Recomputes a channel's unread_cnt from channel_message and one member's read pointer in a
  // single UPDATE with nested subqueries.
  private final SharedSQLiteStatement __preparedStmtOfUpdateChannelUnreadCnt;

  // Stores only the notice message id on a channel. The notice text is kept by a separate
  // statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateNoticeMessageId;

  // Stores the counseling start message id on a channel row.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCounselingStartMessageId;

  // Stores the alarm_yn string exactly as given. A null argument stores NULL.
  private final SharedSQLiteStatement __preparedStmtOfUpdateChannelAlarmYn;

  // Stores the `like` string of a message. The column name is quoted in the SQL because LIKE is an
  // SQL keyword.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLike;

  // Stores the dislike string of a message matched by messageid.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDislike;

  // Overwrites comment_count with an absolute value. It does not add to the stored count.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCommentCount;

  // Replaces the message text of every row with the given messageid.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMessage;

  // Renames a channel by channelid.
  private final SharedSQLiteStatement __preparedStmtOfUpdateChannelName;

  // Stores the weather_change_yn string of a channel.
  private final SharedSQLiteStatement __preparedStmtOfUpdateChannelWeatherChangeYn;

  // Stores the notice text itself. notice_message_id is set by the statement above.
  private final SharedSQLiteStatement __preparedStmtOfUpdateChannelNoticeMessage;

  // Recounts member_cnt from the current channel_users rows. It needs channelid bound twice, once
  // for the subquery and once for the outer WHERE.
  private final SharedSQLiteStatement __preparedStmtOfUpdateChannelMemberCnt;

  // Soft-deletes a message by setting delete_yn to 'Y'. The row stays in the table and still
  // appears in reads.
  private final SharedSQLiteStatement __preparedStmtOfChangeDeleteChannelMessage;

  // Builds every adapter and shared statement against the same database. Room asks each for its
  // SQL through createQuery, and the adapters' bind methods fill the placeholders of that SQL from
  // an entity, so the column list and the bind positions must stay in the same order.
  public ChannelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannel = new EntityInsertionAdapter<Channel>(__db) {
      @Override
      public String createQuery() {
        // The twenty placeholders map one to one onto the listed columns. Position 1 is channelid
        // and position 20 is deleteflag, and the bind method below follows that numbering exactly.
        return "INSERT OR REPLACE INTO `channel` (`channelid`,`channel_name`,`channel_type`,`character`,`alarm_yn`,`last_messageid`,`profile`,`notice_message_id`,`notice_message`,`counseling_start_messageid`,`regdate`,`unread_cnt`,`member_cnt`,`board_yn`,`schedule_yn`,`exit_yn`,`boardname`,`weather_change_yn`,`create_type`,`deleteflag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Channel value) {
        // Each String field binds NULL when it is null and its text otherwise. Numeric fields are
        // bound with bindLong straight from their getters and are never bound as NULL.
        if (value.getChannelid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannelid());
        }
        if (value.getChannelName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelName());
        }
        if (value.getChannelType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChannelType());
        }
        if (value.getCharacter() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCharacter());
        }
        if (value.getAlarmYn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAlarmYn());
        }
        // Position 6 is last_messageid. It is bound as a number here even though
        // updateLastMessageId later moves it only forward, so a replace through this adapter can
        // lower it.
        stmt.bindLong(6, value.getLastMessageId());
        if (value.getProfile() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProfile());
        }
        stmt.bindLong(8, value.getNoticeMessageId());
        if (value.getNoticeMessage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNoticeMessage());
        }
        stmt.bindLong(10, value.getCounselingStartMessageId());
        // Positions 11 to 13 are regdate, unread_cnt and member_cnt. All three come straight from
        // the entity, so a replace stores whatever counts the caller set rather than recounting
        // them.
        stmt.bindLong(11, value.getRegdate());
        stmt.bindLong(12, value.getUnreadCnt());
        stmt.bindLong(13, value.getMemberCnt());
        if (value.getBoardYn() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBoardYn());
        }
        if (value.getScheduleYn() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getScheduleYn());
        }
        if (value.getExitYn() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getExitYn());
        }
        if (value.getBoardName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBoardName());
        }
        if (value.getWeatherChangeYn() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getWeatherChangeYn());
        }
        if (value.getCreateType() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCreateType());
        }
        // deleteflag sits at the last position, 20, matching the last column in the INSERT list.
        stmt.bindLong(20, value.getDeleteflag());
      }
    };
    // Binds membership rows for the channel_users insert. The four positions follow the column
    // list: channelid, userid, username, lastread_messageid.
    this.__insertionAdapterOfChannelUser = new EntityInsertionAdapter<ChannelUser>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a batch that repeats an existing member leaves that member's row
        // untouched and still inserts the other rows in the list.
        return "INSERT OR IGNORE INTO `channel_users` (`channelid`,`userid`,`username`,`lastread_messageid`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelUser value) {
        if (value.getChannelid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannelid());
        }
        if (value.getUserid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserid());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUsername());
        }
        // lastread_messageid is always written as a number. A newly inserted member starts at
        // whatever value the caller placed in the object.
        stmt.bindLong(4, value.getLastreadMessageId());
      }
    };
    this.__insertionAdapterOfChannelMessage = new EntityInsertionAdapter<ChannelMessage>(__db) {
      @Override
      public String createQuery() {
        // Twelve placeholders in column order. `like` is wrapped in backticks because it is an SQL
        // keyword, and the mapping code further down reads it back under the plain name like.
        return "INSERT OR IGNORE INTO `channel_message` (`channelid`,`messageid`,`senderid`,`sendername`,`message_type`,`message`,`message_status`,`regdate`,`like`,`dislike`,`comment_count`,`delete_yn`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelMessage value) {
        if (value.getChannelid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannelid());
        }
        // messageid is bound as a long with no null branch, so every stored message carries a
        // numeric id at position 2.
        stmt.bindLong(2, value.getMessageid());
        if (value.getSenderid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSenderid());
        }
        if (value.getSendername() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSendername());
        }
        if (value.getMessageType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMessageType());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMessage());
        }
        // Positions 7 and 8, message_status and regdate, are numeric. regdate is the column that
        // getChannelMessages and the message detail reads sort and page on.
        stmt.bindLong(7, value.getMessageStatus());
        stmt.bindLong(8, value.getRegdate());
        if (value.getLike() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLike());
        }
        if (value.getDislike() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDislike());
        }
        // comment_count at position 11 is numeric, while like and dislike at positions 9 and 10
        // are stored as strings.
        stmt.bindLong(11, value.getCommentCount());
        if (value.getDeleteYn() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDeleteYn());
        }
      }
    };
    // Binds only the two key columns of a ChannelUser for the delete. handleMultiple runs the
    // statement once per element and adds up the affected rows.
    this.__deletionAdapterOfChannelUser = new EntityDeletionOrUpdateAdapter<ChannelUser>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause matches both columns, so a user who belongs to several channels loses
        // only the membership in the given channel.
        return "DELETE FROM `channel_users` WHERE `channelid` = ? AND `userid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelUser value) {
        if (value.getChannelid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannelid());
        }
        if (value.getUserid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserid());
        }
      }
    };
    this.__preparedStmtOfDeleteChannel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the channel row only. Members and messages of the same channel are removed by
        // deleteAllChannelUser and deleteChannelMessageAll.
        final String _query = "DELETE FROM channel WHERE channelid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteChannelUserAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM channel_users WHERE channelid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteChannelUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The bind order is channelid then userid, matching the placeholders from left to right.
        final String _query = "DELETE FROM channel_users WHERE channelid = ? AND userid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteChannelMessageAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM channel_message WHERE channelid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteChannelMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A pair that matches nothing deletes no rows, and the method then emits 0 instead of
        // failing.
        final String _query = "DELETE FROM channel_message WHERE channelid = ? AND messageid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastReadMessageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The trailing lastread_messageid < ? keeps the pointer from moving backwards. With a
        // stored value of 50, passing 60 updates one row, while passing 40 or 50 changes nothing
        // and the result is 0.
        final String _query = "UPDATE channel_users SET lastread_messageid=? WHERE channelid=? AND userid=? AND lastread_messageid < ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastMessageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Forward-only in the same way: with a stored last_messageid of 200, an update to 150 is
        // ignored and returns 0, while 250 is stored.
        final String _query = "UPDATE channel SET last_messageid=? WHERE channelid=? AND last_messageid < ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No channelid condition, so the status change applies to every message row carrying this
        // id in any channel.
        final String _query = "UPDATE channel_message SET message_status=? WHERE messageid=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOldToNewMessageInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The old id sits in the last placeholder. With old id 5, new id 900 and regdate 1700, the
        // row stored as 5 becomes 900 with regdate 1700. If the schema makes messageid unique and
        // 900 already exists, the UPDATE fails and the transaction rolls back.
        final String _query = "UPDATE channel_message SET messageid=?, regdate=? WHERE messageid=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateChannelUnreadCnt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The inner SELECT reads the member's read pointer, and COUNT(*) counts that channel's
        // messages with a larger id. With a pointer of 100 and messages 98 to 103, unread_cnt
        // becomes 3. With no membership row the subquery yields NULL, the comparison is never
        // true, and unread_cnt becomes 0.
        final String _query = "UPDATE channel  SET unread_cnt=(    SELECT COUNT(*)      FROM channel_message     WHERE messageid > ( SELECT lastread_messageid FROM channel_users WHERE userid=? AND channelid=? )       AND channelid=? ) WHERE channelid=? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNoticeMessageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the id is stored here. updateChannelNoticeMessage writes the text, so the two
        // columns are set by separate calls.
        final String _query = "UPDATE channel SET notice_message_id = ? WHERE channelid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCounselingStartMessageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE channel SET counseling_start_messageid = ? WHERE channelid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateChannelAlarmYn = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No check on the value: whatever string the caller passes, including null, ends up in
        // alarm_yn.
        final String _query = "UPDATE channel SET alarm_yn = ? WHERE channelid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLike = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The backticks around like are needed because the bare word would be parsed as the LIKE
        // operator.
        final String _query = "UPDATE channel_message SET `like` = ? WHERE messageid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDislike = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE channel_message SET dislike = ? WHERE messageid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCommentCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The count is set, not incremented: calling with 4 stores 4 whatever the previous value
        // was.
        final String _query = "UPDATE channel_message SET comment_count = ? WHERE messageid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches messageid only, so identical ids in other channels get the same text.
        final String _query = "UPDATE channel_message SET message = ? WHERE messageid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateChannelName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null name binds NULL. A channel id that does not exist updates nothing and yields 0.
        final String _query = "UPDATE channel SET channel_name = ? WHERE channelid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateChannelWeatherChangeYn = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE channel SET weather_change_yn = ? WHERE channelid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateChannelNoticeMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE channel SET notice_message = ? WHERE channelid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateChannelMemberCnt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery counts memberships at the moment the statement runs. With three
        // channel_users rows for the channel, member_cnt becomes 3, and with none it becomes 0.
        final String _query = "UPDATE channel SET member_cnt = (SELECT COUNT(*) FROM channel_users WHERE channelid = ?) WHERE channelid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfChangeDeleteChannelMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The literal 'Y' is written into delete_yn. The message row stays in place, so later
        // reads still return it with that flag.
        final String _query = "UPDATE channel_message SET delete_yn = 'Y' WHERE messageid = ?";
        return _query;
      }
    };
  }

  // Returns an empty list because every column here binds directly as a string or a number, so no
  // TypeConverter classes are needed for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts or replaces one channel when the Completable is subscribed. Each subscription runs the
  // insert again in a fresh transaction, and an exception from the insert arrives as onError.
  @Override
  public Completable insertChannel(final Channel channel) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // setTransactionSuccessful is reached only after insert returns. If insert throws, the
        // finally block ends the transaction without it and the change is rolled back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfChannel.insert(channel);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // The whole list goes through one transaction, so either every channel is written or, if one
  // fails, none are. An empty list commits nothing and completes normally.
  @Override
  public Completable insertChannels(final List<Channel> channels) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Each element is bound and executed with the REPLACE statement, so duplicates inside
          // the list are allowed and the last one wins.
          __insertionAdapterOfChannel.insert(channels);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Inserts the membership list under INSERT OR IGNORE in one transaction. Rows that conflict are
  // skipped silently, so the Completable still completes when some members already exist.
  @Override
  public Completable insertChannelUser(final List<ChannelUser> channelUsers) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfChannelUser.insert(channelUsers);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Inserts a batch of messages in one transaction. With OR IGNORE, messages already stored keep
  // their current fields, so this does not refresh a message's status or counters.
  @Override
  public Completable insertChannelMessages(final List<ChannelMessage> message) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfChannelMessage.insert(message);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Deletes each given membership and emits the total number of rows removed. Passing three users
  // of whom two exist emits 2, and an empty list emits 0.
  @Override
  public Maybe<Integer> deleteChannelUsers(final List<ChannelUser> channelUser) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The running total starts at 0 and takes the sum returned by handleMultiple. The value is
        // returned before the finally block closes the transaction, which still commits because
        // success was already marked.
        int _total = 0;
        __db.beginTransaction();
        try {
          _total +=__deletionAdapterOfChannelUser.handleMultiple(channelUser);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Deletes one channel row when subscribed and emits the number of rows removed.
  // Maybe.fromCallable emits a value here because the callable never returns null, so a missing
  // channel still yields 0.
  @Override
  public Maybe<Integer> deleteChannel(final String channelid) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is acquired before binding and released in the outer finally, so it goes
        // back to the shared slot even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChannel.acquire();
        int _argIndex = 1;
        // A null id binds NULL, and channelid = NULL is never true in SQL, so the delete removes
        // nothing and emits 0.
        if (channelid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, channelid);
        }
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete reports how many rows the DELETE removed. The int is boxed so
            // the Maybe can carry it.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteChannel.release(_stmt);
        }
      }
    });
  }

  // Removes every member of the channel and emits the count removed. It runs the same shared
  // statement as deleteChannelUserAll, so the two methods behave identically.
  @Override
  public Maybe<Integer> deleteAllChannelUser(final String channelid) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Acquire, bind, transaction and release follow the same order as deleteChannel. Binding
        // happens before the try, so the release in finally only covers the execute step.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChannelUserAll.acquire();
        int _argIndex = 1;
        if (channelid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, channelid);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteChannelUserAll.release(_stmt);
        }
      }
    });
  }

  // Same effect and same statement as deleteAllChannelUser. A maintainer changing the SQL of
  // __preparedStmtOfDeleteChannelUserAll changes both methods at once.
  @Override
  public Maybe<Integer> deleteChannelUserAll(final String channelid) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChannelUserAll.acquire();
        int _argIndex = 1;
        if (channelid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, channelid);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteChannelUserAll.release(_stmt);
        }
      }
    });
  }

  // Removes one membership chosen by channelid and userid and emits 0 or the number of matching
  // rows.
  @Override
  public Maybe<Integer> deleteChannelUser(final String channelid, final String userid) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChannelUser.acquire();
        int _argIndex = 1;
        if (channelid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, channelid);
        }
        // The second placeholder is the user id. Swapping the two binds would look up a channel
        // named after the user and delete nothing.
        _argIndex = 2;
        if (userid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userid);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteChannelUser.release(_stmt);
        }
      }
    });
  }

  // Hard-deletes every message of the channel in one statement and transaction and emits the
  // number of messages removed.
  @Override
  public Maybe<Integer> deleteChannelMessageAll(final String channelid) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChannelMessageAll.acquire();
        int _argIndex = 1;
        if (channelid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, channelid);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteChannelMessageAll.release(_stmt);
        }
      }
    });
  }

  // Hard-deletes one message, matched on both channel and id. changeDeleteChannelMessage only
  // flags a message and leaves the row in place.
  @Override
  public Maybe<Integer> deleteChannelMessage(final String channelid,
      final long messageid) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChannelMessage.acquire();
        int _argIndex = 1;
        if (channelid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, channelid);
        }
        _argIndex = 2;
        // messageid is a primitive long, so it always binds a number and needs no null branch.
        _stmt.bindLong(_argIndex, messageid);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteChannelMessage.release(_stmt);
        }
      }
    });
  }

  // Moves the given user's read pointer forward in one channel. The parameter named senderid fills
  // the userid placeholder. Emits 1 when the pointer advanced and 0 when the new id is not larger
  // than the stored one or no membership row exists.
  @Override
  public Maybe<Integer> updateLastReadMessageId(final String channelid, final String senderid,
      final long messageid) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastReadMessageId.acquire();
        int _argIndex = 1;
        // messageid is bound twice: position 1 is the new value in SET and position 4 is the lower
        // bound in WHERE.
        _stmt.bindLong(_argIndex, messageid);
        _argIndex = 2;
        if (channelid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, channelid);
        }
        _argIndex = 3;
        if (senderid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, senderid);
        }
        _argIndex = 4;
        // This second bind of the same id enforces lastread_messageid < messageid, which keeps the
        // pointer from going backwards.
        _stmt.bindLong(_argIndex, messageid);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateLastReadMessageId.release(_stmt);
        }
      }
    });
  }

  // Raises a channel's last_messageid only when the new id is larger. With a stored 200, passing
  // 150 emits 0 and passing 250 emits 1.
  @Override
  public Maybe<Integer> updateLastMessageId(final String channelid, final long messageid) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastMessageId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, messageid);
        _argIndex = 2;
        if (channelid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, channelid);
        }
        _argIndex = 3;
        // Third placeholder: the same id again as the comparison bound in the WHERE clause.
        _stmt.bindLong(_argIndex, messageid);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateLastMessageId.release(_stmt);
        }
      }
    });
  }

  // Sets the status of every row carrying this message id. The status is bound first because the
  // SET placeholder precedes the WHERE one.
  @Override
  public Maybe<Integer> updateMessageStatus(final long messageid,
      final int messageStatus) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageStatus.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, messageStatus);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, messageid);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateMessageStatus.release(_stmt);
        }
      }
    });
  }

  // Moves a message from an old id to a new id with a new regdate. Emits the number of rows
  // rewritten, 0 when no row carries the old id.
  @Override
  public Maybe<Integer> updateOldToNewMessageInfo(final long oldMessageId,
      final long newMessageId, final long regdate) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOldToNewMessageInfo.acquire();
        int _argIndex = 1;
        // Bind order follows the SQL text: new id, then regdate, then the old id used in WHERE.
        // The order differs from the parameter order of the method.
        _stmt.bindLong(_argIndex, newMessageId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, regdate);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, oldMessageId);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateOldToNewMessageInfo.release(_stmt);
        }
      }
    });
  }

  // Recomputes unread_cnt for one channel as seen by one user and emits the number of channel rows
  // updated, 1 when the channel exists.
  @Override
  public Maybe<Integer> updateChannelUnreadCnt(final String channelid,
      final String userid) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChannelUnreadCnt.acquire();
        int _argIndex = 1;
        // userid goes first because the innermost subquery, which reads the read pointer, comes
        // first in the SQL. channelid then fills the remaining three placeholders.
        if (userid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userid);
        }
        _argIndex = 2;
        if (channelid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, channelid);
        }
        // Positions 3 and 4 repeat channelid, one limiting the counted messages to this channel
        // and one choosing which channel row receives the count.
        _argIndex = 3;
        if (channelid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, channelid);
        }
        _argIndex = 4;
        if (channelid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, channelid);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateChannelUnreadCnt.release(_stmt);
        }
      }
    });
  }

  // Stores the notice message id of a channel. The notice text is left as it is, so callers that
  // change both also call updateChannelNoticeMessage.
  @Override
  public Maybe<Integer> updateNoticeMessageId(final String channelid,
      final long messageid) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNoticeMessageId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, messageid);
        _argIndex = 2;
        if (channelid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, channelid);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateNoticeMessageId.release(_stmt);
        }
      }
    });
  }

  // Stores the counseling start message id with the same acquire, bind, execute and release
  // sequence as the other single-column updates.
  @Override
  public Maybe<Integer> updateCounselingStartMessageId(final String channelid,
      final long messageid) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCounselingStartMessageId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, messageid);
        _argIndex = 2;
        if (channelid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, channelid);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateCounselingStartMessageId.release(_stmt);
        }
      }
    });
  }

  // Writes the alarm flag string of a channel. The value is stored verbatim, and no other column
  // changes.
  @Override
  public Maybe<Integer> updateChannelAlarmYn(final String channelid,
      final String alarmYn) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChannelAlarmYn.acquire();
        int _argIndex = 1;
        if (alarmYn == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, alarmYn);
        }
        _argIndex = 2;
        if (channelid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, channelid);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateChannelAlarmYn.release(_stmt);
        }
      }
    });
  }

  // Writes the like string of every message row with this id. A null likeYn stores NULL.
  @Override
  public Maybe<Integer> updateLike(final long messageid, final String likeYn) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLike.acquire();
        int _argIndex = 1;
        if (likeYn == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, likeYn);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, messageid);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateLike.release(_stmt);
        }
      }
    });
  }

  // Writes the dislike string in the same way as updateLike, on the dislike column, with the value
  // bound first and the id second.
  @Override
  public Maybe<Integer> updateDislike(final long messageid, final String dislikeYn) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDislike.acquire();
        int _argIndex = 1;
        if (dislikeYn == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, dislikeYn);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, messageid);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateDislike.release(_stmt);
        }
      }
    });
  }

  // Stores an absolute comment count. Calling with 7 after 3 stores 7, not 10, so callers pass the
  // final total.
  @Override
  public Maybe<Integer> updateCommentCount(final long messageid, final int count) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCommentCount.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, count);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, messageid);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateCommentCount.release(_stmt);
        }
      }
    });
  }

  // Replaces message text by id across all channels and emits the number of rows changed.
  @Override
  public Maybe<Integer> updateMessage(final long messageid, final String message) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessage.acquire();
        int _argIndex = 1;
        if (message == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, message);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, messageid);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateMessage.release(_stmt);
        }
      }
    });
  }

  // Renames a channel and emits 1 when the id exists and 0 otherwise. The new name is bound before
  // the id, following the SQL order.
  @Override
  public Maybe<Integer> updateChannelName(final String channelid,
      final String channelName) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChannelName.acquire();
        int _argIndex = 1;
        if (channelName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, channelName);
        }
        _argIndex = 2;
        if (channelid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, channelid);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateChannelName.release(_stmt);
        }
      }
    });
  }

  // Writes the weather_change_yn string of a channel. The value is bound at position 1 and the
  // channel id at position 2.
  @Override
  public Maybe<Integer> updateChannelWeatherChangeYn(final String channelid,
      final String yn) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChannelWeatherChangeYn.acquire();
        int _argIndex = 1;
        if (yn == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, yn);
        }
        _argIndex = 2;
        if (channelid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, channelid);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateChannelWeatherChangeYn.release(_stmt);
        }
      }
    });
  }

  // Stores the notice text of a channel, separately from notice_message_id.
  @Override
  public Maybe<Integer> updateChannelNoticeMessage(final String channelid,
      final String noticeMessage) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChannelNoticeMessage.acquire();
        int _argIndex = 1;
        if (noticeMessage == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, noticeMessage);
        }
        _argIndex = 2;
        if (channelid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, channelid);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateChannelNoticeMessage.release(_stmt);
        }
      }
    });
  }

  // Recounts member_cnt from channel_users for one channel, so the stored count matches the
  // memberships present when the statement runs.
  @Override
  public Maybe<Integer> updateChannelMemberCnt(final String channelid) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChannelMemberCnt.acquire();
        int _argIndex = 1;
        if (channelid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, channelid);
        }
        // The same id is bound again for the outer WHERE. A null id makes both comparisons fail
        // and nothing is updated.
        _argIndex = 2;
        if (channelid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, channelid);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateChannelMemberCnt.release(_stmt);
        }
      }
    });
  }

  // Flags a message as deleted by setting delete_yn to 'Y' on every row with this id. The row is
  // kept, and the emitted count is the number of rows flagged.
  @Override
  public Maybe<Integer> changeDeleteChannelMessage(final long messageid) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfChangeDeleteChannelMessage.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, messageid);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfChangeDeleteChannelMessage.release(_stmt);
        }
      }
    });
  }

  // Reads every channel row. The query object is acquired when this method is called, and the SQL
  // runs on each subscription to the returned Single, which emits an empty list when the table is
  // empty.
  @Override
  public Single<List<Channel>> getAllChannel() {
    final String _sql = "SELECT * FROM channel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<Channel>>() {
      @Override
      public List<Channel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are looked up by name once per run, so the order of columns under
          // SELECT * does not matter, but a missing column makes the lookup throw.
          final int _cursorIndexOfChannelid = CursorUtil.getColumnIndexOrThrow(_cursor, "channelid");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_type");
          final int _cursorIndexOfCharacter = CursorUtil.getColumnIndexOrThrow(_cursor, "character");
          final int _cursorIndexOfAlarmYn = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_yn");
          final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_messageid");
          final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
          final int _cursorIndexOfNoticeMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "notice_message_id");
          final int _cursorIndexOfNoticeMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "notice_message");
          final int _cursorIndexOfCounselingStartMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "counseling_start_messageid");
          final int _cursorIndexOfRegdate = CursorUtil.getColumnIndexOrThrow(_cursor, "regdate");
          final int _cursorIndexOfUnreadCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_cnt");
          final int _cursorIndexOfMemberCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "member_cnt");
          final int _cursorIndexOfBoardYn = CursorUtil.getColumnIndexOrThrow(_cursor, "board_yn");
          final int _cursorIndexOfScheduleYn = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_yn");
          final int _cursorIndexOfExitYn = CursorUtil.getColumnIndexOrThrow(_cursor, "exit_yn");
          final int _cursorIndexOfBoardName = CursorUtil.getColumnIndexOrThrow(_cursor, "boardname");
          final int _cursorIndexOfWeatherChangeYn = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_change_yn");
          final int _cursorIndexOfCreateType = CursorUtil.getColumnIndexOrThrow(_cursor, "create_type");
          final int _cursorIndexOfDeleteflag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteflag");
          // The list is pre-sized to the cursor's row count, and one Channel is added per row in
          // cursor order.
          final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Channel _item;
            final String _tmpChannelid;
            if (_cursor.isNull(_cursorIndexOfChannelid)) {
              _tmpChannelid = null;
            } else {
              _tmpChannelid = _cursor.getString(_cursorIndexOfChannelid);
            }
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            final String _tmpChannelType;
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _tmpChannelType = null;
            } else {
              _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
            }
            final String _tmpCharacter;
            if (_cursor.isNull(_cursorIndexOfCharacter)) {
              _tmpCharacter = null;
            } else {
              _tmpCharacter = _cursor.getString(_cursorIndexOfCharacter);
            }
            final String _tmpAlarmYn;
            if (_cursor.isNull(_cursorIndexOfAlarmYn)) {
              _tmpAlarmYn = null;
            } else {
              _tmpAlarmYn = _cursor.getString(_cursorIndexOfAlarmYn);
            }
            // Numeric columns such as last_messageid are read with getLong or getInt directly,
            // without the isNull branch used for the strings.
            final long _tmpLastMessageId;
            _tmpLastMessageId = _cursor.getLong(_cursorIndexOfLastMessageId);
            final String _tmpProfile;
            if (_cursor.isNull(_cursorIndexOfProfile)) {
              _tmpProfile = null;
            } else {
              _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
            }
            final long _tmpNoticeMessageId;
            _tmpNoticeMessageId = _cursor.getLong(_cursorIndexOfNoticeMessageId);
            final String _tmpNoticeMessage;
            if (_cursor.isNull(_cursorIndexOfNoticeMessage)) {
              _tmpNoticeMessage = null;
            } else {
              _tmpNoticeMessage = _cursor.getString(_cursorIndexOfNoticeMessage);
            }
            final long _tmpCounselingStartMessageId;
            _tmpCounselingStartMessageId = _cursor.getLong(_cursorIndexOfCounselingStartMessageId);
            final long _tmpRegdate;
            _tmpRegdate = _cursor.getLong(_cursorIndexOfRegdate);
            final int _tmpUnreadCnt;
            _tmpUnreadCnt = _cursor.getInt(_cursorIndexOfUnreadCnt);
            final int _tmpMemberCnt;
            _tmpMemberCnt = _cursor.getInt(_cursorIndexOfMemberCnt);
            final String _tmpBoardYn;
            if (_cursor.isNull(_cursorIndexOfBoardYn)) {
              _tmpBoardYn = null;
            } else {
              _tmpBoardYn = _cursor.getString(_cursorIndexOfBoardYn);
            }
            final String _tmpScheduleYn;
            if (_cursor.isNull(_cursorIndexOfScheduleYn)) {
              _tmpScheduleYn = null;
            } else {
              _tmpScheduleYn = _cursor.getString(_cursorIndexOfScheduleYn);
            }
            final String _tmpExitYn;
            if (_cursor.isNull(_cursorIndexOfExitYn)) {
              _tmpExitYn = null;
            } else {
              _tmpExitYn = _cursor.getString(_cursorIndexOfExitYn);
            }
            final String _tmpBoardName;
            if (_cursor.isNull(_cursorIndexOfBoardName)) {
              _tmpBoardName = null;
            } else {
              _tmpBoardName = _cursor.getString(_cursorIndexOfBoardName);
            }
            final String _tmpWeatherChangeYn;
            if (_cursor.isNull(_cursorIndexOfWeatherChangeYn)) {
              _tmpWeatherChangeYn = null;
            } else {
              _tmpWeatherChangeYn = _cursor.getString(_cursorIndexOfWeatherChangeYn);
            }
            final String _tmpCreateType;
            if (_cursor.isNull(_cursorIndexOfCreateType)) {
              _tmpCreateType = null;
            } else {
              _tmpCreateType = _cursor.getString(_cursorIndexOfCreateType);
            }
            final int _tmpDeleteflag;
            _tmpDeleteflag = _cursor.getInt(_cursorIndexOfDeleteflag);
            // Arguments follow the Channel constructor's parameter order, which differs in places
            // from the order in which the columns were read.
            _item = new Channel(_tmpChannelid,_tmpChannelName,_tmpChannelType,_tmpCharacter,_tmpAlarmYn,_tmpLastMessageId,_tmpProfile,_tmpNoticeMessageId,_tmpNoticeMessage,_tmpCounselingStartMessageId,_tmpRegdate,_tmpUnreadCnt,_tmpMemberCnt,_tmpBoardYn,_tmpScheduleYn,_tmpExitYn,_tmpBoardName,_tmpWeatherChangeYn,_tmpCreateType,_tmpDeleteflag);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when mapping throws, so a failed read
          // does not leave it open.
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable object is finalized, not after each
      // run, because the Single may be subscribed again and must keep its SQL and bindings.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Emits all channel detail rows, ordered by msgregdate and then regdate, both newest first. In
  // SQLite, NULLs count as the smallest value, so rows with a NULL msgregdate come after every row
  // that has one.
  @Override
  public Flowable<List<ChannelDetail>> selectChannelDetailAll() {
    final String _sql = "SELECT * FROM channeldetail ORDER BY msgregdate DESC, regdate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom re-runs the callable and emits a fresh list each time Room reports a change to the
    // name channeldetail.
    return RxRoom.createFlowable(__db, new String[]{"channeldetail"}, new Callable<List<ChannelDetail>>() {
      @Override
      public List<ChannelDetail> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfChannelid = CursorUtil.getColumnIndexOrThrow(_cursor, "channelid");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_type");
          final int _cursorIndexOfCharacter = CursorUtil.getColumnIndexOrThrow(_cursor, "character");
          final int _cursorIndexOfAlarmYn = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_yn");
          final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_messageid");
          final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
          final int _cursorIndexOfNoticeMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "notice_message_id");
          // This read takes counseling_start_messageid but no notice_message column. ChannelDetail
          // is built without notice text.
          final int _cursorIndexOfCounselingStartMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "counseling_start_messageid");
          final int _cursorIndexOfRegdate = CursorUtil.getColumnIndexOrThrow(_cursor, "regdate");
          final int _cursorIndexOfUnreadCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_cnt");
          final int _cursorIndexOfMemberCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "member_cnt");
          final int _cursorIndexOfBoardYn = CursorUtil.getColumnIndexOrThrow(_cursor, "board_yn");
          final int _cursorIndexOfScheduleYn = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_yn");
          final int _cursorIndexOfExitYn = CursorUtil.getColumnIndexOrThrow(_cursor, "exit_yn");
          final int _cursorIndexOfBoardName = CursorUtil.getColumnIndexOrThrow(_cursor, "boardname");
          final int _cursorIndexOfWeatherChangeYn = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_change_yn");
          final int _cursorIndexOfCreateType = CursorUtil.getColumnIndexOrThrow(_cursor, "create_type");
          final int _cursorIndexOfDeleteflag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteflag");
          // msgregdate is read into a nullable Long, so a NULL value stays null in the object
          // instead of becoming a number.
          final int _cursorIndexOfMsgregdate = CursorUtil.getColumnIndexOrThrow(_cursor, "msgregdate");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfDeleteYn = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_yn");
          final List<ChannelDetail> _result = new ArrayList<ChannelDetail>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChannelDetail _item;
            final String _tmpChannelid;
            if (_cursor.isNull(_cursorIndexOfChannelid)) {
              _tmpChannelid = null;
            } else {
              _tmpChannelid = _cursor.getString(_cursorIndexOfChannelid);
            }
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            final String _tmpChannelType;
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _tmpChannelType = null;
            } else {
              _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
            }
            final String _tmpCharacter;
            if (_cursor.isNull(_cursorIndexOfCharacter)) {
              _tmpCharacter = null;
            } else {
              _tmpCharacter = _cursor.getString(_cursorIndexOfCharacter);
            }
            final String _tmpAlarmYn;
            if (_cursor.isNull(_cursorIndexOfAlarmYn)) {
              _tmpAlarmYn = null;
            } else {
              _tmpAlarmYn = _cursor.getString(_cursorIndexOfAlarmYn);
            }
            final long _tmpLastMessageId;
            _tmpLastMessageId = _cursor.getLong(_cursorIndexOfLastMessageId);
            final String _tmpProfile;
            if (_cursor.isNull(_cursorIndexOfProfile)) {
              _tmpProfile = null;
            } else {
              _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
            }
            final long _tmpNoticeMessageId;
            _tmpNoticeMessageId = _cursor.getLong(_cursorIndexOfNoticeMessageId);
            final long _tmpCounselingStartMessageId;
            _tmpCounselingStartMessageId = _cursor.getLong(_cursorIndexOfCounselingStartMessageId);
            final long _tmpRegdate;
            _tmpRegdate = _cursor.getLong(_cursorIndexOfRegdate);
            final int _tmpUnreadCnt;
            _tmpUnreadCnt = _cursor.getInt(_cursorIndexOfUnreadCnt);
            final int _tmpMemberCnt;
            _tmpMemberCnt = _cursor.getInt(_cursorIndexOfMemberCnt);
            final String _tmpBoardYn;
            if (_cursor.isNull(_cursorIndexOfBoardYn)) {
              _tmpBoardYn = null;
            } else {
              _tmpBoardYn = _cursor.getString(_cursorIndexOfBoardYn);
            }
            final String _tmpScheduleYn;
            if (_cursor.isNull(_cursorIndexOfScheduleYn)) {
              _tmpScheduleYn = null;
            } else {
              _tmpScheduleYn = _cursor.getString(_cursorIndexOfScheduleYn);
            }
            final String _tmpExitYn;
            if (_cursor.isNull(_cursorIndexOfExitYn)) {
              _tmpExitYn = null;
            } else {
              _tmpExitYn = _cursor.getString(_cursorIndexOfExitYn);
            }
            final String _tmpBoardName;
            if (_cursor.isNull(_cursorIndexOfBoardName)) {
              _tmpBoardName = null;
            } else {
              _tmpBoardName = _cursor.getString(_cursorIndexOfBoardName);
            }
            final String _tmpWeatherChangeYn;
            if (_cursor.isNull(_cursorIndexOfWeatherChangeYn)) {
              _tmpWeatherChangeYn = null;
            } else {
              _tmpWeatherChangeYn = _cursor.getString(_cursorIndexOfWeatherChangeYn);
            }
            final String _tmpCreateType;
            if (_cursor.isNull(_cursorIndexOfCreateType)) {
              _tmpCreateType = null;
            } else {
              _tmpCreateType = _cursor.getString(_cursorIndexOfCreateType);
            }
            final int _tmpDeleteflag;
            _tmpDeleteflag = _cursor.getInt(_cursorIndexOfDeleteflag);
            final Long _tmpMsgregdate;
            if (_cursor.isNull(_cursorIndexOfMsgregdate)) {
              _tmpMsgregdate = null;
            } else {
              _tmpMsgregdate = _cursor.getLong(_cursorIndexOfMsgregdate);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final String _tmpMessageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            final String _tmpDeleteYn;
            if (_cursor.isNull(_cursorIndexOfDeleteYn)) {
              _tmpDeleteYn = null;
            } else {
              _tmpDeleteYn = _cursor.getString(_cursorIndexOfDeleteYn);
            }
            // The ChannelDetail constructor takes message, messageType and msgregdate right after
            // memberCnt, and deleteflag before createType. Arguments must keep this exact order
            // because neighbouring parameters share types.
            _item = new ChannelDetail(_tmpChannelid,_tmpChannelName,_tmpChannelType,_tmpCharacter,_tmpAlarmYn,_tmpLastMessageId,_tmpProfile,_tmpRegdate,_tmpUnreadCnt,_tmpMemberCnt,_tmpMessage,_tmpMessageType,_tmpMsgregdate,_tmpNoticeMessageId,_tmpCounselingStartMessageId,_tmpBoardYn,_tmpScheduleYn,_tmpExitYn,_tmpBoardName,_tmpWeatherChangeYn,_tmpDeleteflag,_tmpCreateType,_tmpDeleteYn);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Loads one channel detail row by id. The Single fails with EmptyResultSetException when no row
  // matches. The lower-case and mixed-case table names used across the DAO refer to the same
  // object because SQLite identifiers are case-insensitive.
  @Override
  public Single<ChannelDetail> selectChannelDetailInfoSingle(final String channelid) {
    final String _sql = "SELECT * FROM ChannelDetail WHERE channelid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelid);
    }
    return RxRoom.createSingle(new Callable<ChannelDetail>() {
      @Override
      public ChannelDetail call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfChannelid = CursorUtil.getColumnIndexOrThrow(_cursor, "channelid");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_type");
          final int _cursorIndexOfCharacter = CursorUtil.getColumnIndexOrThrow(_cursor, "character");
          final int _cursorIndexOfAlarmYn = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_yn");
          final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_messageid");
          final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
          final int _cursorIndexOfNoticeMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "notice_message_id");
          final int _cursorIndexOfCounselingStartMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "counseling_start_messageid");
          final int _cursorIndexOfRegdate = CursorUtil.getColumnIndexOrThrow(_cursor, "regdate");
          final int _cursorIndexOfUnreadCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_cnt");
          final int _cursorIndexOfMemberCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "member_cnt");
          final int _cursorIndexOfBoardYn = CursorUtil.getColumnIndexOrThrow(_cursor, "board_yn");
          final int _cursorIndexOfScheduleYn = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_yn");
          final int _cursorIndexOfExitYn = CursorUtil.getColumnIndexOrThrow(_cursor, "exit_yn");
          final int _cursorIndexOfBoardName = CursorUtil.getColumnIndexOrThrow(_cursor, "boardname");
          final int _cursorIndexOfWeatherChangeYn = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_change_yn");
          final int _cursorIndexOfCreateType = CursorUtil.getColumnIndexOrThrow(_cursor, "create_type");
          final int _cursorIndexOfDeleteflag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteflag");
          final int _cursorIndexOfMsgregdate = CursorUtil.getColumnIndexOrThrow(_cursor, "msgregdate");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfDeleteYn = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_yn");
          final ChannelDetail _result;
          // Only the first row is mapped. If the source held several rows with the same channelid,
          // the rest would be ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpChannelid;
            if (_cursor.isNull(_cursorIndexOfChannelid)) {
              _tmpChannelid = null;
            } else {
              _tmpChannelid = _cursor.getString(_cursorIndexOfChannelid);
            }
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            final String _tmpChannelType;
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _tmpChannelType = null;
            } else {
              _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
            }
            final String _tmpCharacter;
            if (_cursor.isNull(_cursorIndexOfCharacter)) {
              _tmpCharacter = null;
            } else {
              _tmpCharacter = _cursor.getString(_cursorIndexOfCharacter);
            }
            final String _tmpAlarmYn;
            if (_cursor.isNull(_cursorIndexOfAlarmYn)) {
              _tmpAlarmYn = null;
            } else {
              _tmpAlarmYn = _cursor.getString(_cursorIndexOfAlarmYn);
            }
            final long _tmpLastMessageId;
            _tmpLastMessageId = _cursor.getLong(_cursorIndexOfLastMessageId);
            final String _tmpProfile;
            if (_cursor.isNull(_cursorIndexOfProfile)) {
              _tmpProfile = null;
            } else {
              _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
            }
            final long _tmpNoticeMessageId;
            _tmpNoticeMessageId = _cursor.getLong(_cursorIndexOfNoticeMessageId);
            final long _tmpCounselingStartMessageId;
            _tmpCounselingStartMessageId = _cursor.getLong(_cursorIndexOfCounselingStartMessageId);
            final long _tmpRegdate;
            _tmpRegdate = _cursor.getLong(_cursorIndexOfRegdate);
            final int _tmpUnreadCnt;
            _tmpUnreadCnt = _cursor.getInt(_cursorIndexOfUnreadCnt);
            final int _tmpMemberCnt;
            _tmpMemberCnt = _cursor.getInt(_cursorIndexOfMemberCnt);
            final String _tmpBoardYn;
            if (_cursor.isNull(_cursorIndexOfBoardYn)) {
              _tmpBoardYn = null;
            } else {
              _tmpBoardYn = _cursor.getString(_cursorIndexOfBoardYn);
            }
            final String _tmpScheduleYn;
            if (_cursor.isNull(_cursorIndexOfScheduleYn)) {
              _tmpScheduleYn = null;
            } else {
              _tmpScheduleYn = _cursor.getString(_cursorIndexOfScheduleYn);
            }
            final String _tmpExitYn;
            if (_cursor.isNull(_cursorIndexOfExitYn)) {
              _tmpExitYn = null;
            } else {
              _tmpExitYn = _cursor.getString(_cursorIndexOfExitYn);
            }
            final String _tmpBoardName;
            if (_cursor.isNull(_cursorIndexOfBoardName)) {
              _tmpBoardName = null;
            } else {
              _tmpBoardName = _cursor.getString(_cursorIndexOfBoardName);
            }
            final String _tmpWeatherChangeYn;
            if (_cursor.isNull(_cursorIndexOfWeatherChangeYn)) {
              _tmpWeatherChangeYn = null;
            } else {
              _tmpWeatherChangeYn = _cursor.getString(_cursorIndexOfWeatherChangeYn);
            }
            final String _tmpCreateType;
            if (_cursor.isNull(_cursorIndexOfCreateType)) {
              _tmpCreateType = null;
            } else {
              _tmpCreateType = _cursor.getString(_cursorIndexOfCreateType);
            }
            final int _tmpDeleteflag;
            _tmpDeleteflag = _cursor.getInt(_cursorIndexOfDeleteflag);
            final Long _tmpMsgregdate;
            if (_cursor.isNull(_cursorIndexOfMsgregdate)) {
              _tmpMsgregdate = null;
            } else {
              _tmpMsgregdate = _cursor.getLong(_cursorIndexOfMsgregdate);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final String _tmpMessageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            final String _tmpDeleteYn;
            if (_cursor.isNull(_cursorIndexOfDeleteYn)) {
              _tmpDeleteYn = null;
            } else {
              _tmpDeleteYn = _cursor.getString(_cursorIndexOfDeleteYn);
            }
            _result = new ChannelDetail(_tmpChannelid,_tmpChannelName,_tmpChannelType,_tmpCharacter,_tmpAlarmYn,_tmpLastMessageId,_tmpProfile,_tmpRegdate,_tmpUnreadCnt,_tmpMemberCnt,_tmpMessage,_tmpMessageType,_tmpMsgregdate,_tmpNoticeMessageId,_tmpCounselingStartMessageId,_tmpBoardYn,_tmpScheduleYn,_tmpExitYn,_tmpBoardName,_tmpWeatherChangeYn,_tmpDeleteflag,_tmpCreateType,_tmpDeleteYn);
          } else {
            _result = null;
          }
          // An empty cursor leaves _result null, and the callable turns that into an error whose
          // message includes the SQL text.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Observes one channel row through a Flowable that queries again each time Room reports a write
  // to the channel table. When the id matches nothing, the callable returns null instead of
  // throwing as the Single variant does.
  @Override
  public Flowable<Channel> selectChannelInfo(final String channelid) {
    final String _sql = "SELECT * FROM channel WHERE channelid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelid);
    }
    // Only the channel table is observed. Writes to channel_users or channel_message do not
    // trigger a new emission here, even when they change what a caller displays.
    return RxRoom.createFlowable(__db, new String[]{"channel"}, new Callable<Channel>() {
      @Override
      public Channel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfChannelid = CursorUtil.getColumnIndexOrThrow(_cursor, "channelid");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_type");
          final int _cursorIndexOfCharacter = CursorUtil.getColumnIndexOrThrow(_cursor, "character");
          final int _cursorIndexOfAlarmYn = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_yn");
          final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_messageid");
          final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
          final int _cursorIndexOfNoticeMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "notice_message_id");
          final int _cursorIndexOfNoticeMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "notice_message");
          final int _cursorIndexOfCounselingStartMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "counseling_start_messageid");
          final int _cursorIndexOfRegdate = CursorUtil.getColumnIndexOrThrow(_cursor, "regdate");
          final int _cursorIndexOfUnreadCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_cnt");
          final int _cursorIndexOfMemberCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "member_cnt");
          final int _cursorIndexOfBoardYn = CursorUtil.getColumnIndexOrThrow(_cursor, "board_yn");
          final int _cursorIndexOfScheduleYn = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_yn");
          final int _cursorIndexOfExitYn = CursorUtil.getColumnIndexOrThrow(_cursor, "exit_yn");
          final int _cursorIndexOfBoardName = CursorUtil.getColumnIndexOrThrow(_cursor, "boardname");
          final int _cursorIndexOfWeatherChangeYn = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_change_yn");
          final int _cursorIndexOfCreateType = CursorUtil.getColumnIndexOrThrow(_cursor, "create_type");
          final int _cursorIndexOfDeleteflag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteflag");
          final Channel _result;
          if (_cursor.moveToFirst()) {
            final String _tmpChannelid;
            if (_cursor.isNull(_cursorIndexOfChannelid)) {
              _tmpChannelid = null;
            } else {
              _tmpChannelid = _cursor.getString(_cursorIndexOfChannelid);
            }
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            final String _tmpChannelType;
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _tmpChannelType = null;
            } else {
              _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
            }
            final String _tmpCharacter;
            if (_cursor.isNull(_cursorIndexOfCharacter)) {
              _tmpCharacter = null;
            } else {
              _tmpCharacter = _cursor.getString(_cursorIndexOfCharacter);
            }
            final String _tmpAlarmYn;
            if (_cursor.isNull(_cursorIndexOfAlarmYn)) {
              _tmpAlarmYn = null;
            } else {
              _tmpAlarmYn = _cursor.getString(_cursorIndexOfAlarmYn);
            }
            final long _tmpLastMessageId;
            _tmpLastMessageId = _cursor.getLong(_cursorIndexOfLastMessageId);
            final String _tmpProfile;
            if (_cursor.isNull(_cursorIndexOfProfile)) {
              _tmpProfile = null;
            } else {
              _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
            }
            final long _tmpNoticeMessageId;
            _tmpNoticeMessageId = _cursor.getLong(_cursorIndexOfNoticeMessageId);
            final String _tmpNoticeMessage;
            if (_cursor.isNull(_cursorIndexOfNoticeMessage)) {
              _tmpNoticeMessage = null;
            } else {
              _tmpNoticeMessage = _cursor.getString(_cursorIndexOfNoticeMessage);
            }
            final long _tmpCounselingStartMessageId;
            _tmpCounselingStartMessageId = _cursor.getLong(_cursorIndexOfCounselingStartMessageId);
            final long _tmpRegdate;
            _tmpRegdate = _cursor.getLong(_cursorIndexOfRegdate);
            final int _tmpUnreadCnt;
            _tmpUnreadCnt = _cursor.getInt(_cursorIndexOfUnreadCnt);
            final int _tmpMemberCnt;
            _tmpMemberCnt = _cursor.getInt(_cursorIndexOfMemberCnt);
            final String _tmpBoardYn;
            if (_cursor.isNull(_cursorIndexOfBoardYn)) {
              _tmpBoardYn = null;
            } else {
              _tmpBoardYn = _cursor.getString(_cursorIndexOfBoardYn);
            }
            final String _tmpScheduleYn;
            if (_cursor.isNull(_cursorIndexOfScheduleYn)) {
              _tmpScheduleYn = null;
            } else {
              _tmpScheduleYn = _cursor.getString(_cursorIndexOfScheduleYn);
            }
            final String _tmpExitYn;
            if (_cursor.isNull(_cursorIndexOfExitYn)) {
              _tmpExitYn = null;
            } else {
              _tmpExitYn = _cursor.getString(_cursorIndexOfExitYn);
            }
            final String _tmpBoardName;
            if (_cursor.isNull(_cursorIndexOfBoardName)) {
              _tmpBoardName = null;
            } else {
              _tmpBoardName = _cursor.getString(_cursorIndexOfBoardName);
            }
            final String _tmpWeatherChangeYn;
            if (_cursor.isNull(_cursorIndexOfWeatherChangeYn)) {
              _tmpWeatherChangeYn = null;
            } else {
              _tmpWeatherChangeYn = _cursor.getString(_cursorIndexOfWeatherChangeYn);
            }
            final String _tmpCreateType;
            if (_cursor.isNull(_cursorIndexOfCreateType)) {
              _tmpCreateType = null;
            } else {
              _tmpCreateType = _cursor.getString(_cursorIndexOfCreateType);
            }
            final int _tmpDeleteflag;
            _tmpDeleteflag = _cursor.getInt(_cursorIndexOfDeleteflag);
            _result = new Channel(_tmpChannelid,_tmpChannelName,_tmpChannelType,_tmpCharacter,_tmpAlarmYn,_tmpLastMessageId,_tmpProfile,_tmpNoticeMessageId,_tmpNoticeMessage,_tmpCounselingStartMessageId,_tmpRegdate,_tmpUnreadCnt,_tmpMemberCnt,_tmpBoardYn,_tmpScheduleYn,_tmpExitYn,_tmpBoardName,_tmpWeatherChangeYn,_tmpCreateType,_tmpDeleteflag);
          } else {
            // No matching row yields null here. The Flowable returned by RxRoom is left to decide
            // what a null result means for subscribers.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot version of selectChannelInfo. It runs the same SQL once per subscription and signals
  // EmptyResultSetException when the channel is absent.
  @Override
  public Single<Channel> selectChannelInfoSingle(final String channelid) {
    final String _sql = "SELECT * FROM channel WHERE channelid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelid);
    }
    return RxRoom.createSingle(new Callable<Channel>() {
      @Override
      public Channel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfChannelid = CursorUtil.getColumnIndexOrThrow(_cursor, "channelid");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_type");
          final int _cursorIndexOfCharacter = CursorUtil.getColumnIndexOrThrow(_cursor, "character");
          final int _cursorIndexOfAlarmYn = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_yn");
          final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_messageid");
          final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
          final int _cursorIndexOfNoticeMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "notice_message_id");
          final int _cursorIndexOfNoticeMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "notice_message");
          final int _cursorIndexOfCounselingStartMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "counseling_start_messageid");
          final int _cursorIndexOfRegdate = CursorUtil.getColumnIndexOrThrow(_cursor, "regdate");
          final int _cursorIndexOfUnreadCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_cnt");
          final int _cursorIndexOfMemberCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "member_cnt");
          final int _cursorIndexOfBoardYn = CursorUtil.getColumnIndexOrThrow(_cursor, "board_yn");
          final int _cursorIndexOfScheduleYn = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_yn");
          final int _cursorIndexOfExitYn = CursorUtil.getColumnIndexOrThrow(_cursor, "exit_yn");
          final int _cursorIndexOfBoardName = CursorUtil.getColumnIndexOrThrow(_cursor, "boardname");
          final int _cursorIndexOfWeatherChangeYn = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_change_yn");
          final int _cursorIndexOfCreateType = CursorUtil.getColumnIndexOrThrow(_cursor, "create_type");
          final int _cursorIndexOfDeleteflag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteflag");
          final Channel _result;
          if (_cursor.moveToFirst()) {
            final String _tmpChannelid;
            if (_cursor.isNull(_cursorIndexOfChannelid)) {
              _tmpChannelid = null;
            } else {
              _tmpChannelid = _cursor.getString(_cursorIndexOfChannelid);
            }
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            final String _tmpChannelType;
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _tmpChannelType = null;
            } else {
              _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
            }
            final String _tmpCharacter;
            if (_cursor.isNull(_cursorIndexOfCharacter)) {
              _tmpCharacter = null;
            } else {
              _tmpCharacter = _cursor.getString(_cursorIndexOfCharacter);
            }
            final String _tmpAlarmYn;
            if (_cursor.isNull(_cursorIndexOfAlarmYn)) {
              _tmpAlarmYn = null;
            } else {
              _tmpAlarmYn = _cursor.getString(_cursorIndexOfAlarmYn);
            }
            final long _tmpLastMessageId;
            _tmpLastMessageId = _cursor.getLong(_cursorIndexOfLastMessageId);
            final String _tmpProfile;
            if (_cursor.isNull(_cursorIndexOfProfile)) {
              _tmpProfile = null;
            } else {
              _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
            }
            final long _tmpNoticeMessageId;
            _tmpNoticeMessageId = _cursor.getLong(_cursorIndexOfNoticeMessageId);
            final String _tmpNoticeMessage;
            if (_cursor.isNull(_cursorIndexOfNoticeMessage)) {
              _tmpNoticeMessage = null;
            } else {
              _tmpNoticeMessage = _cursor.getString(_cursorIndexOfNoticeMessage);
            }
            final long _tmpCounselingStartMessageId;
            _tmpCounselingStartMessageId = _cursor.getLong(_cursorIndexOfCounselingStartMessageId);
            final long _tmpRegdate;
            _tmpRegdate = _cursor.getLong(_cursorIndexOfRegdate);
            final int _tmpUnreadCnt;
            _tmpUnreadCnt = _cursor.getInt(_cursorIndexOfUnreadCnt);
            final int _tmpMemberCnt;
            _tmpMemberCnt = _cursor.getInt(_cursorIndexOfMemberCnt);
            final String _tmpBoardYn;
            if (_cursor.isNull(_cursorIndexOfBoardYn)) {
              _tmpBoardYn = null;
            } else {
              _tmpBoardYn = _cursor.getString(_cursorIndexOfBoardYn);
            }
            final String _tmpScheduleYn;
            if (_cursor.isNull(_cursorIndexOfScheduleYn)) {
              _tmpScheduleYn = null;
            } else {
              _tmpScheduleYn = _cursor.getString(_cursorIndexOfScheduleYn);
            }
            final String _tmpExitYn;
            if (_cursor.isNull(_cursorIndexOfExitYn)) {
              _tmpExitYn = null;
            } else {
              _tmpExitYn = _cursor.getString(_cursorIndexOfExitYn);
            }
            final String _tmpBoardName;
            if (_cursor.isNull(_cursorIndexOfBoardName)) {
              _tmpBoardName = null;
            } else {
              _tmpBoardName = _cursor.getString(_cursorIndexOfBoardName);
            }
            final String _tmpWeatherChangeYn;
            if (_cursor.isNull(_cursorIndexOfWeatherChangeYn)) {
              _tmpWeatherChangeYn = null;
            } else {
              _tmpWeatherChangeYn = _cursor.getString(_cursorIndexOfWeatherChangeYn);
            }
            final String _tmpCreateType;
            if (_cursor.isNull(_cursorIndexOfCreateType)) {
              _tmpCreateType = null;
            } else {
              _tmpCreateType = _cursor.getString(_cursorIndexOfCreateType);
            }
            final int _tmpDeleteflag;
            _tmpDeleteflag = _cursor.getInt(_cursorIndexOfDeleteflag);
            _result = new Channel(_tmpChannelid,_tmpChannelName,_tmpChannelType,_tmpCharacter,_tmpAlarmYn,_tmpLastMessageId,_tmpProfile,_tmpNoticeMessageId,_tmpNoticeMessage,_tmpCounselingStartMessageId,_tmpRegdate,_tmpUnreadCnt,_tmpMemberCnt,_tmpBoardYn,_tmpScheduleYn,_tmpExitYn,_tmpBoardName,_tmpWeatherChangeYn,_tmpCreateType,_tmpDeleteflag);
          } else {
            _result = null;
          }
          // The null check turns a missing channel into an error, so subscribers handle an absent
          // channel in onError rather than through a null value.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Counts channel rows with the given id straight away on the calling thread and returns the
  // number. It returns 0 or more for a non-null id, and 0 when the id is null because the
  // comparison with NULL never matches.
  @Override
  public Integer selectChannelCount(final String channelid) {
    final String _sql = "SELECT COUNT(*) FROM channel WHERE channelid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelid);
    }
    // Room's check that this blocking call is not running inside a suspending transaction, made
    // before the query opens a cursor.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final Integer _result;
      // COUNT(*) always yields exactly one non-null row, so the value read here is the count
      // itself, such as 0 when nothing matches.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and query are both released in the finally block, because this synchronous method
      // does not keep the query for later runs.
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the messages of one channel at once on the calling thread and returns a primitive long.
  // The 0 in the else branch covers a cursor without a first row.
  @Override
  public long selectChannelMessageCount(final String channelid) {
    final String _sql = "SELECT COUNT(*) FROM channel_message WHERE channelid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Emits the members of a channel joined to their user records and refreshes whenever
  // channel_users or user changes. The LEFT OUTER JOIN keeps members without a user row, and their
  // userid, username and profile come back null because those three columns are taken from the
  // user table.
  @Override
  public Flowable<List<ChannelUserWithProfile>> selectChannelUserList(final String channelid) {
    final String _sql = "SELECT a.channelid, a.lastread_messageid, b.userid, b.name AS username, b.profile FROM channel_users a LEFT OUTER JOIN user b ON a.userid = b.userid WHERE channelid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelid);
    }
    return RxRoom.createFlowable(__db, new String[]{"channel_users","user"}, new Callable<List<ChannelUserWithProfile>>() {
      @Override
      public List<ChannelUserWithProfile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final List<ChannelUserWithProfile> _result = new ArrayList<ChannelUserWithProfile>(_cursor.getCount());
          // Columns are read by position, 0 to 4, in the order of the SELECT list: channelid,
          // lastread_messageid, userid, username, profile. Reordering the SELECT list requires
          // changing these indices too.
          while(_cursor.moveToNext()) {
            final ChannelUserWithProfile _item;
            final String _tmpChannelid;
            if (_cursor.isNull(0)) {
              _tmpChannelid = null;
            } else {
              _tmpChannelid = _cursor.getString(0);
            }
            final long _tmpLastreadMessageId;
            _tmpLastreadMessageId = _cursor.getLong(1);
            final String _tmpUserid;
            if (_cursor.isNull(2)) {
              _tmpUserid = null;
            } else {
              _tmpUserid = _cursor.getString(2);
            }
            final String _tmpUserName;
            if (_cursor.isNull(3)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(3);
            }
            final String _tmpProfile;
            if (_cursor.isNull(4)) {
              _tmpProfile = null;
            } else {
              _tmpProfile = _cursor.getString(4);
            }
            // The constructor takes userid and username before lastread_messageid, although the
            // cursor holds them in a different order.
            _item = new ChannelUserWithProfile(_tmpChannelid,_tmpUserid,_tmpUserName,_tmpLastreadMessageId,_tmpProfile);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Reads all channel_users rows of one channel once per subscription, without joining user data.
  // An unknown channel gives an empty list, not an error.
  @Override
  public Single<List<ChannelUser>> getChannelUsers(final String channelid) {
    final String _sql = "SELECT * FROM channel_users WHERE channelid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelid);
    }
    return RxRoom.createSingle(new Callable<List<ChannelUser>>() {
      @Override
      public List<ChannelUser> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfChannelid = CursorUtil.getColumnIndexOrThrow(_cursor, "channelid");
          final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfLastreadMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastread_messageid");
          final List<ChannelUser> _result = new ArrayList<ChannelUser>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChannelUser _item;
            final String _tmpChannelid;
            if (_cursor.isNull(_cursorIndexOfChannelid)) {
              _tmpChannelid = null;
            } else {
              _tmpChannelid = _cursor.getString(_cursorIndexOfChannelid);
            }
            final String _tmpUserid;
            if (_cursor.isNull(_cursorIndexOfUserid)) {
              _tmpUserid = null;
            } else {
              _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
            }
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            final long _tmpLastreadMessageId;
            // lastread_messageid is read as a plain long. The other columns of the membership row
            // are strings and are null-checked.
            _tmpLastreadMessageId = _cursor.getLong(_cursorIndexOfLastreadMessageId);
            _item = new ChannelUser(_tmpChannelid,_tmpUserid,_tmpUsername,_tmpLastreadMessageId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Runs the same query and mapping as getChannelUsers and returns an equal list for the same
  // channel.
  @Override
  public Single<List<ChannelUser>> selectChannelUserListSingle(final String channelid) {
    final String _sql = "SELECT * FROM channel_users WHERE channelid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelid);
    }
    return RxRoom.createSingle(new Callable<List<ChannelUser>>() {
      @Override
      public List<ChannelUser> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfChannelid = CursorUtil.getColumnIndexOrThrow(_cursor, "channelid");
          final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfLastreadMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastread_messageid");
          final List<ChannelUser> _result = new ArrayList<ChannelUser>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChannelUser _item;
            final String _tmpChannelid;
            if (_cursor.isNull(_cursorIndexOfChannelid)) {
              _tmpChannelid = null;
            } else {
              _tmpChannelid = _cursor.getString(_cursorIndexOfChannelid);
            }
            final String _tmpUserid;
            if (_cursor.isNull(_cursorIndexOfUserid)) {
              _tmpUserid = null;
            } else {
              _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
            }
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            final long _tmpLastreadMessageId;
            _tmpLastreadMessageId = _cursor.getLong(_cursorIndexOfLastreadMessageId);
            _item = new ChannelUser(_tmpChannelid,_tmpUserid,_tmpUsername,_tmpLastreadMessageId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Returns messages from every channel whose regdate is strictly later than the given value,
  // oldest first and at most limit rows. With regdate 1000 and limit 2, rows at 900, 1100, 1200
  // and 1300 yield 1100 and 1200.
  @Override
  public Single<List<ChannelMessage>> getChannelMessages(final long regdate, final int limit) {
    final String _sql = "SELECT * FROM channel_message WHERE regdate > ? ORDER BY regdate ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, regdate);
    _argIndex = 2;
    // The limit is bound as a number. In SQLite a negative LIMIT means no upper bound.
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createSingle(new Callable<List<ChannelMessage>>() {
      @Override
      public List<ChannelMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfChannelid = CursorUtil.getColumnIndexOrThrow(_cursor, "channelid");
          final int _cursorIndexOfMessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "messageid");
          final int _cursorIndexOfSenderid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderid");
          final int _cursorIndexOfSendername = CursorUtil.getColumnIndexOrThrow(_cursor, "sendername");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
          final int _cursorIndexOfRegdate = CursorUtil.getColumnIndexOrThrow(_cursor, "regdate");
          final int _cursorIndexOfLike = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
          final int _cursorIndexOfDislike = CursorUtil.getColumnIndexOrThrow(_cursor, "dislike");
          final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_count");
          final int _cursorIndexOfDeleteYn = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_yn");
          final List<ChannelMessage> _result = new ArrayList<ChannelMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChannelMessage _item;
            final String _tmpChannelid;
            if (_cursor.isNull(_cursorIndexOfChannelid)) {
              _tmpChannelid = null;
            } else {
              _tmpChannelid = _cursor.getString(_cursorIndexOfChannelid);
            }
            final long _tmpMessageid;
            _tmpMessageid = _cursor.getLong(_cursorIndexOfMessageid);
            final String _tmpSenderid;
            if (_cursor.isNull(_cursorIndexOfSenderid)) {
              _tmpSenderid = null;
            } else {
              _tmpSenderid = _cursor.getString(_cursorIndexOfSenderid);
            }
            final String _tmpSendername;
            if (_cursor.isNull(_cursorIndexOfSendername)) {
              _tmpSendername = null;
            } else {
              _tmpSendername = _cursor.getString(_cursorIndexOfSendername);
            }
            final String _tmpMessageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final int _tmpMessageStatus;
            _tmpMessageStatus = _cursor.getInt(_cursorIndexOfMessageStatus);
            final long _tmpRegdate;
            _tmpRegdate = _cursor.getLong(_cursorIndexOfRegdate);
            final String _tmpLike;
            if (_cursor.isNull(_cursorIndexOfLike)) {
              _tmpLike = null;
            } else {
              _tmpLike = _cursor.getString(_cursorIndexOfLike);
            }
            final String _tmpDislike;
            if (_cursor.isNull(_cursorIndexOfDislike)) {
              _tmpDislike = null;
            } else {
              _tmpDislike = _cursor.getString(_cursorIndexOfDislike);
            }
            final int _tmpCommentCount;
            _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
            final String _tmpDeleteYn;
            if (_cursor.isNull(_cursorIndexOfDeleteYn)) {
              _tmpDeleteYn = null;
            } else {
              _tmpDeleteYn = _cursor.getString(_cursorIndexOfDeleteYn);
            }
            // ChannelMessage takes its fields in the same order as the insert adapter's column
            // list, from channelid to deleteYn.
            _item = new ChannelMessage(_tmpChannelid,_tmpMessageid,_tmpSenderid,_tmpSendername,_tmpMessageType,_tmpMessage,_tmpMessageStatus,_tmpRegdate,_tmpLike,_tmpDislike,_tmpCommentCount,_tmpDeleteYn);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Fetches one message by channel and id. The Single fails with EmptyResultSetException when the
  // pair is absent, including a message already hard-deleted.
  @Override
  public Single<ChannelMessage> getChannelMessage(final String channelid, final long messageid) {
    final String _sql = "SELECT * FROM channel_message WHERE channelid = ? AND messageid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (channelid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, messageid);
    return RxRoom.createSingle(new Callable<ChannelMessage>() {
      @Override
      public ChannelMessage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfChannelid = CursorUtil.getColumnIndexOrThrow(_cursor, "channelid");
          final int _cursorIndexOfMessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "messageid");
          final int _cursorIndexOfSenderid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderid");
          final int _cursorIndexOfSendername = CursorUtil.getColumnIndexOrThrow(_cursor, "sendername");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
          final int _cursorIndexOfRegdate = CursorUtil.getColumnIndexOrThrow(_cursor, "regdate");
          final int _cursorIndexOfLike = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
          final int _cursorIndexOfDislike = CursorUtil.getColumnIndexOrThrow(_cursor, "dislike");
          final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_count");
          final int _cursorIndexOfDeleteYn = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_yn");
          final ChannelMessage _result;
          if (_cursor.moveToFirst()) {
            final String _tmpChannelid;
            if (_cursor.isNull(_cursorIndexOfChannelid)) {
              _tmpChannelid = null;
            } else {
              _tmpChannelid = _cursor.getString(_cursorIndexOfChannelid);
            }
            final long _tmpMessageid;
            _tmpMessageid = _cursor.getLong(_cursorIndexOfMessageid);
            final String _tmpSenderid;
            if (_cursor.isNull(_cursorIndexOfSenderid)) {
              _tmpSenderid = null;
            } else {
              _tmpSenderid = _cursor.getString(_cursorIndexOfSenderid);
            }
            final String _tmpSendername;
            if (_cursor.isNull(_cursorIndexOfSendername)) {
              _tmpSendername = null;
            } else {
              _tmpSendername = _cursor.getString(_cursorIndexOfSendername);
            }
            final String _tmpMessageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final int _tmpMessageStatus;
            _tmpMessageStatus = _cursor.getInt(_cursorIndexOfMessageStatus);
            final long _tmpRegdate;
            _tmpRegdate = _cursor.getLong(_cursorIndexOfRegdate);
            final String _tmpLike;
            if (_cursor.isNull(_cursorIndexOfLike)) {
              _tmpLike = null;
            } else {
              _tmpLike = _cursor.getString(_cursorIndexOfLike);
            }
            final String _tmpDislike;
            if (_cursor.isNull(_cursorIndexOfDislike)) {
              _tmpDislike = null;
            } else {
              _tmpDislike = _cursor.getString(_cursorIndexOfDislike);
            }
            final int _tmpCommentCount;
            _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
            final String _tmpDeleteYn;
            if (_cursor.isNull(_cursorIndexOfDeleteYn)) {
              _tmpDeleteYn = null;
            } else {
              _tmpDeleteYn = _cursor.getString(_cursorIndexOfDeleteYn);
            }
            _result = new ChannelMessage(_tmpChannelid,_tmpMessageid,_tmpSenderid,_tmpSendername,_tmpMessageType,_tmpMessage,_tmpMessageStatus,_tmpRegdate,_tmpLike,_tmpDislike,_tmpCommentCount,_tmpDeleteYn);
          } else {
            _result = null;
          }
          // Rows flagged with delete_yn 'Y' are still found here. Only a hard delete makes this
          // Single fail.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the newest messages of a channel from channelmessagedetail, newest first, at most
  // limit rows. With limit 30, a channel holding 100 messages returns the 30 with the largest
  // regdate.
  @Override
  public Single<List<ChannelMessageDetail>> selectChannelMessageDetail(final String channelid,
      final int limit) {
    final String _sql = "SELECT * FROM channelmessagedetail WHERE channelid = ? ORDER BY regdate DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (channelid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createSingle(new Callable<List<ChannelMessageDetail>>() {
      @Override
      public List<ChannelMessageDetail> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfChannelid = CursorUtil.getColumnIndexOrThrow(_cursor, "channelid");
          final int _cursorIndexOfMessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "messageid");
          final int _cursorIndexOfSenderid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderid");
          final int _cursorIndexOfSendername = CursorUtil.getColumnIndexOrThrow(_cursor, "sendername");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
          final int _cursorIndexOfRegdate = CursorUtil.getColumnIndexOrThrow(_cursor, "regdate");
          final int _cursorIndexOfLike = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
          final int _cursorIndexOfDislike = CursorUtil.getColumnIndexOrThrow(_cursor, "dislike");
          final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_count");
          final int _cursorIndexOfDeleteYn = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_yn");
          // The detail source adds profile and unread_count beyond the plain message columns, and
          // both are required by name.
          final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
          final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
          final List<ChannelMessageDetail> _result = new ArrayList<ChannelMessageDetail>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChannelMessageDetail _item;
            final String _tmpChannelid;
            if (_cursor.isNull(_cursorIndexOfChannelid)) {
              _tmpChannelid = null;
            } else {
              _tmpChannelid = _cursor.getString(_cursorIndexOfChannelid);
            }
            final long _tmpMessageid;
            _tmpMessageid = _cursor.getLong(_cursorIndexOfMessageid);
            final String _tmpSenderid;
            if (_cursor.isNull(_cursorIndexOfSenderid)) {
              _tmpSenderid = null;
            } else {
              _tmpSenderid = _cursor.getString(_cursorIndexOfSenderid);
            }
            final String _tmpSendername;
            if (_cursor.isNull(_cursorIndexOfSendername)) {
              _tmpSendername = null;
            } else {
              _tmpSendername = _cursor.getString(_cursorIndexOfSendername);
            }
            final String _tmpMessageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final int _tmpMessageStatus;
            _tmpMessageStatus = _cursor.getInt(_cursorIndexOfMessageStatus);
            final long _tmpRegdate;
            _tmpRegdate = _cursor.getLong(_cursorIndexOfRegdate);
            final String _tmpLike;
            if (_cursor.isNull(_cursorIndexOfLike)) {
              _tmpLike = null;
            } else {
              _tmpLike = _cursor.getString(_cursorIndexOfLike);
            }
            final String _tmpDislike;
            if (_cursor.isNull(_cursorIndexOfDislike)) {
              _tmpDislike = null;
            } else {
              _tmpDislike = _cursor.getString(_cursorIndexOfDislike);
            }
            final int _tmpCommentCount;
            _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
            final String _tmpDeleteYn;
            if (_cursor.isNull(_cursorIndexOfDeleteYn)) {
              _tmpDeleteYn = null;
            } else {
              _tmpDeleteYn = _cursor.getString(_cursorIndexOfDeleteYn);
            }
            final String _tmpProfile;
            if (_cursor.isNull(_cursorIndexOfProfile)) {
              _tmpProfile = null;
            } else {
              _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
            }
            final int _tmpUnreadCount;
            _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
            // The ChannelMessageDetail constructor takes unreadCount and profile between regdate
            // and like, unlike the order in which the columns were read above.
            _item = new ChannelMessageDetail(_tmpChannelid,_tmpMessageid,_tmpSenderid,_tmpSendername,_tmpMessageType,_tmpMessage,_tmpMessageStatus,_tmpRegdate,_tmpUnreadCount,_tmpProfile,_tmpLike,_tmpDislike,_tmpCommentCount,_tmpDeleteYn);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the next older page: rows of the channel with regdate strictly below the given value,
  // newest first. Passing the regdate of the oldest row already shown, say 5000, with limit 30
  // returns up to 30 rows below 5000, and rows that share exactly 5000 are left out.
  @Override
  public Single<List<ChannelMessageDetail>> selectChannelMessageDetail(final String channelid,
      final long regdate, final int limit) {
    final String _sql = "SELECT * FROM channelmessagedetail WHERE channelid = ? AND regdate < ? ORDER BY regdate DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (channelid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelid);
    }
    _argIndex = 2;
    // regdate and limit are bound at positions 2 and 3, after the channel id, following the
    // placeholders in the SQL.
    _statement.bindLong(_argIndex, regdate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createSingle(new Callable<List<ChannelMessageDetail>>() {
      @Override
      public List<ChannelMessageDetail> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfChannelid = CursorUtil.getColumnIndexOrThrow(_cursor, "channelid");
          final int _cursorIndexOfMessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "messageid");
          final int _cursorIndexOfSenderid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderid");
          final int _cursorIndexOfSendername = CursorUtil.getColumnIndexOrThrow(_cursor, "sendername");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
          final int _cursorIndexOfRegdate = CursorUtil.getColumnIndexOrThrow(_cursor, "regdate");
          final int _cursorIndexOfLike = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
          final int _cursorIndexOfDislike = CursorUtil.getColumnIndexOrThrow(_cursor, "dislike");
          final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_count");
          final int _cursorIndexOfDeleteYn = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_yn");
          final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
          final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
          final List<ChannelMessageDetail> _result = new ArrayList<ChannelMessageDetail>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChannelMessageDetail _item;
            final String _tmpChannelid;
            if (_cursor.isNull(_cursorIndexOfChannelid)) {
              _tmpChannelid = null;
            } else {
              _tmpChannelid = _cursor.getString(_cursorIndexOfChannelid);
            }
            final long _tmpMessageid;
            _tmpMessageid = _cursor.getLong(_cursorIndexOfMessageid);
            final String _tmpSenderid;
            if (_cursor.isNull(_cursorIndexOfSenderid)) {
              _tmpSenderid = null;
            } else {
              _tmpSenderid = _cursor.getString(_cursorIndexOfSenderid);
            }
            final String _tmpSendername;
            if (_cursor.isNull(_cursorIndexOfSendername)) {
              _tmpSendername = null;
            } else {
              _tmpSendername = _cursor.getString(_cursorIndexOfSendername);
            }
            final String _tmpMessageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final int _tmpMessageStatus;
            _tmpMessageStatus = _cursor.getInt(_cursorIndexOfMessageStatus);
            final long _tmpRegdate;
            _tmpRegdate = _cursor.getLong(_cursorIndexOfRegdate);
            final String _tmpLike;
            if (_cursor.isNull(_cursorIndexOfLike)) {
              _tmpLike = null;
            } else {
              _tmpLike = _cursor.getString(_cursorIndexOfLike);
            }
            final String _tmpDislike;
            if (_cursor.isNull(_cursorIndexOfDislike)) {
              _tmpDislike = null;
            } else {
              _tmpDislike = _cursor.getString(_cursorIndexOfDislike);
            }
            final int _tmpCommentCount;
            _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
            final String _tmpDeleteYn;
            if (_cursor.isNull(_cursorIndexOfDeleteYn)) {
              _tmpDeleteYn = null;
            } else {
              _tmpDeleteYn = _cursor.getString(_cursorIndexOfDeleteYn);
            }
            final String _tmpProfile;
            if (_cursor.isNull(_cursorIndexOfProfile)) {
              _tmpProfile = null;
            } else {
              _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
            }
            final int _tmpUnreadCount;
            _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
            _item = new ChannelMessageDetail(_tmpChannelid,_tmpMessageid,_tmpSenderid,_tmpSendername,_tmpMessageType,_tmpMessage,_tmpMessageStatus,_tmpRegdate,_tmpUnreadCount,_tmpProfile,_tmpLike,_tmpDislike,_tmpCommentCount,_tmpDeleteYn);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the single latest message of the channel that is strictly older than the given
  // regdate. When none exists, the Single fails with EmptyResultSetException instead of emitting
  // null.
  @Override
  public Single<ChannelMessageDetail> getPrevMessage(final String channelid, final long regdate) {
    final String _sql = "SELECT * FROM channelmessagedetail WHERE channelid=? AND regdate < ? ORDER BY regdate DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (channelid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, regdate);
    return RxRoom.createSingle(new Callable<ChannelMessageDetail>() {
      @Override
      public ChannelMessageDetail call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfChannelid = CursorUtil.getColumnIndexOrThrow(_cursor, "channelid");
          final int _cursorIndexOfMessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "messageid");
          final int _cursorIndexOfSenderid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderid");
          final int _cursorIndexOfSendername = CursorUtil.getColumnIndexOrThrow(_cursor, "sendername");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
          final int _cursorIndexOfRegdate = CursorUtil.getColumnIndexOrThrow(_cursor, "regdate");
          final int _cursorIndexOfLike = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
          final int _cursorIndexOfDislike = CursorUtil.getColumnIndexOrThrow(_cursor, "dislike");
          final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_count");
          final int _cursorIndexOfDeleteYn = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_yn");
          final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
          final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
          final ChannelMessageDetail _result;
          // LIMIT 1 with a newest-first sort means the first cursor row, if any, is the message
          // just before the given time.
          if (_cursor.moveToFirst()) {
            final String _tmpChannelid;
            if (_cursor.isNull(_cursorIndexOfChannelid)) {
              _tmpChannelid = null;
            } else {
              _tmpChannelid = _cursor.getString(_cursorIndexOfChannelid);
            }
            final long _tmpMessageid;
            _tmpMessageid = _cursor.getLong(_cursorIndexOfMessageid);
            final String _tmpSenderid;
            if (_cursor.isNull(_cursorIndexOfSenderid)) {
              _tmpSenderid = null;
            } else {
              _tmpSenderid = _cursor.getString(_cursorIndexOfSenderid);
            }
            final String _tmpSendername;
            if (_cursor.isNull(_cursorIndexOfSendername)) {
              _tmpSendername = null;
            } else {
              _tmpSendername = _cursor.getString(_cursorIndexOfSendername);
            }
            final String _tmpMessageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final int _tmpMessageStatus;
            _tmpMessageStatus = _cursor.getInt(_cursorIndexOfMessageStatus);
            final long _tmpRegdate;
            _tmpRegdate = _cursor.getLong(_cursorIndexOfRegdate);
            final String _tmpLike;
            if (_cursor.isNull(_cursorIndexOfLike)) {
              _tmpLike = null;
            } else {
              _tmpLike = _cursor.getString(_cursorIndexOfLike);
            }
            final String _tmpDislike;
            if (_cursor.isNull(_cursorIndexOfDislike)) {
              _tmpDislike = null;
            } else {
              _tmpDislike = _cursor.getString(_cursorIndexOfDislike);
            }
            final int _tmpCommentCount;
            _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
            final String _tmpDeleteYn;
            if (_cursor.isNull(_cursorIndexOfDeleteYn)) {
              _tmpDeleteYn = null;
            } else {
              _tmpDeleteYn = _cursor.getString(_cursorIndexOfDeleteYn);
            }
            final String _tmpProfile;
            if (_cursor.isNull(_cursorIndexOfProfile)) {
              _tmpProfile = null;
            } else {
              _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
            }
            final int _tmpUnreadCount;
            _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
            _result = new ChannelMessageDetail(_tmpChannelid,_tmpMessageid,_tmpSenderid,_tmpSendername,_tmpMessageType,_tmpMessage,_tmpMessageStatus,_tmpRegdate,_tmpUnreadCount,_tmpProfile,_tmpLike,_tmpDislike,_tmpCommentCount,_tmpDeleteYn);
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Fetches one message by channel and id with its profile and unread_count added, failing with
  // EmptyResultSetException when not found.
  @Override
  public Single<ChannelMessageDetail> getChannelMessageDetail(final String channelid,
      final long messageid) {
    final String _sql = "SELECT * FROM channelmessagedetail WHERE channelid = ? AND messageid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (channelid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, messageid);
    return RxRoom.createSingle(new Callable<ChannelMessageDetail>() {
      @Override
      public ChannelMessageDetail call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfChannelid = CursorUtil.getColumnIndexOrThrow(_cursor, "channelid");
          final int _cursorIndexOfMessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "messageid");
          final int _cursorIndexOfSenderid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderid");
          final int _cursorIndexOfSendername = CursorUtil.getColumnIndexOrThrow(_cursor, "sendername");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
          final int _cursorIndexOfRegdate = CursorUtil.getColumnIndexOrThrow(_cursor, "regdate");
          final int _cursorIndexOfLike = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
          final int _cursorIndexOfDislike = CursorUtil.getColumnIndexOrThrow(_cursor, "dislike");
          final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_count");
          final int _cursorIndexOfDeleteYn = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_yn");
          final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
          final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
          final ChannelMessageDetail _result;
          if (_cursor.moveToFirst()) {
            final String _tmpChannelid;
            if (_cursor.isNull(_cursorIndexOfChannelid)) {
              _tmpChannelid = null;
            } else {
              _tmpChannelid = _cursor.getString(_cursorIndexOfChannelid);
            }
            final long _tmpMessageid;
            _tmpMessageid = _cursor.getLong(_cursorIndexOfMessageid);
            final String _tmpSenderid;
            if (_cursor.isNull(_cursorIndexOfSenderid)) {
              _tmpSenderid = null;
            } else {
              _tmpSenderid = _cursor.getString(_cursorIndexOfSenderid);
            }
            final String _tmpSendername;
            if (_cursor.isNull(_cursorIndexOfSendername)) {
              _tmpSendername = null;
            } else {
              _tmpSendername = _cursor.getString(_cursorIndexOfSendername);
            }
            final String _tmpMessageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final int _tmpMessageStatus;
            _tmpMessageStatus = _cursor.getInt(_cursorIndexOfMessageStatus);
            final long _tmpRegdate;
            _tmpRegdate = _cursor.getLong(_cursorIndexOfRegdate);
            final String _tmpLike;
            if (_cursor.isNull(_cursorIndexOfLike)) {
              _tmpLike = null;
            } else {
              _tmpLike = _cursor.getString(_cursorIndexOfLike);
            }
            final String _tmpDislike;
            if (_cursor.isNull(_cursorIndexOfDislike)) {
              _tmpDislike = null;
            } else {
              _tmpDislike = _cursor.getString(_cursorIndexOfDislike);
            }
            final int _tmpCommentCount;
            _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
            final String _tmpDeleteYn;
            if (_cursor.isNull(_cursorIndexOfDeleteYn)) {
              _tmpDeleteYn = null;
            } else {
              _tmpDeleteYn = _cursor.getString(_cursorIndexOfDeleteYn);
            }
            final String _tmpProfile;
            if (_cursor.isNull(_cursorIndexOfProfile)) {
              _tmpProfile = null;
            } else {
              _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
            }
            final int _tmpUnreadCount;
            _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
            _result = new ChannelMessageDetail(_tmpChannelid,_tmpMessageid,_tmpSenderid,_tmpSendername,_tmpMessageType,_tmpMessage,_tmpMessageStatus,_tmpRegdate,_tmpUnreadCount,_tmpProfile,_tmpLike,_tmpDislike,_tmpCommentCount,_tmpDeleteYn);
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Reads one member's lastread_messageid. The Single fails with EmptyResultSetException both when
  // no membership row exists and when the stored value is NULL.
  @Override
  public Single<Long> getLastReadMessageId(final String channelid, final String userid) {
    final String _sql = "SELECT lastread_messageid FROM channel_users WHERE channelid=? AND userid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (channelid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelid);
    }
    _argIndex = 2;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    return RxRoom.createSingle(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            final Long _tmp;
            // A NULL column and an absent row both leave _result null, so the error a caller sees
            // does not tell the two cases apart.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Returns every message of the channel whose message_type is one of the two listed codes, newest
  // first and without a limit, so a long history is loaded in full.
  @Override
  public Single<List<ChannelMessageDetail>> getChannelMediaMessage(final String channelid) {
    final String _sql = "SELECT * FROM channelmessagedetail WHERE channelid = ? AND message_type IN ('003', '004') ORDER BY regdate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelid);
    }
    return RxRoom.createSingle(new Callable<List<ChannelMessageDetail>>() {
      @Override
      public List<ChannelMessageDetail> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfChannelid = CursorUtil.getColumnIndexOrThrow(_cursor, "channelid");
          final int _cursorIndexOfMessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "messageid");
          final int _cursorIndexOfSenderid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderid");
          final int _cursorIndexOfSendername = CursorUtil.getColumnIndexOrThrow(_cursor, "sendername");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
          final int _cursorIndexOfRegdate = CursorUtil.getColumnIndexOrThrow(_cursor, "regdate");
          final int _cursorIndexOfLike = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
          final int _cursorIndexOfDislike = CursorUtil.getColumnIndexOrThrow(_cursor, "dislike");
          final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_count");
          final int _cursorIndexOfDeleteYn = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_yn");
          final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
          final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
          final List<ChannelMessageDetail> _result = new ArrayList<ChannelMessageDetail>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChannelMessageDetail _item;
            final String _tmpChannelid;
            if (_cursor.isNull(_cursorIndexOfChannelid)) {
              _tmpChannelid = null;
            } else {
              _tmpChannelid = _cursor.getString(_cursorIndexOfChannelid);
            }
            final long _tmpMessageid;
            _tmpMessageid = _cursor.getLong(_cursorIndexOfMessageid);
            final String _tmpSenderid;
            if (_cursor.isNull(_cursorIndexOfSenderid)) {
              _tmpSenderid = null;
            } else {
              _tmpSenderid = _cursor.getString(_cursorIndexOfSenderid);
            }
            final String _tmpSendername;
            if (_cursor.isNull(_cursorIndexOfSendername)) {
              _tmpSendername = null;
            } else {
              _tmpSendername = _cursor.getString(_cursorIndexOfSendername);
            }
            final String _tmpMessageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final int _tmpMessageStatus;
            _tmpMessageStatus = _cursor.getInt(_cursorIndexOfMessageStatus);
            final long _tmpRegdate;
            _tmpRegdate = _cursor.getLong(_cursorIndexOfRegdate);
            final String _tmpLike;
            if (_cursor.isNull(_cursorIndexOfLike)) {
              _tmpLike = null;
            } else {
              _tmpLike = _cursor.getString(_cursorIndexOfLike);
            }
            final String _tmpDislike;
            if (_cursor.isNull(_cursorIndexOfDislike)) {
              _tmpDislike = null;
            } else {
              _tmpDislike = _cursor.getString(_cursorIndexOfDislike);
            }
            final int _tmpCommentCount;
            _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
            final String _tmpDeleteYn;
            if (_cursor.isNull(_cursorIndexOfDeleteYn)) {
              _tmpDeleteYn = null;
            } else {
              _tmpDeleteYn = _cursor.getString(_cursorIndexOfDeleteYn);
            }
            final String _tmpProfile;
            if (_cursor.isNull(_cursorIndexOfProfile)) {
              _tmpProfile = null;
            } else {
              _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
            }
            final int _tmpUnreadCount;
            _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
            _item = new ChannelMessageDetail(_tmpChannelid,_tmpMessageid,_tmpSenderid,_tmpSendername,_tmpMessageType,_tmpMessage,_tmpMessageStatus,_tmpRegdate,_tmpUnreadCount,_tmpProfile,_tmpLike,_tmpDislike,_tmpCommentCount,_tmpDeleteYn);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<ChannelMessageDetail>> getChannelFileMessage(final String channelid) {
    // Same shape as getChannelMediaMessage but filtered to a single message_type code, again
    // newest first with no limit.
    final String _sql = "SELECT * FROM channelmessagedetail WHERE channelid = ? AND message_type = '005' ORDER BY regdate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelid);
    }
    return RxRoom.createSingle(new Callable<List<ChannelMessageDetail>>() {
      @Override
      public List<ChannelMessageDetail> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfChannelid = CursorUtil.getColumnIndexOrThrow(_cursor, "channelid");
          final int _cursorIndexOfMessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "messageid");
          final int _cursorIndexOfSenderid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderid");
          final int _cursorIndexOfSendername = CursorUtil.getColumnIndexOrThrow(_cursor, "sendername");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
          final int _cursorIndexOfRegdate = CursorUtil.getColumnIndexOrThrow(_cursor, "regdate");
          final int _cursorIndexOfLike = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
          final int _cursorIndexOfDislike = CursorUtil.getColumnIndexOrThrow(_cursor, "dislike");
          final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_count");
          final int _cursorIndexOfDeleteYn = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_yn");
          final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
          final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
          final List<ChannelMessageDetail> _result = new ArrayList<ChannelMessageDetail>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChannelMessageDetail _item;
            final String _tmpChannelid;
            if (_cursor.isNull(_cursorIndexOfChannelid)) {
              _tmpChannelid = null;
            } else {
              _tmpChannelid = _cursor.getString(_cursorIndexOfChannelid);
            }
            final long _tmpMessageid;
            _tmpMessageid = _cursor.getLong(_cursorIndexOfMessageid);
            final String _tmpSenderid;
            if (_cursor.isNull(_cursorIndexOfSenderid)) {
              _tmpSenderid = null;
            } else {
              _tmpSenderid = _cursor.getString(_cursorIndexOfSenderid);
            }
            final String _tmpSendername;
            if (_cursor.isNull(_cursorIndexOfSendername)) {
              _tmpSendername = null;
            } else {
              _tmpSendername = _cursor.getString(_cursorIndexOfSendername);
            }
            final String _tmpMessageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final int _tmpMessageStatus;
            _tmpMessageStatus = _cursor.getInt(_cursorIndexOfMessageStatus);
            final long _tmpRegdate;
            _tmpRegdate = _cursor.getLong(_cursorIndexOfRegdate);
            final String _tmpLike;
            if (_cursor.isNull(_cursorIndexOfLike)) {
              _tmpLike = null;
            } else {
              _tmpLike = _cursor.getString(_cursorIndexOfLike);
            }
            final String _tmpDislike;
            if (_cursor.isNull(_cursorIndexOfDislike)) {
              _tmpDislike = null;
            } else {
              _tmpDislike = _cursor.getString(_cursorIndexOfDislike);
            }
            final int _tmpCommentCount;
            _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
            final String _tmpDeleteYn;
            if (_cursor.isNull(_cursorIndexOfDeleteYn)) {
              _tmpDeleteYn = null;
            } else {
              _tmpDeleteYn = _cursor.getString(_cursorIndexOfDeleteYn);
            }
            final String _tmpProfile;
            if (_cursor.isNull(_cursorIndexOfProfile)) {
              _tmpProfile = null;
            } else {
              _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
            }
            final int _tmpUnreadCount;
            _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
            _item = new ChannelMessageDetail(_tmpChannelid,_tmpMessageid,_tmpSenderid,_tmpSendername,_tmpMessageType,_tmpMessage,_tmpMessageStatus,_tmpRegdate,_tmpUnreadCount,_tmpProfile,_tmpLike,_tmpDislike,_tmpCommentCount,_tmpDeleteYn);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Finds channel detail rows whose name contains the given text anywhere. SQLite's LIKE ignores
  // case for ASCII letters by default, and % or _ in the input act as wildcards. A null argument
  // makes the whole pattern NULL, so nothing matches and an empty list is emitted.
  @Override
  public Single<List<ChannelDetail>> getChannelSearch(final String channelName) {
    // The pattern is built in SQL by concatenating % on each side of the bound value, so the
    // caller passes the raw search text without wildcards.
    final String _sql = "SELECT * FROM channeldetail WHERE channel_name LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelName);
    }
    return RxRoom.createSingle(new Callable<List<ChannelDetail>>() {
      @Override
      public List<ChannelDetail> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfChannelid = CursorUtil.getColumnIndexOrThrow(_cursor, "channelid");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_type");
          final int _cursorIndexOfCharacter = CursorUtil.getColumnIndexOrThrow(_cursor, "character");
          final int _cursorIndexOfAlarmYn = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_yn");
          final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_messageid");
          final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
          final int _cursorIndexOfNoticeMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "notice_message_id");
          final int _cursorIndexOfCounselingStartMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "counseling_start_messageid");
          final int _cursorIndexOfRegdate = CursorUtil.getColumnIndexOrThrow(_cursor, "regdate");
          final int _cursorIndexOfUnreadCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_cnt");
          final int _cursorIndexOfMemberCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "member_cnt");
          final int _cursorIndexOfBoardYn = CursorUtil.getColumnIndexOrThrow(_cursor, "board_yn");
          final int _cursorIndexOfScheduleYn = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_yn");
          final int _cursorIndexOfExitYn = CursorUtil.getColumnIndexOrThrow(_cursor, "exit_yn");
          final int _cursorIndexOfBoardName = CursorUtil.getColumnIndexOrThrow(_cursor, "boardname");
          final int _cursorIndexOfWeatherChangeYn = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_change_yn");
          final int _cursorIndexOfCreateType = CursorUtil.getColumnIndexOrThrow(_cursor, "create_type");
          final int _cursorIndexOfDeleteflag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteflag");
          final int _cursorIndexOfMsgregdate = CursorUtil.getColumnIndexOrThrow(_cursor, "msgregdate");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfDeleteYn = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_yn");
          final List<ChannelDetail> _result = new ArrayList<ChannelDetail>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChannelDetail _item;
            final String _tmpChannelid;
            if (_cursor.isNull(_cursorIndexOfChannelid)) {
              _tmpChannelid = null;
            } else {
              _tmpChannelid = _cursor.getString(_cursorIndexOfChannelid);
            }
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            final String _tmpChannelType;
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _tmpChannelType = null;
            } else {
              _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
            }
            final String _tmpCharacter;
            if (_cursor.isNull(_cursorIndexOfCharacter)) {
              _tmpCharacter = null;
            } else {
              _tmpCharacter = _cursor.getString(_cursorIndexOfCharacter);
            }
            final String _tmpAlarmYn;
            if (_cursor.isNull(_cursorIndexOfAlarmYn)) {
              _tmpAlarmYn = null;
            } else {
              _tmpAlarmYn = _cursor.getString(_cursorIndexOfAlarmYn);
            }
            final long _tmpLastMessageId;
            _tmpLastMessageId = _cursor.getLong(_cursorIndexOfLastMessageId);
            final String _tmpProfile;
            if (_cursor.isNull(_cursorIndexOfProfile)) {
              _tmpProfile = null;
            } else {
              _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
            }
            final long _tmpNoticeMessageId;
            _tmpNoticeMessageId = _cursor.getLong(_cursorIndexOfNoticeMessageId);
            final long _tmpCounselingStartMessageId;
            _tmpCounselingStartMessageId = _cursor.getLong(_cursorIndexOfCounselingStartMessageId);
            final long _tmpRegdate;
            _tmpRegdate = _cursor.getLong(_cursorIndexOfRegdate);
            final int _tmpUnreadCnt;
            _tmpUnreadCnt = _cursor.getInt(_cursorIndexOfUnreadCnt);
            final int _tmpMemberCnt;
            _tmpMemberCnt = _cursor.getInt(_cursorIndexOfMemberCnt);
            final String _tmpBoardYn;
            if (_cursor.isNull(_cursorIndexOfBoardYn)) {
              _tmpBoardYn = null;
            } else {
              _tmpBoardYn = _cursor.getString(_cursorIndexOfBoardYn);
            }
            final String _tmpScheduleYn;
            if (_cursor.isNull(_cursorIndexOfScheduleYn)) {
              _tmpScheduleYn = null;
            } else {
              _tmpScheduleYn = _cursor.getString(_cursorIndexOfScheduleYn);
            }
            final String _tmpExitYn;
            if (_cursor.isNull(_cursorIndexOfExitYn)) {
              _tmpExitYn = null;
            } else {
              _tmpExitYn = _cursor.getString(_cursorIndexOfExitYn);
            }
            final String _tmpBoardName;
            if (_cursor.isNull(_cursorIndexOfBoardName)) {
              _tmpBoardName = null;
            } else {
              _tmpBoardName = _cursor.getString(_cursorIndexOfBoardName);
            }
            final String _tmpWeatherChangeYn;
            if (_cursor.isNull(_cursorIndexOfWeatherChangeYn)) {
              _tmpWeatherChangeYn = null;
            } else {
              _tmpWeatherChangeYn = _cursor.getString(_cursorIndexOfWeatherChangeYn);
            }
            final String _tmpCreateType;
            if (_cursor.isNull(_cursorIndexOfCreateType)) {
              _tmpCreateType = null;
            } else {
              _tmpCreateType = _cursor.getString(_cursorIndexOfCreateType);
            }
            final int _tmpDeleteflag;
            _tmpDeleteflag = _cursor.getInt(_cursorIndexOfDeleteflag);
            final Long _tmpMsgregdate;
            if (_cursor.isNull(_cursorIndexOfMsgregdate)) {
              _tmpMsgregdate = null;
            } else {
              _tmpMsgregdate = _cursor.getLong(_cursorIndexOfMsgregdate);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final String _tmpMessageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            final String _tmpDeleteYn;
            if (_cursor.isNull(_cursorIndexOfDeleteYn)) {
              _tmpDeleteYn = null;
            } else {
              _tmpDeleteYn = _cursor.getString(_cursorIndexOfDeleteYn);
            }
            _item = new ChannelDetail(_tmpChannelid,_tmpChannelName,_tmpChannelType,_tmpCharacter,_tmpAlarmYn,_tmpLastMessageId,_tmpProfile,_tmpRegdate,_tmpUnreadCnt,_tmpMemberCnt,_tmpMessage,_tmpMessageType,_tmpMsgregdate,_tmpNoticeMessageId,_tmpCounselingStartMessageId,_tmpBoardYn,_tmpScheduleYn,_tmpExitYn,_tmpBoardName,_tmpWeatherChangeYn,_tmpDeleteflag,_tmpCreateType,_tmpDeleteYn);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Finds one channel of the given type that the given user belongs to. Because the WHERE clause
  // tests b.userid, channels without a matching membership row are filtered out even under the
  // LEFT JOIN. With no ORDER BY, SQLite decides which row LIMIT 1 keeps when several match.
  @Override
  public Single<ChannelDetail> getChannelByUseridAndType(final String userid,
      final String channelType) {
    final String _sql = "SELECT * FROM channeldetail a LEFT JOIN channel_users b ON a.channelid = b.channelid WHERE b.userid=? AND a.channel_type=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // userid fills the membership condition and channelType the channel condition, in placeholder
    // order.
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 2;
    if (channelType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelType);
    }
    return RxRoom.createSingle(new Callable<ChannelDetail>() {
      @Override
      public ChannelDetail call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfChannelid = CursorUtil.getColumnIndexOrThrow(_cursor, "channelid");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_type");
          final int _cursorIndexOfCharacter = CursorUtil.getColumnIndexOrThrow(_cursor, "character");
          final int _cursorIndexOfAlarmYn = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_yn");
          final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_messageid");
          final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
          final int _cursorIndexOfNoticeMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "notice_message_id");
          final int _cursorIndexOfCounselingStartMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "counseling_start_messageid");
          final int _cursorIndexOfRegdate = CursorUtil.getColumnIndexOrThrow(_cursor, "regdate");
          final int _cursorIndexOfUnreadCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_cnt");
          final int _cursorIndexOfMemberCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "member_cnt");
          final int _cursorIndexOfBoardYn = CursorUtil.getColumnIndexOrThrow(_cursor, "board_yn");
          final int _cursorIndexOfScheduleYn = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_yn");
          final int _cursorIndexOfExitYn = CursorUtil.getColumnIndexOrThrow(_cursor, "exit_yn");
          final int _cursorIndexOfBoardName = CursorUtil.getColumnIndexOrThrow(_cursor, "boardname");
          final int _cursorIndexOfWeatherChangeYn = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_change_yn");
          final int _cursorIndexOfCreateType = CursorUtil.getColumnIndexOrThrow(_cursor, "create_type");
          final int _cursorIndexOfDeleteflag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteflag");
          final int _cursorIndexOfMsgregdate = CursorUtil.getColumnIndexOrThrow(_cursor, "msgregdate");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfDeleteYn = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_yn");
          final ChannelDetail _result;
          if (_cursor.moveToFirst()) {
            final String _tmpChannelid;
            if (_cursor.isNull(_cursorIndexOfChannelid)) {
              _tmpChannelid = null;
            } else {
              _tmpChannelid = _cursor.getString(_cursorIndexOfChannelid);
            }
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            final String _tmpChannelType;
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _tmpChannelType = null;
            } else {
              _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
            }
            final String _tmpCharacter;
            if (_cursor.isNull(_cursorIndexOfCharacter)) {
              _tmpCharacter = null;
            } else {
              _tmpCharacter = _cursor.getString(_cursorIndexOfCharacter);
            }
            final String _tmpAlarmYn;
            if (_cursor.isNull(_cursorIndexOfAlarmYn)) {
              _tmpAlarmYn = null;
            } else {
              _tmpAlarmYn = _cursor.getString(_cursorIndexOfAlarmYn);
            }
            final long _tmpLastMessageId;
            _tmpLastMessageId = _cursor.getLong(_cursorIndexOfLastMessageId);
            final String _tmpProfile;
            if (_cursor.isNull(_cursorIndexOfProfile)) {
              _tmpProfile = null;
            } else {
              _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
            }
            final long _tmpNoticeMessageId;
            _tmpNoticeMessageId = _cursor.getLong(_cursorIndexOfNoticeMessageId);
            final long _tmpCounselingStartMessageId;
            _tmpCounselingStartMessageId = _cursor.getLong(_cursorIndexOfCounselingStartMessageId);
            final long _tmpRegdate;
            _tmpRegdate = _cursor.getLong(_cursorIndexOfRegdate);
            final int _tmpUnreadCnt;
            _tmpUnreadCnt = _cursor.getInt(_cursorIndexOfUnreadCnt);
            final int _tmpMemberCnt;
            _tmpMemberCnt = _cursor.getInt(_cursorIndexOfMemberCnt);
            final String _tmpBoardYn;
            if (_cursor.isNull(_cursorIndexOfBoardYn)) {
              _tmpBoardYn = null;
            } else {
              _tmpBoardYn = _cursor.getString(_cursorIndexOfBoardYn);
            }
            final String _tmpScheduleYn;
            if (_cursor.isNull(_cursorIndexOfScheduleYn)) {
              _tmpScheduleYn = null;
            } else {
              _tmpScheduleYn = _cursor.getString(_cursorIndexOfScheduleYn);
            }
            final String _tmpExitYn;
            if (_cursor.isNull(_cursorIndexOfExitYn)) {
              _tmpExitYn = null;
            } else {
              _tmpExitYn = _cursor.getString(_cursorIndexOfExitYn);
            }
            final String _tmpBoardName;
            if (_cursor.isNull(_cursorIndexOfBoardName)) {
              _tmpBoardName = null;
            } else {
              _tmpBoardName = _cursor.getString(_cursorIndexOfBoardName);
            }
            final String _tmpWeatherChangeYn;
            if (_cursor.isNull(_cursorIndexOfWeatherChangeYn)) {
              _tmpWeatherChangeYn = null;
            } else {
              _tmpWeatherChangeYn = _cursor.getString(_cursorIndexOfWeatherChangeYn);
            }
            final String _tmpCreateType;
            if (_cursor.isNull(_cursorIndexOfCreateType)) {
              _tmpCreateType = null;
            } else {
              _tmpCreateType = _cursor.getString(_cursorIndexOfCreateType);
            }
            final int _tmpDeleteflag;
            _tmpDeleteflag = _cursor.getInt(_cursorIndexOfDeleteflag);
            final Long _tmpMsgregdate;
            if (_cursor.isNull(_cursorIndexOfMsgregdate)) {
              _tmpMsgregdate = null;
            } else {
              _tmpMsgregdate = _cursor.getLong(_cursorIndexOfMsgregdate);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final String _tmpMessageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            final String _tmpDeleteYn;
            if (_cursor.isNull(_cursorIndexOfDeleteYn)) {
              _tmpDeleteYn = null;
            } else {
              _tmpDeleteYn = _cursor.getString(_cursorIndexOfDeleteYn);
            }
            _result = new ChannelDetail(_tmpChannelid,_tmpChannelName,_tmpChannelType,_tmpCharacter,_tmpAlarmYn,_tmpLastMessageId,_tmpProfile,_tmpRegdate,_tmpUnreadCnt,_tmpMemberCnt,_tmpMessage,_tmpMessageType,_tmpMsgregdate,_tmpNoticeMessageId,_tmpCounselingStartMessageId,_tmpBoardYn,_tmpScheduleYn,_tmpExitYn,_tmpBoardName,_tmpWeatherChangeYn,_tmpDeleteflag,_tmpCreateType,_tmpDeleteYn);
          } else {
            _result = null;
          }
          // No matching channel for this user and type makes the Single fail with
          // EmptyResultSetException.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the sum of unread_cnt over all channels, so channels with 2, 0 and 5 unread give 7. SUM
  // over an empty table is NULL, so with no channels at all the Single fails with
  // EmptyResultSetException instead of emitting 0.
  @Override
  public Single<Integer> getAllUnreadCnt() {
    final String _sql = "SELECT SUM(unread_cnt) FROM channel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // NULL from SUM leaves _tmp null, which the check further down turns into the
            // empty-result error.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the number of channel rows. COUNT(*) returns 0 on an empty table, so this Single emits 0
  // there rather than failing.
  @Override
  public Single<Integer> getAllChannelCount() {
    final String _sql = "SELECT COUNT(*) FROM channel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the number of message rows across every channel, including rows flagged through
  // delete_yn. selectChannelMessageCount counts a single channel.
  @Override
  public Single<Integer> getAllChannelMessageCount() {
    final String _sql = "SELECT COUNT(*) FROM channel_message";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
