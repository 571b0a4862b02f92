/*
 * Stores in-app notifications in Realm and offers static helpers to add, soft-delete, delete,
 * query and filter them against the stored server time and the subscription state. The primary key
 * is a hash of text plus call-to-action, so posting the same pair again updates one row instead of
 * adding another. The clear helpers only set the deleted flag, and both base queries filter
 * deleted rows out, while delete and deleteAll remove rows for good. The list and count helpers
 * build on getAllNotifications or getUnReadNotifications, which return null when the query fails.
 */
package com.zendenor.play.models;

import androidx.annotation.Keep;

import com.zendenor.play.BaseApplication;
import com.zendenor.play.datamanager.AppPreferences;
import com.zendenor.play.datamanager.UserPreferences;
import com.zendenor.play.utils.HashUtil;
import com.zendenor.play.utils.TimeUtils;
import com.zendenor.play.v1.ErrorLogger;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;
import io.realm.com_zendenor_play_models_NotificationRealmProxyInterface;
import io.realm.exceptions.RealmError;

import java.util.ArrayList;

@Keep
public class Notification extends RealmObject implements com_zendenor_play_models_NotificationRealmProxyInterface {

    /**
     * Values stored in the type field. TYPE_PUSH entries bypass the expiry-day checks in the
     * filters below.
     */
    public static int TYPE_SVOD = 1;
    public static int TYPE_TVOD = 2;
    public static int TYPE_SERIES_TVOD = 3;
    public static int TYPE_PUSH = 4;
    /**
     * Set by updateNotification to the hash of text + callToAction, never passed in by the caller.
     */
    @PrimaryKey
    private String id;
    private String text;
    private String callToAction;
    private boolean read;
    private long validTo;
    private int mediaId;
    private int type;
    private long serverTimeStamp;
    private long timestamp;
    private boolean isShown;
    /**
     * Soft-delete flag, set instead of removing the row; both base queries exclude rows where it
     * is true.
     */
    private boolean deleted;

