/*
 * Maps User and BlockUser objects to the user and block_user tables and back, returning RxJava
 * types so that no query runs until it is subscribed. Inserts and deletes of whole objects use
 * entity adapters. Updates and deletes by userid go through __update with a shared statement.
 * Reads build a RoomSQLiteQuery per DAO call and share the cursor readers __userColumns,
 * __readUser, __readUsers and __readBlockUser. Flowable reads re-run whenever their table changes,
 * while Single reads run once per subscription.
 */
package com.calnolix.nextok.kmutalk.db.dao;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.calnolix.nextok.kmutalk.db.entity.BlockUser;
import com.calnolix.nextok.kmutalk.db.entity.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the user and block_user tables. Every column of user is NOT NULL, so a null field
 * of a User is stored as an empty string. Writes run in their own transaction when subscribed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // Every adapter and statement below is bound to this database, and every transaction here begins
  // and ends on it.
  private final RoomDatabase __db;

  /**
   * insertUser and insertUsers replace a stored row with the same userid.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  /**
   * insertIgnoreUsers keeps a stored row with the same userid and drops the incoming one.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser_1;

  // INSERT OR REPLACE: a stored block_user row that clashes on a key is replaced by the incoming
  // one.
  private final EntityInsertionAdapter<BlockUser> __insertionAdapterOfBlockUser;

  // Deletes by userid alone; the other fields of the User passed in play no part.
  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  // Each shared statement holds one fixed SQL text; __update acquires it, binds it and releases it
  // for the next call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  private final SharedSQLiteStatement __preparedStmtOfUpdateProfile;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBackground;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFriendYn;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBlockUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBlockUser;

  // Nothing is compiled here: each adapter and statement only supplies its SQL, which Room
  // compiles when the statement is first used.
  public UserDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The column list must stay in the same order as the indexes __bindUser binds, from 1 for
        // userid through 13 for role.
        return "INSERT OR REPLACE INTO `user` (`userid`,`name`,`status`,`email`,`phone`,`profile`,`background`,`permitblock`,`isfriend`,`userdvc`,`chosung`,`organ`,`role`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Both user inserts bind through __bindUser, so the "" fallback for null fields applies to
        // each of them.
        __bindUser(stmt, value);
      }
    };
    this.__insertionAdapterOfUser_1 = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Same columns and binding as the replacing insert; only the conflict rule differs.
        return "INSERT OR IGNORE INTO `user` (`userid`,`name`,`status`,`email`,`phone`,`profile`,`background`,`permitblock`,`isfriend`,`userdvc`,`chosung`,`organ`,`role`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        __bindUser(stmt, value);
      }
    };
    this.__insertionAdapterOfBlockUser = new EntityInsertionAdapter<BlockUser>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `block_user` (`userid`,`name`,`status`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlockUser value) {
        // No null fallback here, unlike __bindUser, so each BlockUser field must be non-null when
        // inserted.
        stmt.bindString(1, value.getUserid());
        stmt.bindString(2, value.getName());
        stmt.bindString(3, value.getStatus());
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user` WHERE `userid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindString(1, value.getUserid());
      }
    };
    this.__preparedStmtOfDeleteAllUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike __deletionAdapterOfUser, this takes only a userid, not a User.
        final String _query = "DELETE FROM user WHERE userid = ?";
        return _query;
      }
    };
    // Each update statement binds the new value first and the userid second.
    this.__preparedStmtOfUpdateProfile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET profile = ? WHERE userid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBackground = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET background = ? WHERE userid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFriendYn = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET isfriend = ? WHERE userid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET status = ? WHERE userid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBlockUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM block_user WHERE userid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllBlockUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM block_user";
        return _query;
      }
    };
  }

  /**
   * Binds the 13 user columns in table order. The nullable fields are bound as "" when null,
   * because every column of user is NOT NULL.
   */
  private static void __bindUser(SupportSQLiteStatement stmt, User value) {
    // userid alone has no "" fallback, so a User being stored must have one.
    stmt.bindString(1, value.getUserid());
    // A field written as null is read back as "", because the column holds the empty string.
    stmt.bindString(2, value.getName() == null ? "" : value.getName());
    stmt.bindString(3, value.getStatus() == null ? "" : value.getStatus());
    stmt.bindString(4, value.getEmail() == null ? "" : value.getEmail());
    stmt.bindString(5, value.getPhone() == null ? "" : value.getPhone());
    stmt.bindString(6, value.getProfile() == null ? "" : value.getProfile());
    stmt.bindString(7, value.getBackground() == null ? "" : value.getBackground());
    stmt.bindString(8, value.getPermitblock() == null ? "" : value.getPermitblock());
    stmt.bindString(9, value.getIsfriend() == null ? "" : value.getIsfriend());
    // Position 10 is the userdvc column; its value comes from getUserdvs.
    stmt.bindString(10, value.getUserdvs() == null ? "" : value.getUserdvs());
    stmt.bindString(11, value.getChosung() == null ? "" : value.getChosung());
    stmt.bindString(12, value.getOrgan() == null ? "" : value.getOrgan());
    stmt.bindString(13, value.getRole() == null ? "" : value.getRole());
  }

  /**
   * Column indexes of a `SELECT * FROM user` cursor, in the order __readUser expects.
   */
  private static int[] __userColumns(Cursor _cursor) {
    // Each lookup throws if its column is absent, so a changed schema fails the read instead of
    // reading the wrong column.
    return new int[] {
        CursorUtil.getColumnIndexOrThrow(_cursor, "userid"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "name"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "status"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "email"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "phone"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "profile"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "background"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "permitblock"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "isfriend"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "userdvc"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "chosung"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "organ"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "role")};
  }

  private static String __getString(Cursor _cursor, int _index) {
    // SQL NULL comes back as null: __readUser passes it on to User unchanged, while
    // __readBlockUser turns it into "".
    return _cursor.isNull(_index) ? null : _cursor.getString(_index);
  }

  /**
   * Builds a User from the current row; the constructor takes the columns in table order.
   */
  private static User __readUser(Cursor _cursor, int[] _indexes) {
    // _indexes holds the 13 columns in table order, so _tmp[i] lands in the constructor's argument
    // i.
    final String[] _tmp = new String[13];
    for (int i = 0; i < 13; i++) {
      _tmp[i] = __getString(_cursor, _indexes[i]);
    }
    return new User(_tmp[0], _tmp[1], _tmp[2], _tmp[3], _tmp[4], _tmp[5], _tmp[6], _tmp[7], _tmp[8], _tmp[9], _tmp[10], _tmp[11], _tmp[12]);
  }

  private static List<User> __readUsers(Cursor _cursor) {
    final int[] _indexes = __userColumns(_cursor);
    // The list is sized from the row count. moveToNext starts before the first row, so every row
    // is read once and an empty cursor gives an empty list.
    final List<User> _result = new ArrayList<User>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      _result.add(__readUser(_cursor, _indexes));
    }
    return _result;
  }

  private static BlockUser __readBlockUser(Cursor _cursor, int _userid, int _name, int _status) {
    final String _tmpName = __getString(_cursor, _name);
    final String _tmpStatus = __getString(_cursor, _status);
    // userid is read without a null check, while a NULL name or status becomes "".
    return new BlockUser(_cursor.getString(_userid), _tmpName == null ? "" : _tmpName, _tmpStatus == null ? "" : _tmpStatus);
  }

  @Override
  public Completable insertUser(final User user) {
    // Nothing runs until subscription. Returning null from the callable completes the Completable,
    // and a thrown exception reaches the subscriber as its error.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUser.insert(user);
          // Marking success before endTransaction commits. If insert throws, this line is skipped
          // and endTransaction in finally rolls the insert back.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertUsers(final List<User> users) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list shares one transaction: if any row fails, none of them stay stored.
          __insertionAdapterOfUser.insert(users);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertIgnoreUsers(final List<User> users) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // With users A and B where A is already stored, only B is added and A's stored row is
          // left as it was.
          __insertionAdapterOfUser_1.insert(users);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertBlockUsers(final List<BlockUser> users) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // A row that clashes on a key is replaced rather than failing the batch.
          __insertionAdapterOfBlockUser.insert(users);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<Integer> deleteUsers(final ArrayList<User> users) {
    // The count is never null, so this Maybe emits a value rather than completing empty.
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // handleMultiple adds up the rows each delete removed: three users of whom one is stored
          // give 1.
          _total += __deletionAdapterOfUser.handleMultiple(users);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Runs a shared statement in a transaction and returns the number of rows it changed. The
   * arguments are bound in order; a null one is bound as "".
   */
  private Maybe<Integer> __update(final SharedSQLiteStatement _shared, final String... _args) {
    // The statement is acquired and bound before the transaction. The outer finally releases it
    // even when the update throws, so it can be used again.
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // acquire hands out the shared statement, or a fresh one while the shared one is in use by
        // another call.
        final SupportSQLiteStatement _stmt = _shared.acquire();
        for (int i = 0; i < _args.length; i++) {
          // Placeholders count from 1, hence i + 1; _args must follow the order of the ? marks in
          // the SQL.
          _stmt.bindString(i + 1, _args[i] == null ? "" : _args[i]);
        }
        try {
          __db.beginTransaction();
          try {
            // The number of rows changed, e.g. 0 when no row has the given userid.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // endTransaction runs before release, so the transaction is closed before the
            // statement is handed back.
            __db.endTransaction();
          }
        } finally {
          _shared.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<Integer> deleteAllUser() {
    // This statement has no placeholders, so no arguments are passed.
    return __update(__preparedStmtOfDeleteAllUser);
  }

  @Override
  public Maybe<Integer> deleteUser(final String userid) {
    return __update(__preparedStmtOfDeleteUser, userid);
  }

  @Override
  public Maybe<Integer> updateProfile(final String userid, final String profile) {
    // Arguments follow the SQL order, value first and userid second, not the method's parameter
    // order.
    return __update(__preparedStmtOfUpdateProfile, profile, userid);
  }

  @Override
  public Maybe<Integer> updateBackground(final String userid, final String background) {
    return __update(__preparedStmtOfUpdateBackground, background, userid);
  }

  @Override
  public Maybe<Integer> updateFriendYn(final String userid, final String friendYn) {
    // The flag is stored as given; selectFriends and getFriendSearch list only rows whose isfriend
    // is exactly 'Y'.
    return __update(__preparedStmtOfUpdateFriendYn, friendYn, userid);
  }

  @Override
  public Maybe<Integer> updateStatus(final String userid, final String status) {
    return __update(__preparedStmtOfUpdateStatus, status, userid);
  }

  @Override
  public Maybe<Integer> deleteAllBlockUser() {
    return __update(__preparedStmtOfDeleteAllBlockUser);
  }

  @Override
  public Completable deleteBlockUser(final String userid) {
    // The row count is dropped: this completes once the delete has run, whether or not a row
    // matched.
    return Completable.fromMaybe(__update(__preparedStmtOfDeleteBlockUser, userid));
  }

  @Override
  public Flowable<List<User>> selectFriends() {
    // Only rows whose isfriend is exactly 'Y' are returned, sorted by name.
    final String _sql = "SELECT * FROM user WHERE isfriend = 'Y' ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-queries on every change to user; the same _statement serves each re-run.
    return RxRoom.createFlowable(__db, new String[]{"user"}, new Callable<List<User>>() {
      @Override
      public List<User> call() throws Exception {
        // The cursor is closed in finally even when reading a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          return __readUsers(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releasing here, not after each run, keeps the statement available for every re-query of
        // the stream.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<User>> getFriendSearch(final String query) {
    // The search term is wrapped in `%` on both sides, so any friend whose name contains it
    // matches.
    final String _sql = "SELECT * FROM user WHERE isfriend = 'Y' AND name LIKE '%' || ? || '%' ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null query binds NULL. '%' joined with NULL is NULL, and LIKE NULL matches no row, so the
    // result is an empty list.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // Runs once per subscription; no match gives an empty list, not an error.
    return RxRoom.createSingle(new Callable<List<User>>() {
      @Override
      public List<User> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          return __readUsers(_cursor);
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
  public Flowable<List<User>> selectAllUser() {
    // No ORDER BY, so the row order is not fixed.
    final String _sql = "SELECT * FROM user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"user"}, new Callable<List<User>>() {
      @Override
      public List<User> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          return __readUsers(_cursor);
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
   * Re-runs on every change to user. When the user is missing the callable returns null, which
   * the stream skips, so nothing is emitted for that change.
   */
  @Override
  public Flowable<User> selectUserInfo(final String userid) {
    // Same SQL as selectUserInfoSingle, but this one keeps watching the table while that one reads
    // once.
    final String _sql = "SELECT * FROM user WHERE userid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userid binds NULL, and userid = NULL matches no row.
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    return RxRoom.createFlowable(__db, new String[]{"user"}, new Callable<User>() {
      @Override
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int[] _indexes = __userColumns(_cursor);
          // Only the first matching row is read.
          return _cursor.moveToFirst() ? __readUser(_cursor, _indexes) : null;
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
   * One-shot read; a missing user is reported as an EmptyResultSetException, not as null.
   */
  @Override
  public Single<User> selectUserInfoSingle(final String userid) {
    final String _sql = "SELECT * FROM user WHERE userid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    return RxRoom.createSingle(new Callable<User>() {
      @Override
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column lookups come before the emptiness check, so a missing column throws even when
          // no row matches.
          final int[] _indexes = __userColumns(_cursor);
          if (!_cursor.moveToFirst()) {
            // The message carries the SQL, not the userid, so it reads the same for every missing
            // user.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return __readUser(_cursor, _indexes);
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
   * One-shot read; a user who is not blocked is reported as an EmptyResultSetException.
   */
  @Override
  public Single<BlockUser> getBlockUser(final String userid) {
    final String _sql = "SELECT * FROM block_user WHERE userid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    // Runs once per subscription; it does not re-run when block_user changes later.
    return RxRoom.createSingle(new Callable<BlockUser>() {
      @Override
      public BlockUser call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          if (!_cursor.moveToFirst()) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return __readBlockUser(_cursor, _cursorIndexOfUserid, _cursorIndexOfName, _cursorIndexOfStatus);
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
  public Flowable<List<BlockUser>> selectAllBlockUsers() {
    final String _sql = "SELECT * FROM block_user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-queries on every change to block_user only; changes to user do not trigger it.
    return RxRoom.createFlowable(__db, new String[]{"block_user"}, new Callable<List<BlockUser>>() {
      @Override
      public List<BlockUser> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          // Sized from the row count; an empty table gives an empty list.
          final List<BlockUser> _result = new ArrayList<BlockUser>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__readBlockUser(_cursor, _cursorIndexOfUserid, _cursorIndexOfName, _cursorIndexOfStatus));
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
   * No type converters are needed, because every column maps to a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
