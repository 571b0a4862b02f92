/*
 * Runs downloads as a foreground Android service, holding active RxJava download subscriptions in
 * a map keyed by media id and capped by a configured maximum. onStartCommand hands each intent to
 * the io scheduler: network-status bundles go to handleNetworkStatus, event bundles go to
 * handleDownloadEvents, and anything else goes to checkIfDownloadsNeeded. That scan reads
 * unfinished downloads from DB and either prepares or resumes each one while connectivity, free
 * slots and storage allow. Downloader callbacks run on the main thread, free their slot and
 * rescan. A finished resume may also fetch and store a DRM license, and a scan that leaves no slot
 * occupied stops the service.
 */
package com.zendenor.downloadmanager;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.zendenor.downloadmanager.database.models.DownloadedMedia;
import com.zendenor.downloadmanager.database.models.License;
import com.zendenor.downloadmanager.download.DownloadLicense;
import com.zendenor.downloadmanager.utils.FileUtils;
import com.zendenor.downloadmanager.utils.NetworkUtils;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stores the receiver class from the "Notification" extra so later notifications can attach a
 * click intent. currentDownloads is created in onCreate, so it must exist before any event
 * handling touches the slots.
 */
public class DownloadService extends Service {


    /**
     * Action of the broadcast sent by sendBroadCastMessage when remaining bytes do not fit in
     * storage.
     */
    public static final String BROADCAST_DEVICE_MEMORY_FULL = "BROADCAST_DEVICE_MEMORY_FULL";
    /**
     * Every progress update passes this same id to startForeground, so the single foreground
     * notification always shows the latest progress reported.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 9734;
    /**
     * Every completion notification is posted under this fixed id, so a newer completion replaces
     * the previous one.
     */
    private static final int FOREGROUND_NOTIFICATION_ID_COMPLETE = 9735;
    private static String TAG = DownloadService.class.getSimpleName();
    /**
     * Extra keys are prefixed with the class name; start() and onStartCommand read bundles built
     * with these keys.
     */
    public static final String EVENT_TYPE = DownloadService.class.getName() + ".event_type";
    public static final String MEDIA_ID = DownloadService.class.getName() + ".media_id";
    public static final String SEASON_ID = DownloadService.class.getName() + ".season_id";
    public static final String NETWORK_TYPE = DownloadService.class.getName() + ".network_type";
    public static final String VALUE = DownloadService.class.getName() + ".value";
    public static String CHANNEL_ID = "alt-download_01";// The id of the channel.
    public static String CHANNEL_ID_COMPLETE = "alt-download__01_complete";// The id of the channel.
    public static CharSequence CHANNEL_NAME = "alt-download";// The user-visible name of the channel.
    public static CharSequence CHANNEL_NAME_COMPLETE = "alt-download_complete";// The user-visible name of the channel.
    public static String DOWNLOAD_COMPLETE_MESSAGE = "Download completed";
    /**
     * Returned from onBind; start() uses it to reach this instance after binding.
     */
    private final LocalBinder binder = new LocalBinder();
    NotificationChannel mChannel;
    NotificationCompat.Builder mBuilder;
    NotificationManager notifyManager;
    Notification notification;
    /**
     * Read by updateProgress; when null, notifications are built without a content intent.
     */
    Class<?> downloadNotificationReceiverClass;
    private CompositeDisposable downloadMediaDisposable;
    /**
     * Maps media id to its running subscription, and its size is the occupied slot count. Every
     * removal in this class disposes the subscription first, so dropping an entry also cancels
     * that download.
     */
    private Map<String, Disposable> currentDownloads;
    private DB db;
    private boolean isOnline;
    private ConfigPrefs configPrefs;
    /**
     * Set on every event bundle and read by destroyAll when the service is destroyed, then cleared
     * there.
     */
    private EventType mLastReceivedEvent;
    /**
     * Starts from ConfigPrefs in onCreate and is overwritten only by the ALLOW_MOBILE_DATA_USE
     * event.
     */
    private boolean allowMobileDataUse;

