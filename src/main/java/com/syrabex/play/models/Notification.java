/*
 * Stores notifications as Realm rows and offers static helpers that write them through the app's
 * shared Realm, query the rows not marked deleted newest first, and filter them by the days left
 * until validTo. Days left are measured from the "serverTime" preference and compared with the
 * "renewal_day_limit" preference. Each row's id is a hash of text plus call-to-action, so a repeat
 * of the same pair updates one row instead of adding another. Removal is either soft, through the
 * deleted flag, or a hard wipe of the table. Failures are logged to Crashlytics and swallowed; the
 * query helpers then return null and the list helpers return empty lists.
 */
package com.syrabex.play.models;

import com.crashlytics.android.Crashlytics;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.utils.DateConverter;
import com.syrabex.play.utils.HashUtils;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmError;

import java.util.ArrayList;
import java.util.List;

public class Notification extends RealmObject {
    /**
     * Codes compared with the type field; TYPE_PUSH rows skip the day-window test in
     * getNotifsExpIn7Days and are never picked by getInAppNotification.
     */
    public static int TYPE_SVOD = 1;
    public static int TYPE_TVOD = 2;
    public static int TYPE_SERIES_TVOD = 3;
    public static int TYPE_PUSH = 4;
    @PrimaryKey
    private String id;
    private int type;
    private String text;
    private String callToAction;
    /**
     * Sort key for both queries, newest first.
     */
    private long timestamp;
    private boolean read;
    private long serverTimeStamp;
    /**
     * Expiry instant passed with server time to DateConverter.daysUntil; getInAppNotification
     * prefers the smallest value.
     */
    private long validTo;
    private int mediaId;
    /**
     * Soft-delete flag; both queries exclude rows where it is true.
     */
    private boolean deleted;
    private boolean isShown;

    /**
     * Realm needs a public no-argument constructor to create RealmObject instances.
     */
    public Notification() {

    }

