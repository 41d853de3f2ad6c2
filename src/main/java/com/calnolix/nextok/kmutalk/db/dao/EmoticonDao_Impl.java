/*
 * Stores and reads emoticon categories and emoticons through Room on two tables, emoticon_category
 * and emoticon. The constructor prepares two insert adapters and two shared delete statements on
 * the given database, and the write methods wrap them in Completables, so nothing touches the
 * database until subscription. selectAllEmoticons reads every category, then calls
 * fetchEmoticonRelationship, which loads the emoticons whose category_id matches in batches of at
 * most 999 ids and attaches them to their categories. Both steps run in one transaction, so
 * categories and emoticons come from the same database state.
 */
package com.calnolix.nextok.kmutalk.db.dao;

import io.reactivex.Completable;
import io.reactivex.Single;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.collection.LongSparseArray;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.calnolix.nextok.kmutalk.db.entity.Emoticon;
import com.calnolix.nextok.kmutalk.db.entity.EmoticonCategory;
import com.calnolix.nextok.kmutalk.db.entity.EmoticonCategoryAndEmoticions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Room implementation of EmoticonDao. Each write is wrapped in a Completable that runs its own
 * transaction when the wrapper is subscribed, so several calls are not atomic as a group.
 */
public final class EmoticonDao_Impl implements EmoticonDao {
  /**
   * Database shared by every statement here; each transaction opened below begins and ends on it.
   */
  private final RoomDatabase __db;

  /**
   * Reusable insert for emoticon rows; the order used in its bind must match the column list in
   * its createQuery.
   */
  private final EntityInsertionAdapter<Emoticon> __insertionAdapterOfEmoticon;

  private final EntityInsertionAdapter<EmoticonCategory> __insertionAdapterOfEmoticonCategory;

