/*
 * A Realm entity holding only a media id, used as the record that a media item is a favourite,
 * plus static helpers that work on the application's shared Realm. Adding goes through an async
 * upsert transaction; listing, lookup and deletion run synchronously on the calling thread. Realm
 * errors and other exceptions are sent to Crashlytics and turned into an empty list, a null result
 * or no change.
 */
package com.syrabex.play.catalog;

import com.crashlytics.android.Crashlytics;
import com.syrabex.play.BaseApplication;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmError;

import java.util.ArrayList;
import java.util.List;

public class FavouritesRealmObject extends RealmObject {

    /**
     * As the primary key it makes copyToRealmOrUpdate replace an existing row, so there is at most
     * one row per media id.
     */
    @PrimaryKey
    int mediaId;

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public FavouritesRealmObject() {
    }

    /**
     * Copies the given unmanaged object in a background transaction, and the callback, if given,
     * runs once that transaction finishes.
     */
    public static void createOrUpdateFavouritesRealm(final FavouritesRealmObject favouritesRealmObject, final Realm.Transaction.Callback callback) {
        try {
            Realm realm = BaseApplication.getInstance().getRealm();
            realm.executeTransactionAsync(realm1 -> {
                FavouritesRealmObject favoritesDB = realm1.copyToRealmOrUpdate(favouritesRealmObject);
            }, () -> {
                if (callback != null) {
                    callback.onSuccess();
                }
            }, error -> {
                if (callback != null) {
                    callback.onSuccess();
                }
            });
        } catch (RealmError e) {
            Crashlytics.logException(e);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * On success the result is Realm's query result for all favourites; on failure it is an empty
     * ArrayList.
     */
    public static List<FavouritesRealmObject> getAll() {
        try {
            Realm realm = BaseApplication.getInstance().getRealm();
            return realm.where(FavouritesRealmObject.class).findAll();
        } catch (RealmError e) {
            Crashlytics.logException(e);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return new ArrayList<>();
    }

    /**
     * Null means either that the id is not a favourite or that the query failed;
     * CarousalPagerAdapter treats null as "not favourite".
     */
    public static FavouritesRealmObject getMedia(int mediaId) {
        try {
            Realm realm = BaseApplication.getInstance().getRealm();
            return realm.where(FavouritesRealmObject.class).equalTo("mediaId", mediaId).findFirst();
        } catch (RealmError e) {
            Crashlytics.logException(e);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        return null;
    }

    /**
     * Runs a synchronous transaction on the caller's thread and deletes every row with this id,
     * which the primary key limits to one.
     */
    public static void deleteEntry(int mediaId) {
        try {
            Realm realm = BaseApplication.getInstance().getRealm();
            realm.beginTransaction();
            RealmResults<FavouritesRealmObject> favouritesRealmObjects = realm.where(FavouritesRealmObject.class).equalTo("mediaId", mediaId).findAll();
            favouritesRealmObjects.deleteAllFromRealm();
            realm.commitTransaction();
        } catch (RealmError e) {
            Crashlytics.logException(e);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
}
