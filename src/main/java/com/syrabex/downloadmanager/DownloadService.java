/*
 * Runs downloads of media records held in DB as a foreground service whose work arrives as start
 * intents carrying a network status, a download event, or neither, and most paths end in a scan of
 * unfinished downloads. currentDownloads maps each media id to the Disposable of its running Rx
 * chain; its size, capped by the configured maximum of concurrent downloads, limits parallel work,
 * and the service stops itself once it is empty. Records with status 0 go through
 * Downloader.prepare and back into the scan, while others go through Downloader.resume, whose
 * emissions drive the progress notification and whose completion may fetch a DRM license. State
 * changes are written to DB and announced through DownloadBroadcasts.
 */
package com.syrabex.downloadmanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.downloadmanager.database.models.License;
import com.syrabex.downloadmanager.download.DownloadLicense;
import com.syrabex.downloadmanager.utils.FileUtils;
import com.syrabex.downloadmanager.utils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * onBind returns null, so callers cannot bind; all work enters through onStartCommand, keyed by
 * the extras declared below.
 */
public class DownloadService extends Service {

    /**
     * 9734 is shared by the ongoing foreground notification in createNotification and in-progress
     * updates; completions go to 9735 through notify, so each completion notice replaces the
     * previous one.
     */
    private final static int FOREGROUND_NOTIFICATION_ID = 9734;
    private final static int FOREGROUND_NOTIFICATION_ID_COMPLETE = 9735;
    private static String TAG = "DownloadService";
    public static final String BROADCAST_DEVICE_MEMORY_FULL = "BROADCAST_DEVICE_MEMORY_FULL";
    /**
     * These extra keys carry the class name as a prefix so they do not collide with unrelated
     * extras in the same Bundle.
     */
    public static final String EVENT_TYPE = DownloadService.class.getName() + ".event_type";
    public static final String MEDIA_ID = DownloadService.class.getName() + ".media_id";
    public static final String SEASON_ID = DownloadService.class.getName() + ".season_id";
    public static final String NETWORK_TYPE = DownloadService.class.getName() + ".network_type";
    public static final String VALUE = DownloadService.class.getName() + ".value";
    public static String CHANNEL_ID = "alt-download_01";
    public static String CHANNEL_ID_COMPLETE = "alt-download__01_complete";
    public static CharSequence CHANNEL_NAME = "alt-download";
    public static CharSequence CHANNEL_NAME_COMPLETE = "alt-download_complete";
    public static int IMPORTANCE = NotificationManager.IMPORTANCE_DEFAULT;
    public static String DOWNLOAD_COMPLETE_MESSAGE = "Download completed";

    /**
     * Starts from ConfigPrefs, and the ALLOW_MOBILE_DATA_USE event is the only place in this class
     * that changes it.
     */
    private boolean allowMobileDataUse;
    /**
     * Holds one entry per media id with a running prepare or resume chain. Entries must be
     * disposed before removal, and an absent entry means no chain is running for that id.
     */
    private Map<String, Disposable> currentDownloads;
    private ConfigPrefs configPrefs;
    private boolean isForeground = false;
    private boolean isOnline;
    /**
     * Records the last handled event so destroyAll can pick its cleanup when the service is torn
     * down.
     */
    private EventType mLastReceivedEvent;
    private DB db;