    /**
     * Disposes any subscription already stored under the same id before replacing it, so a
     * replaced download is cancelled rather than left running untracked.
     */
    private void addToDownloadSlots(String mediaId, Disposable disposable) {
        if (currentDownloads.containsKey(mediaId)) {
            currentDownloads.get(mediaId).dispose();
        }
        currentDownloads.put(mediaId, disposable);
    }

    /**
     * Ready media get the completion notification plus a status broadcast. Status 1 media are
     * broadcast once and then saved as status 2, so a later call does not repeat the broadcast;
     * any other status does nothing.
     */
    private void broadCastDownloadStatus(DownloadedMedia downloadedMedia) {
        if (downloadedMedia.isReady()) {
            updateProgress(downloadedMedia, true);
            DownloadBroadcasts.broadcastDownloadStatus(this, downloadedMedia);
        } else if (downloadedMedia.getStatus() == 1) {
            DownloadBroadcasts.broadcastDownloadStatus(this, downloadedMedia);
            downloadedMedia.setStatus(2);
            db.updateMedia(downloadedMedia);
        }
    }

    /**
     * All four checks must pass. Skipping media already in a slot keeps a running download from
     * getting a second subscription, and the storage check uses only the remaining bytes, not the
     * total size.
     */
    private boolean canDownload(DownloadedMedia downloadedMedia) {
        return isOnline && isDownloadSlotAvailable() && !isInDownloadSlot(downloadedMedia.getMediaId()) && FileUtils.hasAvailableStorageSpace(this, downloadedMedia.getRemainingBytes());
    }

    /**
     * Slot availability is rechecked for each media because each start adds a slot. For example,
     * with a maximum of 2 and five unfinished downloads, the first two start and the other three
     * fail canDownload on this pass.
     */
    private void checkIfDownloadsNeeded() {
        try {
            List<DownloadedMedia> mediaDownloads = db.getUnfinishedDownloads();
            for (DownloadedMedia media : mediaDownloads) {
                String mediaID = media.getMediaId();
                if (canDownload(media)) {
                    // A zero total size forces status 0, which sends the media through prepare
                    // instead of resume.
                    if (media.getTotalSizeBytes() == 0) {
                        media.setStatus(0);
                        db.updateMedia(media);
                    }
                    // Status 0 media are prepared; every other status is broadcast first and then
                    // resumed.
                    if (media.getStatus() == 0) {
                        initDownloadMedia(mediaID);
                    } else {
                        broadCastDownloadStatus(media);
                        startDownloadMedia(mediaID);
                    }
                } else if (media.getStatus() == 3 && !FileUtils.hasAvailableStorageSpace(this, media.getRemainingBytes())) {
                    removeFromDownloadSlots(mediaID);
                    media.setStatus(4);
                    db.updateMedia(media);
                    DownloadBroadcasts.broadcast(this, DownloadBroadcasts.Type.PAUSE, media);
                    sendBroadCastMessage(media);
                }
            }
        } catch (Exception ex) {
            // Exceptions are only printed; the finally block still runs the stop check, so a
            // failed scan with no slots in use still stops the service.
            ex.printStackTrace();
        } finally {
            if (isNoDownloading()) {
                stopService();
            }
        }
    }

