/*
 * Implements SourceDao on Room's runtime classes. The constructor compiles the statements once: an
 * insert, a delete and an update adapter for whole Source objects, plus two shared statements for
 * the bulk and by-key deletes. Each write runs between beginTransaction and endTransaction, and
 * setTransactionSuccessful comes only after the statement succeeds. If anything throws first,
 * endTransaction rolls the write back. Reads go through __query, which maps rows to new Source
 * objects, or through __count for single numbers. Both close the cursor and release the statement
 * in finally.
 */
package com.torrador.konasha.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torrador.konasha.data.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Data access for the `source` table, in the form Room generates: every write runs in its own
 * transaction, every read maps its rows to new objects and closes the cursor before returning.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class SourceDao_Impl extends SourceDao {
  // Every statement is compiled against this database, and every transaction begins and ends on
  // it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Source> __insertionAdapterOfSource;

  // Deletes by id alone, so the pkey and name of the object passed in are not looked at.
  private final EntityDeletionOrUpdateAdapter<Source> __deletionAdapterOfSource;

  // Rewrites all three columns of the row whose id matches; the id is bound twice, once as a value
  // and once for WHERE.
  private final EntityDeletionOrUpdateAdapter<Source> __updateAdapterOfSource;

  // A shared statement reuses one compiled statement between acquire and release, so the SQL is
  // prepared once per DAO.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

  public SourceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSource = new EntityInsertionAdapter<Source>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns the next rowid.
        return "INSERT OR ABORT INTO `source` (`id`,`pkey`,`name`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Source value) {
        // An id of 0 here becomes NULL through nullif in the SQL, so new Source objects with no id
        // get one from SQLite.
        stmt.bindLong(1, value.getId());
        __bind(stmt, 2, value.getPkey());
        __bind(stmt, 3, value.getName());
      }
    };
    this.__deletionAdapterOfSource = new EntityDeletionOrUpdateAdapter<Source>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `source` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Source value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSource = new EntityDeletionOrUpdateAdapter<Source>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `source` SET `id` = ?,`pkey` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Source value) {
        stmt.bindLong(1, value.getId());
        __bind(stmt, 2, value.getPkey());
        __bind(stmt, 3, value.getName());
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM source";
      }
    };
    this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM source WHERE pkey = ?";
      }
    };
  }

  @Override
  public long insert(final Source obj) {
    __db.beginTransaction();
    try {
      // Returns the new rowid; a conflict throws under OR ABORT before the success flag is set, so
      // nothing is committed.
      long _result = __insertionAdapterOfSource.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final List<Source> list) {
    __db.beginTransaction();
    try {
      // The returned ids follow the order of the list.
      long[] _result = __insertionAdapterOfSource.insertAndReturnIdsArray(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Source... sources) {
    __db.beginTransaction();
    try {
      // All rows share one transaction, so a conflict on any row rolls back the rows inserted
      // before it in this call.
      __insertionAdapterOfSource.insert(sources);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Source obj) {
    __db.beginTransaction();
    try {
      // The count is 0 when no row has the object's id.
      int _total = __deletionAdapterOfSource.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Source obj) {
    __db.beginTransaction();
    try {
      int _total = __updateAdapterOfSource.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __execute(__preparedStmtOfDeleteAll);
  }

  @Override
  public void deleteByKey(final String pkey) {
    __execute(__preparedStmtOfDeleteByKey, pkey);
  }

  @Override
  public List<Source> getAll() {
    return __query(RoomSQLiteQuery.acquire("SELECT * FROM source order by name ASC", 0));
  }

  @Override
  public List<Source> getAllByName(final String name) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM source WHERE name LIKE ? order by name ASC", 1);
    __bind(_statement, 1, name);
    return __query(_statement);
  }

  @Override
  public List<Source> getByIds(final String[] pkeys) {
    // Arrays.asList wraps the array as a list without copying, so both forms build the same IN
    // query.
    return getByIdsList(Arrays.asList(pkeys));
  }

  @Override
  public List<Source> getByIdsList(final List<String> pkeys) {
    // Builds one ? per key, so three keys give "pkey IN (?,?,?)".
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM source WHERE pkey IN (");
    StringUtil.appendPlaceholders(_stringBuilder, pkeys.size());
    _stringBuilder.append(") order by name ASC");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), pkeys.size());
    // SQL parameters count from 1, hence _i + 1 for list index _i.
    for (int _i = 0; _i < pkeys.size(); _i++) {
      __bind(_statement, _i + 1, pkeys.get(_i));
    }
    return __query(_statement);
  }

  @Override
  public List<Source> getAllSourcesWithKey(final String pkey) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM source WHERE pkey = ?", 1);
    __bind(_statement, 1, pkey);
    return __query(_statement);
  }

  @Override
  public List<Source> getAllSourcesWithName(final String name) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM source WHERE name = ?", 1);
    __bind(_statement, 1, name);
    return __query(_statement);
  }

  @Override
  public Source getSourceByName(final String name) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM source WHERE name = ? limit 1", 1);
    __bind(_statement, 1, name);
    final List<Source> _result = __query(_statement);
    // LIMIT 1 leaves at most one row; none gives null.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public Source getLastOne() {
    // The highest id is taken as the last one added; an empty table gives null.
    final List<Source> _result = __query(RoomSQLiteQuery.acquire("SELECT * FROM source Order by id DESC limit 1", 0));
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public int getCount() {
    return __count(RoomSQLiteQuery.acquire("SELECT Count(0) FROM source", 0));
  }

  @Override
  public int isKeyExist(final String pkey) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT Count(0) FROM source where pkey=?", 1);
    __bind(_statement, 1, pkey);
    return __count(_statement);
  }

  // Binds a nullable string as SQL NULL or text.
  private static void __bind(SupportSQLiteProgram _program, int _index, String _value) {
    // A null value goes through bindNull, so bindString only ever gets a real string.
    if (_value == null) {
      _program.bindNull(_index);
    } else {
      _program.bindString(_index, _value);
    }
  }

  // Runs a shared write statement with its string arguments in one transaction.
  private void __execute(SharedSQLiteStatement _shared, String... _args) {
    // The statement is acquired before the transaction and released after it ends, so it stays
    // held for the whole write.
    final SupportSQLiteStatement _stmt = _shared.acquire();
    __db.beginTransaction();
    try {
      // Arguments bind in order from position 1; deleteAll passes none.
      for (int _i = 0; _i < _args.length; _i++) {
        __bind(_stmt, _i + 1, _args[_i]);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing hands the compiled statement back for the next call to reuse.
      _shared.release(_stmt);
    }
  }

  // The first column of the first row, or 0 when there is none.
  private int __count(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      // moveToFirst is false on an empty result, which then gives 0.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      // Releasing returns the query object to Room's pool, so it must not be used after this.
      _statement.release();
    }
  }

  // Every row of the query as a new Source; an empty result gives an empty list.
  private List<Source> __query(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow fails when a column is missing, so only queries selecting all three
      // source columns may come here.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPkey = _cursor.getColumnIndexOrThrow("pkey");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      // The list is sized to the row count up front.
      final List<Source> _result = new ArrayList<Source>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one.
      while(_cursor.moveToNext()) {
        final Source _item = new Source();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setPkey(_cursor.getString(_cursorIndexOfPkey));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
