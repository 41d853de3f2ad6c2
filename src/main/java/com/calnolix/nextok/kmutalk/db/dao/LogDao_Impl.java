/*
 * Persists and reads rows of the log table for the Log entity through Room. The constructor
 * prepares one insertion adapter and two shared statements from the given database. Each write
 * method wraps its statement in a transaction inside an Rx Completable or Maybe, so no SQL runs
 * until the returned source is subscribed. selectAllLog instead returns a Flowable that re-queries
 * the whole table whenever Room reports that the log table changed.
 */
package com.calnolix.nextok.kmutalk.db.dao;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import com.calnolix.nextok.kmutalk.db.entity.Log;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogDao_Impl implements LogDao {
  // Shared by the adapter, statements and callbacks; every transaction begins and ends on this
  // instance.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Log> __insertionAdapterOfLog;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLog;

  private final SharedSQLiteStatement __preparedStmtOfIncreaseTryCount;

  public LogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLog = new EntityInsertionAdapter<Log>(__db) {
      @Override
      public String createQuery() {
        // The seq placeholder is wrapped in nullif, so a Log whose seq is 0 is inserted with a
        // NULL seq instead of 0; OR ABORT makes a conflicting row throw, which ends the
        // surrounding transaction without success.
        return "INSERT OR ABORT INTO `log` (`seq`,`type`,`message`,`regdate`,`trycount`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Log value) {
        stmt.bindLong(1, value.getSeq());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessage());
        }
        stmt.bindLong(4, value.getRegdate());
        stmt.bindLong(5, value.getTrycount());
      }
    };
    this.__preparedStmtOfDeleteAllLog = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM log";
        return _query;
      }
    };
    this.__preparedStmtOfIncreaseTryCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so each call adds one to trycount on every row in the table.
        final String _query = "UPDATE log SET trycount = trycount + 1";
        return _query;
      }
    };
  }

  @Override
  public Completable insertLog(final Log log) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the row
        // back before the error reaches the subscriber.
        __db.beginTransaction();
        try {
          __insertionAdapterOfLog.insert(log);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertLogs(final List<Log> logs) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes in one transaction, so one conflicting Log aborts and rolls back
          // every row of the batch.
          __insertionAdapterOfLog.insert(logs);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<Integer> deleteAllLog() {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is acquired before the transaction and released in the outer finally, so
        // it is returned to the pool even when begin or execute fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLog.acquire();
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
          __preparedStmtOfDeleteAllLog.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<Integer> increaseTryCount() {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfIncreaseTryCount.acquire();
        try {
          __db.beginTransaction();
          try {
            // Counts every row touched, so for a table of 5 logs the Maybe emits 5, and 0 for an
            // empty table.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfIncreaseTryCount.release(_stmt);
        }
      }
    });
  }

  @Override
  public Flowable<List<Log>> selectAllLog() {
    final String _sql = "SELECT * FROM log";
    // query without bound arguments
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name array tells RxRoom which invalidations should re-run call and emit a fresh
    // list.
    return RxRoom.createFlowable(__db, new String[]{"log"}, new Callable<List<Log>>() {
      @Override
      public List<Log> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Indexes are looked up by column name once per run, and a missing column throws.
          final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfRegdate = CursorUtil.getColumnIndexOrThrow(_cursor, "regdate");
          final int _cursorIndexOfTrycount = CursorUtil.getColumnIndexOrThrow(_cursor, "trycount");
          // Presized to the cursor's row count, so the list does not grow while filling.
          final List<Log> _result = new ArrayList<Log>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Log _item;
            final int _tmpSeq;
            _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final long _tmpRegdate;
            _tmpRegdate = _cursor.getLong(_cursorIndexOfRegdate);
            final int _tmpTrycount;
            _tmpTrycount = _cursor.getInt(_cursorIndexOfTrycount);
            _item = new Log(_tmpSeq,_tmpType,_tmpMessage,_tmpRegdate,_tmpTrycount);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed after each run, so repeated emissions do not leave cursors open.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The shared query object goes back to its pool only when this callable is finalized,
        // since each re-query needs it.
        _statement.release();
      }
    });
  }

  // An empty list means this DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
