/*
 * Stores and reads Article rows for the article table. Writes go through two entity adapters and
 * one shared statement, each call inside its own transaction. Reads acquire a pooled query, which
 * __query or the count path turns into values before closing the cursor and releasing the query.
 * Among writes, only insert binds the local id; update, delete, the key lookup and the existence
 * count all key on pkey.
 */
package com.torrador.konasha.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torrador.konasha.data.Article;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the `article` table, in the form Room generates. The field sourceID is the column
 * srcId. Articles read from the cloud carry no local id, so update and delete find the row by pkey.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class ArticleDao_Impl implements ArticleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Article> __insertionAdapterOfArticle;

  private final EntityDeletionOrUpdateAdapter<Article> __deletionAdapterOfArticle;

  private final EntityDeletionOrUpdateAdapter<Article> __updateAdapterOfArticle;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ArticleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArticle = new EntityInsertionAdapter<Article>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns the next rowid.
        return "INSERT OR ABORT INTO `article` (`id`,`text`,`srcId`,`pkey`,`createDate`,`type`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Article value) {
        stmt.bindLong(1, value.getId());
        __bind(stmt, 2, value.getText());
        __bind(stmt, 3, value.getSourceID());
        __bind(stmt, 4, value.getPkey());
        stmt.bindLong(5, value.getCreateDate());
        __bind(stmt, 6, value.getType());
      }
    };
    // A null pkey binds NULL, and `pkey = NULL` is never true in SQL, so such an article deletes
    // nothing.
    this.__deletionAdapterOfArticle = new EntityDeletionOrUpdateAdapter<Article>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `article` WHERE `pkey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Article value) {
        __bind(stmt, 1, value.getPkey());
      }
    };
    this.__updateAdapterOfArticle = new EntityDeletionOrUpdateAdapter<Article>(__db) {
      @Override
      public String createQuery() {
        // The bind order must follow this SQL: the four new values first, then pkey as the key in
        // position 5; id and pkey themselves are never rewritten.
        return "UPDATE OR ABORT `article` SET `text` = ?,`srcId` = ?,`createDate` = ?,`type` = ? WHERE `pkey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Article value) {
        __bind(stmt, 1, value.getText());
        __bind(stmt, 2, value.getSourceID());
        stmt.bindLong(3, value.getCreateDate());
        __bind(stmt, 4, value.getType());
        __bind(stmt, 5, value.getPkey());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM article";
      }
    };
  }

  @Override
  public void insertAll(final Article... objects) {
    __db.beginTransaction();
    try {
      // A failing row throws before setTransactionSuccessful, so endTransaction rolls the whole
      // batch back and no article from the call is kept.
      __insertionAdapterOfArticle.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Article object) {
    __db.beginTransaction();
    try {
      // The count of changed rows is dropped, so an article whose pkey has no row updates nothing
      // and raises no error.
      __updateAdapterOfArticle.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Article object) {
    __db.beginTransaction();
    try {
      // Every row sharing the pkey is removed, not only one.
      __deletionAdapterOfArticle.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction and released in the finally after it
    // ends, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // The articles of one type ("Molakhas" or "Marga"), newest first.
  @Override
  public List<Article> getAll(final String filterKey) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM article WHERE type = ? ORDER BY createDate DESC", 1);
    // A null filterKey binds NULL, which `type = ?` never matches, so the result is an empty list.
    __bind(_statement, 1, filterKey);
    return __query(_statement);
  }

  @Override
  public Article getByKey(final String key) {
    // LIMIT 1 picks a single row when several share the pkey; when no row matches, the method
    // returns null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM article WHERE pkey = ? LIMIT 1", 1);
    __bind(_statement, 1, key);
    final List<Article> _result = __query(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public int isKeyExist(final String key) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM article WHERE pkey = ?", 1);
    __bind(_statement, 1, key);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Returns how many rows hold the key, not a flag: 0 means absent and 2 would mean a
      // duplicated pkey. COUNT always yields one row, so the 0 fallback only covers a cursor with
      // no row.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Binds a nullable string as SQL NULL or text.
  private static void __bind(SupportSQLiteProgram _program, int _index, String _value) {
    if (_value == null) {
      _program.bindNull(_index);
    } else {
      _program.bindString(_index, _value);
    }
  }

  // Every row of the query as a new Article; an empty result gives an empty list.
  private List<Article> __query(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop; getColumnIndexOrThrow throws if the
      // query lacks one of these columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfSourceID = _cursor.getColumnIndexOrThrow("srcId");
      final int _cursorIndexOfPkey = _cursor.getColumnIndexOrThrow("pkey");
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("createDate");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      // Sized to the row count, so the list does not grow while it is filled.
      final List<Article> _result = new ArrayList<Article>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Article _item = new Article();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setText(_cursor.getString(_cursorIndexOfText));
        _item.setSourceID(_cursor.getString(_cursorIndexOfSourceID));
        _item.setPkey(_cursor.getString(_cursorIndexOfPkey));
        // A NULL column reads as 0 through getInt and getLong, and as null through getString.
        _item.setCreateDate(_cursor.getLong(_cursorIndexOfCreateDate));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Once released, the query goes back to Room's pool, so it must not be used after this.
      _cursor.close();
      _statement.release();
    }
  }
}
