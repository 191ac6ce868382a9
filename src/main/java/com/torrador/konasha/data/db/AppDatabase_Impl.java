/*
 * Implements AppDatabase for Room: it creates, checks and opens the SQLite schema for five tables,
 * tracks changes to them, empties them, and hands out one DAO object per table. Room calls
 * createOpenHelper when the database is first opened. The RoomOpenHelper callback then creates the
 * tables on a fresh install, or runs the registered migrations on an older file and checks the
 * result against the expected schema. Each DAO getter builds its implementation once and caches it
 * in a volatile field that all threads share.
 */
package com.torrador.konasha.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is set once by its getter under the instance lock. volatile
   * lets a thread that skips the lock see the fully built object.
   */
  private volatile KonashaDao _konashaDao;

  private volatile CategoryDao _categoryDao;

  private volatile HOSaidDao _hOSaidDao;

  private volatile SourceDao _sourceDao;

  private volatile ArticleDao _articleDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(2) gives the schema version. RoomOpenHelper compares the two hash strings with the
    // one stored in room_master_table to detect a schema change that has no migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only for a brand-new file. Every table gets an autoincrementing id, TEXT columns
        // may be null, and INTEGER data columns such as createDate are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `konasha` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pkey` TEXT, `text` TEXT, `hosaid` TEXT, `createDate` INTEGER NOT NULL, `delDate` INTEGER NOT NULL, `occusion` TEXT, `tags` TEXT, `isDeleted` INTEGER NOT NULL, `bab` TEXT, `mojald_no` TEXT, `page_no` TEXT, `halqa_no` TEXT, `tawqet` TEXT, `sourceID` TEXT, `orgID` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pkey` TEXT, `name` TEXT, `orgid` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `hosaid` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pkey` TEXT, `name` TEXT, `orgid` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `source` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pkey` TEXT, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `article` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT, `srcId` TEXT, `pkey` TEXT, `createDate` INTEGER NOT NULL, `type` TEXT)");
        // room_master_table keeps the schema hash in row 42, which is read back on later opens.
        // INSERT OR REPLACE keeps it a single row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"87350cad7ccc46762bafd0c7a30173df\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets this run on a file where some tables are absent.
        _db.execSQL("DROP TABLE IF EXISTS `konasha`");
        _db.execSQL("DROP TABLE IF EXISTS `category`");
        _db.execSQL("DROP TABLE IF EXISTS `hosaid`");
        _db.execSQL("DROP TABLE IF EXISTS `source`");
        _db.execSQL("DROP TABLE IF EXISTS `article`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds callbacks added on the builder; the builder in AppDatabase adds none,
        // so the loop may have nothing to run.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database and starts the invalidation tracker before the callbacks run,
        // so the tracker is ready when they query.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Runs after the migrations on an upgraded file. For each table it builds the expected
        // columns, reads the real structure with TableInfo.read, and throws IllegalStateException
        // on any difference, which stops the open. The Column arguments are name, type, not-null
        // and primary key position; for example, id is INTEGER, not null, position 1, and every
        // other column has position 0.
        final HashMap<String, TableInfo.Column> _columnsKonasha = new HashMap<String, TableInfo.Column>(16);
        _columnsKonasha.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsKonasha.put("pkey", new TableInfo.Column("pkey", "TEXT", false, 0));
        _columnsKonasha.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsKonasha.put("hosaid", new TableInfo.Column("hosaid", "TEXT", false, 0));
        _columnsKonasha.put("createDate", new TableInfo.Column("createDate", "INTEGER", true, 0));
        _columnsKonasha.put("delDate", new TableInfo.Column("delDate", "INTEGER", true, 0));
        _columnsKonasha.put("occusion", new TableInfo.Column("occusion", "TEXT", false, 0));
        _columnsKonasha.put("tags", new TableInfo.Column("tags", "TEXT", false, 0));
        _columnsKonasha.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0));
        _columnsKonasha.put("bab", new TableInfo.Column("bab", "TEXT", false, 0));
        _columnsKonasha.put("mojald_no", new TableInfo.Column("mojald_no", "TEXT", false, 0));
        _columnsKonasha.put("page_no", new TableInfo.Column("page_no", "TEXT", false, 0));
        _columnsKonasha.put("halqa_no", new TableInfo.Column("halqa_no", "TEXT", false, 0));
        _columnsKonasha.put("tawqet", new TableInfo.Column("tawqet", "TEXT", false, 0));
        _columnsKonasha.put("sourceID", new TableInfo.Column("sourceID", "TEXT", false, 0));
        _columnsKonasha.put("orgID", new TableInfo.Column("orgID", "INTEGER", true, 0));
        // No foreign keys or indices are expected, so a table that has an extra index fails the
        // comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysKonasha = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKonasha = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKonasha = new TableInfo("konasha", _columnsKonasha, _foreignKeysKonasha, _indicesKonasha);
        final TableInfo _existingKonasha = TableInfo.read(_db, "konasha");
        if (! _infoKonasha.equals(_existingKonasha)) {
          // The message holds both the expected and the found table descriptions, which shows the
          // column that differs.
          throw new IllegalStateException("Migration didn't properly handle konasha(com.torrador.konasha.data.Konasha).\n"
                  + " Expected:\n" + _infoKonasha + "\n"
                  + " Found:\n" + _existingKonasha);
        }
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(4);
        _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCategory.put("pkey", new TableInfo.Column("pkey", "TEXT", false, 0));
        _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsCategory.put("orgid", new TableInfo.Column("orgid", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(_db, "category");
        if (! _infoCategory.equals(_existingCategory)) {
          throw new IllegalStateException("Migration didn't properly handle category(com.torrador.konasha.data.Category).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsHosaid = new HashMap<String, TableInfo.Column>(4);
        _columnsHosaid.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsHosaid.put("pkey", new TableInfo.Column("pkey", "TEXT", false, 0));
        _columnsHosaid.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsHosaid.put("orgid", new TableInfo.Column("orgid", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHosaid = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHosaid = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHosaid = new TableInfo("hosaid", _columnsHosaid, _foreignKeysHosaid, _indicesHosaid);
        final TableInfo _existingHosaid = TableInfo.read(_db, "hosaid");
        if (! _infoHosaid.equals(_existingHosaid)) {
          throw new IllegalStateException("Migration didn't properly handle hosaid(com.torrador.konasha.data.HOSaid).\n"
                  + " Expected:\n" + _infoHosaid + "\n"
                  + " Found:\n" + _existingHosaid);
        }
        final HashMap<String, TableInfo.Column> _columnsSource = new HashMap<String, TableInfo.Column>(3);
        _columnsSource.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSource.put("pkey", new TableInfo.Column("pkey", "TEXT", false, 0));
        _columnsSource.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSource = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSource = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSource = new TableInfo("source", _columnsSource, _foreignKeysSource, _indicesSource);
        final TableInfo _existingSource = TableInfo.read(_db, "source");
        if (! _infoSource.equals(_existingSource)) {
          throw new IllegalStateException("Migration didn't properly handle source(com.torrador.konasha.data.Source).\n"
                  + " Expected:\n" + _infoSource + "\n"
                  + " Found:\n" + _existingSource);
        }
        final HashMap<String, TableInfo.Column> _columnsArticle = new HashMap<String, TableInfo.Column>(6);
        _columnsArticle.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsArticle.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsArticle.put("srcId", new TableInfo.Column("srcId", "TEXT", false, 0));
        _columnsArticle.put("pkey", new TableInfo.Column("pkey", "TEXT", false, 0));
        _columnsArticle.put("createDate", new TableInfo.Column("createDate", "INTEGER", true, 0));
        _columnsArticle.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticle = new TableInfo("article", _columnsArticle, _foreignKeysArticle, _indicesArticle);
        final TableInfo _existingArticle = TableInfo.read(_db, "article");
        // MIGRATION_1_2 creates article with the same six column names, types and not-null flags
        // listed here, with id as the primary key.
        if (! _infoArticle.equals(_existingArticle)) {
          throw new IllegalStateException("Migration didn't properly handle article(com.torrador.konasha.data.Article).\n"
                  + " Expected:\n" + _infoArticle + "\n"
                  + " Found:\n" + _existingArticle);
        }
      }
    }, "87350cad7ccc46762bafd0c7a30173df", "23626b17d57a7b8fa7c4b3d0b486d6ea");
    // The configuration carries the database name and this callback. The factory set on the
    // builder turns it into the helper that Room opens the file through.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers are told about writes to these five tables by name.
    return new InvalidationTracker(this, "konasha", "category", "hosaid", "source", "article");
  }

  @Override
  public void clearAllTables() {
    // Room's check throws on the main thread unless main-thread queries were allowed, and
    // AppDatabase allows them.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes run in one transaction, so a failure leaves every table as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `konasha`");
      _db.execSQL("DELETE FROM `category`");
      _db.execSQL("DELETE FROM `hosaid`");
      _db.execSQL("DELETE FROM `source`");
      _db.execSQL("DELETE FROM `article`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; otherwise it rolls
      // back.
      super.endTransaction();
      // The checkpoint moves write-ahead-log pages into the main file, and VACUUM then shrinks
      // that file. VACUUM cannot run inside an open transaction, hence the check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public KonashaDao getKonashaDao() {
    // Returns at once without locking once the DAO exists. The second null check inside the lock
    // stops two threads that both saw null from each creating one.
    if (_konashaDao != null) {
      return _konashaDao;
    } else {
      synchronized(this) {
        if(_konashaDao == null) {
          _konashaDao = new KonashaDao_Impl(this);
        }
        return _konashaDao;
      }
    }
  }

  @Override
  public CategoryDao getCategoryDao() {
    // Same once-only creation as getKonashaDao under the same lock, so the five getters contend
    // only while creating.
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public HOSaidDao getHOSaidDao() {
    if (_hOSaidDao != null) {
      return _hOSaidDao;
    } else {
      synchronized(this) {
        if(_hOSaidDao == null) {
          _hOSaidDao = new HOSaidDao_Impl(this);
        }
        return _hOSaidDao;
      }
    }
  }

  @Override
  public SourceDao getSourceDao() {
    if (_sourceDao != null) {
      return _sourceDao;
    } else {
      synchronized(this) {
        if(_sourceDao == null) {
          _sourceDao = new SourceDao_Impl(this);
        }
        return _sourceDao;
      }
    }
  }

  @Override
  public ArticleDao getArticleDao() {
    if (_articleDao != null) {
      return _articleDao;
    } else {
      synchronized(this) {
        if(_articleDao == null) {
          _articleDao = new ArticleDao_Impl(this);
        }
        return _articleDao;
      }
    }
  }
}
