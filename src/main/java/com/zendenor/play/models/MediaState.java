/*
 * Persists playback progress in Realm, one row per media ID, through static helpers on the
 * application's shared Realm. Each helper catches RealmError and other exceptions and passes them
 * to ErrorLogger instead of throwing. On failure, callers get an empty list or null.
 * createOrUpdate writes asynchronously, while the deletes run as synchronous transactions on the
 * calling thread.
 */
package com.zendenor.play.models;

import com.zendenor.play.BaseApplication;
import com.zendenor.play.v1.ErrorLogger;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmError;

import java.util.ArrayList;
import java.util.List;

public class MediaState extends RealmObject {
    /**
     * This is the primary key, so createOrUpdate replaces an existing row with the same media ID
     * instead of adding a second one.
     */
    @PrimaryKey
    private int mediaId;
    private int progress;
    private int totalDurationInSeconds;

    public static void createOrUpdate(final MediaState mediaInfo, final Realm.Transaction.Callback callback) {
        try {
            // The transaction runs on a Realm background thread. Only errors raised while starting
            // it reach the catch blocks below; failures inside it arrive at the OnError handler.
            BaseApplication.getInstance().getRealm().executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(mediaInfo);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    if (callback != null)
                        callback.onSuccess();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    if (callback != null)
                        callback.onSuccess();
                }
            });
        } catch (RealmError error) {
            ErrorLogger.INSTANCE.logError(error);
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e);
        }
    }

    public static void deleteAll() {
        try {
            Realm realm = BaseApplication.getInstance().getRealm();
            // Realm allows writes only inside a transaction, so begin and commit bracket the
            // removal of every MediaState row.
            realm.beginTransaction();
            realm.delete(MediaState.class);
            realm.commitTransaction();
        } catch (RealmError error) {
            ErrorLogger.INSTANCE.logError(error);
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e);
        }
    }

    public static void deleteEntry(int mediaId) {
        try {
            Realm realm = BaseApplication.getInstance().getRealm();
            realm.beginTransaction();
            // Matching on the primary key removes at most one row. An unknown ID deletes nothing
            // and still commits.
            realm.where(MediaState.class)
                    .equalTo("mediaId", mediaId)
                    .findAll()
                    .deleteAllFromRealm();
            realm.commitTransaction();
        } catch (RealmError error) {
            ErrorLogger.INSTANCE.logError(error);
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e);
        }
    }

    public static List<MediaState> getAll() {
        try {
            Realm realm = BaseApplication.getInstance().getRealm();
            // On success this is a live RealmResults tied to the shared Realm; on error a new
            // empty ArrayList is returned instead.
            return realm.where(MediaState.class)
                    .findAll();
        } catch (RealmError error) {
            ErrorLogger.INSTANCE.logError(error);
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e);
        }
        return new ArrayList<>();
    }

    /**
     * Returns the managed row for the ID, or null when no row exists or the query fails.
     */
    public static MediaState getMedia(int mediaId) {
        try {
            Realm realm = BaseApplication.getInstance().getRealm();
            MediaState mediaInfo = realm.where(MediaState.class)
                    .equalTo("mediaId", mediaId)
                    .findFirst();
            return mediaInfo;
        } catch (RealmError error) {
            ErrorLogger.INSTANCE.logError(error);
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e);
        }
        return null;
    }

    public int getMediaId() {
        return mediaId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTotalDuration() {
        return totalDurationInSeconds;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDurationInSeconds = totalDuration;
    }

    /**
     * Uses its arguments rather than the stored fields and truncates toward zero. Progress 45 of
     * 180 seconds gives 0.25 * 100 = 25, and 50 of 180 gives 27.77, which becomes 27.
     */
    public int getPercentageWatched(int progress, int totalDurationInSeconds) {
        return (int) (((float) progress / totalDurationInSeconds) * 100);
    }
}
