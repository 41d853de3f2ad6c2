/*
 * Exposes group and group-member storage on a RoomDatabase as RxJava types, so each SQL statement
 * runs only when its Completable, Maybe, Flowable or Single is subscribed. Writes go through
 * insertion adapters or shared prepared statements, and each runs in its own transaction that
 * commits only if the statement finishes without throwing. Reads bind their arguments once, when
 * the method is called, into a pooled RoomSQLiteQuery. The Flowables re-run that query whenever a
 * listed table changes, while the Single runs it once. The database handle, adapters and
 * statements are built in the constructor and shared by every call.
 */
package com.calnolix.nextok.kmutalk.db.dao;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import com.calnolix.nextok.kmutalk.db.entity.Group;
import com.calnolix.nextok.kmutalk.db.entity.GroupMember;
import com.calnolix.nextok.kmutalk.db.entity.User;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class GroupDao_Impl implements GroupDao {
  /**
   * Database that every adapter and statement compiles against; its transactions wrap each write
   * below.
   */
  private final RoomDatabase __db;

  /**
   * Used by insertGroup; OR ABORT makes a constraint conflict throw instead of overwriting the
   * existing row.
   */
  private final EntityInsertionAdapter<Group> __insertionAdapterOfGroup;

  /**
   * Used by insertGroupMembers; OR REPLACE overwrites a conflicting member row rather than
   * failing.
   */
  private final EntityInsertionAdapter<GroupMember> __insertionAdapterOfGroupMember;

  /**
   * Same columns as the adapter above but OR REPLACE, used by insertGroups so re-sent groups
   * overwrite stored ones.
   */
  private final EntityInsertionAdapter<Group> __insertionAdapterOfGroup_1;

  /**
   * Each SharedSQLiteStatement keeps one compiled statement that is reused between acquire and
   * release calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupName;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupMember;

  /**
   * Removes a user from every group at once, unlike the two-key delete above.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupMember_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGroupMember;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGroup;

  /**
   * Recomputes member_cnt from the current group_member rows instead of trusting a value supplied
   * by the caller.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupMemberCount;

  public GroupDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroup = new EntityInsertionAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `group` (`groupid`,`groupname`,`profile`,`member_cnt`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        // Bind indexes follow the column order in createQuery; null strings are bound as SQL NULL
        // rather than skipped.
        stmt.bindLong(1, value.getGroupid());
        if (value.getGroupname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupname());
        }
        if (value.getProfile() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProfile());
        }
        // member_cnt is stored as the caller supplies it; nothing here checks it against
        // group_member.
        stmt.bindLong(4, value.getMemberCnt());
      }
    };
    this.__insertionAdapterOfGroupMember = new EntityInsertionAdapter<GroupMember>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `group_member` (`groupid`,`userid`,`username`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMember value) {
        stmt.bindLong(1, value.getGroupid());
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
      }
    };
    this.__insertionAdapterOfGroup_1 = new EntityInsertionAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        // REPLACE deletes any row that conflicts on a unique constraint before inserting, so an
        // existing groupid gets all four columns from the new value.
        return "INSERT OR REPLACE INTO `group` (`groupid`,`groupname`,`profile`,`member_cnt`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        stmt.bindLong(1, value.getGroupid());
        if (value.getGroupname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupname());
        }
        if (value.getProfile() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProfile());
        }
        stmt.bindLong(4, value.getMemberCnt());
      }
    };
    this.__preparedStmtOfUpdateGroupName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE `group` SET groupname = ? WHERE groupid=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroupMember = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM group_member WHERE groupid=? AND userid=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroupMember_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM group_member WHERE userid=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllGroupMember = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM group_member WHERE groupid=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM `group` WHERE groupid=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupMemberCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The same groupid fills both placeholders, once for the subquery and once for the row to
        // update.
        final String _query = "UPDATE `group` SET member_cnt=(SELECT COUNT(*) FROM group_member WHERE groupid=?) WHERE groupid=?";
        return _query;
      }
    };
  }

  @Override
  public Completable insertGroup(final Group group) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // If insert throws, endTransaction runs without setTransactionSuccessful, which rolls
        // back, and the Completable ends with that error.
        __db.beginTransaction();
        try {
          __insertionAdapterOfGroup.insert(group);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertGroups(final List<Group> groupList) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is inserted inside one transaction, so a failure part way leaves none
          // of it stored; an empty list commits with no change.
          __insertionAdapterOfGroup_1.insert(groupList);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertGroupMembers(final List<GroupMember> groupMemberList) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Members are batched the same way as groups: all rows or none.
          __insertionAdapterOfGroupMember.insert(groupMemberList);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<Integer> updateGroupName(final int groupid, final String groupname) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupName.acquire();
        // Binding order matters: name goes to placeholder 1 in SET and id to placeholder 2 in
        // WHERE.
        int _argIndex = 1;
        if (groupname == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, groupname);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, groupid);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of changed rows, so 0 means no group has that
            // id. Maybe.fromCallable therefore always emits a count.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Release sits in the outer finally so the shared statement is returned even when
          // execution or the transaction throws.
          __preparedStmtOfUpdateGroupName.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<Integer> deleteGroupMember(final int groupid, final String userid) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupMember.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, groupid);
        _argIndex = 2;
        // A null userid binds NULL, and userid=NULL is never true in SQL, so the delete removes 0
        // rows.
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
          __preparedStmtOfDeleteGroupMember.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<Integer> deleteGroupMember(final String userid) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupMember_1.acquire();
        int _argIndex = 1;
        // As with the two-key delete, a null userid matches no rows and the result is 0.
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
          __preparedStmtOfDeleteGroupMember_1.release(_stmt);
        }
      }
    });
  }

  /**
   * Only group_member rows are removed; member_cnt in `group` keeps its old value until
   * updateGroupMemberCount runs.
   */
  @Override
  public Maybe<Integer> deleteAllGroupMember(final int groupid) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGroupMember.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, groupid);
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
          __preparedStmtOfDeleteAllGroupMember.release(_stmt);
        }
      }
    });
  }

  /**
   * The statement touches only the `group` table, and the result is 1 or 0 depending on whether
   * the id existed.
   */
  @Override
  public Maybe<Integer> deleteGroup(final int groupid) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroup.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, groupid);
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
          __preparedStmtOfDeleteGroup.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<Integer> updateGroupMemberCount(final int groupid) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupMemberCount.acquire();
        int _argIndex = 1;
        // For example, groupid 7 with three group_member rows binds 7 twice and sets member_cnt to
        // 3. The method returns 1, or 0 if group 7 does not exist.
        _stmt.bindLong(_argIndex, groupid);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, groupid);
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
          __preparedStmtOfUpdateGroupMemberCount.release(_stmt);
        }
      }
    });
  }

  @Override
  public Flowable<List<Group>> selectAllGroup() {
    final String _sql = "SELECT * FROM `group`";
    // The second argument is the placeholder count, 0 here because the query has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The call re-runs on every change to `group`, reusing the same statement and its bindings.
    return RxRoom.createFlowable(__db, new String[] {"group"}, new Callable<List<Group>>() {
      @Override
      public List<Group> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
          final int _cursorIndexOfGroupname = CursorUtil.getColumnIndexOrThrow(_cursor, "groupname");
          final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
          final int _cursorIndexOfMemberCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "member_cnt");
          // The list is sized to the row count up front; an empty table gives an empty list, not
          // null.
          final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Group _item;
            final int _tmpGroupid;
            // The column indexes were resolved by name above, so row decoding does not depend on
            // the column order in the table.
            _tmpGroupid = _cursor.getInt(_cursorIndexOfGroupid);
            final String _tmpGroupname;
            if (_cursor.isNull(_cursorIndexOfGroupname)) {
              _tmpGroupname = null;
            } else {
              _tmpGroupname = _cursor.getString(_cursorIndexOfGroupname);
            }
            final String _tmpProfile;
            if (_cursor.isNull(_cursorIndexOfProfile)) {
              _tmpProfile = null;
            } else {
              _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
            }
            final int _tmpMemberCnt;
            _tmpMemberCnt = _cursor.getInt(_cursorIndexOfMemberCnt);
            _item = new Group(_tmpGroupid,_tmpGroupname,_tmpProfile,_tmpMemberCnt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query once the callable is garbage-collected, because the Flowable may
      // re-run it many times before then.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<Group> selectGroup(final int groupid) {
    final String _sql = "SELECT * FROM `group` WHERE groupid=?";
    // The statement is bound once, so every refresh queries the same groupid.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupid);
    return RxRoom.createFlowable(__db, new String[] {"group"}, new Callable<Group>() {
      @Override
      public Group call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
          final int _cursorIndexOfGroupname = CursorUtil.getColumnIndexOrThrow(_cursor, "groupname");
          final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
          final int _cursorIndexOfMemberCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "member_cnt");
          final Group _result;
          // Only the first matching row is read; any further rows are ignored.
          if (_cursor.moveToFirst()) {
            final int _tmpGroupid;
            _tmpGroupid = _cursor.getInt(_cursorIndexOfGroupid);
            final String _tmpGroupname;
            if (_cursor.isNull(_cursorIndexOfGroupname)) {
              _tmpGroupname = null;
            } else {
              _tmpGroupname = _cursor.getString(_cursorIndexOfGroupname);
            }
            final String _tmpProfile;
            if (_cursor.isNull(_cursorIndexOfProfile)) {
              _tmpProfile = null;
            } else {
              _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
            }
            final int _tmpMemberCnt;
            _tmpMemberCnt = _cursor.getInt(_cursorIndexOfMemberCnt);
            _result = new Group(_tmpGroupid,_tmpGroupname,_tmpProfile,_tmpMemberCnt);
          } else {
            // RxRoom runs the callable through a Maybe, so a null result makes that refresh emit
            // nothing instead of passing null downstream.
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

  @Override
  public Flowable<List<User>> selectAllGroupMembers(final int groupid) {
    // LEFT JOIN keeps member rows that have no matching user; such rows decode into a User whose
    // fields are all null.
    final String _sql = "SELECT b.* FROM group_member a LEFT JOIN user b ON a.userid = b.userid WHERE a.groupid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupid);
    // Both tables are observed, so adding a member or editing a user's row triggers a fresh list.
    return RxRoom.createFlowable(__db, new String[] {"group_member","user"}, new Callable<List<User>>() {
      @Override
      public List<User> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
          final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
          final int _cursorIndexOfPermitBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "permitblock");
          final int _cursorIndexOfIsFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "isfriend");
          final int _cursorIndexOfUserDvc = CursorUtil.getColumnIndexOrThrow(_cursor, "userdvc");
          final int _cursorIndexOfChoSung = CursorUtil.getColumnIndexOrThrow(_cursor, "chosung");
          final int _cursorIndexOfOrgan = CursorUtil.getColumnIndexOrThrow(_cursor, "organ");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          final List<User> _result = new ArrayList<User>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final User _item;
            final String _tmpUserid;
            if (_cursor.isNull(_cursorIndexOfUserid)) {
              _tmpUserid = null;
            } else {
              _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpProfile;
            if (_cursor.isNull(_cursorIndexOfProfile)) {
              _tmpProfile = null;
            } else {
              _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
            }
            final String _tmpBackground;
            if (_cursor.isNull(_cursorIndexOfBackground)) {
              _tmpBackground = null;
            } else {
              _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
            }
            final String _tmpPermitBlock;
            if (_cursor.isNull(_cursorIndexOfPermitBlock)) {
              _tmpPermitBlock = null;
            } else {
              _tmpPermitBlock = _cursor.getString(_cursorIndexOfPermitBlock);
            }
            final String _tmpIsFriend;
            if (_cursor.isNull(_cursorIndexOfIsFriend)) {
              _tmpIsFriend = null;
            } else {
              _tmpIsFriend = _cursor.getString(_cursorIndexOfIsFriend);
            }
            final String _tmpUserDvc;
            if (_cursor.isNull(_cursorIndexOfUserDvc)) {
              _tmpUserDvc = null;
            } else {
              _tmpUserDvc = _cursor.getString(_cursorIndexOfUserDvc);
            }
            final String _tmpChoSung;
            if (_cursor.isNull(_cursorIndexOfChoSung)) {
              _tmpChoSung = null;
            } else {
              _tmpChoSung = _cursor.getString(_cursorIndexOfChoSung);
            }
            final String _tmpOrgan;
            if (_cursor.isNull(_cursorIndexOfOrgan)) {
              _tmpOrgan = null;
            } else {
              _tmpOrgan = _cursor.getString(_cursorIndexOfOrgan);
            }
            final String _tmpRole;
            if (_cursor.isNull(_cursorIndexOfRole)) {
              _tmpRole = null;
            } else {
              _tmpRole = _cursor.getString(_cursorIndexOfRole);
            }
            // Constructor arguments follow the column order read above; every field may be null.
            _item = new User(_tmpUserid,_tmpName,_tmpStatus,_tmpEmail,_tmpPhone,_tmpProfile,_tmpBackground,_tmpPermitBlock,_tmpIsFriend,_tmpUserDvc,_tmpChoSung,_tmpOrgan,_tmpRole);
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
  public Single<List<Integer>> getMemberGroupIds(final String userid) {
    final String _sql = "SELECT groupid FROM `group_member` WHERE userid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    // createSingle runs the query once per subscription and does not watch any table for later
    // changes.
    return RxRoom.createSingle(new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Integer _item;
            // Index 0 is safe because the query selects only groupid; a NULL groupid yields a null
            // element.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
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

  /**
   * No type converters are needed because every column maps to an int or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
