/*
 * Stores playback progress per media id in Realm, with one row per mediaId because that field is
 * the primary key. Static helpers take the Realm from BaseApplication and then either read
 * (getAll, getMedia), write synchronously inside an explicit transaction (deleteAll, deleteEntry),
 * or write asynchronously (createOrUpdate). Each helper catches RealmError and any Exception,
 * reports it to Crashlytics and falls back to doing nothing, an empty list or null, so those
 * failures never reach the caller.
 */
package com.syrabex.play.models;

import com.crashlytics.android.Crashlytics;
import com.syrabex.play.BaseApplication;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmError;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Media state.
 */
public class MediaState extends RealmObject {

    /**
     * As the primary key, it makes copyToRealmOrUpdate replace the stored row with the same
     * mediaId instead of adding a second one.
     */
    @PrimaryKey
    private int mediaId;
    private int progress;
    private int totalDurationInSeconds;


    /**
     * Gets media id.
     *
     * @return the media id
     */
    public int getMediaId() {
        return mediaId;
    }

    /**
     * Sets media id.
     *
     * @param mediaId
     *         the media id
     */
    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * Gets progress.
     *
     * @return the progress
     */
    public int getProgress() {
        return progress;
    }

    /**
     * Sets progress.
     *
     * @param progress
     *         the progress
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Gets total duration.
     *
     * @return the total duration
     */
    public int getTotalDuration() {
        return totalDurationInSeconds;
    }

    /**
     * Sets total duration.
     *
     * @param totalDuration
     *         the total duration
     */
    public void setTotalDuration(int totalDuration) {
        this.totalDurationInSeconds = totalDuration;
    }

    /**
     * Deletes all stored media states
     */
    public static void deleteAll() {
        try {
            BaseApplication baseApplication = BaseApplication.getInstance();
            Realm realm = baseApplication.getRealm();
            // Deleting rows needs a write transaction; this one runs synchronously on the calling
            // thread.
            realm.beginTransaction();
            realm.delete(MediaState.class);
            realm.commitTransaction();
        } catch (RealmError error) {
            Crashlytics.logException(error);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Create or updates the database with the object passed in the background
     *
     * @param mediaState
     */
    public static void createOrUpdate(final MediaState mediaState, final Realm.Transaction.Callback callback) {
        try {
            BaseApplication baseApplication = BaseApplication.getInstance();
            Realm realm = baseApplication.getRealm();
            // The write runs on a background thread, so this method returns before the row is
            // stored. copyToRealmOrUpdate stores a copy, so the caller's mediaState object stays
            // unmanaged.
            realm.executeTransactionAsync(new Realm.Transaction() {
                                              @Override
                                              public void execute(Realm realm) {
                                                  realm.copyToRealmOrUpdate(mediaState);
                                              }
                                          },
                    new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            // The callback is optional; passing null skips the notification.
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    },
                    new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
        } catch (RealmError error) {
            Crashlytics.logException(error);
        } catch (Exception exception) {
            Crashlytics.logException(exception);
        }
    }

    public static List<MediaState> getAll() {
        try {
            BaseApplication baseApplication = BaseApplication.getInstance();
            Realm realm = baseApplication.getRealm();
            // findAll returns live results bound to this Realm instead of a detached copy; when
            // there are no rows, the list is empty rather than null.
            List<MediaState> mediaStates = realm.where(MediaState.class).findAll();
            return mediaStates;
        } catch (RealmError error) {
            Crashlytics.logException(error);
        } catch(Exception e) {
            Crashlytics.logException(e);
        }
        // Reached only after a caught failure, so callers get an empty list instead of null.
        return new ArrayList<MediaState>();
    }

    public static MediaState getMedia(int mediaId) {
        MediaState mediaState = null;
        try {
            BaseApplication baseApplication = BaseApplication.getInstance();
            Realm realm = baseApplication.getRealm();
            // findFirst gives null when no row has this mediaId, and null is also returned after a
            // caught failure.
            mediaState = realm.where(MediaState.class).equalTo("mediaId", mediaId).findFirst();
        } catch (RealmError error) {
            Crashlytics.logException(error);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return mediaState;
    }

    public static void deleteEntry(int mediaId) {
        try {
            final BaseApplication baseApplication = BaseApplication.getInstance();
            Realm realm = baseApplication.getRealm();
            realm.beginTransaction();
            // The matching rows are queried inside the same transaction that deletes them; since
            // mediaId is the primary key, there is at most one.
            RealmResults<MediaState> mediaStates = realm.where(MediaState.class).equalTo("mediaId", mediaId).findAll();
            mediaStates.deleteAllFromRealm();
            realm.commitTransaction();
        } catch (RealmError error) {
            Crashlytics.logException(error);
        } catch(Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Uses only its arguments, not the stored fields, and truncates toward zero: progress 45 of
     * 120 gives 37.5, returned as 37. With totalDuration 0, the float division gives NaN for
     * progress 0, which casts to 0, or Infinity for positive progress, which casts to
     * Integer.MAX_VALUE.
     */
    public int getPercentageWatched(int progress, int totalDuration) {
        float percentage = (((float)progress) / ((float)totalDuration)) * 100;
        return (int)percentage;
    }
}