    /**
     * The bundle must be non-null because the receiver class is stored in it under "Notification".
     * onStartCommand later uses that class as the target of notification clicks, and it calls
     * startForeground as startForegroundService requires.
     */
    public static void start(Context context, Bundle bundle, Class<?> notificationReceiver){
        Log.e(TAG, "Download service start: ");
        Intent intent = new Intent(context, DownloadService.class);
        bundle.putSerializable("Notification", notificationReceiver);
        intent.putExtras(bundle);
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * Stopping the service runs onDestroy, which calls destroyAll to return active downloads to
     * status 2.
     */
    public static void stop(Context context){
        Log.e(TAG, "Download service stop: ");
        Intent stopIntent = new Intent(context, DownloadService.class);
        context.stopService(stopIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before anything else because a service started with startForegroundService has to
        // enter the foreground promptly.
        createNotification();
        configPrefs = new ConfigPrefs(this);
        allowMobileDataUse = configPrefs.getAllowMobileDataUser();
        db = DB.getInstance(getApplicationContext());
        currentDownloads = new HashMap<>();
        isForeground = false;
        // Must follow the read of allowMobileDataUse, because the mobile branch of setOnlineStatus
        // depends on it.
        setOnlineStatus();
        // Clears expired media at each service creation, before any start command schedules
        // downloads.
        deleteExpiredLicenses();
    }

    /**
     * Builds the click action for a notification. Without a receiver class it falls back to an
     * implicit intent limited to this app's package.
     */
    public PendingIntent getPendingIntent(Context context, DownloadedMedia downloadedMedia, Class<?> receivers) {
        PendingIntent pendingIntent = null;
        Intent intent = receivers != null ? new Intent(context, receivers) : new Intent().setPackage(context.getPackageName());
        intent.setAction(DownloadBroadcasts.ACTION_NOTIFICATION_CLICK);
        intent.putExtra(DownloadBroadcasts.MEDIA, downloadedMedia);
        // The request code is random in 0..543253, so PendingIntents for different media usually
        // stay distinct. FLAG_UPDATE_CURRENT overwrites the media extra if two codes collide.
        pendingIntent = PendingIntent.getBroadcast(context, new Random().nextInt(543254), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    /**
     * Notification state shared by createNotification and updateProgress. The completed branch
     * swaps mBuilder for a builder on the completion channel, and the next createNotification call
     * restores a progress builder.
     */
    NotificationCompat.Builder mBuilder;
    Notification notification;
    NotificationManager notifyManager;
    NotificationChannel mChannel;
    Class<?> downloadNotificationReceiverClass;

    private void createNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
        // Shows an indeterminate bar at minimum priority until updateProgress supplies a real
        // percentage.
        mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        notification = mBuilder.setContentTitle(getString(R.string.app_name))
                .setProgress(0, 0, true)
                .setCategory(NotificationCompat.CATEGORY_SERVICE).setPriority(Notification.PRIORITY_MIN)
                .setSmallIcon(android.R.drawable.stat_sys_download).setOnlyAlertOnce(true).build();
        startForeground(FOREGROUND_NOTIFICATION_ID, notification);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, IMPORTANCE);
        notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notifyManager.createNotificationChannel(mChannel);
    }

    /**
     * On API 26 and up it recreates the progress channel each time, because removeNotification may
     * have deleted it in the meantime.
     */
    private void updateProgress(DownloadedMedia media, boolean completed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
        mBuilder.setContentTitle(media.getTitle());
        // The cast to long before multiplying avoids int overflow; for example, 512 downloaded of
        // 2048 total gives 51200/2048 = 25.
        int progress = (int) ((long) media.getDownloadedBytes() * 100L / media.getTotalSizeBytes());
        if (!completed) {
            notification = mBuilder.setProgress(100, progress, false).setWhen(getWhen(media.getMediaId())).setShowWhen(false).setContentText("")
                    .setContentIntent(getPendingIntent(this, media, downloadNotificationReceiverClass)).setSmallIcon(android.R.drawable.stat_sys_download).setOnlyAlertOnce(true).build();
            // Calling startForeground again with the same ID replaces the foreground notification
            // in place instead of adding a new one.
            startForeground(FOREGROUND_NOTIFICATION_ID, notification);
        } else {
            notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The completion channel is created only here, the first time a download finishes
                // on API 26 and up.
                mChannel = new NotificationChannel(CHANNEL_ID_COMPLETE, CHANNEL_NAME_COMPLETE, IMPORTANCE);
                notifyManager.createNotificationChannel(mChannel);
            }
            mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID_COMPLETE);
            notification = mBuilder.setWhen(getWhen(media.getMediaId())).setShowWhen(false)
                    .setContentIntent(getPendingIntent(DownloadService.this, media, downloadNotificationReceiverClass))
                    .setContentTitle(media.getTitle()).setOngoing(false).setAutoCancel(true)
                    .setContentText(DOWNLOAD_COMPLETE_MESSAGE).setPriority(Notification.PRIORITY_MIN).setSmallIcon(R.drawable.download_tick_item).build();
            // Posted through notify rather than startForeground, so auto-cancel works and the
            // completion notice is separate from the foreground one.
            notifyManager.notify(FOREGROUND_NOTIFICATION_ID_COMPLETE, notification);
        }
    }