    public static void clearAllNotifications() {
        try {
            Realm realm = BaseApplication.getInstance().getRealm();
            RealmResults<com.zendenor.play.models.Notification> allNotifications = getAllNotifications();
            if (allNotifications != null) {
                // Iterates a copy because the live RealmResults drops rows once their deleted flag
                // changes. Each row gets its own short transaction.
                for (com.zendenor.play.models.Notification tempNotification : new ArrayList<>(allNotifications)) {
                    realm.beginTransaction();
                    tempNotification.setDeleted(true);
                    realm.commitTransaction();
                }
            }
        } catch (RealmError error) {
            ErrorLogger.INSTANCE.logError(error);
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e);
        }
    }

    public static void clearAllSubscriptionNotifications() {
        try {
            Realm realm = BaseApplication.getInstance().getRealm();
            RealmResults<com.zendenor.play.models.Notification> allNotifications = getAllNotifications();
            if (allNotifications != null) {
                for (com.zendenor.play.models.Notification tempNotification : new ArrayList<>(allNotifications)) {
                    // Only rows whose call to action is exactly "IDENTIFIER_POST_PAYMENT_UPGRADE"
                    // are soft-deleted. A failing write for one row is logged and the loop moves
                    // on to the next.
                    if (tempNotification.getCallToAction().equals("IDENTIFIER_POST_PAYMENT_UPGRADE")) {
                        try {
                            realm.beginTransaction();
                            tempNotification.setDeleted(true);
                            realm.commitTransaction();
                        } catch (Exception e) {
                            ErrorLogger.INSTANCE.logException(e);
                        }
                    }
                }
            }
        } catch (RealmError | Exception error) {
            ErrorLogger.INSTANCE.logError(error);
        }
    }

    public static void createOrUpdate(final String text, final String callToAction, final long validTo, final long serverTimeStamp, final long timestamp, final int mediaId, final int type) {
        try {
            BaseApplication.getInstance().getRealm().executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Computes the same key that updateNotification will set, so the lookup finds
                    // any row made earlier from this text and call to action.
                    String id = HashUtil.hash(text + callToAction);
                    Notification ifExisting =
                            realm.where(Notification.class)
                                    .equalTo("id", id)
                                    .findFirst();
                    com.zendenor.play.models.Notification notification;
                    if (ifExisting == null) {
                        notification = new com.zendenor.play.models.Notification();
                    } else {
                        // An unmanaged copy of the existing row keeps its read, shown and deleted
                        // flags, since updateNotification does not touch them. copyToRealmOrUpdate
                        // then overwrites the row with those flags intact, while a new
                        // notification starts with all three false.
                        notification = realm.copyFromRealm(ifExisting);
                    }
                    notification.updateNotification(text, callToAction, validTo, serverTimeStamp, timestamp, mediaId, type);
                    realm.copyToRealmOrUpdate(notification);
                }
            });
        } catch (RealmError error) {
            ErrorLogger.INSTANCE.logError(error);
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e);
        }
    }

    public static void delete(final String text, final String callToAction) {
        try {
            BaseApplication.getInstance().getRealm().executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Removes the row outright, unlike the clear helpers; a text and
                    // call-to-action pair with no stored row is a no-op.
                    String id = HashUtil.hash(text + callToAction);
                    Notification ifExisting =
                            realm.where(Notification.class)
                                    .equalTo("id", id)
                                    .findFirst();
                    if (ifExisting != null) {
                        ifExisting.deleteFromRealm();
                    }
                }
            });
        } catch (RealmError | Exception error) {
            ErrorLogger.INSTANCE.logError(error);
        }
    }

    public static void deleteAll() {
        try {
            Realm realm = BaseApplication.getInstance().getRealm();
            realm.beginTransaction();
            // Hard-deletes every row, including rows already soft-deleted.
            realm.delete(com.zendenor.play.models.Notification.class);
            realm.commitTransaction();
        } catch (RealmError error) {
            ErrorLogger.INSTANCE.logError(error);
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e);
        }
    }

    public static RealmResults<com.zendenor.play.models.Notification> getAllNotifications() {
        try {
            // Sorted newest first by timestamp. The result is live on success and null on error,
            // so callers must null-check it.
            return BaseApplication.getInstance().getRealm().where(com.zendenor.play.models.Notification.class)
                    .equalTo("deleted", false)
                    .sort("timestamp", Sort.DESCENDING).findAll();
        } catch (RealmError error) {
            ErrorLogger.INSTANCE.logError(error);
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e);
        }
        return null;
    }

    /**
     * Picks the unread notification with the earliest validTo among those that pass the filters.
     * TYPE_PUSH entries are skipped. Others are skipped when the day difference from the stored
     * server time to validTo exceeds renewal_day_limit, or when it is negative while the user is
     * subscribed or the type is TVOD or series TVOD. Returns null when nothing qualifies.
     */
    public static com.zendenor.play.models.Notification getInAppNotification() {
        RealmResults<com.zendenor.play.models.Notification> unreadNotifications = getUnReadNotifications();
        com.zendenor.play.models.Notification inAppNotification = null;
        if (unreadNotifications != null) {
            for (com.zendenor.play.models.Notification notification : unreadNotifications) {
                int daysLeft = 0;
                if (notification.getType() == TYPE_PUSH) {
                    continue;
                }
                daysLeft = TimeUtils.getDaysDifference(AppPreferences.getInstance().getLong("serverTime"), notification.getValidTo());
                if (daysLeft > AppPreferences.getInstance().getInt("renewal_day_limit")) {
                    continue;
                }
                if (daysLeft < 0 && UserPreferences.getInstance().isSubscribed())
                    continue;
                if ((notification.getType() == TYPE_TVOD || notification.getType() == TYPE_SERIES_TVOD) && daysLeft < 0)
                    continue;

                // Ties keep the current pick, so with validTo values 500, 300, 300 in timestamp
                // order, the first 300 entry wins.
                if (inAppNotification == null)
                    inAppNotification = notification;
                else if (inAppNotification.getValidTo() <= notification.getValidTo())
                    continue;
                else
                    inAppNotification = notification;
            }
        }
        return inAppNotification;
    }

    /**
     * Counts the unread entries of getNotifsExpIn7Days. Push notifications count whenever they are
     * unread; others count only if they pass that method's day filter.
     */
    public static int getNotificationCount() {
        int count = 0;
        ArrayList<com.zendenor.play.models.Notification> notifications = getNotifsExpIn7Days();
        for (com.zendenor.play.models.Notification notification : notifications) {
            if (notification.isRead() || notification.isDeleted())
                continue;
            count++;
        }
        return count;
    }

    /**
     * The cutoff is the renewal_day_limit preference rather than a fixed seven days. Push
     * notifications are always kept. Others are dropped when the day difference to validTo exceeds
     * that limit, or when it is negative for an SVOD notification while the isSubscribed
     * preference is true. The list keeps getAllNotifications' newest-first order.
     */
    public static ArrayList<com.zendenor.play.models.Notification> getNotifsExpIn7Days() {
        ArrayList<com.zendenor.play.models.Notification> list = new ArrayList<>();
        RealmResults<com.zendenor.play.models.Notification> allNotifications = getAllNotifications();
        if (allNotifications != null) {
            for (com.zendenor.play.models.Notification notification : allNotifications) {
                int daysLeft = 0;
                if (notification.getType() == TYPE_PUSH) {
                    list.add(notification);
                    continue;
                }
                daysLeft = TimeUtils.getDaysDifference(AppPreferences.getInstance().getLong("serverTime"), notification.getValidTo());
                if (daysLeft > AppPreferences.getInstance().getInt("renewal_day_limit")) {
                    continue;
                }
                if (daysLeft < 0 && notification.getType() == TYPE_SVOD && UserPreferences.getInstance().getBoolean("isSubscribed")) {
                    continue;
                }
                list.add(notification);
            }
        }
        return list;
    }

    /**
     * Returns every non-deleted SVOD notification when the user is subscribed, and an empty list
     * otherwise.
     */
    public static ArrayList<com.zendenor.play.models.Notification> getSubscriptionExpiryNotifications() {
        ArrayList<Notification> list = new ArrayList<>();
        RealmResults<com.zendenor.play.models.Notification> allNotifications = getAllNotifications();
        if (allNotifications != null) {
            for (com.zendenor.play.models.Notification notification : allNotifications) {
                if (UserPreferences.getInstance().isSubscribed() && notification.getType() == TYPE_SVOD) {
                    list.add(notification);
                }
            }
        }
        return list;
    }

    public static RealmResults<com.zendenor.play.models.Notification> getUnReadNotifications() {
        try {
            // Same base query as getAllNotifications plus a read == false filter; returns null on
            // error.
            return BaseApplication.getInstance().getRealm().where(com.zendenor.play.models.Notification.class)
                    .equalTo("deleted", false)
                    .equalTo("read", false).
                            sort("timestamp", Sort.DESCENDING).findAll();
        } catch (RealmError error) {
            ErrorLogger.INSTANCE.logError(error);
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e);
        }
        return null;
    }

    /**
     * Wraps setShown in the write transaction Realm requires for changing a managed object. If
     * another transaction is already open on this Realm, beginTransaction throws, and the error is
     * only logged.
     */
    public static void updateShown(com.zendenor.play.models.Notification notification, boolean shown) {
        try {
            Realm realm = BaseApplication.getInstance().getRealm();
            realm.beginTransaction();
            notification.setShown(shown);
            realm.commitTransaction();
        } catch (RealmError error) {
            ErrorLogger.INSTANCE.logError(error);
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logException(e);
        }
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getId() {
        return id;
    }

    public int getMediaId() {
        return mediaId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Opens and commits its own transaction on the shared Realm, so it must not be called while a
     * write transaction is already open there.
     */
    public void setRead(boolean read) {
        BaseApplication.getInstance().getRealm().beginTransaction();
        this.read = read;
        BaseApplication.getInstance().getRealm().commitTransaction();
    }

    public long getServerTimestamp() {
        return serverTimeStamp;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public void setShown(boolean shown) {
        isShown = shown;
    }

    public long getValidTo() {
        return validTo;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * Needs an open write transaction when the object is managed, which the clear helpers supply;
     * on an unmanaged copy it just sets the field.
     */
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isShown() {
        return isShown;
    }

    /**
     * Sets every stored value except read, shown and deleted, which keep their previous values.
     * createOrUpdate calls this on an unmanaged object before saving it.
     */
    public void updateNotification(String text, String callToAction, long validTo, long serverTimeStamp, long timestamp, int mediaId, int type) {
        realmSet$id(HashUtil.hash(text + callToAction));
        realmSet$text(text);
        realmSet$callToAction(callToAction);
        realmSet$serverTimeStamp(serverTimeStamp);
        realmSet$timestamp(timestamp);
        realmSet$validTo(validTo);
        realmSet$mediaId(mediaId);
        realmSet$type(type);
    }

    /**
     * Accessor pairs of the Realm proxy interface this class implements; on an unmanaged object
     * each one reads or writes its backing field directly.
     */
    @Override
    public boolean realmGet$read() {
        return read;
    }

    @Override
    public void realmSet$read(boolean read) {
        this.read = read;
    }

    @Override
    public long realmGet$validTo() {
        return validTo;
    }

    @Override
    public void realmSet$validTo(long validTo) {
        this.validTo = validTo;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public int realmGet$mediaId() {
        return mediaId;
    }

    @Override
    public void realmSet$mediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }

    @Override
    public String realmGet$callToAction() {
        return callToAction;
    }

    @Override
    public void realmSet$callToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    @Override
    public long realmGet$serverTimeStamp() {
        return serverTimeStamp;
    }

    @Override
    public void realmSet$serverTimeStamp(long serverTimeStamp) {
        this.serverTimeStamp = serverTimeStamp;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    @Override
    public boolean realmGet$isShown() {
        return this.isShown;
    }

    @Override
    public void realmSet$isShown(boolean isShown) {
        this.isShown = isShown;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public boolean realmGet$deleted() {
        return deleted;
    }

    @Override
    public void realmSet$deleted(boolean deleted) {
        this.deleted = deleted;
    }
}
