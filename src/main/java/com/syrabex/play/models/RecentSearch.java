/*
 * Keeps recent search strings as Realm rows tagged with a profile id and a time, read back per
 * profile newest first. Writes go through the app's shared Realm; failures are logged to
 * Crashlytics and swallowed. Because the search string is the primary key, saving a string again
 * replaces its row and refreshes its time and profile.
 */
package com.syrabex.play.models;

import com.crashlytics.android.Crashlytics;
import com.syrabex.play.BaseApplication;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmError;

import java.util.ArrayList;
import java.util.List;

public class RecentSearch extends RealmObject {

    @PrimaryKey
    private String _searchString;

    /**
     * Sort key for getAll.
     */
    private Long time;

    private String profileId;

    public RecentSearch() {

    }

    public RecentSearch(String search, Long time, String profileId) {
        this._searchString = search;
        this.time = time;
        this.profileId = profileId;
    }

    public String getSearchString() {
        return _searchString;
    }

    public Long getSearchTime() {
        return time;
    }

    public void setSearchTime(Long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return _searchString;
    }

    /**
     * Removes the searches of every profile.
     */
    public static void deleteAll() {
        try {
            Realm realm = BaseApplication.getInstance().getRealm();
            realm.beginTransaction();
            realm.delete(RecentSearch.class);
            realm.commitTransaction();
        } catch (RealmError realmError) {
            Crashlytics.logException(realmError);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Synchronous, so the rows are gone when this returns.
     */
    public static void deleteAll(final String profileId) {
        try {
            BaseApplication.getInstance().getRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(RecentSearch.class).equalTo("profileId", profileId).findAll().deleteAllFromRealm();
                }
            });
        } catch (RealmError realmError) {
            Crashlytics.logException(realmError);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Asynchronous; the row may not be readable yet when this returns.
     */
    public static void createOrUpdate(final RecentSearch search) {
        try {
            BaseApplication.getInstance().getRealm().executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(search);
                }
            });
        } catch (RealmError realmError) {
            Crashlytics.logException(realmError);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public static List<RecentSearch> getAll(final String profileId) {
        try {
            Realm realm = BaseApplication.getInstance().getRealm();
            // Live results sorted by time, most recent first.
            return realm.where(RecentSearch.class).equalTo("profileId", profileId).findAll().sort("time", Sort.DESCENDING);
        } catch (RealmError realmError) {
            Crashlytics.logException(realmError);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        // Empty list on failure, so callers need no null check.
        return new ArrayList<>();
    }
}
