/*
 * Builds a single process-wide Room database and reports through a LiveData flag when it can be
 * used. getInstance creates the database once with the application context and, if the database
 * file is already on disk, posts true at once. On a first run the file is absent, so the flag
 * stays empty until Room creates the database. Room's onCreate callback then hands a
 * PostCreateTask to the DbHelper executor, which fetches the singleton and posts true.
 */
package com.zendenor.play.persist;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.zendenor.play.account.db.dao.UserStateDao;
import com.zendenor.play.account.db.dao.WatchingHistoryDao;
import com.zendenor.play.catalog.db.dao.ListDao;
import com.zendenor.play.catalog.db.dao.ListMediaJoinDao;
import com.zendenor.play.catalog.db.dao.MediaDao;
import com.zendenor.play.catalog.db.dao.SectionDao;
import com.zendenor.play.catalog.db.dao.SectionListJoinDao;
import com.zendenor.play.details.db.dao.ProductDao;
import com.zendenor.play.details.db.dao.SeasonDao;
import com.zendenor.play.details.db.dao.SeriesDao;
import com.zendenor.play.details.db.dao.TrailerDao;
import com.zendenor.play.details.db.dao.VideoDao;

import java.io.File;

/**
 * Main Room database, which exposes the data access object (DAO) classes.
 */
public abstract class AppDatabase extends RoomDatabase {
    /**
     * File name given to Room and looked up again by notifyIfDatabaseExists; both uses must agree,
     * or an existing database would not be reported as ready.
     */
    public static final String DATABASE_NAME = "com-balaji-alt-db";

    private static AppDatabase instance;

    /**
     * Room callback which, when Room invokes it, posts a task to the helper's executor
     * that marks the database as ready.
     */
    private static class DatabaseCallback extends RoomDatabase.Callback {
        final DbHelper dbHelper;
        final Context context;

        DatabaseCallback(DbHelper dbHelper, Context context) {
            this.dbHelper = dbHelper;
            this.context = context;
        }

        @Override
        public void onCreate(SupportSQLiteDatabase db) {
            super.onCreate(db);
            // readiness is signalled from the helper's executor
            dbHelper.getExecutor().execute(new PostCreateTask(this));
        }
    }

    /**
     * Task which marks the database as ready; it runs on the helper's executor.
     */
    static class PostCreateTask implements Runnable {
        final DatabaseCallback callback;

        PostCreateTask(DatabaseCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // The singleton is fetched here rather than stored in the callback, because the
            // callback is built inside buildDatabase before instance is assigned; once instance is
            // set, getInstance returns it and ignores its arguments.
            AppDatabase db =
                    getInstance(callback.context, callback.dbHelper);
            db.notifyReady();
        }
    }

    public abstract UserStateDao userStateDao();

    public abstract WatchingHistoryDao watchingHistoryDao();

    public abstract MediaDao mediaDao();

    public abstract SeasonDao seasonDao();

    public abstract SeriesDao seriesDao();

    public abstract ProductDao productDao();

    public abstract SectionDao sectionDao();

    public abstract ListDao listDao();

    public abstract ListMediaJoinDao listMediaJoinDao();

    public abstract SectionListJoinDao sectionListJoinDao();

    public abstract VideoDao videoDao();

    public abstract TrailerDao trailerDao();

    private static void sleepQuietly() {
        try {
            Thread.sleep(4000);
        } catch (InterruptedException ignored) {
        }
    }

    private static AppDatabase buildDatabase(Context appContext, DbHelper dbHelper) {
        // When no migration covers a version change, Room drops and recreates the tables instead
        // of failing to open, so stored rows are lost.
        return Room.databaseBuilder(appContext, AppDatabase.class, DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .addCallback(new DatabaseCallback(dbHelper, appContext))
                .build();
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the database exists, and
     * the inner test stops a thread that waited on the lock from building a second one. Only the
     * application context is kept, and later calls ignore both arguments.
     */
    public static AppDatabase getInstance(final Context context, final DbHelper dbHelper) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = buildDatabase(context.getApplicationContext(), dbHelper);
                    // Check if database exists
                    instance.notifyIfDatabaseExists(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    // Migration from 1 to 2.

    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };

    /**
     * Holds no value until notifyReady first posts true; nothing here ever sets it to false.
     */
    private final MutableLiveData<Boolean> dbReady = new MutableLiveData<>();

    final void notifyReady() {
        // postValue may be called from the executor thread; observers receive the value on the
        // main thread, and several posts made before it runs arrive as one.
        dbReady.postValue(true);
    }

    private void notifyIfDatabaseExists(Context appContext) {
        File dbFile = appContext.getDatabasePath(DATABASE_NAME);
        if (dbFile.exists()) {
            // An existing database file is ready right away
            notifyReady();
        }
    }

    public LiveData<Boolean> getDbReady() {
        return dbReady;
    }
}