    /**
     * Replaces mBuilder, which updateProgress keeps reusing, and promotes the service to
     * foreground with an indeterminate bar. It is called from onCreate, from every onStartCommand
     * and from start().
     */
    private Notification createNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(NotificationManager.IMPORTANCE_LOW);
        }
        mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        notification = mBuilder.setContentTitle(getString(R.string.app_name))
                .setProgress(0, 0, true)
                .setCategory("service")
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setOnlyAlertOnce(true)
                .build();
        startForeground(FOREGROUND_NOTIFICATION_ID, notification);
        return notification;
    }

    /**
     * Also stores the manager in notifyManager; it is called before each progress update on O and
     * later.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(int importance) {
        mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
        notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notifyManager.createNotificationChannel(mChannel);
    }

    /**
     * Cancels every slot, then purges all media through DownloadManager, then sends DELETEALL with
     * no media attached.
     */
    private void deleteAllMedia() {
        removeAllFromDownloadSlots();
        DownloadManager.getInstance(this).purge();
        DownloadBroadcasts.broadcast(this, DownloadBroadcasts.Type.DELETEALL, null);
    }

    /**
     * Runs on the io scheduler from onCreate. Among the expired records that the server timestamp
     * selects, only those with status 6 (the value persistLicense and startDownloadMedia assign)
     * are deleted; the rest stay.
     */
    private void deleteExpiredLicenses() {
        try {
            List<DownloadedMedia> downloadedMedias = db.getExpiredLicenses(configPrefs.getServerTimestamp());
            for (DownloadedMedia downloadedMedia : downloadedMedias) {
                if (downloadedMedia != null && downloadedMedia.getMediaId() != null) {
                    if (downloadedMedia.getStatus() == 6) {
                        removeFromDownloadSlots(downloadedMedia.getMediaId());
                        deleteMedia(downloadedMedia.getMediaId());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deletes each episode of the season one by one through deleteMedia, so each sends its own
     * DELETE broadcast.
     */
    private void deleteForSeason(String seasonid) {
        List<DownloadedMedia> downloadedMediaList = DownloadManager.getInstance(this).getAllSeasonDownloadedEpisode(seasonid);
        for (DownloadedMedia downloadedMedia : downloadedMediaList) {
            deleteMedia(downloadedMedia.getMediaId());
        }
    }

    /**
     * The record returned by purge is what the DELETE broadcast carries.
     */
    private void deleteMedia(String mediaId) {
        removeFromDownloadSlots(mediaId);
        DownloadedMedia downloadedMedia = DownloadManager.getInstance(this).purge(mediaId);
        DownloadBroadcasts.broadcast(this, DownloadBroadcasts.Type.DELETE, downloadedMedia);
    }

    /**
     * Every active subscription is disposed and set back to status 2 by queueDownloadingMedia.
     * Notifications for unfinished downloads are removed only when the last event was
     * INTERNET_DISCONNECT, since the combined condition holds in no other case.
     */
    private void destroyAll() {
        queueDownloadingMedia();
        if (mLastReceivedEvent != null
                && EventType.LOGOUT != mLastReceivedEvent
                && EventType.SWITCH_MODE != mLastReceivedEvent
                && EventType.INTERNET_DISCONNECT == mLastReceivedEvent) {
            removeIncompleteNotifications();
        }
        mLastReceivedEvent = null;
    }

    /**
     * Called for each prepare emission. Lack of space sets status 4 and sends the memory-full
     * broadcast, but the UPDATED broadcast is sent in every case.
     */
    private void onInitProgress(DownloadedMedia media) throws Exception {
        if (!FileUtils.hasAvailableStorageSpace(this, media.getRemainingBytes())) {
            media.setStatus(4);
            db.updateMedia(media);
            sendBroadCastMessage(media);
        }
        DownloadBroadcasts.broadcast(this, DownloadBroadcasts.Type.UPDATED, media);
        String message = "initDownloadMedia: " + media.getDownloadProgress();
    }

    private void onPrepareError(String mediaId, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        // The slot is freed; OutOfMemoryError, or no download left running, stops the service.
        removeFromDownloadSlots(mediaId);
        if (throwable instanceof OutOfMemoryError || isNoDownloading()) {
            this.stopService();
        }
    }

    /**
     * Frees the slot and rescans, so the prepared media can be picked up again on that scan.
     */
    private void onPrepareComplete(String mediaID) throws Exception {
        onMediaPrepared(mediaID);
    }

    /**
     * Uses an explicit intent to the receiver class when one is given, otherwise an intent limited
     * to this package. The random request code in the range 0 to 543253 makes a collision between
     * calls unlikely, and FLAG_UPDATE_CURRENT only merges extras when the codes match.
     */
    private PendingIntent getPendingIntent(Context context, DownloadedMedia media, Class<?> receiver) {
        Intent intent = receiver != null ? new Intent(context, receiver) : new Intent().setPackage(context.getPackageName());
        intent.setAction(DownloadBroadcasts.ACTION_NOTIFICATION_CLICK);
        intent.putExtra(DownloadBroadcasts.MEDIA, media);
        return PendingIntent.getBroadcast(context, (int) new Random().nextInt(543254), intent, PendingIntent.FLAG_UPDATE_CURRENT);

    }

    /**
     * Keeps the leading digits of the id, prefixes "1", parses that as an int and adds the
     * constant. For example, "42abc" gives 142 + 1320917972 = 1320918114, and an id with no
     * leading digits gives 1 + 1320917972.
     */
    private long getWhen(String id) {
        long i = Integer.valueOf("1" + id.replaceAll("(\\d*).*", "$1"));
        return i + 1320917972L;
    }

    /**
     * DELETE and PAUSE cancel the slot directly. RESUME only saves status 2 and broadcasts; the
     * restart itself happens in the checkIfDownloadsNeeded call after the switch.
     */
    private void handleDownloadEvents(Bundle intent) {
        mLastReceivedEvent = (EventType) intent.getSerializable(EVENT_TYPE);
        String mediaId = intent.getString(MEDIA_ID);
        String seasonId = intent.getString(SEASON_ID);
        DownloadedMedia downloadMedia;
        boolean value = intent.getBoolean(VALUE, false);
        if (mLastReceivedEvent != null && mLastReceivedEvent.ordinal() != -1) {
            switch (mLastReceivedEvent) {
                case DELETE:
                    // A season id takes precedence, so mediaId is ignored whenever seasonId is
                    // non-empty.
                    if (!TextUtils.isEmpty(seasonId)) {
                        deleteForSeason(seasonId);
                    } else {
                        deleteMedia(mediaId);
                    }
                    break;
                case PAUSE:
                    removeFromDownloadSlots(mediaId);
                    removeNotification(mediaId);
                    downloadMedia = db.getDownload(mediaId);
                    if (downloadMedia != null) {
                        downloadMedia.setStatus(4);
                        db.updateMedia(downloadMedia);
                        DownloadBroadcasts.broadcast(this, DownloadBroadcasts.Type.PAUSE, downloadMedia);
                    }
                    break;
                case RESUME:
                    downloadMedia = db.getDownload(mediaId);
                    if (downloadMedia != null) {
                        downloadMedia.setStatus(2);
                        db.updateMedia(downloadMedia);
                        DownloadBroadcasts.broadcast(this, DownloadBroadcasts.Type.RESUME, downloadMedia);
                    }
                    break;
                // Recomputes connectivity under the new setting, then requeues every active
                // download so the following scan restarts them under the new network rule.
                case ALLOW_MOBILE_DATA_USE:
                    this.allowMobileDataUse = value;
                    setOnlineStatus();
                    queueDownloadingMedia();
                    break;
                case DELETEALL:
                    deleteAllMedia();
                    break;
                // These two events, and LOGOUT below, return before the final scan, so nothing
                // restarts after stopService.
                case INTERNET_DISCONNECT:
                case SWITCH_MODE:
                    queueDownloadingMedia();
                    stopService();
                    return;
                case LOGOUT:
                    pauseAllDownloads();
                    stopService();
                    return;
                default:
                    break;
            }
            checkIfDownloadsNeeded();
        } else {
            checkIfDownloadsNeeded();
        }
    }

    private void handleNetworkEvents(Bundle intent) {
        handleNetworkStatus((NetworkUtils.Status) intent.getSerializable(NETWORK_TYPE));
    }

    /**
     * WIFI always counts as online. MOBILE counts only when mobile data is allowed, and otherwise
     * stops the service. Stopping triggers onDestroy, which requeues the active downloads.
     */
    private void handleNetworkStatus(NetworkUtils.Status status) {
        switch (status) {
            case WIFI:
                isOnline = true;
                checkIfDownloadsNeeded();
                break;
            case MOBILE:
                isOnline = this.allowMobileDataUse;
                if (isOnline) {
                    checkIfDownloadsNeeded();
                } else {
                    stopService();
                }
                break;
            case OFFLINE:
                isOnline = false;
                stopService();
            default:
                break;

        }
    }

    /**
     * Prepare runs on io and its callbacks run on the main thread. The disposable is registered at
     * once, so the slot counts as taken before the first emission arrives.
     */
    private void initDownloadMedia(String mediaId) {
        Downloader downloader = new Downloader(this, mediaId, configPrefs.getLicenseValidity(), configPrefs.getServerTimestamp());
        Disposable result = downloader
                .prepare()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(media -> onInitProgress(media),
                        error -> onPrepareError(mediaId, error),
                        () -> onPrepareComplete(mediaId));
        addToDownloadSlots(mediaId, result);
    }

    /**
     * For example, a maximum of 3 with 3 entries in the map returns false.
     */
    private boolean isDownloadSlotAvailable() {
        return currentDownloads.size() < configPrefs.getMaxConcurrentDownloads();
    }

    private boolean isInDownloadSlot(String mediaId) {
        return currentDownloads.get(mediaId) != null;
    }

    private boolean isNoDownloading() {
        return currentDownloads.isEmpty();
    }

    /**
     * Saves the response as the key set id for the media's stream. It then reloads the media by
     * id, keeping the passed object when the lookup returns null, and stores status 6 with
     * expiresAt set to license validity plus server timestamp (for example, 86400 + 1000 = 87400).
     */
    private String persistLicense(DownloadedMedia downloadedMedia, String mediaID, String response) throws Exception {
        System.out.println(">>>>>> result >> disposable " + response);
        String result = response;
        String message = "Obtained license " + result;
        License license = new com.zendenor.downloadmanager.database.models.License();
        license.setStreamId(downloadedMedia.getStreamId());
        license.setKeySetId(result);
        DB.getInstance(this).addLicense(license);
        DownloadedMedia downloadedMedia1 = DB.getInstance(this).getDownload(mediaID);
        if (downloadedMedia1 != null) {
            downloadedMedia = downloadedMedia1;
        }
        downloadedMedia.setStatus(6);
        downloadedMedia.setExpiresAt(configPrefs.getLicenseValidity() + configPrefs.getServerTimestamp());
        DB.getInstance(this).updateMedia(downloadedMedia);
        return result;
    }

    private void onNetworkEvent(Bundle bundle) throws Exception {
        this.handleNetworkEvents(bundle);
    }

    /**
     * Freeing the slot before the rescan matters because canDownload rejects a media that is still
     * in a slot.
     */
    private void onMediaPrepared(String mediaId) {
        removeFromDownloadSlots(mediaId);
        checkIfDownloadsNeeded();
    }

    /**
     * A license is requested only when none is stored for the stream, the media is DRM and its
     * video file exists. That request is not placed in currentDownloads, so slot cancels do not
     * dispose it.
     */
    private void onMediaReady(String mediaId) {
        synchronized (this) {
            DownloadedMedia downloadedMedia = DB.getInstance(this).getDownload(mediaId);
            License license = DB.getInstance(this).getLicense(downloadedMedia.getStreamId());
            if (license == null &&
                    downloadedMedia.getDrm() && (DownloadManager.getInstance(this).getVideoFile(downloadedMedia.getMediaId()) != null)) {
                DownloadLicense.requestLicense(this, downloadedMedia)
                        .map(result -> storeLicense(downloadedMedia, mediaId, result))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe();

            }
        }
        // Frees the slot. If still online, it rescans and broadcasts the stored status, which for
        // ready media also posts the completion notification; otherwise it only removes the
        // media's notification.
        removeFromDownloadSlots(mediaId);
        if (setOnlineStatus()) {
            checkIfDownloadsNeeded();
            broadCastDownloadStatus(DownloadManager.getInstance(this).get(mediaId));
        } else {
            this.removeNotification(mediaId);
        }
    }

    /**
     * Every unfinished download is cancelled if it is running and saved as status 4, but the
     * broadcast sent is UPDATED, not PAUSE.
     */
    private void pauseAllDownloads() {
        List<DownloadedMedia> activeDownloads = db.getUnfinishedDownloads();
        for (DownloadedMedia media : activeDownloads) {
            String mediaId = media.getMediaId();
            Disposable disposable = currentDownloads.get(mediaId);
            if (disposable != null) {
                disposable.dispose();
                currentDownloads.remove(mediaId);
            }
            if (media != null) {
                media.setStatus(4);
                db.updateMedia(media);
                DownloadBroadcasts.broadcast(this, DownloadBroadcasts.Type.UPDATED, media);
            }
        }
    }

    private void onDownloadEvent(Bundle bundle) throws Exception {
        this.handleDownloadEvents(bundle);
    }

    /**
     * Iterates over a copy of the map, so removing entries from currentDownloads inside the loop
     * does not disturb the iteration. Each media is reset to status 2, which the next scan treats
     * as resumable.
     */
    private void queueDownloadingMedia() {
        Map<String, Disposable> map = new HashMap<>(currentDownloads);
        Iterator iterator = map.keySet().iterator();

        while (iterator.hasNext()) {
            String iteratorValue = (String) iterator.next();
            Disposable disposable = currentDownloads.get(iteratorValue);
            disposable.dispose();
            currentDownloads.remove(iteratorValue);
            DownloadedMedia media = db.getDownload(iteratorValue);
            if (media != null) {
                media.setStatus(2);
                db.updateMedia(media);
                DownloadBroadcasts.broadcast(this, DownloadBroadcasts.Type.UPDATED, media);
            }
            removeNotification(iteratorValue);
        }
    }

    /**
     * Disposes every subscription before clearing, so no download keeps running without an entry.
     */
    private void removeAllFromDownloadSlots() {
        for (Disposable disposable : currentDownloads.values()) {
            disposable.dispose();
        }
        currentDownloads.clear();
    }

    private void removeFromDownloadSlots(String mediaId) {
        if (currentDownloads.containsKey(mediaId)) {
            currentDownloads.get(mediaId).dispose();
            currentDownloads.remove(mediaId);
        }
    }

    private void removeIncompleteNotifications() {
        List<DownloadedMedia> incompleteDownloads = DownloadManager.getInstance(getApplicationContext()).getUnfinishedDownloads();
        for (DownloadedMedia media : incompleteDownloads) {
            this.removeNotification(media.getMediaId());
        }
    }

    /**
     * Derives the id as getWhen does but without the offset, so "42abc" cancels notification 142
     * and an id with no leading digits cancels 1.
     */
    private void removeNotification(String mediaId) {
        NotificationManager notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        int i = Integer.valueOf("1" + mediaId.replaceAll("(\\d*).*", "$1"));
        notifyManager.cancel(i);
    }

    /**
     * Sends a global broadcast typed text/plain, with the media id under the "mediaId" extra.
     */
    private void sendBroadCastMessage(DownloadedMedia downloadedMedia) {
        Intent downloadCompleteIntent = new Intent(BROADCAST_DEVICE_MEMORY_FULL);
        downloadCompleteIntent.setType("text/plain");
        downloadCompleteIntent.putExtra("mediaId", downloadedMedia.getMediaId());
        sendBroadcast(downloadCompleteIntent);
    }

    /**
     * Wi-Fi wins; mobile data counts only when allowed. For example, Wi-Fi off with mobile allowed
     * and connected gives true, and Wi-Fi off with mobile not allowed gives false.
     */
    private boolean setOnlineStatus() {
        Context context = getApplicationContext();
        boolean isWebIfiConnected = NetworkUtils.isWifiConnected(context);

        if (!isWebIfiConnected && allowMobileDataUse) {
            isOnline = NetworkUtils.isMobileDataConnected(context);
        } else {
            isOnline = isWebIfiConnected;
        }
        return isOnline;
    }

    /**
     * Writes the receiver class into the caller's bundle under "Notification". It binds with
     * BIND_AUTO_CREATE, and on connection starts the service in the foreground with the same
     * intent so onStartCommand receives the extras. It then calls startForeground at once and
     * unbinds.
     */
    public static void start(Context context, Bundle extras, Class<?> receiver) {
        final Intent intent = new Intent(context, DownloadService.class);
        extras.putSerializable("Notification", receiver);
        intent.putExtras(extras);
        context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                DownloadService downloadService = ((DownloadService.LocalBinder) service).getService();
                ContextCompat.startForegroundService(downloadService.getApplicationContext(), intent);
                downloadService.startForeground(FOREGROUND_NOTIFICATION_ID, downloadService.createNotification());
                downloadService.getApplicationContext().unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onBindingDied(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Integer percentage decides completion. For example, 999 of 1000 bytes gives 99 and the
     * download resumes, while 1000 of 1000 gives 100, which saves status 6 and returns without
     * subscribing or taking a slot.
     */
    private void startDownloadMedia(String mediaId) {
        DownloadedMedia downloadedMedia1 = DB.getInstance(this).getDownload(mediaId);
        if (downloadedMedia1 != null) {
            if (((int) ((downloadedMedia1.getDownloadedBytes() * 100) / downloadedMedia1.getTotalSizeBytes())) == 100) {
                downloadedMedia1.setStatus(6);
                DB.getInstance(this).updateMedia(downloadedMedia1);
                return;
            }
        }
        Downloader downloader = new Downloader(this, mediaId, configPrefs.getLicenseValidity(), configPrefs.getServerTimestamp());
        Disposable result = downloader
                .resume()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe(media -> onResumeProgress(media),
                        error -> onResumeError(mediaId, error),
                        () -> onResumeComplete(mediaId));
        addToDownloadSlots(mediaId, result);
    }

    /**
     * Stopping leads to onDestroy, which requeues any active downloads.
     */
    public static void stop(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        context.stopService(intent);
    }

    private void stopService() {
        stop(getApplicationContext());
    }

    /**
     * Set to true after the first STARTING broadcast and never reset in this class, so STARTING is
     * sent at most once per service instance.
     */
    private boolean isMultipleTrigger;

    private void onResumeError(String mediaId, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        // Same rule as onPrepareError.
        removeFromDownloadSlots(mediaId);
        if (throwable instanceof OutOfMemoryError || isNoDownloading()) {
            stopService();
        }
    }

    /**
     * The percentage uses integer division, so 250 of 1000 bytes gives 25.
     */
    private void updateProgress(DownloadedMedia downloadedMedia, boolean isCompleted) {
        int importance;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importance = NotificationManager.IMPORTANCE_DEFAULT;
            createNotificationChannel(importance);
        }
        // mBuilder is the builder from createNotification unless a completion has replaced it, in
        // which case progress reuses the completion builder until createNotification runs again.
        mBuilder.setContentTitle(downloadedMedia.getTitle());
        int count = (int) ((downloadedMedia.getDownloadedBytes() * 100) / downloadedMedia.getTotalSizeBytes());
        if (!isCompleted) {
            if (downloadNotificationReceiverClass != null && downloadNotificationReceiverClass.getName() != null) {
                PendingIntent pendingIntent = getPendingIntent(DownloadService.this, downloadedMedia, downloadNotificationReceiverClass);
                mBuilder.setContentIntent(pendingIntent);
            }
            notification = mBuilder.setProgress(100, count, false)
                    .setWhen(getWhen(downloadedMedia.getMediaId()))
                    .setShowWhen(false)
                    .setContentText("")
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setOnlyAlertOnce(true)
                    .build();
            startForeground(FOREGROUND_NOTIFICATION_ID, notification);
        } else {
            // Completions use their own channel and a fresh auto-cancelling builder, and are
            // posted with notify rather than startForeground.
            notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                importance = NotificationManager.IMPORTANCE_DEFAULT;// Creating an Audible Channel
                mChannel = new NotificationChannel(CHANNEL_ID_COMPLETE, CHANNEL_NAME_COMPLETE, importance);
                notifyManager.createNotificationChannel(mChannel);
            }
            mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID_COMPLETE);
            if (downloadNotificationReceiverClass != null && downloadNotificationReceiverClass.getName() != null) {
                PendingIntent pendingIntent = getPendingIntent(DownloadService.this, downloadedMedia, downloadNotificationReceiverClass);
                mBuilder.setContentIntent(pendingIntent);
            }
            notification = mBuilder.setWhen(getWhen(downloadedMedia.getMediaId()))
                    .setShowWhen(false)
                    .setContentTitle(downloadedMedia.getTitle())
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setContentText(DOWNLOAD_COMPLETE_MESSAGE)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setSmallIcon(R.drawable.download_tick_item)
                    .build();
            notifyManager.notify(FOREGROUND_NOTIFICATION_ID_COMPLETE, notification);
        }
    }

    private void onResumeComplete(String mediaId) throws Exception {
        this.onMediaReady(mediaId);
    }

    /**
     * A zero-progress emission sends STARTING only the first time; every later emission, including
     * later zero-progress ones, sends UPDATED. Each emission also refreshes the progress
     * notification.
     */
    private void onResumeProgress(DownloadedMedia media) throws Exception {
        if (media.getDownloadProgress() == 0 && !isMultipleTrigger) {
            DownloadBroadcasts.broadcast(this, DownloadBroadcasts.Type.STARTING, media);
            isMultipleTrigger = true;
        } else {
            DownloadBroadcasts.broadcast(this, DownloadBroadcasts.Type.UPDATED, media);
        }
        updateProgress(media, false);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * The foreground notification is created before anything else. The expired-license cleanup
     * runs on io, and its errors are ignored.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        createNotification();
        configPrefs = new ConfigPrefs(this);
        allowMobileDataUse = configPrefs.getAllowMobileDataUser();
        this.db = DB.getInstance(getApplicationContext());
        currentDownloads = new HashMap<>();
        isForeground = false;
        setOnlineStatus();
        Completable.fromAction(() -> deleteExpiredLicenses())
                .subscribeOn(Schedulers.io())
                .doOnError(error -> {
                }).subscribe();
    }

    /**
     * destroyAll is only scheduled on io; super.onDestroy runs without waiting for it.
     */
    @Override
    public void onDestroy() {
        Completable.fromAction(() -> {
                    this.destroyAll();
                })
                .subscribeOn(Schedulers.io())
                .doOnError(error -> {
                }).subscribe();
        super.onDestroy();
    }

    /**
     * A null intent or one without extras becomes an empty bundle, which leads to a plain scan.
     * NETWORK_TYPE is checked before EVENT_TYPE, so a bundle with both is treated as a network
     * event, and every branch returns START_STICKY.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        createNotification();
        Bundle bundle;
        if (intent != null && intent.getExtras() != null) {
            bundle = intent.getExtras();
        } else {
            bundle = new Bundle();
        }
        if (bundle.containsKey("Notification")) {
            downloadNotificationReceiverClass = (Class<?>) bundle.getSerializable("Notification");
        }

        final Bundle eventBundle = bundle;
        if (bundle.containsKey(NETWORK_TYPE)) {
            Completable.fromAction(() -> onNetworkEvent(eventBundle))
                    .subscribeOn(Schedulers.io())
                    .doOnError(error -> {
                    }).subscribe();
            return START_STICKY;
        } else if (bundle.containsKey(EVENT_TYPE)) {
            Completable.fromAction(() -> onDownloadEvent(eventBundle))
                    .subscribeOn(Schedulers.io())
                    .doOnError(error -> {
                    }).subscribe();
        } else {
            Completable.fromAction(() -> this.checkIfDownloadsNeeded())
                    .subscribeOn(Schedulers.io())
                    .doOnError(error -> {
                    }).subscribe();
        }

        return START_STICKY;
    }

    /**
     * Removing the task stops the service, which leads to destroyAll through onDestroy.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        this.stopService();
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Used inside the license request's map in onMediaReady. Any checked exception from
     * persistLicense is rethrown unchanged, so it reaches that Rx chain rather than being caught
     * here.
     */
    public String storeLicense(DownloadedMedia downloadedMedia, String mediaID, String response) {
        try {
            persistLicense(downloadedMedia, mediaID, response);
            return response;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchanged, without wrapping checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private boolean isForeground;

    /**
     * Sent as a Serializable under EVENT_TYPE and handled in handleDownloadEvents.
     */
    public enum EventType {
        PAUSE,
        RESUME,
        DELETE,
        ALLOW_MOBILE_DATA_USE,
        DELETEALL,
        SWITCH_MODE,
        LOGOUT,
        INTERNET_DISCONNECT
    }

    /**
     * Gives in-process binders such as start() a direct reference to the running instance.
     */
    public class LocalBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }
}