    /**
     * Keeps only the leading digits of the id and prefixes "1", so an id without leading digits
     * still parses. For example, "42abc" becomes "142", which returns 142 + 1320917972 =
     * 1320918114.
     */
    private long getWhen(String mediaId) {
        String stringId = "1" + mediaId.replaceAll("(\\d*).*", "$1");
        int id = Integer.valueOf(stringId);
        return id + 1320917972L;
    }

    public void removeNotification(String mediaId) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and up this drops the progress channel unless the platform refuses because
            // a foreground notification uses it; the next createNotification or updateProgress
            // recreates it before posting.
            try {
                notificationManager.deleteNotificationChannel(CHANNEL_ID);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        // Derives the same number as getWhen before the offset; for example, "42abc" cancels
        // notification 142.
        String stringId = "1" + mediaId.replaceAll("(\\d*).*", "$1");
        int id = Integer.valueOf(stringId);
        notificationManager.cancel(id);
    }

    /**
     * Wi-Fi always counts as online, while mobile data counts only when allowMobileDataUse is set.
     * The result is both stored in isOnline and returned, so onMediaReady can branch on it.
     */
    private boolean setOnlineStatus() {
        Context applicationContext = getApplicationContext();
        isOnline = NetworkUtils.isWifiConnected(applicationContext) || (allowMobileDataUse && NetworkUtils.isMobileDataConnected(applicationContext));
        return isOnline;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated on every command because each startForegroundService call expects a new
        // startForeground.
        createNotification();
        // A sticky restart can deliver a null intent; the empty Bundle then falls through to a
        // plain scan.
        Bundle extras = new Bundle();
        if(intent != null && intent.getExtras() != null) {
            extras = intent.getExtras();
        }

        // If the extra is absent, the receiver class from an earlier start stays in use.
        if(extras.containsKey("Notification")){
            downloadNotificationReceiverClass = (Class<?>) extras.getSerializable("Notification");
        }

        // A network status takes precedence over an event when both extras are present.
        if (extras.containsKey(NETWORK_TYPE)) {
            handleNetworkEvents(extras);
        } else if (extras.containsKey(EVENT_TYPE)) {
            handleDownloadEvents(extras);
        } else {
            checkIfDownloadsNeeded();
        }
        // START_STICKY asks the system to recreate the service after it is killed, and the restart
        // then runs a plain scan.
        return START_STICKY;
    }

    private void handleDownloadEvents(Bundle extras) {
        mLastReceivedEvent = (EventType) extras.getSerializable(EVENT_TYPE);
        String mediaId = extras.getString(MEDIA_ID);
        String seasonId = extras.getString(SEASON_ID);
        // A missing VALUE reads as false, which turns mobile data off.
        boolean allowMobileDataUseTmp = extras.getBoolean(VALUE, false);
        DownloadedMedia media;
        switch (mLastReceivedEvent) {
            case DELETE:
                // A non-empty season id wins, and the media id is ignored for that delete.
                if (!TextUtils.isEmpty(seasonId)) {
                    deleteForSeason(seasonId);
                    break;
                }
                deleteMedia(mediaId);
                break;
            case PAUSE:
                // The running chain is disposed first, so it cannot keep writing progress after
                // the record is set to status 4.
                removeFromDownloadSlots(mediaId);
                removeNotification(mediaId);
                media = db.getDownload(mediaId);
                if (media != null) {
                    media.setStatus(4);
                    db.updateMedia(media);
                    DownloadBroadcasts.broadcast(this, DownloadBroadcasts.Type.PAUSE, media);
                }
                break;
            case RESUME:
                media = db.getDownload(mediaId);
                if (media != null) {
                    // Only the stored status changes here; the checkIfDownloadsNeeded call at the
                    // end picks the record up and resumes it when a slot is free.
                    media.setStatus(2);
                    db.updateMedia(media);
                    DownloadBroadcasts.broadcast(this, DownloadBroadcasts.Type.RESUME, media);
                }
                break;
            case ALLOW_MOBILE_DATA_USE:
                allowMobileDataUse = allowMobileDataUseTmp;
                setOnlineStatus();
                queueDownloadingMedia();
                break;
            case DELETEALL:
                deleteAllMedia();
                break;
            case SWITCH_MODE:
            case INTERNET_DISCONNECT:
                queueDownloadingMedia();
                // Returns without a scan. stopService leads to onDestroy, whose
                // queueDownloadingMedia call then finds the map already emptied here.
                stopService();
                return;
            case LOGOUT:
                // Unlike the queueing path, this sets every unfinished record to status 4, not 2.
                pauseAllDownloads();
                stopService();
                return;
        }
        // Each case that breaks rather than returns ends with a scan, which may start downloads or
        // stop the service when no slot is in use.
        checkIfDownloadsNeeded();
    }

