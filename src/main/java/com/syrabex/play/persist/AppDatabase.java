/*
 * Defines the app's single Room database over the catalogue, details and account entities, and
 * hands out one shared instance through getInstance. The first call builds the database and then
 * checks whether its file already exists. Callers watch getDatabaseCreated, which becomes true
 * straight away when the file is already on disk. On a fresh install it becomes true later, when
 * Room's onCreate callback posts it from the helper's executor. A schema change with no registered
 * migration wipes and rebuilds the tables.
 */
package com.syrabex.play.persist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.syrabex.play.account.db.dao.UserStateDao;
import com.syrabex.play.account.db.dao.WatchingHistoryDao;
import com.syrabex.play.account.db.entity.UserState;
import com.syrabex.play.account.db.entity.WatchingHistory;
import com.syrabex.play.catalog.db.dao.ListDao;
import com.syrabex.play.catalog.db.dao.ListMediaJoinDao;
import com.syrabex.play.catalog.db.dao.MediaDao;
import com.syrabex.play.catalog.db.dao.SectionDao;
import com.syrabex.play.catalog.db.dao.SectionListJoinDao;
import com.syrabex.play.catalog.db.entity.ListEntity;
import com.syrabex.play.catalog.db.entity.ListMediaJoin;
import com.syrabex.play.catalog.db.entity.MediaEntity;
import com.syrabex.play.catalog.db.entity.SectionEntity;
import com.syrabex.play.catalog.db.entity.SectionListJoin;
import com.syrabex.play.details.db.dao.ProductDao;
import com.zendenor.play.details.db.dao.SeasonDao;
import com.syrabex.play.details.db.dao.SeriesDao;
import com.syrabex.play.details.db.dao.TrailerDao;
import com.syrabex.play.details.db.dao.VideoDao;
import com.syrabex.play.details.db.entity.ProductEntity;
import com.syrabex.play.details.db.entity.SeasonEntity;
import com.syrabex.play.details.db.entity.SeriesEntity;
import com.syrabex.play.details.db.entity.TrailerEntity;
import com.syrabex.play.details.db.entity.VideoEntity;

/**
 * Raising the version with no matching migration triggers the destructive fallback set in
 * buildDatabase, so stored rows are lost; exportSchema is off, so no schema JSON is written.
 */
@Database(entities = {MediaEntity.class, ListEntity.class, ListMediaJoin.class, SectionEntity.class, SectionListJoin.class, SeriesEntity.class, SeasonEntity.class, VideoEntity.class, TrailerEntity.class, ProductEntity.class, WatchingHistory.class, UserState.class}, version = 7, exportSchema = false)
@TypeConverters({Converters.class})
public abstract class AppDatabase extends RoomDatabase {

    public abstract MediaDao mediaDao();

    public abstract ListDao listDao();

    public abstract ListMediaJoinDao listMediaJoinDao();

    public abstract SectionDao sectionDao();

    public abstract SectionListJoinDao sectionListJoinDao();

    public abstract SeriesDao seriesDao();

    public abstract SeasonDao seasonDao();

    public abstract VideoDao videoDao();

    public abstract TrailerDao trailerDao();

    public abstract ProductDao productDao();

    public abstract WatchingHistoryDao watchingHistoryDao();

    public abstract UserStateDao userStateDao();

    // Double-checked locking: the outer check skips the lock once the instance exists, and the
    // inner one stops two threads that both saw null from building it twice. Passing the
    // application context keeps the singleton from holding an activity.
    public static AppDatabase getInstance(Context context, final DatabaseHelper databaseHelper) {
        if (null == instance) {
            synchronized (AppDatabase.class) {
                if (null == instance) {
                    instance = buildDatabase(context.getApplicationContext(), databaseHelper);
                    // Room calls onCreate only when it creates the file, so on later launches this
                    // existence check is what signals readiness.
                    instance.checkDatabaseFile(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

        }
    };

    private static AppDatabase buildDatabase(Context context, final DatabaseHelper databaseHelper) {
        // fallbackToDestructiveMigration makes Room drop and recreate all tables when the stored
        // version differs and no migration path exists.
        return Room.databaseBuilder(context, AppDatabase.class, AppDatabase.DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .addCallback(new Callback() {
                    @Override
                    public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                        super.onCreate(db);
                        // Readiness is posted from the helper's executor; getInstance is how this
                        // anonymous callback reaches the singleton, since it holds no reference to
                        // the AppDatabase it belongs to.
                        databaseHelper.getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                // notify that the database was created and it`s ready to be used
                                AppDatabase.getInstance(context, databaseHelper).notifyDatabaseCreated();
                            }
                        });
                    }
                })
                .build();
    }


    private void checkDatabaseFile(Context context) {
        if (context.getDatabasePath(DATABASE_NAME).exists()) {
            notifyDatabaseCreated();
        }
    }

    private void notifyDatabaseCreated() {
        // postValue rather than setValue, because one caller runs on the executor thread and
        // LiveData allows setValue only on the main thread.
        databaseCreated.postValue(true);
    }


    private static void pause() {
        try {
            Thread.sleep(4000);
        } catch (InterruptedException e) {

        }
    }

    // File name under the app's databases directory, used both by the builder and by the existence
    // check.
    @VisibleForTesting
    public static final String DATABASE_NAME = "com-balaji-alt-db";

    private static AppDatabase instance;

    // Holds no value until notifyDatabaseCreated runs, and it is only ever set to true.
    private final MutableLiveData<Boolean> databaseCreated = new MutableLiveData<>();

    public LiveData<Boolean> getDatabaseCreated() {
        return databaseCreated;
    }

}
