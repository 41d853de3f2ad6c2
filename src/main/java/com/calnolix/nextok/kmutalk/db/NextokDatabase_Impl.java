/*
 * Backs the app's local SQLite store with a Room database that has ten tables and two views for
 * users, groups, chat channels, messages, emoticons and queued log records. createOpenHelper
 * builds the callback that creates, migrates and checks the schema when the file is opened.
 * createInvalidationTracker tells observers which tables each view reads from. clearAllTables
 * empties every table. Five DAO getters each build their DAO object lazily and hand out that same
 * instance for the life of this database object.
 */
package com.calnolix.nextok.kmutalk.db;

import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import com.calnolix.nextok.kmutalk.db.dao.ChannelDao;
import com.calnolix.nextok.kmutalk.db.dao.ChannelDao_Impl;
import com.calnolix.nextok.kmutalk.db.dao.EmoticonDao;
import com.calnolix.nextok.kmutalk.db.dao.EmoticonDao_Impl;
import com.calnolix.nextok.kmutalk.db.dao.GroupDao;
import com.calnolix.nextok.kmutalk.db.dao.GroupDao_Impl;
import com.calnolix.nextok.kmutalk.db.dao.LogDao;
import com.calnolix.nextok.kmutalk.db.dao.LogDao_Impl;
import com.calnolix.nextok.kmutalk.db.dao.UserDao;
import com.calnolix.nextok.kmutalk.db.dao.UserDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database behind NextokDatabase: schema text, validation rules and DAO instances all
 * live here, so any change to an entity's columns, keys or index must be made in createAllTables,
 * onValidateSchema and the table lists of createInvalidationTracker and clearAllTables alike.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NextokDatabase_Impl extends NextokDatabase {
  // Lazily built DAO; volatile so a thread that reads a non-null value also sees the fully
  // constructed object published by the thread that built it under the lock in userDao().
  private volatile UserDao _userDao;

  // Lazily built group DAO, published the same way through groupDao().
  private volatile GroupDao _groupDao;

  // Lazily built channel DAO, published the same way through channelDao().
  private volatile ChannelDao _channelDao;

  // Lazily built emoticon DAO, published the same way through emoticonDao().
  private volatile EmoticonDao _emoticonDao;

  // Lazily built log DAO, published the same way through logDao().
  private volatile LogDao _logDao;

  // Wraps the schema delegate in a RoomOpenHelper callback and asks the configured factory for the
  // actual SQLite helper. Nothing is opened here; the callback methods run the first time the
  // helper opens the database file.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate carries schema version 11. RoomOpenHelper compares it with the file's stored
    // version to choose between creating, migrating or just opening. The two identity-hash
    // arguments at the end must match the value written into room_master_table in createAllTables,
    // or opening fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(11) {
      // Runs only for a brand-new database file. It builds every table, the one index and both
      // views, then records the schema identity so later opens can confirm the file matches this
      // code.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // `userid` is the sole primary key, so inserting a second row with the same id hits a key
        // conflict. How that conflict resolves is up to the DAO's insert strategy.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`userid` TEXT NOT NULL, `name` TEXT NOT NULL, `status` TEXT NOT NULL, `email` TEXT NOT NULL, `phone` TEXT NOT NULL, `profile` TEXT NOT NULL, `background` TEXT NOT NULL, `permitblock` TEXT NOT NULL, `isfriend` TEXT NOT NULL, `userdvc` TEXT NOT NULL, `chosung` TEXT NOT NULL, `organ` TEXT NOT NULL, `role` TEXT NOT NULL, PRIMARY KEY(`userid`))");
        // `group` is a SQL keyword, which is why every statement in this class wraps the table
        // name in backticks.
        db.execSQL("CREATE TABLE IF NOT EXISTS `group` (`groupid` INTEGER NOT NULL, `groupname` TEXT NOT NULL, `profile` TEXT NOT NULL, `member_cnt` INTEGER NOT NULL, PRIMARY KEY(`groupid`))");
        // The composite key means a user can appear once per group but in many groups, for example
        // (5, "u1") and (6, "u1").
        db.execSQL("CREATE TABLE IF NOT EXISTS `group_member` (`groupid` INTEGER NOT NULL, `userid` TEXT NOT NULL, `username` TEXT NOT NULL, PRIMARY KEY(`groupid`, `userid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `block_user` (`userid` TEXT NOT NULL, `name` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`userid`))");
        // Only channel_name and channel_type lack NOT NULL. They are the only nullable columns in
        // this table, and the validation step below must declare them nullable to match.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`channelid` TEXT NOT NULL, `channel_name` TEXT, `channel_type` TEXT, `character` TEXT NOT NULL, `alarm_yn` TEXT NOT NULL, `last_messageid` INTEGER NOT NULL, `profile` TEXT NOT NULL, `notice_message_id` INTEGER NOT NULL, `notice_message` TEXT NOT NULL, `counseling_start_messageid` INTEGER NOT NULL, `regdate` INTEGER NOT NULL, `unread_cnt` INTEGER NOT NULL, `member_cnt` INTEGER NOT NULL, `board_yn` TEXT NOT NULL, `schedule_yn` TEXT NOT NULL, `exit_yn` TEXT NOT NULL, `boardname` TEXT NOT NULL, `weather_change_yn` TEXT NOT NULL, `create_type` TEXT NOT NULL, `deleteflag` INTEGER NOT NULL, PRIMARY KEY(`channelid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel_users` (`channelid` TEXT NOT NULL, `userid` TEXT NOT NULL, `username` TEXT NOT NULL, `lastread_messageid` INTEGER NOT NULL, PRIMARY KEY(`channelid`, `userid`))");
        // Messages are keyed by channel plus messageid, so the same messageid may repeat across
        // channels. `like` is a keyword and needs its backticks here and in the view below.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel_message` (`channelid` TEXT NOT NULL, `messageid` INTEGER NOT NULL, `senderid` TEXT NOT NULL, `sendername` TEXT NOT NULL, `message_type` TEXT NOT NULL, `message` TEXT NOT NULL, `message_status` INTEGER NOT NULL, `regdate` INTEGER NOT NULL, `like` TEXT NOT NULL, `dislike` TEXT NOT NULL, `comment_count` INTEGER NOT NULL, `delete_yn` TEXT NOT NULL, PRIMARY KEY(`channelid`, `messageid`))");
        // Lets queries that filter or sort messages by regdate, then channel and type, use the
        // index. The same name, columns and ascending order are rebuilt in onValidateSchema, and
        // any difference there fails the open.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_channel_message_regdate_channelid_message_type` ON `channel_message` (`regdate`, `channelid`, `message_type`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `emoticon_category` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `onpath` TEXT NOT NULL, `offpath` TEXT NOT NULL, `type` TEXT NOT NULL, `version` TEXT NOT NULL, `description` TEXT, PRIMARY KEY(`id`))");
        // The key is declared as (id, category_id) even though category_id is the first column.
        // Validation therefore gives id primary-key position 1 and category_id position 2.
        db.execSQL("CREATE TABLE IF NOT EXISTS `emoticon` (`category_id` INTEGER NOT NULL, `id` INTEGER NOT NULL, `name` TEXT, `path` TEXT NOT NULL, `animate` TEXT NOT NULL, `description` TEXT, PRIMARY KEY(`id`, `category_id`))");
        // AUTOINCREMENT means SQLite assigns seq and never reuses a value, even after rows are
        // deleted. Inserts can leave seq unset.
        db.execSQL("CREATE TABLE IF NOT EXISTS `log` (`seq` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `message` TEXT NOT NULL, `regdate` INTEGER NOT NULL, `trycount` INTEGER NOT NULL)");
        // Joins each channel to the message named by its last_messageid. The LEFT OUTER JOIN keeps
        // channels with no such message. For example, a channel whose last_messageid is 0 and has
        // no message 0 still appears, with msgregdate, message, message_type and delete_yn all
        // null.
        db.execSQL("CREATE VIEW `ChannelDetail` AS SELECT a.*, b.regdate AS msgregdate, b.message, b.message_type, b.delete_yn   FROM channel a        LEFT OUTER JOIN channel_message b         ON a.channelid = b.channelid        AND a.last_messageid = b.messageid");
        // Prefers the sender's current name from `user` and falls back to the name stored on the
        // message when no user row matches. unread_count counts members of the same channel whose
        // lastread_messageid is below this message. With members at 8, 10 and 12, message 10 gets
        // a count of 1.
        db.execSQL("CREATE VIEW `ChannelMessageDetail` AS SELECT a.channelid,       a.messageid,       a.senderid,       IFNULL(b.name, a.sendername) AS sendername,       a.message_type,       a.message,       a.message_status,       a.regdate,       a.`like`,       a.dislike,       a.comment_count,       a.delete_yn,       b.profile,       (SELECT COUNT(*) FROM channel_users WHERE lastread_messageid < a.messageid AND channelid = a.channelid) AS unread_count FROM channel_message a       LEFT OUTER JOIN user b       ON a.senderid = b.userid");
        // Holds the schema identity that RoomOpenHelper reads back on later opens to detect a file
        // built from a different schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6a9525f08bd9e4ec5d254d8a2e89cda9')");
      }

      // Called when the database is rebuilt destructively. It removes all ten tables and both
      // views so that createAllTables can start from nothing.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `user`");
        db.execSQL("DROP TABLE IF EXISTS `group`");
        db.execSQL("DROP TABLE IF EXISTS `group_member`");
        db.execSQL("DROP TABLE IF EXISTS `block_user`");
        db.execSQL("DROP TABLE IF EXISTS `channel`");
        db.execSQL("DROP TABLE IF EXISTS `channel_users`");
        db.execSQL("DROP TABLE IF EXISTS `channel_message`");
        db.execSQL("DROP TABLE IF EXISTS `emoticon_category`");
        db.execSQL("DROP TABLE IF EXISTS `emoticon`");
        db.execSQL("DROP TABLE IF EXISTS `log`");
        // Views go last. Their CREATE statements have no IF NOT EXISTS, so a view left behind here
        // would make the next createAllTables fail.
        db.execSQL("DROP VIEW IF EXISTS `ChannelDetail`");
        db.execSQL("DROP VIEW IF EXISTS `ChannelMessageDetail`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i);
            // any registered callback aborts here with a NullPointerException
            throw null;
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i);
            // any registered callback aborts here with a NullPointerException
            throw null;
          }
        }
      }

      // Runs on every successful open, after any create or migration.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database must be stored before the invalidation tracker is set up, because the
        // tracker works against this same connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i);
            // any registered callback aborts here with a NullPointerException
            throw null;
          }
        }
      }

      // Runs before any migration steps. It removes triggers whose names start with the
      // room_fts_content_sync_ prefix. The invalidation tracker built below declares no shadow
      // tables for this schema.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // drop leftover FTS content sync triggers before migrating
        ListBuilder _sb = new ListBuilder(10);
        // Lists every trigger in the file. For a schema without triggers the list is simply empty
        // and nothing is dropped.
        Cursor _cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          // All names are copied into a list while the cursor is open, so no DROP statement runs
          // against sqlite_master while it is still being read.
          while (_cursor.moveToNext()) {
            _sb.add(_cursor.getString(0));
          }
        } catch (Throwable _t) {
          // On a read failure the cursor is closed with the original error attached, and that
          // error is rethrown.
          try {
            throw _t;
          } finally {
            CloseableKt.closeFinally(_cursor, _t);
          }
        }
        // Normal path: the cursor is closed before any trigger is dropped.
        CloseableKt.closeFinally(_cursor, (Throwable)null);
        ListIterator _iter = (ListIterator)CollectionsKt.build(_sb).listIterator(0);
        while (_iter.hasNext()) {
          String _trigName = (String)_iter.next();
          // The check is case-sensitive (ignoreCase is false), so only names with exactly this
          // lower-case prefix are dropped. Every other trigger is left alone.
          if (StringsKt.startsWith(_trigName, "room_fts_content_sync_", false))
            db.execSQL("DROP TRIGGER IF EXISTS " + _trigName);
        } 
      }

      // No work is done after migrations; schema checking happens in onValidateSchema, which
      // RoomOpenHelper runs next.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Rebuilds the expected shape of each table and view and compares it with what the open file
      // actually contains. It stops at the first mismatch and returns a failure whose message
      // shows the expected and found descriptions side by side. Success is returned only when all
      // ten tables and both views match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(13);
        // Each Column gives name, declared type, NOT NULL flag and primary-key position. Position
        // 0 means the column is not part of the key, and 1, 2 and so on give its place in a
        // composite key.
        _columnsUser.put("userid", new TableInfo.Column("userid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("profile", new TableInfo.Column("profile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("background", new TableInfo.Column("background", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("permitblock", new TableInfo.Column("permitblock", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("isfriend", new TableInfo.Column("isfriend", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("userdvc", new TableInfo.Column("userdvc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("chosung", new TableInfo.Column("chosung", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("organ", new TableInfo.Column("organ", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("role", new TableInfo.Column("role", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        // Reads the live table description from the database file, covering columns, foreign keys
        // and indices.
        final TableInfo _existingUser = TableInfo.read(db, "user");
        // Equality covers the columns, foreign keys and indices. An extra or missing column, a
        // changed NOT NULL flag or a changed index all count as a mismatch.
        if (!_infoUser.equals(_existingUser)) {
          // The message names the table and its entity class, then prints both descriptions, so a
          // failed migration shows exactly which column differs.
          return new RoomOpenHelper.ValidationResult(false, "user(com.calnolix.nextok.kmutalk.db.entity.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsGroup = new HashMap<String, TableInfo.Column>(4);
        _columnsGroup.put("groupid", new TableInfo.Column("groupid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("groupname", new TableInfo.Column("groupname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("profile", new TableInfo.Column("profile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("member_cnt", new TableInfo.Column("member_cnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroup = new TableInfo("group", _columnsGroup, _foreignKeysGroup, _indicesGroup);
        final TableInfo _existingGroup = TableInfo.read(db, "group");
        if (!_infoGroup.equals(_existingGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "group(com.calnolix.nextok.kmutalk.db.entity.Group).\n"
                  + " Expected:\n" + _infoGroup + "\n"
                  + " Found:\n" + _existingGroup);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupMember = new HashMap<String, TableInfo.Column>(3);
        _columnsGroupMember.put("groupid", new TableInfo.Column("groupid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // userid takes key position 2 because it is listed second in PRIMARY KEY(`groupid`,
        // `userid`).
        _columnsGroupMember.put("userid", new TableInfo.Column("userid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMember.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupMember = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupMember = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupMember = new TableInfo("group_member", _columnsGroupMember, _foreignKeysGroupMember, _indicesGroupMember);
        final TableInfo _existingGroupMember = TableInfo.read(db, "group_member");
        if (!_infoGroupMember.equals(_existingGroupMember)) {
          return new RoomOpenHelper.ValidationResult(false, "group_member(com.calnolix.nextok.kmutalk.db.entity.GroupMember).\n"
                  + " Expected:\n" + _infoGroupMember + "\n"
                  + " Found:\n" + _existingGroupMember);
        }
        final HashMap<String, TableInfo.Column> _columnsBlockUser = new HashMap<String, TableInfo.Column>(3);
        _columnsBlockUser.put("userid", new TableInfo.Column("userid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlockUser.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlockUser.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlockUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlockUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlockUser = new TableInfo("block_user", _columnsBlockUser, _foreignKeysBlockUser, _indicesBlockUser);
        final TableInfo _existingBlockUser = TableInfo.read(db, "block_user");
        if (!_infoBlockUser.equals(_existingBlockUser)) {
          return new RoomOpenHelper.ValidationResult(false, "block_user(com.calnolix.nextok.kmutalk.db.entity.BlockUser).\n"
                  + " Expected:\n" + _infoBlockUser + "\n"
                  + " Found:\n" + _existingBlockUser);
        }
        final HashMap<String, TableInfo.Column> _columnsChannel = new HashMap<String, TableInfo.Column>(20);
        _columnsChannel.put("channelid", new TableInfo.Column("channelid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is false here and for channel_type to match the two nullable columns in the
        // CREATE statement. If either were declared NOT NULL in a migration, validation would
        // fail.
        _columnsChannel.put("channel_name", new TableInfo.Column("channel_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("channel_type", new TableInfo.Column("channel_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("character", new TableInfo.Column("character", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("alarm_yn", new TableInfo.Column("alarm_yn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("last_messageid", new TableInfo.Column("last_messageid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("profile", new TableInfo.Column("profile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("notice_message_id", new TableInfo.Column("notice_message_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("notice_message", new TableInfo.Column("notice_message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("counseling_start_messageid", new TableInfo.Column("counseling_start_messageid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("regdate", new TableInfo.Column("regdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("unread_cnt", new TableInfo.Column("unread_cnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("member_cnt", new TableInfo.Column("member_cnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("board_yn", new TableInfo.Column("board_yn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("schedule_yn", new TableInfo.Column("schedule_yn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("exit_yn", new TableInfo.Column("exit_yn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("boardname", new TableInfo.Column("boardname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("weather_change_yn", new TableInfo.Column("weather_change_yn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("create_type", new TableInfo.Column("create_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("deleteflag", new TableInfo.Column("deleteflag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannel = new TableInfo("channel", _columnsChannel, _foreignKeysChannel, _indicesChannel);
        final TableInfo _existingChannel = TableInfo.read(db, "channel");
        if (!_infoChannel.equals(_existingChannel)) {
          return new RoomOpenHelper.ValidationResult(false, "channel(com.calnolix.nextok.kmutalk.db.entity.Channel).\n"
                  + " Expected:\n" + _infoChannel + "\n"
                  + " Found:\n" + _existingChannel);
        }
        final HashMap<String, TableInfo.Column> _columnsChannelUsers = new HashMap<String, TableInfo.Column>(4);
        _columnsChannelUsers.put("channelid", new TableInfo.Column("channelid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelUsers.put("userid", new TableInfo.Column("userid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelUsers.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelUsers.put("lastread_messageid", new TableInfo.Column("lastread_messageid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelUsers = new TableInfo("channel_users", _columnsChannelUsers, _foreignKeysChannelUsers, _indicesChannelUsers);
        final TableInfo _existingChannelUsers = TableInfo.read(db, "channel_users");
        if (!_infoChannelUsers.equals(_existingChannelUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "channel_users(com.calnolix.nextok.kmutalk.db.entity.ChannelUser).\n"
                  + " Expected:\n" + _infoChannelUsers + "\n"
                  + " Found:\n" + _existingChannelUsers);
        }
        final HashMap<String, TableInfo.Column> _columnsChannelMessage = new HashMap<String, TableInfo.Column>(12);
        _columnsChannelMessage.put("channelid", new TableInfo.Column("channelid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelMessage.put("messageid", new TableInfo.Column("messageid", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelMessage.put("senderid", new TableInfo.Column("senderid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelMessage.put("sendername", new TableInfo.Column("sendername", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelMessage.put("message_type", new TableInfo.Column("message_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelMessage.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelMessage.put("message_status", new TableInfo.Column("message_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelMessage.put("regdate", new TableInfo.Column("regdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelMessage.put("like", new TableInfo.Column("like", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelMessage.put("dislike", new TableInfo.Column("dislike", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelMessage.put("comment_count", new TableInfo.Column("comment_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelMessage.put("delete_yn", new TableInfo.Column("delete_yn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelMessage = new HashSet<TableInfo.Index>(1);
        // The expected index must match the live one in name, non-uniqueness, column order and
        // sort directions. Reordering its columns in createAllTables without changing this line
        // makes every open fail.
        _indicesChannelMessage.add(new TableInfo.Index("index_channel_message_regdate_channelid_message_type", false, Arrays.asList("regdate", "channelid", "message_type"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoChannelMessage = new TableInfo("channel_message", _columnsChannelMessage, _foreignKeysChannelMessage, _indicesChannelMessage);
        final TableInfo _existingChannelMessage = TableInfo.read(db, "channel_message");
        if (!_infoChannelMessage.equals(_existingChannelMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "channel_message(com.calnolix.nextok.kmutalk.db.entity.ChannelMessage).\n"
                  + " Expected:\n" + _infoChannelMessage + "\n"
                  + " Found:\n" + _existingChannelMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsEmoticonCategory = new HashMap<String, TableInfo.Column>(7);
        _columnsEmoticonCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmoticonCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmoticonCategory.put("onpath", new TableInfo.Column("onpath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmoticonCategory.put("offpath", new TableInfo.Column("offpath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmoticonCategory.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmoticonCategory.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmoticonCategory.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmoticonCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmoticonCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmoticonCategory = new TableInfo("emoticon_category", _columnsEmoticonCategory, _foreignKeysEmoticonCategory, _indicesEmoticonCategory);
        final TableInfo _existingEmoticonCategory = TableInfo.read(db, "emoticon_category");
        if (!_infoEmoticonCategory.equals(_existingEmoticonCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "emoticon_category(com.calnolix.nextok.kmutalk.db.entity.EmoticonCategory).\n"
                  + " Expected:\n" + _infoEmoticonCategory + "\n"
                  + " Found:\n" + _existingEmoticonCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsEmoticon = new HashMap<String, TableInfo.Column>(6);
        // category_id gets position 2 and id position 1, following the key order (id, category_id)
        // rather than the column order.
        _columnsEmoticon.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmoticon.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmoticon.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmoticon.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmoticon.put("animate", new TableInfo.Column("animate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmoticon.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmoticon = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmoticon = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmoticon = new TableInfo("emoticon", _columnsEmoticon, _foreignKeysEmoticon, _indicesEmoticon);
        final TableInfo _existingEmoticon = TableInfo.read(db, "emoticon");
        if (!_infoEmoticon.equals(_existingEmoticon)) {
          return new RoomOpenHelper.ValidationResult(false, "emoticon(com.calnolix.nextok.kmutalk.db.entity.Emoticon).\n"
                  + " Expected:\n" + _infoEmoticon + "\n"
                  + " Found:\n" + _existingEmoticon);
        }
        final HashMap<String, TableInfo.Column> _columnsLog = new HashMap<String, TableInfo.Column>(5);
        // seq is expected as an INTEGER NOT NULL key in position 1.
        _columnsLog.put("seq", new TableInfo.Column("seq", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLog.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLog.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLog.put("regdate", new TableInfo.Column("regdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLog.put("trycount", new TableInfo.Column("trycount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLog = new TableInfo("log", _columnsLog, _foreignKeysLog, _indicesLog);
        final TableInfo _existingLog = TableInfo.read(db, "log");
        if (!_infoLog.equals(_existingLog)) {
          return new RoomOpenHelper.ValidationResult(false, "log(com.calnolix.nextok.kmutalk.db.entity.Log).\n"
                  + " Expected:\n" + _infoLog + "\n"
                  + " Found:\n" + _existingLog);
        }
        // Views are compared by name and the full CREATE statement text, so even a whitespace
        // change to the SQL in createAllTables must be copied here exactly.
        final ViewInfo _infoChannelDetail = new ViewInfo("ChannelDetail", "CREATE VIEW `ChannelDetail` AS SELECT a.*, b.regdate AS msgregdate, b.message, b.message_type, b.delete_yn   FROM channel a        LEFT OUTER JOIN channel_message b         ON a.channelid = b.channelid        AND a.last_messageid = b.messageid");
        final ViewInfo _existingChannelDetail = ViewInfo.read(db, "ChannelDetail");
        if (!_infoChannelDetail.equals(_existingChannelDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "ChannelDetail(com.calnolix.nextok.kmutalk.db.entity.ChannelDetail).\n"
                  + " Expected:\n" + _infoChannelDetail + "\n"
                  + " Found:\n" + _existingChannelDetail);
        }
        // Same text-level comparison for the message view; it must match the statement in
        // createAllTables character for character.
        final ViewInfo _infoChannelMessageDetail = new ViewInfo("ChannelMessageDetail", "CREATE VIEW `ChannelMessageDetail` AS SELECT a.channelid,       a.messageid,       a.senderid,       IFNULL(b.name, a.sendername) AS sendername,       a.message_type,       a.message,       a.message_status,       a.regdate,       a.`like`,       a.dislike,       a.comment_count,       a.delete_yn,       b.profile,       (SELECT COUNT(*) FROM channel_users WHERE lastread_messageid < a.messageid AND channelid = a.channelid) AS unread_count FROM channel_message a       LEFT OUTER JOIN user b       ON a.senderid = b.userid");
        final ViewInfo _existingChannelMessageDetail = ViewInfo.read(db, "ChannelMessageDetail");
        if (!_infoChannelMessageDetail.equals(_existingChannelMessageDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "ChannelMessageDetail(com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail).\n"
                  + " Expected:\n" + _infoChannelMessageDetail + "\n"
                  + " Found:\n" + _existingChannelMessageDetail);
        }
        // Every table and view matched, so the open proceeds and onOpen runs.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6a9525f08bd9e4ec5d254d8a2e89cda9", "6a9525f08bd9e4ec5d254d8a2e89cda9");
    // A null config.name gives an in-memory database, and a non-null one names the file. The
    // callback built above drives creation, migration and validation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the concrete SQLite helper class is
    // chosen there, not here.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tells the invalidation tracker which tables exist and which tables each view reads, so
  // observers of a view are notified when any underlying table changes.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables are declared: none of the ten tables has a separate backing table to watch.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // View names are used in lower case as keys so that lookups by view name do not depend on its
    // capitalisation.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(2);
    HashSet<String> _channelDetailTables = new HashSet<String>(2);
    _channelDetailTables.add("channel");
    _channelDetailTables.add("channel_message");
    // ChannelDetail reads channel and channel_message, so a write to either one invalidates
    // observers of the view.
    _viewTables.put("channeldetail", _channelDetailTables);
    HashSet<String> _channelMessageDetailTables = new HashSet<String>(3);
    _channelMessageDetailTables.add("channel_users");
    _channelMessageDetailTables.add("channel_message");
    _channelMessageDetailTables.add("user");
    // ChannelMessageDetail depends on three tables. For example, renaming a user changes the
    // sendername shown by the view, so a write to `user` must also notify its observers.
    _viewTables.put("channelmessagedetail", _channelMessageDetailTables);
    // Only real tables are listed here; the two views are covered through the map above.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user","group","group_member","block_user","channel","channel_users","channel_message","emoticon_category","emoticon","log");
  }

  // Deletes every row from all ten tables in one transaction, then compacts the file. The table
  // structure and the schema identity row are kept.
  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the deletes, checkpoint and VACUUM can take a
    // long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction makes the ten deletes all-or-nothing: if any delete throws, endTransaction
      // rolls back because setTransactionSuccessful was never reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `group`");
      _db.execSQL("DELETE FROM `group_member`");
      _db.execSQL("DELETE FROM `block_user`");
      _db.execSQL("DELETE FROM `channel`");
      _db.execSQL("DELETE FROM `channel_users`");
      _db.execSQL("DELETE FROM `channel_message`");
      _db.execSQL("DELETE FROM `emoticon_category`");
      _db.execSQL("DELETE FROM `emoticon`");
      // DELETE does not reset an AUTOINCREMENT counter, so the next log row continues numbering
      // after the highest seq ever used rather than starting again at 1.
      _db.execSQL("DELETE FROM `log`");
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back the transaction. This must come before VACUUM, which SQLite refuses
      // to run inside a transaction.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the deletions reach the main database file
      // before it is compacted. The result cursor is closed at once because only the side effect
      // matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM runs only when no outer transaction is still open on this connection, for example
      // when the caller had begun one of its own.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation says it needs, so the
  // database can check at build time that all of them were supplied. There is one entry for each
  // of the five DAOs.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GroupDao.class, GroupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChannelDao.class, ChannelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EmoticonDao.class, EmoticonDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LogDao.class, LogDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are needed; the set is empty.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No auto migrations are defined for this schema, so moving from an older version uses
  // migrations supplied when the database is built, or a destructive rebuild through
  // dropAllTables.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy creation: the unlocked read lets calls after the first return without
  // locking. The check is repeated inside the lock so that two threads racing on the first call
  // still end up sharing one UserDao_Impl.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        // A second check is needed because another thread may have created the DAO between the
        // first check and taking the lock.
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // Same lazy single-instance pattern as userDao, locking on this database object.
  @Override
  public GroupDao groupDao() {
    if (_groupDao != null) {
      return _groupDao;
    } else {
      synchronized(this) {
        if(_groupDao == null) {
          _groupDao = new GroupDao_Impl(this);
        }
        return _groupDao;
      }
    }
  }

  // Same lazy single-instance pattern. The channel DAO is backed by the tables and views created
  // for channels and messages above.
  @Override
  public ChannelDao channelDao() {
    if (_channelDao != null) {
      return _channelDao;
    } else {
      synchronized(this) {
        if(_channelDao == null) {
          _channelDao = new ChannelDao_Impl(this);
        }
        return _channelDao;
      }
    }
  }

  // Same lazy single-instance pattern for the emoticon DAO.
  @Override
  public EmoticonDao emoticonDao() {
    if (_emoticonDao != null) {
      return _emoticonDao;
    } else {
      synchronized(this) {
        if(_emoticonDao == null) {
          _emoticonDao = new EmoticonDao_Impl(this);
        }
        return _emoticonDao;
      }
    }
  }

  // Same lazy single-instance pattern for the log DAO, whose table numbers rows through its
  // AUTOINCREMENT seq key.
  @Override
  public LogDao logDao() {
    if (_logDao != null) {
      return _logDao;
    } else {
      synchronized(this) {
        if(_logDao == null) {
          _logDao = new LogDao_Impl(this);
        }
        return _logDao;
      }
    }
  }
}