    private void handleNetworkEvents(Bundle extras) {
        NetworkUtils.Status status = (NetworkUtils.Status) extras.getSerializable(NETWORK_TYPE);
        handleNetworkStatus(status);
    }

    private void handleNetworkStatus(NetworkUtils.Status status) {
        switch (status) {
            case WIFI:
                isOnline = true;
                checkIfDownloadsNeeded();
                break;
            case MOBILE:
                // On mobile data the stored preference decides; for example, with mobile use
                // disallowed the service goes offline and stops.
                isOnline = allowMobileDataUse;
                if (isOnline) {
                    checkIfDownloadsNeeded();
                } else {
                    stopService();
                }
                break;
            case OFFLINE:
                isOnline = false;
                stopService();
                break;
        }
    }

    private void queueDownloadingMedia() {
        // Iterates over a copy of the map, because removing entries while iterating over the live
        // keySet would throw ConcurrentModificationException.
        for (String mediaId : new HashMap<>(currentDownloads).keySet()) {
            currentDownloads.get(mediaId).dispose();
            currentDownloads.remove(mediaId);
            DownloadedMedia media = db.getDownload(mediaId);
            if (media != null) {
                // Status 2 is the value RESUME writes, so a later scan restarts these records
                // through startDownloadMedia.
                media.setStatus(2);
                db.updateMedia(media);

                DownloadBroadcasts.broadcast(this, DownloadBroadcasts.Type.UPDATED, media);
            }
            removeNotification(mediaId);
        }
    }

    private void pauseAllDownloads() {
        DownloadedMedia media;
        // Walks the unfinished records in DB rather than the map, so records without a running
        // chain are also set to status 4.
        for (DownloadedMedia m : db.getUnfinishedDownloads()) {
            String mediaId = m.getMediaId();
            Disposable disposable = currentDownloads.get(mediaId);
            if(disposable != null) {
                disposable.dispose();
                currentDownloads.remove(mediaId);
            }

            media = m;
            if (media != null) {
                media.setStatus(4);
                db.updateMedia(media);
                DownloadBroadcasts.broadcast(this, DownloadBroadcasts.Type.UPDATED, media);
            }
        }
    }


