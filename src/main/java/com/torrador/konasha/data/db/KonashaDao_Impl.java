/*
 * Gives Room-backed, synchronous access to the SQLite table konasha, turning Konasha objects into
 * bound statement parameters and cursor rows back into Konasha objects. The constructor builds
 * reusable writers: two insert adapters that differ only in conflict policy, a delete and an
 * update adapter keyed on id, and three shared statements for key-based delete, key-based update
 * and clearing the table. Every write runs inside a transaction on the one RoomDatabase, which
 * commits only after the statement succeeds. Reads acquire a RoomSQLiteQuery, bind arguments by
 * position, map each cursor row field by field, and release both cursor and query in a finally
 * block.
 */
package com.torrador.konasha.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torrador.konasha.data.Konasha;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements each KonashaDao operation with hand-written SQL over the konasha table. Every method
 * blocks the calling thread until the database work is done. Column order is fixed at sixteen
 * columns, from id through orgID, and each adapter and each reader depends on that same order.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class KonashaDao_Impl extends KonashaDao {
  // Database that every adapter, shared statement and query in this class runs against, and whose
  // transaction methods wrap every write.
  private final RoomDatabase __db;

  // Inserts with INSERT OR ABORT. A constraint conflict aborts the statement and throws, so
  // insert() and insert(List) roll back instead of silently skipping the row.
  private final EntityInsertionAdapter __insertionAdapterOfKonasha;

  // Same column list and bindings as the insertion adapter above, but with INSERT OR IGNORE. A row
  // that breaks a constraint is skipped without an exception; insertAll relies on this.
  private final EntityInsertionAdapter __insertionAdapterOfKonashaIgnore;

  // Deletes one row matched only on id. All other fields of the passed Konasha are ignored.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfKonasha;

  // Rewrites all sixteen columns of the row whose id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfKonasha;

  // Reusable compiled statement that deletes rows whose pkey matches a LIKE pattern. It is
  // acquired and released around each deleteByKey call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

  // Reusable statement for the field-by-field update(...) overload. It sets twelve columns on rows
  // whose pkey matches a LIKE pattern.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  // Reusable statement that removes every row of konasha, with no WHERE clause.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds every adapter and shared statement eagerly. Each object only supplies SQL and a binder;
  // nothing runs against the database until one of the DAO methods calls it.
  public KonashaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The sixteen placeholders are bound in column order. A nullable String is bound with
    // bindNull, because binding a null string directly would fail. Primitive getters go straight
    // to bindLong.
    this.__insertionAdapterOfKonasha = new EntityInsertionAdapter<Konasha>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of 0 for id, so a Konasha whose id is still 0 is
        // inserted without an explicit id value. Any other id is written as given.
        return "INSERT OR ABORT INTO `konasha`(`id`,`pkey`,`text`,`hosaid`,`createDate`,`delDate`,`occusion`,`tags`,`isDeleted`,`bab`,`mojald_no`,`page_no`,`halqa_no`,`tawqet`,`sourceID`,`orgID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Konasha value) {
        // Placeholder 1 feeds nullif. Passing 0 here is what makes the id column receive NULL.
        stmt.bindLong(1, value.getId());
        // Each String column follows the same pattern: a null value is bound as SQL NULL, anything
        // else as text.
        if (value.getPkey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPkey());
        }
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        if (value.getHosaid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHosaid());
        }
        // createDate and delDate are primitives and are always bound as numbers. An unset value is
        // therefore stored as 0, not as NULL.
        stmt.bindLong(5, value.getCreateDate());
        stmt.bindLong(6, value.getDelDate());
        if (value.getOccusion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOccusion());
        }
        if (value.getTags() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTags());
        }
        // isDeleted is stored as an integer flag. The readers filter on isdeleted = 0 for live
        // rows, and getAllKonashat takes the flag value as its argument.
        stmt.bindLong(9, value.getIsDeleted());
        if (value.getBab() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBab());
        }
        if (value.getMojaldNo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMojaldNo());
        }
        if (value.getPageNo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPageNo());
        }
        if (value.getHalqaNo() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getHalqaNo());
        }
        if (value.getTawqet() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTawqet());
        }
        if (value.getSourceID() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSourceID());
        }
        // orgID is the sixteenth and last column. isNewFromServer searches on it.
        stmt.bindLong(16, value.getOrgID());
      }
    };
    // Binds exactly like the adapter above. Only the conflict clause in createQuery differs, so a
    // change to the column list must be made in both.
    this.__insertionAdapterOfKonashaIgnore = new EntityInsertionAdapter<Konasha>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a duplicate or constraint-breaking row a no-op instead of an error.
        return "INSERT OR IGNORE INTO `konasha`(`id`,`pkey`,`text`,`hosaid`,`createDate`,`delDate`,`occusion`,`tags`,`isDeleted`,`bab`,`mojald_no`,`page_no`,`halqa_no`,`tawqet`,`sourceID`,`orgID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Konasha value) {
        // Positions 1 to 16 must line up with the column list in createQuery. Shifting one binding
        // would write every later value into the wrong column.
        stmt.bindLong(1, value.getId());
        if (value.getPkey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPkey());
        }
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        if (value.getHosaid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHosaid());
        }
        stmt.bindLong(5, value.getCreateDate());
        stmt.bindLong(6, value.getDelDate());
        if (value.getOccusion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOccusion());
        }
        if (value.getTags() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTags());
        }
        stmt.bindLong(9, value.getIsDeleted());
        if (value.getBab() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBab());
        }
        if (value.getMojaldNo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMojaldNo());
        }
        if (value.getPageNo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPageNo());
        }
        if (value.getHalqaNo() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getHalqaNo());
        }
        if (value.getTawqet() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTawqet());
        }
        if (value.getSourceID() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSourceID());
        }
        stmt.bindLong(16, value.getOrgID());
      }
    };
    // Deletion adapter whose handle() returns the number of rows removed: 0 when no row has that
    // id.
    this.__deletionAdapterOfKonasha = new EntityDeletionOrUpdateAdapter<Konasha>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key identifies the row. Two Konasha objects with equal ids delete the
        // same row.
        return "DELETE FROM `konasha` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Konasha value) {
        // The id is bound as given. An id of 0 matches only a row whose id really is 0.
        stmt.bindLong(1, value.getId());
      }
    };
    // Update adapter whose handle() returns the number of rows changed. It binds the entity twice,
    // once for the SET values and once for the WHERE key.
    this.__updateAdapterOfKonasha = new EntityDeletionOrUpdateAdapter<Konasha>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT throws on a constraint conflict, for example a unique pkey taken by another
        // row, and update() then rolls back. id is both SET and matched, so the row keeps its id.
        return "UPDATE OR ABORT `konasha` SET `id` = ?,`pkey` = ?,`text` = ?,`hosaid` = ?,`createDate` = ?,`delDate` = ?,`occusion` = ?,`tags` = ?,`isDeleted` = ?,`bab` = ?,`mojald_no` = ?,`page_no` = ?,`halqa_no` = ?,`tawqet` = ?,`sourceID` = ?,`orgID` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Konasha value) {
        // Positions 1 to 16 are the new column values, in the same order as in the insert
        // adapters.
        stmt.bindLong(1, value.getId());
        if (value.getPkey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPkey());
        }
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        if (value.getHosaid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHosaid());
        }
        stmt.bindLong(5, value.getCreateDate());
        stmt.bindLong(6, value.getDelDate());
        if (value.getOccusion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOccusion());
        }
        if (value.getTags() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTags());
        }
        stmt.bindLong(9, value.getIsDeleted());
        if (value.getBab() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBab());
        }
        if (value.getMojaldNo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMojaldNo());
        }
        if (value.getPageNo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPageNo());
        }
        if (value.getHalqaNo() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getHalqaNo());
        }
        if (value.getTawqet() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTawqet());
        }
        if (value.getSourceID() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSourceID());
        }
        stmt.bindLong(16, value.getOrgID());
        // Placeholder 17 is the WHERE id = ? key. It uses the same id as position 1, so the update
        // never moves a row to another id. For example, id 7 updates row 7 in place.
        stmt.bindLong(17, value.getId());
      }
    };
    // deleteByKey binds one pattern into this statement. Because it uses LIKE, a key containing %
    // or _ can match several rows, and matching ignores ASCII case.
    this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The pattern is compared against pkey. A bound NULL makes the comparison NULL, so no row
        // is deleted.
        final String _query = "DELETE FROM konasha WHERE pkey LIKE  ?";
        return _query;
      }
    };
    // Shared statement for the update overload that takes separate field values. It leaves id,
    // pkey, createDate and orgID unchanged.
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Twelve SET placeholders come first and the pkey pattern is placeholder 13. The Java
        // method takes key as its eighth parameter but binds it last, so the parameter order and
        // the placeholder order differ.
        final String _query = "UPDATE konasha SET text = ?,sourceID=?,hosaid=?,occusion=?,tags=?,isdeleted=?,deldate=?,bab=?,mojald_no=?,page_no=?,halqa_no=?,tawqet=? WHERE pkey LIKE  ?";
        return _query;
      }
    };
    // Statement with no parameters. It runs as is each time it is acquired.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every row is deleted, whatever its isDeleted flag.
        final String _query = "DELETE FROM konasha";
        return _query;
      }
    };
  }

  // Inserts one row and returns the id SQLite assigned. With id 0 that is the new key chosen
  // through nullif. On a conflict the exception propagates and nothing is committed.
  @Override
  public long insert(final Konasha konasha) {
    // Opening the transaction first means that the insert and the commit happen together or not at
    // all.
    __db.beginTransaction();
    try {
      // insertAndReturnId runs the OR ABORT insert and reports the inserted row's id.
      long _result = __insertionAdapterOfKonasha.insertAndReturnId(konasha);
      // Marks the transaction successful only after the insert returned. If an exception skips
      // this line, endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure. It commits when the transaction was marked successful
      // and rolls back otherwise.
      __db.endTransaction();
    }
  }

  // Inserts the whole list in one transaction and returns one id per element, in list order. A
  // conflict on any element aborts it and rolls back every insert in the call. An empty list
  // returns an empty array.
  @Override
  public long[] insert(final List<Konasha> list) {
    __db.beginTransaction();
    try {
      // Ids line up with list positions. For a list [a, b] the result is [id of a, id of b].
      long[] _result = __insertionAdapterOfKonasha.insertAndReturnIdsArray(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts any number of rows with OR IGNORE in one transaction. Rows that conflict are dropped
  // silently, and no ids are returned, so the caller cannot tell which rows were kept.
  @Override
  public void insertAll(final Konasha... konasha) {
    __db.beginTransaction();
    try {
      // The varargs array is passed whole to the ignore adapter. An empty array inserts nothing
      // but still opens and commits a transaction.
      __insertionAdapterOfKonashaIgnore.insert(konasha);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row with the entity's id and returns how many rows went, 0 or 1 for a unique id.
  @Override
  public int delete(final Konasha konasha) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle() executes the bound DELETE and returns the affected row count, which is added to
      // the running total.
      _total +=__deletionAdapterOfKonasha.handle(konasha);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row having the entity's id with all the entity's fields, returning the
  // number of rows changed. It returns 0 when no row has that id; it does not insert one.
  @Override
  public int update(final Konasha konasha) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // Like delete(), the count from handle() is added to _total, which starts at 0.
      _total +=__updateAdapterOfKonasha.handle(konasha);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every row whose pkey matches key as a LIKE pattern, in one transaction. It returns
  // nothing, so the caller cannot see how many rows matched.
  @Override
  public void deleteByKey(final String key) {
    // The shared statement is acquired before the transaction starts and released in the finally
    // block, after endTransaction. It goes back for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKey.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null key is bound as NULL. pkey LIKE NULL is never true, so nothing is deleted.
      if (key == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, key);
      }
      // executeUpdateDelete runs the DELETE. Its row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing lets the next caller reuse the same compiled statement instead of compiling a
      // new one.
      __preparedStmtOfDeleteByKey.release(_stmt);
    }
  }

  // Updates twelve columns on every row whose pkey matches key as a LIKE pattern, in one
  // transaction. id, pkey, createDate and orgID stay as they are. Null strings are written as SQL
  // NULL, clearing those columns.
  @Override
  public void update(final String text, final String sourceID, final String hosaid,
      final String occusion, final String tags, final int isDeleted, final long delDate,
      final String key, final String bab, final String mojaldNo, final String pageNo,
      final String halqaNo, final String tawqet) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    __db.beginTransaction();
    try {
      // _argIndex tracks the placeholder number and is reassigned before each binding. It follows
      // the SQL order, text through tawqet, not the Java parameter order.
      int _argIndex = 1;
      if (text == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, text);
      }
      // sourceID is the second parameter of the method and also the second placeholder.
      _argIndex = 2;
      if (sourceID == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, sourceID);
      }
      _argIndex = 3;
      if (hosaid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, hosaid);
      }
      _argIndex = 4;
      if (occusion == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, occusion);
      }
      _argIndex = 5;
      if (tags == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, tags);
      }
      _argIndex = 6;
      // isDeleted and delDate are primitives and are bound as numbers without a null check, so
      // they are always written.
      _stmt.bindLong(_argIndex, isDeleted);
      _argIndex = 7;
      _stmt.bindLong(_argIndex, delDate);
      _argIndex = 8;
      if (bab == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, bab);
      }
      _argIndex = 9;
      if (mojaldNo == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, mojaldNo);
      }
      _argIndex = 10;
      if (pageNo == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, pageNo);
      }
      _argIndex = 11;
      if (halqaNo == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, halqaNo);
      }
      _argIndex = 12;
      if (tawqet == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, tawqet);
      }
      // key is bound last because WHERE pkey LIKE ? is placeholder 13. Binding it earlier would
      // shift every later value by one.
      _argIndex = 13;
      if (key == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, key);
      }
      // Matches by pattern, so a key such as "a%" updates every row whose pkey starts with "a".
      // The affected-row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so the statement is not reused while it is still
      // bound for this call.
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  // Removes every row from konasha inside a transaction, regardless of isDeleted.
  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Runs the unconditional DELETE. Nothing is returned to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteBySection() {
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

  // Returns every row whose isDeleted equals the given flag, newest createDate first. It returns
  // an empty list when none match, never null.
  @Override
  public List<Konasha> getAllKonashat(final int isdeleted) {
    // Sorting happens in SQL, so the list order follows createDate descending. Rows with equal
    // createDate have no defined order between them.
    final String _sql = "SELECT * FROM konasha WHERE isdeleted =? order by createDate desc";
    // acquire takes the SQL and the number of arguments, 1 here, and may reuse a pooled query
    // object. That is why release() runs in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isdeleted);
    // The cursor is read on the calling thread. No transaction is opened for reads.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws if the
      // table no longer has a column of that name, rather than reading the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPkey = _cursor.getColumnIndexOrThrow("pkey");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfHosaid = _cursor.getColumnIndexOrThrow("hosaid");
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("createDate");
      final int _cursorIndexOfDelDate = _cursor.getColumnIndexOrThrow("delDate");
      final int _cursorIndexOfOccusion = _cursor.getColumnIndexOrThrow("occusion");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfIsDeleted = _cursor.getColumnIndexOrThrow("isDeleted");
      final int _cursorIndexOfBab = _cursor.getColumnIndexOrThrow("bab");
      final int _cursorIndexOfMojaldNo = _cursor.getColumnIndexOrThrow("mojald_no");
      final int _cursorIndexOfPageNo = _cursor.getColumnIndexOrThrow("page_no");
      final int _cursorIndexOfHalqaNo = _cursor.getColumnIndexOrThrow("halqa_no");
      final int _cursorIndexOfTawqet = _cursor.getColumnIndexOrThrow("tawqet");
      final int _cursorIndexOfSourceID = _cursor.getColumnIndexOrThrow("sourceID");
      final int _cursorIndexOfOrgID = _cursor.getColumnIndexOrThrow("orgID");
      // getCount sizes the list up front, so adding all rows does not trigger resizing.
      final List<Konasha> _result = new ArrayList<Konasha>(_cursor.getCount());
      // moveToNext starts before the first row and returns false at the end, so an empty cursor
      // skips the loop and the empty list is returned.
      while(_cursor.moveToNext()) {
        final Konasha _item;
        _item = new Konasha();
        final int _tmpId;
        // id is read with getInt, while the writers bind it with bindLong.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPkey;
        _tmpPkey = _cursor.getString(_cursorIndexOfPkey);
        _item.setPkey(_tmpPkey);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        final String _tmpHosaid;
        _tmpHosaid = _cursor.getString(_cursorIndexOfHosaid);
        _item.setHosaid(_tmpHosaid);
        final long _tmpCreateDate;
        _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        _item.setCreateDate(_tmpCreateDate);
        final long _tmpDelDate;
        _tmpDelDate = _cursor.getLong(_cursorIndexOfDelDate);
        _item.setDelDate(_tmpDelDate);
        final String _tmpOccusion;
        _tmpOccusion = _cursor.getString(_cursorIndexOfOccusion);
        _item.setOccusion(_tmpOccusion);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.setIsDeleted(_tmpIsDeleted);
        final String _tmpBab;
        _tmpBab = _cursor.getString(_cursorIndexOfBab);
        _item.setBab(_tmpBab);
        final String _tmpMojaldNo;
        _tmpMojaldNo = _cursor.getString(_cursorIndexOfMojaldNo);
        _item.setMojaldNo(_tmpMojaldNo);
        final String _tmpPageNo;
        _tmpPageNo = _cursor.getString(_cursorIndexOfPageNo);
        _item.setPageNo(_tmpPageNo);
        final String _tmpHalqaNo;
        _tmpHalqaNo = _cursor.getString(_cursorIndexOfHalqaNo);
        _item.setHalqaNo(_tmpHalqaNo);
        final String _tmpTawqet;
        _tmpTawqet = _cursor.getString(_cursorIndexOfTawqet);
        _item.setTawqet(_tmpTawqet);
        final String _tmpSourceID;
        _tmpSourceID = _cursor.getString(_cursorIndexOfSourceID);
        _item.setSourceID(_tmpSourceID);
        final int _tmpOrgID;
        _tmpOrgID = _cursor.getInt(_cursorIndexOfOrgID);
        _item.setOrgID(_tmpOrgID);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws, so neither leaks.
      _cursor.close();
      _statement.release();
    }
  }

  // Counts rows whose isDeleted equals the given flag. For example, getCount(0) counts rows still
  // live and getCount(1) counts rows with the flag set to 1.
  @Override
  public int getCount(final int isDeleted) {
    // count(*) always returns exactly one row, so the value read below is the count itself.
    final String _sql = "SELECT count(*) FROM konasha WHERE isdeleted =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isDeleted);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // The 0 fallback covers only a cursor with no rows. A table with no matches still yields a
      // single row holding 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns live rows (isdeleted = 0) whose tags match any one of four LIKE patterns. A caller
  // wanting fewer patterns can pass null for the rest, because tags LIKE NULL never matches.
  @Override
  public List<Konasha> getAllKonashatWithSpecificCategory(final String tags1, final String tags2,
      final String tags3, final String tags4) {
    // The four LIKE tests are joined by OR inside parentheses, so the isdeleted = 0 filter applies
    // to all of them. For example, tags1 = "%a%" with the other three null returns live rows whose
    // tags contain "a".
    final String _sql = "SELECT * FROM konasha WHERE isdeleted =0 and (tags LIKE ? or tags LIKE ? or tags LIKE ? or tags LIKE ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Each pattern goes to its own placeholder, 1 to 4, in parameter order. A null is bound as
    // NULL rather than skipped, which keeps the later positions aligned.
    if (tags1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tags1);
    }
    _argIndex = 2;
    if (tags2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tags2);
    }
    _argIndex = 3;
    if (tags3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tags3);
    }
    _argIndex = 4;
    if (tags4 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tags4);
    }
    // After binding, the query runs, and rows are mapped the same way as in getAllKonashat, with
    // no ORDER BY, so row order is not fixed.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPkey = _cursor.getColumnIndexOrThrow("pkey");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfHosaid = _cursor.getColumnIndexOrThrow("hosaid");
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("createDate");
      final int _cursorIndexOfDelDate = _cursor.getColumnIndexOrThrow("delDate");
      final int _cursorIndexOfOccusion = _cursor.getColumnIndexOrThrow("occusion");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfIsDeleted = _cursor.getColumnIndexOrThrow("isDeleted");
      final int _cursorIndexOfBab = _cursor.getColumnIndexOrThrow("bab");
      final int _cursorIndexOfMojaldNo = _cursor.getColumnIndexOrThrow("mojald_no");
      final int _cursorIndexOfPageNo = _cursor.getColumnIndexOrThrow("page_no");
      final int _cursorIndexOfHalqaNo = _cursor.getColumnIndexOrThrow("halqa_no");
      final int _cursorIndexOfTawqet = _cursor.getColumnIndexOrThrow("tawqet");
      final int _cursorIndexOfSourceID = _cursor.getColumnIndexOrThrow("sourceID");
      final int _cursorIndexOfOrgID = _cursor.getColumnIndexOrThrow("orgID");
      final List<Konasha> _result = new ArrayList<Konasha>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Konasha _item;
        _item = new Konasha();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPkey;
        _tmpPkey = _cursor.getString(_cursorIndexOfPkey);
        _item.setPkey(_tmpPkey);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        final String _tmpHosaid;
        _tmpHosaid = _cursor.getString(_cursorIndexOfHosaid);
        _item.setHosaid(_tmpHosaid);
        final long _tmpCreateDate;
        _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        _item.setCreateDate(_tmpCreateDate);
        final long _tmpDelDate;
        _tmpDelDate = _cursor.getLong(_cursorIndexOfDelDate);
        _item.setDelDate(_tmpDelDate);
        final String _tmpOccusion;
        _tmpOccusion = _cursor.getString(_cursorIndexOfOccusion);
        _item.setOccusion(_tmpOccusion);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.setIsDeleted(_tmpIsDeleted);
        final String _tmpBab;
        _tmpBab = _cursor.getString(_cursorIndexOfBab);
        _item.setBab(_tmpBab);
        final String _tmpMojaldNo;
        _tmpMojaldNo = _cursor.getString(_cursorIndexOfMojaldNo);
        _item.setMojaldNo(_tmpMojaldNo);
        final String _tmpPageNo;
        _tmpPageNo = _cursor.getString(_cursorIndexOfPageNo);
        _item.setPageNo(_tmpPageNo);
        final String _tmpHalqaNo;
        _tmpHalqaNo = _cursor.getString(_cursorIndexOfHalqaNo);
        _item.setHalqaNo(_tmpHalqaNo);
        final String _tmpTawqet;
        _tmpTawqet = _cursor.getString(_cursorIndexOfTawqet);
        _item.setTawqet(_tmpTawqet);
        final String _tmpSourceID;
        _tmpSourceID = _cursor.getString(_cursorIndexOfSourceID);
        _item.setSourceID(_tmpSourceID);
        final int _tmpOrgID;
        _tmpOrgID = _cursor.getInt(_cursorIndexOfOrgID);
        _item.setOrgID(_tmpOrgID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns live rows whose hosaid matches the given LIKE pattern. A null pattern matches nothing,
  // and no matches give an empty list.
  @Override
  public List<Konasha> getAllKonashatWithSpecificHosaid(final String hosaid) {
    // LIKE without wildcards acts as an equality test that ignores ASCII case. A pattern such as
    // "x%" matches every hosaid starting with x.
    final String _sql = "SELECT * FROM konasha WHERE hosaid LIKE ? and isdeleted =0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (hosaid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hosaid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPkey = _cursor.getColumnIndexOrThrow("pkey");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfHosaid = _cursor.getColumnIndexOrThrow("hosaid");
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("createDate");
      final int _cursorIndexOfDelDate = _cursor.getColumnIndexOrThrow("delDate");
      final int _cursorIndexOfOccusion = _cursor.getColumnIndexOrThrow("occusion");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfIsDeleted = _cursor.getColumnIndexOrThrow("isDeleted");
      final int _cursorIndexOfBab = _cursor.getColumnIndexOrThrow("bab");
      final int _cursorIndexOfMojaldNo = _cursor.getColumnIndexOrThrow("mojald_no");
      final int _cursorIndexOfPageNo = _cursor.getColumnIndexOrThrow("page_no");
      final int _cursorIndexOfHalqaNo = _cursor.getColumnIndexOrThrow("halqa_no");
      final int _cursorIndexOfTawqet = _cursor.getColumnIndexOrThrow("tawqet");
      final int _cursorIndexOfSourceID = _cursor.getColumnIndexOrThrow("sourceID");
      final int _cursorIndexOfOrgID = _cursor.getColumnIndexOrThrow("orgID");
      final List<Konasha> _result = new ArrayList<Konasha>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Konasha _item;
        _item = new Konasha();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPkey;
        _tmpPkey = _cursor.getString(_cursorIndexOfPkey);
        _item.setPkey(_tmpPkey);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        final String _tmpHosaid;
        _tmpHosaid = _cursor.getString(_cursorIndexOfHosaid);
        _item.setHosaid(_tmpHosaid);
        final long _tmpCreateDate;
        _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        _item.setCreateDate(_tmpCreateDate);
        final long _tmpDelDate;
        _tmpDelDate = _cursor.getLong(_cursorIndexOfDelDate);
        _item.setDelDate(_tmpDelDate);
        final String _tmpOccusion;
        _tmpOccusion = _cursor.getString(_cursorIndexOfOccusion);
        _item.setOccusion(_tmpOccusion);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.setIsDeleted(_tmpIsDeleted);
        final String _tmpBab;
        _tmpBab = _cursor.getString(_cursorIndexOfBab);
        _item.setBab(_tmpBab);
        final String _tmpMojaldNo;
        _tmpMojaldNo = _cursor.getString(_cursorIndexOfMojaldNo);
        _item.setMojaldNo(_tmpMojaldNo);
        final String _tmpPageNo;
        _tmpPageNo = _cursor.getString(_cursorIndexOfPageNo);
        _item.setPageNo(_tmpPageNo);
        final String _tmpHalqaNo;
        _tmpHalqaNo = _cursor.getString(_cursorIndexOfHalqaNo);
        _item.setHalqaNo(_tmpHalqaNo);
        final String _tmpTawqet;
        _tmpTawqet = _cursor.getString(_cursorIndexOfTawqet);
        _item.setTawqet(_tmpTawqet);
        final String _tmpSourceID;
        _tmpSourceID = _cursor.getString(_cursorIndexOfSourceID);
        _item.setSourceID(_tmpSourceID);
        final int _tmpOrgID;
        _tmpOrgID = _cursor.getInt(_cursorIndexOfOrgID);
        _item.setOrgID(_tmpOrgID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns live rows whose sourceID matches the given LIKE pattern. It returns an empty list for
  // a null pattern or when nothing matches.
  @Override
  public List<Konasha> getAllKonashatWithSpecificSource(final String sourceID) {
    // The isdeleted = 0 filter comes first in the WHERE clause, but AND makes the order of the two
    // tests irrelevant to the result.
    final String _sql = "SELECT * FROM konasha WHERE isdeleted =0 and sourceID LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sourceID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceID);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPkey = _cursor.getColumnIndexOrThrow("pkey");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfHosaid = _cursor.getColumnIndexOrThrow("hosaid");
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("createDate");
      final int _cursorIndexOfDelDate = _cursor.getColumnIndexOrThrow("delDate");
      final int _cursorIndexOfOccusion = _cursor.getColumnIndexOrThrow("occusion");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfIsDeleted = _cursor.getColumnIndexOrThrow("isDeleted");
      final int _cursorIndexOfBab = _cursor.getColumnIndexOrThrow("bab");
      final int _cursorIndexOfMojaldNo = _cursor.getColumnIndexOrThrow("mojald_no");
      final int _cursorIndexOfPageNo = _cursor.getColumnIndexOrThrow("page_no");
      final int _cursorIndexOfHalqaNo = _cursor.getColumnIndexOrThrow("halqa_no");
      final int _cursorIndexOfTawqet = _cursor.getColumnIndexOrThrow("tawqet");
      final int _cursorIndexOfSourceID = _cursor.getColumnIndexOrThrow("sourceID");
      final int _cursorIndexOfOrgID = _cursor.getColumnIndexOrThrow("orgID");
      final List<Konasha> _result = new ArrayList<Konasha>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Konasha _item;
        _item = new Konasha();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPkey;
        _tmpPkey = _cursor.getString(_cursorIndexOfPkey);
        _item.setPkey(_tmpPkey);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        final String _tmpHosaid;
        _tmpHosaid = _cursor.getString(_cursorIndexOfHosaid);
        _item.setHosaid(_tmpHosaid);
        final long _tmpCreateDate;
        _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        _item.setCreateDate(_tmpCreateDate);
        final long _tmpDelDate;
        _tmpDelDate = _cursor.getLong(_cursorIndexOfDelDate);
        _item.setDelDate(_tmpDelDate);
        final String _tmpOccusion;
        _tmpOccusion = _cursor.getString(_cursorIndexOfOccusion);
        _item.setOccusion(_tmpOccusion);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.setIsDeleted(_tmpIsDeleted);
        final String _tmpBab;
        _tmpBab = _cursor.getString(_cursorIndexOfBab);
        _item.setBab(_tmpBab);
        final String _tmpMojaldNo;
        _tmpMojaldNo = _cursor.getString(_cursorIndexOfMojaldNo);
        _item.setMojaldNo(_tmpMojaldNo);
        final String _tmpPageNo;
        _tmpPageNo = _cursor.getString(_cursorIndexOfPageNo);
        _item.setPageNo(_tmpPageNo);
        final String _tmpHalqaNo;
        _tmpHalqaNo = _cursor.getString(_cursorIndexOfHalqaNo);
        _item.setHalqaNo(_tmpHalqaNo);
        final String _tmpTawqet;
        _tmpTawqet = _cursor.getString(_cursorIndexOfTawqet);
        _item.setTawqet(_tmpTawqet);
        final String _tmpSourceID;
        _tmpSourceID = _cursor.getString(_cursorIndexOfSourceID);
        _item.setSourceID(_tmpSourceID);
        final int _tmpOrgID;
        _tmpOrgID = _cursor.getInt(_cursorIndexOfOrgID);
        _item.setOrgID(_tmpOrgID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row in the table, including those with isDeleted set. There is no filter and no
  // ORDER BY.
  @Override
  public List<Konasha> getAllKonashatLocal() {
    // The query has no arguments, so acquire is called with an argument count of 0 and nothing is
    // bound.
    final String _sql = "SELECT * FROM konasha ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPkey = _cursor.getColumnIndexOrThrow("pkey");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfHosaid = _cursor.getColumnIndexOrThrow("hosaid");
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("createDate");
      final int _cursorIndexOfDelDate = _cursor.getColumnIndexOrThrow("delDate");
      final int _cursorIndexOfOccusion = _cursor.getColumnIndexOrThrow("occusion");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfIsDeleted = _cursor.getColumnIndexOrThrow("isDeleted");
      final int _cursorIndexOfBab = _cursor.getColumnIndexOrThrow("bab");
      final int _cursorIndexOfMojaldNo = _cursor.getColumnIndexOrThrow("mojald_no");
      final int _cursorIndexOfPageNo = _cursor.getColumnIndexOrThrow("page_no");
      final int _cursorIndexOfHalqaNo = _cursor.getColumnIndexOrThrow("halqa_no");
      final int _cursorIndexOfTawqet = _cursor.getColumnIndexOrThrow("tawqet");
      final int _cursorIndexOfSourceID = _cursor.getColumnIndexOrThrow("sourceID");
      final int _cursorIndexOfOrgID = _cursor.getColumnIndexOrThrow("orgID");
      final List<Konasha> _result = new ArrayList<Konasha>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Konasha _item;
        _item = new Konasha();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPkey;
        _tmpPkey = _cursor.getString(_cursorIndexOfPkey);
        _item.setPkey(_tmpPkey);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        final String _tmpHosaid;
        _tmpHosaid = _cursor.getString(_cursorIndexOfHosaid);
        _item.setHosaid(_tmpHosaid);
        final long _tmpCreateDate;
        _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        _item.setCreateDate(_tmpCreateDate);
        final long _tmpDelDate;
        _tmpDelDate = _cursor.getLong(_cursorIndexOfDelDate);
        _item.setDelDate(_tmpDelDate);
        final String _tmpOccusion;
        _tmpOccusion = _cursor.getString(_cursorIndexOfOccusion);
        _item.setOccusion(_tmpOccusion);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.setIsDeleted(_tmpIsDeleted);
        final String _tmpBab;
        _tmpBab = _cursor.getString(_cursorIndexOfBab);
        _item.setBab(_tmpBab);
        final String _tmpMojaldNo;
        _tmpMojaldNo = _cursor.getString(_cursorIndexOfMojaldNo);
        _item.setMojaldNo(_tmpMojaldNo);
        final String _tmpPageNo;
        _tmpPageNo = _cursor.getString(_cursorIndexOfPageNo);
        _item.setPageNo(_tmpPageNo);
        final String _tmpHalqaNo;
        _tmpHalqaNo = _cursor.getString(_cursorIndexOfHalqaNo);
        _item.setHalqaNo(_tmpHalqaNo);
        final String _tmpTawqet;
        _tmpTawqet = _cursor.getString(_cursorIndexOfTawqet);
        _item.setTawqet(_tmpTawqet);
        final String _tmpSourceID;
        _tmpSourceID = _cursor.getString(_cursorIndexOfSourceID);

        _item.setSourceID(_tmpSourceID);
        final int _tmpOrgID;
        _tmpOrgID = _cursor.getInt(_cursorIndexOfOrgID);
        _item.setOrgID(_tmpOrgID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row, deleted or not, whose text matches the LIKE pattern. The caller supplies
  // any % wildcards; "%word%" finds text containing word.
  @Override
  public List<Konasha> findByText(final String text) {
    // Unlike the category, hosaid and source readers, there is no isdeleted filter here.
    final String _sql = "SELECT * FROM konasha WHERE text LIKE  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPkey = _cursor.getColumnIndexOrThrow("pkey");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfHosaid = _cursor.getColumnIndexOrThrow("hosaid");
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("createDate");
      final int _cursorIndexOfDelDate = _cursor.getColumnIndexOrThrow("delDate");
      final int _cursorIndexOfOccusion = _cursor.getColumnIndexOrThrow("occusion");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfIsDeleted = _cursor.getColumnIndexOrThrow("isDeleted");
      final int _cursorIndexOfBab = _cursor.getColumnIndexOrThrow("bab");
      final int _cursorIndexOfMojaldNo = _cursor.getColumnIndexOrThrow("mojald_no");
      final int _cursorIndexOfPageNo = _cursor.getColumnIndexOrThrow("page_no");
      final int _cursorIndexOfHalqaNo = _cursor.getColumnIndexOrThrow("halqa_no");
      final int _cursorIndexOfTawqet = _cursor.getColumnIndexOrThrow("tawqet");
      final int _cursorIndexOfSourceID = _cursor.getColumnIndexOrThrow("sourceID");
      final int _cursorIndexOfOrgID = _cursor.getColumnIndexOrThrow("orgID");
      final List<Konasha> _result = new ArrayList<Konasha>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Konasha _item;
        _item = new Konasha();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPkey;
        _tmpPkey = _cursor.getString(_cursorIndexOfPkey);
        _item.setPkey(_tmpPkey);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        final String _tmpHosaid;
        _tmpHosaid = _cursor.getString(_cursorIndexOfHosaid);
        _item.setHosaid(_tmpHosaid);
        final long _tmpCreateDate;
        _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        _item.setCreateDate(_tmpCreateDate);
        final long _tmpDelDate;
        _tmpDelDate = _cursor.getLong(_cursorIndexOfDelDate);
        _item.setDelDate(_tmpDelDate);
        final String _tmpOccusion;
        _tmpOccusion = _cursor.getString(_cursorIndexOfOccusion);
        _item.setOccusion(_tmpOccusion);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.setIsDeleted(_tmpIsDeleted);
        final String _tmpBab;
        _tmpBab = _cursor.getString(_cursorIndexOfBab);
        _item.setBab(_tmpBab);
        final String _tmpMojaldNo;
        _tmpMojaldNo = _cursor.getString(_cursorIndexOfMojaldNo);
        _item.setMojaldNo(_tmpMojaldNo);
        final String _tmpPageNo;
        _tmpPageNo = _cursor.getString(_cursorIndexOfPageNo);
        _item.setPageNo(_tmpPageNo);
        final String _tmpHalqaNo;
        _tmpHalqaNo = _cursor.getString(_cursorIndexOfHalqaNo);
        _item.setHalqaNo(_tmpHalqaNo);
        final String _tmpTawqet;
        _tmpTawqet = _cursor.getString(_cursorIndexOfTawqet);
        _item.setTawqet(_tmpTawqet);
        final String _tmpSourceID;
        _tmpSourceID = _cursor.getString(_cursorIndexOfSourceID);
        _item.setSourceID(_tmpSourceID);
        final int _tmpOrgID;
        _tmpOrgID = _cursor.getInt(_cursorIndexOfOrgID);
        _item.setOrgID(_tmpOrgID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns how many rows have a pkey matching the pattern, not a boolean. Callers test the result
  // for greater than 0, and a pattern with wildcards can return counts above 1.
  @Override
  public int isKeyExist(final String key) {
    // COUNT(*) always yields one row, so the result is the match count: 0 when the key is absent
    // or null.
    final String _sql = "SELECT COUNT(*) FROM konasha WHERE pkey LIKE  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // Reads column 0 directly, since the query returns a single unnamed count column.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the row with the highest id, or null when the table is empty. Rows with isDeleted set
  // are included.
  @Override
  public Konasha getLastOne() {
    // ORDER BY id DESC LIMIT 1 lets the database choose the single largest id without loading the
    // other rows.
    final String _sql = "SELECT * FROM konasha ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPkey = _cursor.getColumnIndexOrThrow("pkey");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfHosaid = _cursor.getColumnIndexOrThrow("hosaid");
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("createDate");
      final int _cursorIndexOfDelDate = _cursor.getColumnIndexOrThrow("delDate");
      final int _cursorIndexOfOccusion = _cursor.getColumnIndexOrThrow("occusion");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfIsDeleted = _cursor.getColumnIndexOrThrow("isDeleted");
      final int _cursorIndexOfBab = _cursor.getColumnIndexOrThrow("bab");
      final int _cursorIndexOfMojaldNo = _cursor.getColumnIndexOrThrow("mojald_no");
      final int _cursorIndexOfPageNo = _cursor.getColumnIndexOrThrow("page_no");
      final int _cursorIndexOfHalqaNo = _cursor.getColumnIndexOrThrow("halqa_no");
      final int _cursorIndexOfTawqet = _cursor.getColumnIndexOrThrow("tawqet");
      final int _cursorIndexOfSourceID = _cursor.getColumnIndexOrThrow("sourceID");
      final int _cursorIndexOfOrgID = _cursor.getColumnIndexOrThrow("orgID");
      final Konasha _result;
      // moveToFirst is false only for an empty table, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        _result = new Konasha();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpPkey;
        _tmpPkey = _cursor.getString(_cursorIndexOfPkey);
        _result.setPkey(_tmpPkey);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _result.setText(_tmpText);
        final String _tmpHosaid;
        _tmpHosaid = _cursor.getString(_cursorIndexOfHosaid);
        _result.setHosaid(_tmpHosaid);
        final long _tmpCreateDate;
        _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        _result.setCreateDate(_tmpCreateDate);
        final long _tmpDelDate;
        _tmpDelDate = _cursor.getLong(_cursorIndexOfDelDate);
        _result.setDelDate(_tmpDelDate);
        final String _tmpOccusion;
        _tmpOccusion = _cursor.getString(_cursorIndexOfOccusion);
        _result.setOccusion(_tmpOccusion);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _result.setTags(_tmpTags);
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.setIsDeleted(_tmpIsDeleted);
        final String _tmpBab;
        _tmpBab = _cursor.getString(_cursorIndexOfBab);
        _result.setBab(_tmpBab);
        final String _tmpMojaldNo;
        _tmpMojaldNo = _cursor.getString(_cursorIndexOfMojaldNo);
        _result.setMojaldNo(_tmpMojaldNo);
        final String _tmpPageNo;
        _tmpPageNo = _cursor.getString(_cursorIndexOfPageNo);
        _result.setPageNo(_tmpPageNo);
        final String _tmpHalqaNo;
        _tmpHalqaNo = _cursor.getString(_cursorIndexOfHalqaNo);
        _result.setHalqaNo(_tmpHalqaNo);
        final String _tmpTawqet;
        _tmpTawqet = _cursor.getString(_cursorIndexOfTawqet);
        _result.setTawqet(_tmpTawqet);
        final String _tmpSourceID;
        _tmpSourceID = _cursor.getString(_cursorIndexOfSourceID);
        _result.setSourceID(_tmpSourceID);
        final int _tmpOrgID;
        _tmpOrgID = _cursor.getInt(_cursorIndexOfOrgID);
        _result.setOrgID(_tmpOrgID);
      } else {
        // null, not an empty Konasha, signals that no row exists. Callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks a row up by exact id. It returns null when no row has that id, whatever the deleted
  // flag.
  @Override
  public Konasha getKonashaByID(final int id) {
    // Exact = on id, unlike the LIKE lookups on pkey, so no pattern characters apply.
    final String _sql = "SELECT * FROM konasha WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPkey = _cursor.getColumnIndexOrThrow("pkey");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfHosaid = _cursor.getColumnIndexOrThrow("hosaid");
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("createDate");
      final int _cursorIndexOfDelDate = _cursor.getColumnIndexOrThrow("delDate");
      final int _cursorIndexOfOccusion = _cursor.getColumnIndexOrThrow("occusion");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfIsDeleted = _cursor.getColumnIndexOrThrow("isDeleted");
      final int _cursorIndexOfBab = _cursor.getColumnIndexOrThrow("bab");
      final int _cursorIndexOfMojaldNo = _cursor.getColumnIndexOrThrow("mojald_no");
      final int _cursorIndexOfPageNo = _cursor.getColumnIndexOrThrow("page_no");
      final int _cursorIndexOfHalqaNo = _cursor.getColumnIndexOrThrow("halqa_no");
      final int _cursorIndexOfTawqet = _cursor.getColumnIndexOrThrow("tawqet");
      final int _cursorIndexOfSourceID = _cursor.getColumnIndexOrThrow("sourceID");
      final int _cursorIndexOfOrgID = _cursor.getColumnIndexOrThrow("orgID");
      final Konasha _result;
      if(_cursor.moveToFirst()) {
        _result = new Konasha();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpPkey;
        _tmpPkey = _cursor.getString(_cursorIndexOfPkey);
        _result.setPkey(_tmpPkey);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _result.setText(_tmpText);
        final String _tmpHosaid;
        _tmpHosaid = _cursor.getString(_cursorIndexOfHosaid);
        _result.setHosaid(_tmpHosaid);
        final long _tmpCreateDate;
        _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        _result.setCreateDate(_tmpCreateDate);
        final long _tmpDelDate;
        _tmpDelDate = _cursor.getLong(_cursorIndexOfDelDate);
        _result.setDelDate(_tmpDelDate);
        final String _tmpOccusion;
        _tmpOccusion = _cursor.getString(_cursorIndexOfOccusion);
        _result.setOccusion(_tmpOccusion);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _result.setTags(_tmpTags);
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.setIsDeleted(_tmpIsDeleted);
        final String _tmpBab;
        _tmpBab = _cursor.getString(_cursorIndexOfBab);
        _result.setBab(_tmpBab);
        final String _tmpMojaldNo;
        _tmpMojaldNo = _cursor.getString(_cursorIndexOfMojaldNo);
        _result.setMojaldNo(_tmpMojaldNo);
        final String _tmpPageNo;
        _tmpPageNo = _cursor.getString(_cursorIndexOfPageNo);
        _result.setPageNo(_tmpPageNo);
        final String _tmpHalqaNo;
        _tmpHalqaNo = _cursor.getString(_cursorIndexOfHalqaNo);
        _result.setHalqaNo(_tmpHalqaNo);
        final String _tmpTawqet;
        _tmpTawqet = _cursor.getString(_cursorIndexOfTawqet);
        _result.setTawqet(_tmpTawqet);
        final String _tmpSourceID;
        _tmpSourceID = _cursor.getString(_cursorIndexOfSourceID);
        _result.setSourceID(_tmpSourceID);
        final int _tmpOrgID;
        _tmpOrgID = _cursor.getInt(_cursorIndexOfOrgID);
        _result.setOrgID(_tmpOrgID);
      } else {
        // No row with that id gives null, so callers must check before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts all rows, live and deleted together. It equals getCount(0) plus the count for each
  // other flag value.
  @Override
  public int getCount() {
    // No arguments are bound. COUNT(*) over an empty table still returns one row holding 0.
    final String _sql = "SELECT COUNT(*) FROM konasha";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row whose pkey matches the LIKE pattern, or null. Without ORDER BY, which
  // row comes first among several matches is not defined.
  @Override
  public Konasha getKonashaByKey(final String key) {
    // The same pkey LIKE condition that deleteByKey and the update(...) overload use, so all three
    // match the same rows for a given key.
    final String _sql = "SELECT * FROM konasha WHERE pkey LIKE  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPkey = _cursor.getColumnIndexOrThrow("pkey");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfHosaid = _cursor.getColumnIndexOrThrow("hosaid");
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("createDate");
      final int _cursorIndexOfDelDate = _cursor.getColumnIndexOrThrow("delDate");
      final int _cursorIndexOfOccusion = _cursor.getColumnIndexOrThrow("occusion");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfIsDeleted = _cursor.getColumnIndexOrThrow("isDeleted");
      final int _cursorIndexOfBab = _cursor.getColumnIndexOrThrow("bab");
      final int _cursorIndexOfMojaldNo = _cursor.getColumnIndexOrThrow("mojald_no");
      final int _cursorIndexOfPageNo = _cursor.getColumnIndexOrThrow("page_no");
      final int _cursorIndexOfHalqaNo = _cursor.getColumnIndexOrThrow("halqa_no");
      final int _cursorIndexOfTawqet = _cursor.getColumnIndexOrThrow("tawqet");
      final int _cursorIndexOfSourceID = _cursor.getColumnIndexOrThrow("sourceID");
      final int _cursorIndexOfOrgID = _cursor.getColumnIndexOrThrow("orgID");
      final Konasha _result;
      // Only the first cursor row is mapped. Any further matches are ignored.
      if(_cursor.moveToFirst()) {
        _result = new Konasha();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpPkey;
        _tmpPkey = _cursor.getString(_cursorIndexOfPkey);
        _result.setPkey(_tmpPkey);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _result.setText(_tmpText);
        final String _tmpHosaid;
        _tmpHosaid = _cursor.getString(_cursorIndexOfHosaid);
        _result.setHosaid(_tmpHosaid);
        final long _tmpCreateDate;
        _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        _result.setCreateDate(_tmpCreateDate);
        final long _tmpDelDate;
        _tmpDelDate = _cursor.getLong(_cursorIndexOfDelDate);
        _result.setDelDate(_tmpDelDate);
        final String _tmpOccusion;
        _tmpOccusion = _cursor.getString(_cursorIndexOfOccusion);
        _result.setOccusion(_tmpOccusion);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _result.setTags(_tmpTags);
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.setIsDeleted(_tmpIsDeleted);
        final String _tmpBab;
        _tmpBab = _cursor.getString(_cursorIndexOfBab);
        _result.setBab(_tmpBab);
        final String _tmpMojaldNo;
        _tmpMojaldNo = _cursor.getString(_cursorIndexOfMojaldNo);
        _result.setMojaldNo(_tmpMojaldNo);
        final String _tmpPageNo;
        _tmpPageNo = _cursor.getString(_cursorIndexOfPageNo);
        _result.setPageNo(_tmpPageNo);
        final String _tmpHalqaNo;
        _tmpHalqaNo = _cursor.getString(_cursorIndexOfHalqaNo);
        _result.setHalqaNo(_tmpHalqaNo);
        final String _tmpTawqet;
        _tmpTawqet = _cursor.getString(_cursorIndexOfTawqet);
        _result.setTawqet(_tmpTawqet);
        final String _tmpSourceID;
        _tmpSourceID = _cursor.getString(_cursorIndexOfSourceID);
        _result.setSourceID(_tmpSourceID);
        final int _tmpOrgID;
        _tmpOrgID = _cursor.getInt(_cursorIndexOfOrgID);
        _result.setOrgID(_tmpOrgID);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row whose orgID matches the given number, or null when none does. Deleted
  // rows are included.
  @Override
  public Konasha isNewFromServer(final int orgID) {
    // The integer is compared with LIKE, so the match is made on the text form of orgID. For
    // example, 12 matches an orgID of 12 but not 120, since no wildcard is added.
    final String _sql = "SELECT * FROM konasha WHERE orgID LIKE  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // orgID is bound as a number. A value of 0 matches rows whose orgID is stored as 0.
    _statement.bindLong(_argIndex, orgID);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPkey = _cursor.getColumnIndexOrThrow("pkey");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfHosaid = _cursor.getColumnIndexOrThrow("hosaid");
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("createDate");
      final int _cursorIndexOfDelDate = _cursor.getColumnIndexOrThrow("delDate");
      final int _cursorIndexOfOccusion = _cursor.getColumnIndexOrThrow("occusion");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfIsDeleted = _cursor.getColumnIndexOrThrow("isDeleted");
      final int _cursorIndexOfBab = _cursor.getColumnIndexOrThrow("bab");
      final int _cursorIndexOfMojaldNo = _cursor.getColumnIndexOrThrow("mojald_no");
      final int _cursorIndexOfPageNo = _cursor.getColumnIndexOrThrow("page_no");
      final int _cursorIndexOfHalqaNo = _cursor.getColumnIndexOrThrow("halqa_no");
      final int _cursorIndexOfTawqet = _cursor.getColumnIndexOrThrow("tawqet");
      final int _cursorIndexOfSourceID = _cursor.getColumnIndexOrThrow("sourceID");
      final int _cursorIndexOfOrgID = _cursor.getColumnIndexOrThrow("orgID");
      final Konasha _result;
      if(_cursor.moveToFirst()) {
        _result = new Konasha();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpPkey;
        _tmpPkey = _cursor.getString(_cursorIndexOfPkey);
        _result.setPkey(_tmpPkey);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _result.setText(_tmpText);
        final String _tmpHosaid;
        _tmpHosaid = _cursor.getString(_cursorIndexOfHosaid);
        _result.setHosaid(_tmpHosaid);
        final long _tmpCreateDate;
        _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        _result.setCreateDate(_tmpCreateDate);
        final long _tmpDelDate;
        _tmpDelDate = _cursor.getLong(_cursorIndexOfDelDate);
        _result.setDelDate(_tmpDelDate);
        final String _tmpOccusion;
        _tmpOccusion = _cursor.getString(_cursorIndexOfOccusion);
        _result.setOccusion(_tmpOccusion);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _result.setTags(_tmpTags);
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.setIsDeleted(_tmpIsDeleted);
        final String _tmpBab;
        _tmpBab = _cursor.getString(_cursorIndexOfBab);
        _result.setBab(_tmpBab);
        final String _tmpMojaldNo;
        _tmpMojaldNo = _cursor.getString(_cursorIndexOfMojaldNo);
        _result.setMojaldNo(_tmpMojaldNo);
        final String _tmpPageNo;
        _tmpPageNo = _cursor.getString(_cursorIndexOfPageNo);
        _result.setPageNo(_tmpPageNo);
        final String _tmpHalqaNo;
        _tmpHalqaNo = _cursor.getString(_cursorIndexOfHalqaNo);
        _result.setHalqaNo(_tmpHalqaNo);
        final String _tmpTawqet;
        _tmpTawqet = _cursor.getString(_cursorIndexOfTawqet);
        _result.setTawqet(_tmpTawqet);
        final String _tmpSourceID;
        _tmpSourceID = _cursor.getString(_cursorIndexOfSourceID);
        _result.setSourceID(_tmpSourceID);
        final int _tmpOrgID;
        _tmpOrgID = _cursor.getInt(_cursorIndexOfOrgID);
        _result.setOrgID(_tmpOrgID);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Collects the tags value of every live row, one entry per row in cursor order. Duplicates are
  // kept, and rows with NULL tags add a null entry.
  @Override
  public List<String> getTagsOfKonashas() {
    // Only the tags column is selected, so each row is read from column 0 below.
    final String _sql = "SELECT tags FROM konasha WHERE isdeleted =0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // getString returns the stored text, or null for a NULL column, as is. Any splitting of
        // the tags text is left to the caller.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Collects the hosaid of every live row. Like getTagsOfKonashas, it keeps duplicates and nulls,
  // and does not sort.
  @Override
  public List<String> getHosaidsOfKonashas() {
    // The single selected column is read by position 0. Adding columns to this SELECT would not
    // change which value is read.
    final String _sql = "SELECT hosaid FROM konasha WHERE isdeleted =0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