  /**
   * Each SharedSQLiteStatement holds one compiled statement that callers borrow with acquire and
   * must hand back with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEmoticonCategory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEmoticon;

  /**
   * Only builds the adapters and statements; no statement is executed here.
   */
  public EmoticonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmoticon = new EntityInsertionAdapter<Emoticon>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that clashes on a unique or primary key replaces the
        // stored one instead of failing, so inserting the same emoticons again updates them.
        return "INSERT OR REPLACE INTO `emoticon` (`category_id`,`id`,`name`,`path`,`animate`,`description`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Emoticon value) {
        // Placeholders are 1-based and follow the column list: category id and id go to 1 and 2 as
        // longs, the four strings to 3 through 6, and each null string is stored as SQL NULL
        // through bindNull.
        statement.bindLong(1, value.getEmoticonCategoryId());
        statement.bindLong(2, value.getId());
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        if (value.getPath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getPath());
        }
        if (value.getAnimate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getAnimate());
        }
        if (value.getDescription() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getDescription());
        }
      }
    };
    this.__insertionAdapterOfEmoticonCategory = new EntityInsertionAdapter<EmoticonCategory>(__db) {
      @Override
      public String createQuery() {
        // Same replace-on-conflict rule as the emoticon insert; placeholders 1 to 7 follow this
        // column order, with only id bound as a long.
        return "INSERT OR REPLACE INTO `emoticon_category` (`id`,`name`,`onpath`,`offpath`,`type`,`version`,`description`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EmoticonCategory value) {
        statement.bindLong(1, value.getId());
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getOnpath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getOnpath());
        }
        if (value.getOffpath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getOffpath());
        }
        if (value.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getType());
        }
        if (value.getVersion() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getVersion());
        }
        if (value.getDescription() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getDescription());
        }
      }
    };
    this.__preparedStmtOfDeleteAllEmoticonCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unconditional delete of every row in emoticon_category.
        final String _query = "DELETE  FROM emoticon_category";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllEmoticon = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM emoticon";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every value bound or read here is a long, int or String, so no
   * type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Completable insertEmoticonCategories(final List<EmoticonCategory> emoticonCategories) {
    // fromCallable defers the work to subscription and passes any exception to the subscriber as
    // an error; endTransaction in finally rolls back whenever setTransactionSuccessful was not
    // reached.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes through one adapter call inside a single transaction, so either
          // every category is written or none.
          __insertionAdapterOfEmoticonCategory.insert(emoticonCategories);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertEmoticons(final List<Emoticon> emoticons) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfEmoticon.insert(emoticons);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertEmoticonCategory(final EmoticonCategory emoticonCategory) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfEmoticonCategory.insert(emoticonCategory);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertEmoticon(final Emoticon emoticon) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfEmoticon.insert(emoticon);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteAllEmoticonCategory() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired before the transaction and released in the outer finally, so
        // it goes back to the shared slot even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEmoticonCategory.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllEmoticonCategory.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteAllEmoticon() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Same acquire, transact, release order as deleteAllEmoticonCategory.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEmoticon.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllEmoticon.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<List<EmoticonCategoryAndEmoticions>> selectAllEmoticons() {
    // Only categories are queried here, with no bind arguments, hence 0 slots; emoticons are
    // fetched afterwards by key.
    final String _sql = "SELECT * FROM emoticon_category";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createSingle runs call again on each subscription, reusing the same acquired query, which
    // goes back to Room's pool only in finalize below.
    return RxRoom.createSingle(new Callable<List<EmoticonCategoryAndEmoticions>>() {
      @Override
      public List<EmoticonCategoryAndEmoticions> call() throws Exception {
        // The transaction spans both the category query and the emoticon query in
        // fetchEmoticonRelationship, so both read one consistent state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfOnpath = CursorUtil.getColumnIndexOrThrow(_cursor, "onpath");
            final int _cursorIndexOfOffpath = CursorUtil.getColumnIndexOrThrow(_cursor, "offpath");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final LongSparseArray<ArrayList<Emoticon>> _collectionEmoticon = new LongSparseArray<ArrayList<Emoticon>>();
            // First pass: collect each distinct category id as a key with an empty list; the
            // indexOfKey check keeps a repeated id from replacing a list already stored.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (_collectionEmoticon.indexOfKey(_tmpKey) < 0) {
                _collectionEmoticon.put(_tmpKey, new ArrayList<Emoticon>());
              }
            }
            // Rewinds to before the first row so the second pass sees every row again.
            _cursor.moveToPosition(-1);
            // Fills the lists held in _collectionEmoticon in place; the map keeps the same list
            // objects, which the second pass then hands out.
            fetchEmoticonRelationship(_collectionEmoticon);
            final List<EmoticonCategoryAndEmoticions> _result = new ArrayList<EmoticonCategoryAndEmoticions>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final int _tmpId;
              // The id is read as an int for the entity but again as a long at _tmpKey_1, matching
              // the long keys of the map.
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpOnpath;
              if (_cursor.isNull(_cursorIndexOfOnpath)) {
                _tmpOnpath = null;
              } else {
                _tmpOnpath = _cursor.getString(_cursorIndexOfOnpath);
              }
              final String _tmpOffpath;
              if (_cursor.isNull(_cursorIndexOfOffpath)) {
                _tmpOffpath = null;
              } else {
                _tmpOffpath = _cursor.getString(_cursorIndexOfOffpath);
              }
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final String _tmpVersion;
              if (_cursor.isNull(_cursorIndexOfVersion)) {
                _tmpVersion = null;
              } else {
                _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final EmoticonCategory _item;
              _item = new EmoticonCategory(_tmpId, _tmpName, _tmpOnpath, _tmpOffpath, _tmpType, _tmpVersion, _tmpDescription);
              final ArrayList<Emoticon> _tmpEmoticonsCollection;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              // Every id got a list in the first pass, so a category without emoticons receives an
              // empty list, not null; with categories 1 and 2 and three emoticons all in 1, the
              // lists have sizes 3 and 0.
              _tmpEmoticonsCollection = _collectionEmoticon.get(_tmpKey_1);
              _result.add(new EmoticonCategoryAndEmoticions(_item, _tmpEmoticonsCollection));
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        // Returns the query to Room's pool only once the callable is garbage collected, not after
        // each run, because later subscriptions reuse it.
        _statement.release();
      }
    });
  }

  private void fetchEmoticonRelationship(final LongSparseArray<ArrayList<Emoticon>> _map) {
    // No keys means no query, so an empty category table yields an empty result without reading
    // emoticon.
    if (_map.size() == 0) {
      return;
    }
    // Above 999 keys the map is split into chunks of at most 999, each handled by a recursive
    // call, keeping every IN list within SQLite's long-standing default limit of 999 bound
    // parameters.
    if (_map.size() > 999) {
      final LongSparseArray<ArrayList<Emoticon>> _tmpInnerMap = new LongSparseArray<ArrayList<Emoticon>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // Chunks share their list objects with _map, so emoticons added while handling a chunk
        // land in the caller's map; 2100 keys run as chunks of 999, 999 and 102.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fetchRelationshipChunk(_tmpInnerMap);
          // Cleared and reused after each full chunk, once the chunk call has finished with it.
          _tmpInnerMap.clear();
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial chunk, the 102 keys in the example above; when the count is an
      // exact multiple of 999 nothing is left and this is skipped.
      if (_tmpIndex > 0) {
        fetchRelationshipChunk(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `category_id`,`id`,`name`,`path`,`animate`,`description` FROM `emoticon` WHERE `category_id` IN (");
    final int _inputSize = _map.size();
    // One placeholder per key, comma separated, so three keys give IN (?,?,?).
    for (int i = 0; i < _inputSize; i++) {
      _stringBuilder.append("?");
      if (i < _inputSize - 1) {
        _stringBuilder.append(",");
      }
    }
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in map order to placeholders 1 through n, so the count of bound values always
    // equals the placeholders built above.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "category_id");
      // Without a category_id column no row can be matched to a list, so the lists are left as
      // they are.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed indices 0 to 5 follow the column order written in the SELECT above.
      final int _cursorIndexOfCategoryId = 0;
      final int _cursorIndexOfId = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfPath = 3;
      final int _cursorIndexOfAnimate = 4;
      final int _cursorIndexOfDescription = 5;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<Emoticon> _tmpRelation = _map.get(_tmpKey);
        // The lookup gives null only for a category_id that is not a key of this map, and such a
        // row is skipped.
        if (_tmpRelation != null) {
          final int _tmpCategoryId;
          _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpPath;
          if (_cursor.isNull(_cursorIndexOfPath)) {
            _tmpPath = null;
          } else {
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
          }
          final String _tmpAnimate;
          if (_cursor.isNull(_cursorIndexOfAnimate)) {
            _tmpAnimate = null;
          } else {
            _tmpAnimate = _cursor.getString(_cursorIndexOfAnimate);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final Emoticon _item_1 = new Emoticon(_tmpCategoryId,_tmpId,_tmpName,_tmpPath,_tmpAnimate,_tmpDescription);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Wraps the recursive call for each chunk; the Unit it returns is ignored by the caller.
   */
  private Unit fetchRelationshipChunk(
      final LongSparseArray<ArrayList<Emoticon>> _param1) {
    fetchEmoticonRelationship(_param1);
    return Unit.INSTANCE;
  }
}