    /**
     * Leaves read, deleted and isShown untouched, so an update of an existing row keeps those
     * flags.
     */
    public void updateNotification(String text, String cta, long validTo, long serverTimeStamp, long timestamp, int mediaid, int type) {
        setId(HashUtils.hash(text+cta));
        setText(text);
        setCallToAction(cta);
        setServerTimeStamp(serverTimeStamp);
        setTimestamp(timestamp);
        setValidTo(validTo);
        setMediaId(mediaid);
        setType(type);
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    private void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCallToAction() {
        return callToAction;
    }

    private void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public long getServerTimestamp() {
        return serverTimeStamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    private void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Opens its own transaction on the shared Realm, so it must not be called while a transaction
     * is already open there.
     */
    public void setRead(boolean val) {
        BaseApplication.getInstance().getRealm().beginTransaction();
        read = val;
        BaseApplication.getInstance().getRealm().commitTransaction();
    }

    public long getValidTo() {
        return validTo;
    }

    private void setValidTo(long validTo) {
        this.validTo = validTo;
    }

    private void setServerTimeStamp(long serverTimeStamp) {
        this.serverTimeStamp = serverTimeStamp;
    }

    public int getMediaId() {
        return mediaId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * No transaction here; for a stored row the caller must open one, as clearAllNotifications
     * does.
     */
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isShown() {
        return isShown;
    }

    /**
     * Like setDeleted, needs a caller-opened transaction for a stored row; updateShown provides
     * one.
     */
    public void setShown(boolean shown) {
        isShown = shown;
    }

    private void setType(int type) {
        this.type = type;
    }

    /**
     * The write runs on a background thread and this returns before it finishes; the catch blocks
     * only see errors raised while scheduling it.
     */
    public static void createOrUpdate(final String text, final String cta, final long validTo, final long serverTimeStamp, final long timestamp, final int mediaid, final int type) {
        try {
            BaseApplication.getInstance().getRealm().executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    String id = HashUtils.hash(text + cta);
                    // Same hash as updateNotification will set, so this finds the row that the
                    // write will replace.
                    Notification notification = realm.where(Notification.class).equalTo("id", id).findFirst();
                    if (notification == null) {
                        notification = new Notification();
                    } else {
                        // The detached copy carries the stored read, deleted and isShown values
                        // into the write; a soft-deleted row therefore stays deleted when the same
                        // text and cta arrive again.
                        notification = realm.copyFromRealm(notification);
                    }
                    notification.updateNotification(text, cta, validTo, serverTimeStamp, timestamp, mediaid, type);
                    realm.copyToRealmOrUpdate(notification);
                }
            });
        } catch (RealmError realmError) {
            Crashlytics.logException(realmError);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }


    public static RealmResults<Notification> getAllNotifications() {
        try {
            Realm realm = BaseApplication.getInstance().getRealm();
            // Returns live results, so rows later marked deleted drop out of them.
            return realm.where(Notification.class).equalTo("deleted", false).findAllSorted(new String[]{"timestamp"}, new Sort[]{Sort.DESCENDING});
        } catch (RealmError realmError) {
            Crashlytics.logException(realmError);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        // Reached only after a logged failure; callers check for null.
        return null;
    }

    public static RealmResults<Notification> getUnReadNotifications() {
        try {
            Realm realm = BaseApplication.getInstance().getRealm();
            return realm.where(Notification.class)
                    .equalTo("deleted", false)
                    .equalTo("read", false)
                    .findAllSorted(new String[]{"timestamp"}, new Sort[]{Sort.DESCENDING});
        } catch (RealmError realmError) {
            Crashlytics.logException(realmError);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return null;
    }

    /**
     * Despite the name, the window is the "renewal_day_limit" preference.
     */
    public static ArrayList<Notification> getNotifsExpIn7Days() {
        ArrayList<Notification> notifications = new ArrayList<>();
        RealmResults<Notification> notificationRealmResults = getAllNotifications();
        if (notificationRealmResults != null) {
            for (Notification notification : notificationRealmResults) {
                int daysLeft = DateConverter.daysUntil(AppPreferences.getInstance().getString("serverTime"), notification.getValidTo());
                // && binds tighter than ||: with a limit of 7, daysLeft 3 is kept, 10 is dropped,
                // and -2 is dropped only for a subscribed TYPE_SVOD row, so an expired TVOD row is
                // kept; TYPE_PUSH is always kept.
                if ((notification.getType() == Notification.TYPE_PUSH) || (!(daysLeft > AppPreferences.getInstance().getInt("renewal_day_limit") || daysLeft < 0 && notification.getType() == Notification.TYPE_SVOD && UserPreferences.getInstance().getBoolean("isSubscribed"))))
                    notifications.add(notification);
            }
        }
        return notifications;
    }

    /**
     * Returns every non-deleted TYPE_SVOD row when the user is subscribed, otherwise an empty
     * list.
     */
    public static ArrayList<Notification> getSubscriptionExpiryNotifications() {
        ArrayList<Notification> notifications = new ArrayList<>();
        RealmResults<Notification> notificationRealmResults = getAllNotifications();
        if (notificationRealmResults != null) {
            for (Notification notification : notificationRealmResults) {
                if (UserPreferences.getInstance().isSubscribed() && notification.getType() == TYPE_SVOD)
                    notifications.add(notification);
            }
        }
        return notifications;
    }

    /**
     * Hard removal of every row, soft-deleted ones included.
     */
    public static void deleteAll() {
        try {
            Realm realm = BaseApplication.getInstance().getRealm();
            realm.beginTransaction();
            realm.delete(Notification.class);
            realm.commitTransaction();
        } catch (RealmError realmError) {
            Crashlytics.logException(realmError);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public static void clearAllNotifications() {
        try {
            Realm realm = BaseApplication.getInstance().getRealm();
            List<Notification> notificationList = Notification.getAllNotifications();
            if (notificationList != null) {
                // Flipping deleted removes each row from this live query as the loop advances, so
                // the loop walks a copy of the live results.
                for (Notification notification : new ArrayList<>(notificationList)) {
                    // One transaction per row, so a failure partway leaves earlier rows already
                    // marked.
                    realm.beginTransaction();
                    notification.setDeleted(true);
                    realm.commitTransaction();
                }
            }
        } catch (RealmError realmError) {
            Crashlytics.logException(realmError);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }


    /**
     * Counts unread rows among those getNotifsExpIn7Days keeps.
     */
    public static int getNotificationCount() {
        int count = 0;
        ArrayList<Notification> notificationArrayList = Notification.getNotifsExpIn7Days();
        for (Notification notification : notificationArrayList) {
            if (!notification.isRead() && !notification.isDeleted()) {
                count++;
            }
        }
        return count;
    }

    // Picks the unread, non-push notification within the renewal window that expires soonest
    public static Notification getInAppNotification() {
        Notification result = null;
        RealmResults<Notification> notificationRealmResults = getUnReadNotifications();
        if (notificationRealmResults != null) {
            for (Notification notification : notificationRealmResults) {
                if (notification.getType() == TYPE_PUSH) continue;
                // With a limit of 7: daysLeft 10 is skipped; daysLeft -1 is skipped for a
                // subscribed user of any type.
                int daysLeft = DateConverter.daysUntil(AppPreferences.getInstance().getString("serverTime"), notification.getValidTo());
                if (daysLeft > AppPreferences.getInstance().getInt("renewal_day_limit") || daysLeft < 0 && UserPreferences.getInstance().isSubscribed())
                    continue;

                // After that, an expired TVOD or series TVOD row is skipped, while an expired
                // TYPE_SVOD row of an unsubscribed user can still win.
                if ((notification.getType() == Notification.TYPE_PUSH ||
                        (notification.getType() == Notification.TYPE_TVOD ||
                                notification.getType() == Notification.TYPE_SERIES_TVOD) &&
                                daysLeft < 0)) continue;

                if (result == null) {
                    result = notification;
                } else if (result.getValidTo() > notification.getValidTo()) {
                    result = notification;
                }
            }
        }
        return result;
    }


    /**
     * The notification must belong to the shared Realm, since the change is committed in that
     * Realm's transaction.
     */
    public static void updateShown(final Notification notification, boolean checked) {
        try {
            Realm realm = BaseApplication.getInstance().getRealm();
            realm.beginTransaction();
            notification.setShown(checked);
            realm.commitTransaction();
        } catch (RealmError realmError) {
            Crashlytics.logException(realmError);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }

}
