/*
 * Owns the app's single Room database "konasha-database", built lazily from the application
 * context, and the upgrade from schema version 1 to 2. The DAO getters are abstract, and
 * removeAllData empties tables through them.
 */
package com.torrador.konasha.data.db;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase INSTANCE;

    public static AppDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            // The application context keeps the database from holding a passed Activity.
            // allowMainThreadQueries lets callers run queries on the UI thread.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "konasha-database")
                    .addMigrations(MIGRATION_1_2)
                    // allow queries on the main thread.
                    .allowMainThreadQueries()
                    .build();
        }
        return INSTANCE;
    }


    public static void destroyInstance() {
        // The next getAppDatabase call builds a new instance.
        INSTANCE = null;
    }

    public void removeAllData() {
        // Clears the konasha, category, sayer and source rows and leaves article rows as they are.
        this.getCategoryDao().deleteAll();
        this.getHOSaidDao().deleteAll();
        this.getKonashaDao().deleteAll();
        this.getSourceDao().deleteAll();
    }

    public abstract KonashaDao getKonashaDao();
    public abstract CategoryDao getCategoryDao();
    public abstract HOSaidDao getHOSaidDao();
    public abstract SourceDao getSourceDao();
    public abstract ArticleDao getArticleDao();


    /**
     * Runs when a version 1 file is opened: it adds the article table and drops the bab table.
     */
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Log.d("Enter Migration :", " Now");
            database.execSQL("CREATE TABLE article (id INTEGER NOT NULL, text TEXT, " +
                    "srcId TEXT, createDate INTEGER  NOT NULL, type TEXT,pkey TEXT, PRIMARY KEY(id))");
            database.execSQL("drop table bab");
            Log.d("Enter Migration :", " Done");
        }
    };
}
