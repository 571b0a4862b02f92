/*
 * Stores favourite media in Realm, one row per mediaId, and offers static helpers that reach the
 * database through the shared Realm from BaseApplication. Writes run as async transactions,
 * deletes run as synchronous ones, and reads query directly. Each helper catches RealmError and
 * other exceptions and logs them, so failures never reach the caller; reads fall back to an empty
 * list or null.
 */
package com.zendenor.play.catalog;

import com.zendenor.play.BaseApplication;
import com.zendenor.play.v1.ErrorLogger;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmError;

import java.util.ArrayList;
import java.util.List;

public class FavouritesRealmObject extends RealmObject {
    /**
     * Because mediaId is the primary key, copyToRealmOrUpdate replaces an existing row with the
     * same id instead of adding a second one.
     */
    @PrimaryKey
    int mediaId;

    public static void createOrUpdateFavouritesRealm(FavouritesRealmObject object, Realm.Transaction.Callback callback) {
        try {
            BaseApplication.getInstance().getRealm().executeTransactionAsync(
                    realm -> realm.copyToRealmOrUpdate(object), () -> {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }, (error) -> {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    });
        } catch (RealmError realmError) {
            ErrorLogger.INSTANCE.e(realmError);
        } catch (Exception e) {
            ErrorLogger.INSTANCE.d(e);
        }

    }

    public static void deleteEntry(int mediaId) {
        try {
            Realm realm = BaseApplication.getInstance().getRealm();
            realm.beginTransaction();
            // Deleting by the primary key matches at most one row, and an id with no favourite
            // simply deletes nothing.
            realm.where(FavouritesRealmObject.class).equalTo("mediaId", mediaId).findAll().deleteAllFromRealm();
            realm.commitTransaction();
        } catch (RealmError realmError) {
            ErrorLogger.INSTANCE.e(realmError);
        } catch (Exception e) {
            ErrorLogger.INSTANCE.d(e);
        }

    }

    public static List<FavouritesRealmObject> getAll() {
        try {
            // Realm returns live results here; the empty ArrayList below is returned only when the
            // query throws.
            return BaseApplication.getInstance().getRealm().where(FavouritesRealmObject.class).findAll();
        } catch (RealmError realmError) {
            ErrorLogger.INSTANCE.e(realmError);
        } catch (Exception e) {
            ErrorLogger.INSTANCE.d(e);
        }
        return new ArrayList<>();
    }

    public static FavouritesRealmObject getMedia(int mediaId) {
        try {
            return BaseApplication.getInstance().getRealm().where(FavouritesRealmObject.class).equalTo("mediaId", mediaId).findFirst();
        } catch (RealmError realmError) {
            ErrorLogger.INSTANCE.e(realmError);
        } catch (Exception e) {
            ErrorLogger.INSTANCE.d(e);
        }
        // Null means either that the id is not a favourite or that the lookup failed.
        return null;
    }

    public FavouritesRealmObject() {
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }
}
