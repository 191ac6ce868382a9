/*
 * Implements CategoryDao on a RoomDatabase. Whole-object writes go through the insertion, deletion
 * and update adapters, and the fixed rename and delete statements go through __execute. Reads go
 * through __query or __count, which turn a pooled query into a list or an int. Each helper
 * acquires its statement, runs it and hands it back in a finally block, so callers only ever see
 * plain values.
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

import com.torrador.konasha.data.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the `category` table, in the form Room generates: every write runs in its own
 * transaction, every read maps its rows to new objects and closes the cursor before returning.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class CategoryDao_Impl extends CategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;

  private final EntityDeletionOrUpdateAdapter<Category> __deletionAdapterOfCategory;

  private final EntityDeletionOrUpdateAdapter<Category> __updateAdapterOfCategory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR ABORT makes a constraint conflict throw; the caller's finally then ends the
    // transaction without setTransactionSuccessful, so nothing from that call is stored.
    this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns the next rowid.
        return "INSERT OR ABORT INTO `category` (`id`,`pkey`,`name`,`orgid`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        stmt.bindLong(1, value.getId());
        __bind(stmt, 2, value.getPkey());
        __bind(stmt, 3, value.getName());
        __bind(stmt, 4, value.getOrgid());
      }
    };
    // Keyed on the local id only. The insert adapter never stores id 0, so a Category built in
    // memory with id 0 deletes nothing and delete returns 0.
    this.__deletionAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `category` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // The id is bound both as the new value and as the key, in positions 1 and 5, so an update
        // never moves a row to another id; for id 7 it runs SET `id` = 7 ... WHERE `id` = 7.
        return "UPDATE OR ABORT `category` SET `id` = ?,`pkey` = ?,`name` = ?,`orgid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        stmt.bindLong(1, value.getId());
        __bind(stmt, 2, value.getPkey());
        __bind(stmt, 3, value.getName());
        __bind(stmt, 4, value.getOrgid());
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM category";
      }
    };
    // Keyed on pkey rather than id, so every row sharing the pkey is renamed.
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE category set name=? where pkey=?";
      }
    };
    this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM category WHERE pkey = ?";
      }
    };
  }

  @Override
  public long insert(final Category obj) {
    __db.beginTransaction();
    try {
      // This is the id SQLite assigned when the object's id was 0, and the object's own id
      // otherwise. The return still passes through finally, which commits because the transaction
      // was marked successful.
      long _result = __insertionAdapterOfCategory.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final List<Category> list) {
    __db.beginTransaction();
    try {
      // Ids come back in list order; one failing row aborts the call and rolls back every row
      // inserted before it.
      long[] _result = __insertionAdapterOfCategory.insertAndReturnIdsArray(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Category... categories) {
    __db.beginTransaction();
    try {
      // An empty array inserts nothing and commits an empty transaction.
      __insertionAdapterOfCategory.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Category obj) {
    __db.beginTransaction();
    try {
      int _total = __deletionAdapterOfCategory.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Category obj) {
    __db.beginTransaction();
    try {
      int _total = __updateAdapterOfCategory.handle(obj);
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
  public void update(final String name, final String pkey) {
    // Name is bound first and pkey second, the order of the placeholders in the SQL.
    __execute(__preparedStmtOfUpdate, name, pkey);
  }

  @Override
  public void deleteByKey(final String pkey) {
    __execute(__preparedStmtOfDeleteByKey, pkey);
  }

  @Override
  public List<Category> getAll() {
    return __query(RoomSQLiteQuery.acquire("SELECT * FROM category order by name ASC", 0));
  }

  @Override
  public List<Category> getAllWithOutOrg() {
    return __query(RoomSQLiteQuery.acquire("SELECT * FROM category where orgid is null order by name ASC", 0));
  }

  @Override
  public List<Category> getAllWithOrg() {
    return __query(RoomSQLiteQuery.acquire("SELECT * FROM category where orgid is not null order by name ASC", 0));
  }

  @Override
  public List<Category> getWrittinOnly() {
    return __query(RoomSQLiteQuery.acquire("SELECT * FROM category where orgid is null order by name ASC", 0));
  }

  @Override
  public List<Category> getAllByName(final String name) {
    // The argument is used unchanged as the LIKE pattern; with no % or _ in it, it matches the
    // whole name, ignoring ASCII case as SQLite's LIKE does by default.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM category WHERE name LIKE ? order by name ASC", 1);
    __bind(_statement, 1, name);
    return __query(_statement);
  }

  @Override
  public List<Category> getByIDS(final String[] pkeys) {
    // Builds one placeholder per key, so pkeys {"a", "b"} gives `pkey IN (?,?)` with two bound
    // arguments; a null array throws when its length is read.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM category WHERE pkey IN (");
    StringUtil.appendPlaceholders(_stringBuilder, pkeys.length);
    _stringBuilder.append(") order by name ASC");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), pkeys.length);
    for (int _i = 0; _i < pkeys.length; _i++) {
      // A null element binds NULL, which IN never matches.
      __bind(_statement, _i + 1, pkeys[_i]);
    }
    return __query(_statement);
  }

  @Override
  public Category getCategoryByName(final String name) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM category WHERE name = ? limit 1", 1);
    __bind(_statement, 1, name);
    // A null name binds NULL, and `name = NULL` is never true, so the result is null.
    final List<Category> _result = __query(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public Category getLastOne() {
    final List<Category> _result = __query(RoomSQLiteQuery.acquire("SELECT * FROM category Order by id DESC limit 1", 0));
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public int getCount() {
    // Count(0) counts every row, as Count(*) would.
    return __count(RoomSQLiteQuery.acquire("SELECT Count(0) FROM category", 0));
  }

  @Override
  public int isKeyExist(final String pkey) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT Count(0) FROM category where pkey=?", 1);
    __bind(_statement, 1, pkey);
    return __count(_statement);
  }

  // Binds a nullable string as SQL NULL or text.
  private static void __bind(SupportSQLiteProgram _program, int _index, String _value) {
    if (_value == null) {
      _program.bindNull(_index);
    } else {
      _program.bindString(_index, _value);
    }
  }

  // Runs a shared write statement with its string arguments in one transaction.
  private void __execute(SharedSQLiteStatement _shared, String... _args) {
    // The shared statement is taken before the transaction opens and released only after it ends,
    // even when executeUpdateDelete throws; the row count it returns is dropped.
    final SupportSQLiteStatement _stmt = _shared.acquire();
    __db.beginTransaction();
    try {
      // Arguments bind to positions 1, 2 and so on, in order; deleteAll passes none.
      for (int _i = 0; _i < _args.length; _i++) {
        __bind(_stmt, _i + 1, _args[_i]);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      _shared.release(_stmt);
    }
  }

  // The first column of the first row, or 0 when there is none.
  private int __count(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      // COUNT always returns one row, so the 0 branch only covers a cursor with no row.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Every row of the query as a new Category; an empty result gives an empty list.
  private List<Category> __query(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop; a query without one of these columns
      // makes getColumnIndexOrThrow throw.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPkey = _cursor.getColumnIndexOrThrow("pkey");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfOrgid = _cursor.getColumnIndexOrThrow("orgid");
      // Sized to the row count, so filling never grows the list.
      final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Category _item = new Category();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setPkey(_cursor.getString(_cursorIndexOfPkey));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        // A NULL orgid comes back as null, which keeps a user-written category apart from a
        // built-in one.
        _item.setOrgid(_cursor.getString(_cursorIndexOfOrgid));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first; the released query returns to Room's pool and must not be used
      // afterwards.
      _cursor.close();
      _statement.release();
    }
  }
}