    /**
     * Schedules the work. Each unfinished record either takes a free slot or, when it holds status
     * 3, is checked for storage. For example, with a maximum of 2 and three eligible records, the
     * first two register slots synchronously and the third fails canDownload.
     */
    private void checkIfDownloadsNeeded() {
        try {
            List<DownloadedMedia> downloadedMediaList = db.getUnfinishedDownloads();
            for (DownloadedMedia downloadedMedia : downloadedMediaList) {
                String mediaId = downloadedMedia.getMediaId();
                if (canDownload(downloadedMedia)) {
                    // A zero total size sends the record back to preparation, which also keeps
                    // startDownloadMedia from dividing by zero when reached from this loop.
                    if (downloadedMedia.getTotalSizeBytes() == 0) {
                        downloadedMedia.setStatus(0);
                        db.updateMedia(downloadedMedia);
                    }
                    if (downloadedMedia.getStatus() == 0){
                        initDownloadMedia(mediaId);
                        continue;
                    }else {
                        broadCastDownloadStatus(downloadedMedia);
                        startDownloadMedia(mediaId);
                        continue;
                    }
                } else {
                    if(downloadedMedia.getStatus() == 3){
                        // This branch also catches records that failed canDownload only for lack
                        // of storage. They move to status 4 and trigger both the PAUSE broadcast
                        // and the memory-full broadcast.
                        if(!FileUtils.hasAvailableStorageSpace(this, downloadedMedia.getRemainingBytes())){
                            removeFromDownloadSlots(mediaId);
                            downloadedMedia.setStatus(4);
                            db.updateMedia(downloadedMedia);
                            DownloadBroadcasts.broadcast(this, DownloadBroadcasts.Type.PAUSE, downloadedMedia);
                            sendBroadCastMessage(downloadedMedia);
                        }
                    }
                    continue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // When no chain holds a slot, there is nothing to keep the service alive, so it stops.
            if (isNoDownloading()) {
                stopService();
            }
        }
    }

    private void initDownloadMedia(String mediaId) {

        // The license validity and server timestamp are read from prefs at the moment the
        // Downloader is created.
        Downloader downloader = new Downloader(this, mediaId, configPrefs.getLicenseValidity(), configPrefs.getServerTimestamp());
        Observable<DownloadedMedia> prepareObservable = downloader.prepare();
        Disposable disposable = prepareObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(media -> {
                    // Only marks the record as status 4 and sends the memory-full notice; the
                    // prepare chain itself continues until it completes or fails.
                    if (!FileUtils.hasAvailableStorageSpace(DownloadService.this, media.getRemainingBytes())) {
                        media.setStatus(4);
                        db.updateMedia(media);
                        sendBroadCastMessage(media);
                    }
                    DownloadBroadcasts.broadcast(DownloadService.this, DownloadBroadcasts.Type.UPDATED, media);
                    Log.e("Download Service", "initDownloadMedia: " + media.getDownloadProgress());
                }, throwable -> {
                    throwable.printStackTrace();
                    // A failed prepare frees its slot. An OutOfMemoryError, or having no other
                    // active downloads, stops the service.
                    removeFromDownloadSlots(mediaId);
                    if (throwable instanceof OutOfMemoryError || isNoDownloading()) {
                        stopService();
                    }
                }, () -> onMediaPrepared(mediaId));
        // Registered after subscribe: callbacks are observed on the main thread, where this code
        // also runs, so they cannot remove the slot before it exists.
        addToDownloadSlots(mediaId, disposable);
    }

    private void startDownloadMedia(String mediaId){
        DownloadedMedia downloadedMedia = DB.getInstance(this).getDownload(mediaId);
        if(downloadedMedia != null) {
            // A record already at 100 percent, for example 2048 of 2048 bytes, is set to status 6
            // and returns without a slot or a new Downloader.
            int progress = (int) ((long) downloadedMedia.getDownloadedBytes() * 100L / downloadedMedia.getTotalSizeBytes());
            if (progress == 100) {
                downloadedMedia.setStatus(6);
                DB.getInstance(this).updateMedia(downloadedMedia);
                return;
            }
        }
        // A null record skips the completeness check and still starts a resume.
        Downloader downloader = new Downloader(this, mediaId, configPrefs.getLicenseValidity(), configPrefs.getServerTimestamp());
        Observable<DownloadedMedia> downloadObservable = downloader.resume();
        Disposable disposable = downloadObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(media -> {
                    DownloadBroadcasts.broadcast(DownloadService.this, DownloadBroadcasts.Type.UPDATED, media);
                    // Every emission refreshes the foreground progress notification for this
                    // media.
                    updateProgress(media, false);
                }, throwable -> {
                    throwable.printStackTrace();
                    removeFromDownloadSlots(mediaId);
                    if (throwable instanceof OutOfMemoryError || isNoDownloading()) {
                        stopService();
                    }
                }, () -> onMediaReady(mediaId));

        addToDownloadSlots(mediaId, disposable);
    }

    private void onMediaPrepared(String mediaId) {
        removeFromDownloadSlots(mediaId);
        checkIfDownloadsNeeded();
    }

    private void onMediaReady(String mediaId) {
        synchronized (this) {
            // Assumes the record still exists; getStreamId is called on it without a null check.
            DownloadedMedia downloadedMedia1 = DB.getInstance(this).getDownload(mediaId);
            License license = DB.getInstance(this).getLicense(downloadedMedia1.getStreamId());

            // A license is requested only when none is stored for the stream, the media uses DRM,
            // and DownloadManager has a video file for it.
            if (license == null && downloadedMedia1.getDrm() && DownloadManager.getInstance(this).getVideoFile(downloadedMedia1.getMediaId()) != null) {
                Observable<String> queryobservable = DownloadLicense.requestLicense(this, downloadedMedia1);
                // This map runs on the io scheduler, so the DB writes below happen off the main
                // thread. It saves the key set id under the stream id and sets the record to
                // status 6.
                queryobservable.map(s -> {
                    System.out.println(">>>>>> result >> disposable " + s);
                    Log.d("License" , "Obtained license "+s);
                    License licenseLoc = new License();
                    licenseLoc.setStreamId(downloadedMedia1.getStreamId());
                    licenseLoc.setKeySetId(s);
                    DownloadedMedia media = DB.getInstance(this).getDownload(mediaId);
                    media.setStatus(6);
                    // The expiry is the sum of the configured license validity and the server
                    // timestamp from ConfigPrefs.
                    media.setExpiresAt(configPrefs.getLicenseValidity() + configPrefs.getServerTimestamp());
                    // The license expires with the media, which getRemainingDays reads from it.
                    licenseLoc.setExpiresAt(new Date(media.getExpiresAt()));
                    DB.getInstance(this).addLicense(licenseLoc);
                    DB.getInstance(this).updateMedia(media);
                    return s;
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        // Now ready to play: the lists, the completion notification and the
                        // receiver (server time, expiry) hear of it; a refused license leaves the
                        // download unplayable.
                        .subscribe(s -> {
                            DownloadedMedia media = DB.getInstance(this).getDownload(mediaId);
                            DownloadBroadcasts.broadcast(this, DownloadBroadcasts.Type.UPDATED, media);
                            broadCastDownloadStatus(media);
                        }, Throwable::printStackTrace);
            }
        }
        // The license request is not registered in currentDownloads, so it holds no slot while it
        // runs.
        removeFromDownloadSlots(mediaId);
        // Rechecks the network before looking for more work; when offline it only clears this
        // media's notification.
        if (setOnlineStatus()) {
            checkIfDownloadsNeeded();
            broadCastDownloadStatus(DownloadManager.getInstance(this).get(mediaId));
        } else {
            removeNotification(mediaId);
        }
    }



    private void deleteMedia(String mediaId) {
        // The running chain is disposed before the purge, so it stops writing to data that is
        // being removed.
        removeFromDownloadSlots(mediaId);
        DownloadedMedia media = DownloadManager.getInstance(this).purge(mediaId);
        DownloadBroadcasts.broadcast(this, DownloadBroadcasts.Type.DELETE, media);
    }

    private void deleteForSeason(String seasonId) {
        // Deletes each episode through deleteMedia, which sends one DELETE broadcast per episode.
        for (DownloadedMedia media : DownloadManager.getInstance(this).getAllSeasonDownloadedEpisode(seasonId)) {
            deleteMedia(media.getMediaId());
        }
    }

    private void deleteAllMedia() {
        removeAllFromDownloadSlots();
        DownloadManager.getInstance(this).purge();
        // Sends the broadcast with null media, so DELETEALL receivers must not expect a record.
        DownloadBroadcasts.broadcast(this, DownloadBroadcasts.Type.DELETEALL, null);
    }

    private void broadCastDownloadStatus(DownloadedMedia downloadedMedia1) {
        // A ready record gets the completion notification and a status broadcast. A status-1
        // record is announced once and moved to 2, so the next scan does not announce it again.
        if (downloadedMedia1.isReady()) {
            updateProgress(downloadedMedia1, true);
            DownloadBroadcasts.broadcastDownloadStatus(this, downloadedMedia1);
        } else {
            if (downloadedMedia1.getStatus() == 1) {
                DownloadBroadcasts.broadcastDownloadStatus(this, downloadedMedia1);
                downloadedMedia1.setStatus(2);
                db.updateMedia(downloadedMedia1);
            }
        }
    }

    private boolean isDownloadSlotAvailable(){
        // For example, with a maximum of 3 and three entries in the map, 3 < 3 is false.
        return currentDownloads.size() < configPrefs.getMaxConcurrentDownloads();
    }

    private boolean canDownload(DownloadedMedia downloadedMedia){
        // The checks run in order, so the storage query is made only when online, a slot is free
        // and the media is not already running.
        return isOnline && isDownloadSlotAvailable() && !isInDownloadSlot(downloadedMedia.getMediaId())
                && FileUtils.hasAvailableStorageSpace(this, downloadedMedia.getRemainingBytes());
    }

    private boolean isNoDownloading(){
        return currentDownloads.isEmpty();
    }

    private boolean isInDownloadSlot(String mediaId){
        return currentDownloads.get(mediaId) != null;
    }

    /**
     * Disposes any existing chain for the id first, so two chains never run for one media.
     */
    private void addToDownloadSlots(String mediaId, Disposable disposable){
        if(currentDownloads.containsKey(mediaId)) currentDownloads.get(mediaId).dispose();
        currentDownloads.put(mediaId, disposable);
    }

    private void removeFromDownloadSlots(String mediaId){
        if(currentDownloads.containsKey(mediaId)) {
            currentDownloads.get(mediaId).dispose();
            currentDownloads.remove(mediaId);
        }
    }

    /**
     * Disposes and clears the slots; the purge that follows removes their data.
     */
    private void removeAllFromDownloadSlots(){
        for (Disposable disposable : currentDownloads.values()) {
            disposable.dispose();
        }
        currentDownloads.clear();
    }

    private void deleteExpiredLicenses() {
        try {
            // Asks DB for expired entries as of the server timestamp; only records in status 6 are
            // deleted.
            List<DownloadedMedia> downloadedMedias = db.getExpiredLicenses(configPrefs.getServerTimestamp());
            for (DownloadedMedia media : downloadedMedias) {
                if (media != null && media.getMediaId() != null && media.getStatus() == 6) {
                    removeFromDownloadSlots(media.getMediaId());
                    deleteMedia(media.getMediaId());
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    private void sendBroadCastMessage(DownloadedMedia downloadedMedia) {
        Intent broadCastIntent = new Intent(DownloadService.BROADCAST_DEVICE_MEMORY_FULL);
        // Because the intent carries a MIME type, a receiver's intent filter must declare a
        // matching data type to receive it.
        broadCastIntent.setType("text/plain");
        broadCastIntent.putExtra("mediaId", downloadedMedia.getMediaId());
        sendBroadcast(broadCastIntent);
    }

    private void stopService() {
        // Goes through stop with the application context, which ends in onDestroy.
        stop(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        // Cleanup runs before super.onDestroy while DB and the notification manager are still in
        // use.
        destroyAll();
        super.onDestroy();
    }

    private void destroyAll() {
        // Every active chain is disposed and set to status 2 whatever the last event was; the
        // event only decides the extra cleanup below.
        queueDownloadingMedia();
        if (mLastReceivedEvent == null) return;
        if (EventType.LOGOUT == mLastReceivedEvent) {

        } else if (EventType.SWITCH_MODE == mLastReceivedEvent) {

        } else if (EventType.INTERNET_DISCONNECT == mLastReceivedEvent) {
            removeIncompleteNotifications();
        }
        // Cleared so a later destroy without a new event does only the queueing step.
        mLastReceivedEvent = null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Closing the app's task stops the service, so the queued downloads wait for the next
        // start.
        stopService();
        super.onTaskRemoved(rootIntent);
    }

    private void removeIncompleteNotifications() {
        // Clears the notification of every unfinished download, running or not.
        List<DownloadedMedia> downloadedMediaList = DownloadManager.getInstance(getApplicationContext()).getUnfinishedDownloads();
        for (DownloadedMedia mediaId : downloadedMediaList) {
            removeNotification(mediaId.getMediaId());
        }
    }

    /**
     * Values sent under EVENT_TYPE; handleDownloadEvents has a case for each of them.
     */
    public enum EventType {
        PAUSE, RESUME, DELETE, ALLOW_MOBILE_DATA_USE, DELETEALL, SWITCH_MODE, LOGOUT, INTERNET_DISCONNECT
    }
}
