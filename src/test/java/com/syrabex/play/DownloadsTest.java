/*
 * Drives the app end to end under Robolectric to check downloads: a title is queued from its
 * detail page, the download service fetches it, and the downloads page lists it, deletes it and
 * plays it, also offline. Each test reaches a title through helpers that open a section rail and
 * click a card. runService then plays the system's part: it feeds every recorded service start
 * into one DownloadService controller and destroys that controller when the service asks to stop.
 * awaitService and awaitStatus repeat that pumping inside a polling wait, so service work advances
 * between checks. network and offline change the shadow connectivity state and broadcast it before
 * pumping. The fields main, service and startId are shared by these helpers within one test.
 */
package com.syrabex.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.lanvevan.alt.R;
import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.downloadmanager.DownloadService;
import com.syrabex.downloadmanager.database.models.DownloadedFile;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.downloadmanager.database.models.License;
import com.syrabex.play.altplayer.views.PlayerActivity;
import com.syrabex.play.catalog.views.SectionFragment;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.settings.SettingActivity;
import com.syrabex.play.detail.DetailPageActivity;
import com.syrabex.play.utils.DownloadNotificationReceiver;
import com.syrabex.play.views.ContainerFragment;
import com.zendenor.play.altsubscription.views.SubscriptionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/** Downloads (E1-E7): queued from a title's page, fetched by the download service, listed on the downloads page, played offline. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends ServerTest {

    /**
     * Media id of the film; download records, file lookups and the on-device folder media/101 are
     * all keyed by it.
     */
    private static final String FILM = "101";

    /**
     * Main screen opened by titlePage, kept so later steps of the same test (menu rows, settings,
     * going offline) act on it.
     */
    private MainActivity main;
    /**
     * The one running download service, or null when none runs. runService creates it on the first
     * start and stopIfAsked clears it, so tests read null as the service having stopped itself.
     */
    private ServiceController<DownloadService> service;
    /**
     * Counts start commands across a test, so each startCommand gets a new, increasing start id as
     * the system would give one.
     */
    private int startId;

    /**
     * A fresh install: the download manager and its store (singletons that outlive a test here)
     * made afresh for this start, as the app sets them up; room on the device.
     */
    @Before
    public void freshDevice() {
        freshDownloads();
        // Registers the files folder as having 100,000 blocks, of which 50,000 are free and
        // available, so a free-space query on that folder finds room.
        ShadowStatFs.registerStats(BaseApplication.getInstance().getFilesDir(), 100_000, 50_000, 50_000);
    }

    private static DownloadManager manager() {
        // Fetched on each call rather than cached, so helpers always see the instance the app is
        // using at that moment.
        return DownloadManager.getInstance(BaseApplication.getInstance());
    }

    /** Plays the system's part for the download service: the app's starts reach one running service, which goes when it stops itself. */
    private void runService() {
        // The shadow application records startService and stopService calls; this method drains
        // both queues in order.
        ShadowApplication app = shadowOf(BaseApplication.getInstance());
        // Loops until no start is left; a start command that starts further work is picked up on a
        // later pass.
        for (Intent start; (start = app.getNextStartedService()) != null; ) {
            if (service == null) {
                // The controller is built from the first intent only; later intents reach the same
                // instance through withIntent, as one running service would.
                service = Robolectric.buildService(DownloadService.class, start).create();
            }
            // Pre-increment, so the first command of a test gets id 1, the next 2, and so on.
            service.withIntent(start).startCommand(0, ++startId);
            // Checked after every command, so a service that stops itself mid-queue is destroyed
            // and the next pending intent builds a fresh one.
            stopIfAsked(app);
        }
        // Checked again after the loop, for a stop asked when no start was pending.
        stopIfAsked(app);
    }

    private void stopIfAsked(ShadowApplication app) {
        // Every recorded stop is drained; two stops or one count the same, only whether any came
        // matters.
        boolean stopped = false;
        while (app.getNextStoppedService() != null) {
            stopped = true;
        }
        // A stop with no live controller is ignored.
        if (stopped && service != null) {
            service.destroy();
            // Cleared so the next start builds a new controller and waits on service == null see
            // the stop.
            service = null;
        }
    }

    /** Runs the app and its download service until the value is there. */
    private <T> T awaitService(Supplier<T> value) throws InterruptedException {
        // Each poll pumps pending starts and stops before reading the value, so the service can
        // advance between reads.
        return await(() -> {
            runService();
            return value.get();
        });
    }

    /**
     * Yields the record only when it exists and has exactly this status. A missing record or any
     * other status gives null; waiting for STATUS_READY while the record is STATUS_PAUSED keeps
     * the wait going.
     */
    private DownloadedMedia awaitStatus(String mediaId, int status) throws InterruptedException {
        return awaitService(() -> {
            DownloadedMedia media = manager().get(mediaId);
            return media != null && media.getStatus() == status ? media : null;
        });
    }

    /** The device's network changes; the service hears of it at once. */
    private void network(int type) {
        // A connected, available NetworkInfo of the given type with subtype 0.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is set by reflection: WIFI for TYPE_WIFI, MOBILE for any other type, so
        // code reading getTypeName sees a matching name.
        ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        BaseApplication app = BaseApplication.getInstance();
        // The active network is set before the broadcast, so receivers that query the
        // ConnectivityManager read the new state.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
        // Idling the main looper delivers the broadcast; runService then delivers any service
        // start the receivers made.
        shadowOf(Looper.getMainLooper()).idle();
        runService();
    }

    /** The device loses its network: no backend answers, and the app and the service hear of it at once. */
    private void offline() {
        // The server is stopped first, so no request made after this point gets an answer.
        stopServer();
        BaseApplication app = BaseApplication.getInstance();
        // A null active network means every query of the manager finds no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // EXTRA_NO_CONNECTIVITY set to true is the platform's flag for a lost connection.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        shadowOf(Looper.getMainLooper()).idle();
        runService();
    }

    /** Signed in on Wi-Fi, the page of the film 101 (the first card of the Films section's Drama rail). */
    private DetailPageActivity filmPage(String login) throws Exception {
        // Films menu row, rail index 1, card index 0; the page must show this title.
        return titlePage(login, "Films", 1, 0, "THE LONG MONSOON");
    }

    /** Signed in on Wi-Fi, the page of this card of this rail of a section (Films: Latest films, Drama, Thrillers; Shows: All shows, Crime). */
    private DetailPageActivity titlePage(String login, String row, int rail, int card, String title) throws Exception {
        // The device is signed in and put on Wi-Fi before any title opens, so downloads queued
        // from the page start on Wi-Fi.
        main = startMain();
        signIn(login);
        network(ConnectivityManager.TYPE_WIFI);
        openMenuRow(main, row);
        // Waits until the section fragment is attached under its tag.
        SectionFragment section = await(() -> (SectionFragment) main.getSupportFragmentManager().findFragmentByTag("SectionFragment"));
        RecyclerView rails = section.getView().findViewById(R.id.recycler_view);
        // The outer list holds one row view per rail, each carrying its own list of cards. Waits
        // until the rail exists: rail 1 needs at least two children laid out.
        RecyclerView cards = awaitLaid(rails.getRootView(), () -> rails.getChildCount() > rail ? (RecyclerView) rails.getChildAt(rail).findViewById(R.id.recycler_view) : null);
        // Same for cards: card 0 needs at least one laid-out child before it can be clicked.
        awaitLaid(rails.getRootView(), () -> cards.getChildCount() > card ? cards : null).getChildAt(card).performClick();
        return opened(main, title);
    }

    /** The title's page this screen started, once it shows the title. */
    private static DetailPageActivity opened(android.app.Activity from, String title) throws InterruptedException {
        // The click only records the start; peek waits without taking it, then the intent is taken
        // and the page is launched from it here.
        assertNotNull(await(() -> shadowOf(from).peekNextStartedActivity()));
        DetailPageActivity page = launch(DetailPageActivity.class, shadowOf(from).getNextStartedActivity());
        // Returns the page only once its primary title view exists and reads exactly this title.
        assertNotNull(await(() -> page.findViewById(R.id.title_primary) != null && title.equals(text(page, R.id.title_primary)) ? page : null));
        return page;
    }

    private static String text(DetailPageActivity page, int id) {
        // The id must name a TextView on the page, or the cast fails.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Queues the film from its page and runs the service until it is ready to play. */
    private DownloadedMedia downloadFilm(DetailPageActivity page) throws InterruptedException {
        // Waiting for STATUS_READY covers the whole fetch, manifest, media files and licence, as
        // the assertions that follow rely on.
        page.findViewById(R.id.detail_download_icon).performClick();
        return awaitStatus(FILM, DownloadedMedia.STATUS_READY);
    }

    @Test
    public void aFilmQueuedFromItsPageIsFetchedWithItsOfflineLicenceAndItsNotificationOpensTheDownloads() throws Exception {
        DetailPageActivity page = filmPage("dl-film@example.com");
        DownloadedMedia film = downloadFilm(page);

        // The SD copy (HD is off in the settings): the manifest kept with one video quality, and its files.
        String manifest = new String(Files.readAllBytes(new File(manager().getMainMediaFile(FILM).getLocalFile()).toPath()), "UTF-8");
        // The kept manifest is read as UTF-8 text; holding only the SD segment name shows the HD
        // rendition was dropped.
        assertTrue(manifest.contains("enc-sd.mp4"));
        assertFalse(manifest.contains("enc-hd.mp4"));
        for (DownloadedFile file : Arrays.asList(manager().getVideoFile(FILM), manager().getAudioFile(FILM))) {
            // Each of the video and audio files needs a nonzero expected length equal to the bytes
            // on disk; a partial file fails with its path as the message.
            assertTrue(file.getLocalFile(), file.getContentLengthBytes() > 0 && new File(file.getLocalFile()).length() == file.getContentLengthBytes());
        }
        // The licence is looked up by the media's stream id, not its media id.
        assertNotNull("offline keys kept", manager().getLicense(film.getStreamId()).getKeySetId());
        assertNotNull(await(() -> "Downloaded".equals(text(page, R.id.detail_status_info_text)) ? page : null));
        assertEquals("Can be played for 1000 more days", text(page, R.id.detail_status_time_text));

        // The completion notification's tap opens the main screen on the downloads page, where the film's row opens its page.
        NotificationManager notifications = (NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are matched by their text; the first reading Download completed is taken.
        Notification done = await(() -> shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> "Download completed".equals(n.extras.getString(Notification.EXTRA_TEXT))).findFirst().orElse(null));
        // Sending the tap's intent starts an activity, which the page's shadow records.
        done.contentIntent.send();
        assertNotNull(await(() -> shadowOf(page).peekNextStartedActivity()));
        Intent opened = shadowOf(page).getNextStartedActivity();
        // The intent's action names the page the main screen is to open.
        assertEquals("Downloads", opened.getAction());
        // A new main screen is started from that intent, so it should open on the downloads page.
        MainActivity main = startMain(opened);
        ContainerFragment downloads = awaitLaid(main.getWindow().getDecorView(), () -> (ContainerFragment) main.getSupportFragmentManager().findFragmentByTag("ContainerFragment"));
        ((TabLayout) downloads.getView().findViewById(R.id.tab_layout_drawer_options)).getTabAt(1).select();
        // Tab index 1 is selected first; grid searches the fragment's views for a laid-out grid
        // holding this title.
        GridView movies = awaitLaid(downloads.getView(), () -> grid(downloads.getView(), "THE LONG MONSOON"));
        movies.performItemClick(movies.getChildAt(0), 0, 0);
        assertNotNull(await(() -> shadowOf(main).peekNextStartedActivity()));
        Intent details = shadowOf(main).getNextStartedActivity();
        // The started page's intent carries a bundle whose href points at the film's path.
        assertEquals("/media/videos/101", details.getBundleExtra("Bundle").getString("href"));
        assertShowsNoMessageKeys(downloads.getView());

        // The server's time, fetched when the download was done, dates the expiry.
        assertNotNull(await(() -> AppPreferences.getInstance().getString("serverTimeString").isEmpty() ? null : true));
        // The stored expiry must equal the server timestamp plus the licence validity, both read
        // back from the manager.
        assertEquals(manager().getServerTimestamp() + manager().getLicenseValidity(), manager().get(FILM).getExpiresAt());
    }

    @Test
    public void aDownloadWhoseManifestTheServerNoLongerHasFailsAndTheServiceStops() throws Exception {
        DetailPageActivity page = filmPage("dl-gone@example.com");
        page.findViewById(R.id.detail_download_icon).performClick();
        // The manifest is gone from the server (it answers 404) before the service fetches it.
        List<DownloadedFile> files = await(() -> manager().getMainMediaFile(FILM) != null ? manager().db.getFilesFromMedia(FILM) : null);
        // All file records are dropped and re-added one by one below.
        manager().db.removeFiles(FILM);
        for (DownloadedFile file : files) {
            // Only records of file type 2 get -gone appended to their remote path; the rest go
            // back unchanged.
            if (file.getFileType() == 2) {
                file.setRemoteFile(file.getRemoteFile() + "-gone");
            }
            manager().db.addToDownload(file);
        }
        // Waits until the service has stopped itself, then reads the record.
        DownloadedMedia failed = awaitService(() -> service == null ? manager().get(FILM) : null);
        assertNotNull("the service stopped", failed);
        // The media never advanced past STATUS_INIT.
        assertEquals(DownloadedMedia.STATUS_INIT, failed.getStatus());
    }

    @Test
    public void aDownloadedFilmPlaysItsCopyWithTheKeptKeysAndKeysNoLongerKeptStopIt() throws Exception {
        DetailPageActivity page = filmPage("dl-play@example.com");
        DownloadedMedia film = downloadFilm(page);
        assertNotNull(await(() -> "Downloaded".equals(text(page, R.id.detail_status_info_text)) ? page : null));

        // The kept copy has one video quality (the stream online has two).
        SimpleExoPlayer engine = engine(play(page));
        // Waits until the player engine reports STATE_READY.
        assertNotNull(await(() -> engine.getPlaybackState() == Player.STATE_READY ? engine : null));
        // A single bitrate of 800000 shows the engine found one video track.
        assertEquals(Arrays.asList(800000), engine.getVideoBitrates());

        // Keys the device's DRM module does not keep (its store was wiped, say) cannot be restored.
        License licence = manager().getLicense(film.getStreamId());
        // The saved key set id is replaced and the licence stored again, so the next play looks up
        // keys under an id the DRM module does not hold.
        licence.setKeySetId("AAAAAAAAAAA=");
        manager().db.addLicense(licence);
        // Play is pressed again on the same page.
        PlayerActivity refused = play(page);
        assertNotNull(await(() -> {
            // The latest dialog counts only while it is showing and its message view reads the
            // generic error text.
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            TextView message = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.message_text) : null;
            return message != null && "Something went wrong. Please try again".equals(message.getText().toString()) ? dialog : null;
        }));
        // The player screen stays open behind the dialog rather than finishing.
        assertFalse(refused.isFinishing());
    }

    @Test
    public void offlineTheDownloadsRowOpensADownloadedFilmsPageFromItsKeptMediaAndPlaysItsCopy() throws Exception {
        // The film is downloaded while online; only then does the device go offline.
        downloadFilm(filmPage("dl-offline@example.com"));
        offline();
        // The finally block starts the server again, even when an assertion fails.
        try {
            openMenuRow(main, "Downloads");
            ContainerFragment downloads = awaitLaid(main.getWindow().getDecorView(), () -> (ContainerFragment) main.getSupportFragmentManager().findFragmentByTag("ContainerFragment"));
            ((TabLayout) downloads.getView().findViewById(R.id.tab_layout_drawer_options)).getTabAt(1).select();
            GridView movies = awaitLaid(downloads.getView(), () -> grid(downloads.getView(), "THE LONG MONSOON"));
            // Item 0 of the grid is clicked through its first child view.
            movies.performItemClick(movies.getChildAt(0), 0, 0);
            assertNotNull(await(() -> shadowOf(main).peekNextStartedActivity()));
            // The page is launched with no server answering, so its title and status must come
            // from the kept media.
            DetailPageActivity page = launch(DetailPageActivity.class, shadowOf(main).getNextStartedActivity());
            assertNotNull(await(() -> "THE LONG MONSOON".equals(text(page, R.id.title_primary)) && "Downloaded".equals(text(page, R.id.detail_status_info_text)) ? page : null));

            SimpleExoPlayer engine = engine(play(page));
            assertNotNull(await(() -> engine.getPlaybackState() == Player.STATE_READY ? engine : null));
            // Offline playback also finds one video track of 800000 bit/s.
            assertEquals(Arrays.asList(800000), engine.getVideoBitrates());
        } finally {
            startServer();
        }
    }

    private static PlayerActivity play(DetailPageActivity page) throws InterruptedException {
        // The click records a start; peek waits for it without taking it.
        page.findViewById(R.id.playButton).performClick();
        assertNotNull(await(() -> shadowOf(page).peekNextStartedActivity()));
        // The player screen is built from the recorded intent and taken through create, start and
        // resume by setup.
        return Robolectric.buildActivity(PlayerActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    private static SimpleExoPlayer engine(PlayerActivity player) {
        // The player view's player is the engine whose state and bitrates the tests read.
        return ((PlayerView) player.findViewById(R.id.player_view)).getPlayer();
    }

    @Test
    public void onMobileDataAWifiOnlyDownloadWaitsAndAPausedOneStaysPausedOnWifiUntilResumed() throws Exception {
        DetailPageActivity page = filmPage("dl-wifi@example.com");
        View icon = page.findViewById(R.id.detail_download_icon);
        // The device moves to mobile data after the page opened on Wi-Fi and before the download
        // is queued.
        network(ConnectivityManager.TYPE_MOBILE);
        icon.performClick();
        // The service runs, stops itself without fetching, and leaves the record in STATUS_INIT.
        DownloadedMedia waiting = awaitService(() -> service == null ? manager().get(FILM) : null);
        assertEquals(DownloadedMedia.STATUS_INIT, waiting.getStatus());
        // No media folder for the film exists under the files folder.
        assertFalse("nothing fetched", new File(BaseApplication.getInstance().getFilesDir(), "media/" + FILM).exists());

        // A second tap on the icon pauses the waiting download.
        icon.performClick();
        awaitStatus(FILM, DownloadedMedia.STATUS_PAUSED);
        assertNotNull(await(() -> "Paused".equals(text(page, R.id.detail_status_info_text)) ? page : null));
        // Wi-Fi coming back starts the service; the wait ends when it stops again.
        network(ConnectivityManager.TYPE_WIFI);
        // The download is still STATUS_PAUSED after that run.
        assertEquals(DownloadedMedia.STATUS_PAUSED, awaitService(() -> service == null ? manager().get(FILM) : null).getStatus());

        // A third tap resumes it, and on Wi-Fi it runs to STATUS_READY.
        icon.performClick();
        awaitStatus(FILM, DownloadedMedia.STATUS_READY);
    }

    @Test
    public void pastTheDownloadLimitATitleIsRefusedAndTheMessageGoesOnceItIsQueued() throws Exception {
        DetailPageActivity page = filmPage("dl-limit@example.com");
        // With a limit of 1 and record 102 stored directly, the film would be the second download.
        manager().setMaximumDownloads(1);
        manager().db.addToDownload(new DownloadedMedia("102", "1021"));
        View icon = page.findViewById(R.id.detail_download_icon);
        icon.performClick();
        assertNotNull(await(() -> page.findViewById(R.id.detailMessage).isShown() ? page : null));
        // No record was made for the film.
        assertNull(manager().get(FILM));
        assertEquals(page.getString(R.string.download_limit_reached), text(page, R.id.detailMessage));

        // Deleting 102 frees the only slot; awaitService pumps the service until that record is
        // gone.
        manager().delete("102");
        assertNotNull(awaitService(() -> manager().get("102") == null ? page : null));
        tap(icon);
        assertNotNull(await(() -> manager().get(FILM)));
        // Once the film is queued the limit message is hidden.
        assertFalse(page.findViewById(R.id.detailMessage).isShown());
    }

    @Test
    public void theIconTakesPlaysAccessStepSoATitleTheUserMayNotWatchOpensSubscribeAndIsNotQueued() throws Exception {
        // Films menu row, rail index 2, card index 1.
        DetailPageActivity page = titlePage("dl-refused@example.com", "Films", 2, 1, "MIDNIGHT MARKET");
        page.findViewById(R.id.detail_download_icon).performClick();
        assertNotNull(await(() -> shadowOf(page).peekNextStartedActivity()));
        // The icon starts the subscription screen instead of queuing.
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // No download record exists under id 104.
        assertNull(manager().get("104"));
    }

    @Test
    public void turningWifiOnlyOffInTheAppSettingsStartsADownloadThatWaitsForWifi() throws Exception {
        // The download is queued on Wi-Fi, then the device moves to mobile data.
        filmPage("dl-setting@example.com").findViewById(R.id.detail_download_icon).performClick();
        network(ConnectivityManager.TYPE_MOBILE);
        // The service stops and leaves the record in STATUS_INIT.
        assertEquals(DownloadedMedia.STATUS_INIT, awaitService(() -> service == null ? manager().get(FILM) : null).getStatus());

        // The account screen opens from the main screen, then its app settings row.
        SettingActivity settings = SettingsTest.openAccount(main);
        SettingsTest.openFromAccount(settings, R.id.appSettingsRow);
        // The option picked must read WIFI only - OFF; after it, the waiting download runs to
        // STATUS_READY on mobile data.
        assertEquals("WIFI only - OFF", SettingsTest.pick(settings, "Downloads", 1));
        assertNotNull(awaitStatus(FILM, DownloadedMedia.STATUS_READY));
    }

    @Test
    public void episodesQueuedFromTheirPagesKeepTheirSeasonSoTheSeasonIsListedOnce() throws Exception {
        // Shows menu row, rail index 1, card index 0.
        DetailPageActivity series = titlePage("dl-season@example.com", "Shows", 1, 0, "CITY OF LANTERNS");
        // The more arrow shows the series' episode list on its page.
        series.findViewById(R.id.more_arrow).performClick();
        // Episode ids with their titles, in list order; index i clicks the i-th row.
        String[][] pages = {{"401", "THE ARRIVAL"}, {"402", "MISSING FILES"}};
        for (int i = 0; i < pages.length; i++) {
            String id = pages[i][0];
            // Waits until at least two episodes are laid out, then clicks the i-th.
            awaitLaid(series.getWindow().getDecorView(), () -> {
                RecyclerView episodes = series.findViewById(R.id.moreVideosList);
                return episodes != null && episodes.getChildCount() > 1 ? episodes : null;
            }).getChildAt(i).performClick();
            // Each episode's page opens from the series page and its download icon is tapped.
            opened(series, pages[i][1]).findViewById(R.id.detail_download_icon).performClick();
            DownloadedMedia episode = await(() -> manager().get(id));
            // Both episodes keep season 301; i+1 gives S1E1 for the first and S1E2 for the second.
            assertEquals("301", episode.getSeasonId());
            assertEquals("S1E" + (i + 1), "S" + episode.get_seasonNumber() + "E" + episode.get_episodeNumber());
        }
        openMenuRow(main, "Downloads");
        ContainerFragment downloads = awaitLaid(main.getWindow().getDecorView(), () -> (ContainerFragment) main.getSupportFragmentManager().findFragmentByTag("ContainerFragment"));
        // Both episodes are searched for through the first one's title.
        GridView shows = awaitLaid(downloads.getView(), () -> grid(downloads.getView(), "THE ARRIVAL"));
        // The two episodes share one grid row, as they share a season.
        assertEquals("one row for the season", 1, shows.getAdapter().getCount());
    }

    @Test
    public void aLicencePastItsEndOnTheServersClockIsDeletedWithItsFiles() throws Exception {
        // A real download, so the licence and files exist on the device.
        DownloadedMedia film = downloadFilm(filmPage("dl-expiry@example.com"));
        String video = manager().getVideoFile(FILM).getLocalFile();
        // Once the server's time has dated it, the clock moves past the licence's end.
        long expiry = awaitService(() -> AppPreferences.getInstance().getString("serverTimeString").isEmpty() ? null : manager().get(FILM).getExpiresAt());
        // The manager's server clock moves one unit past the expiry.
        manager().setServerTimestamp(expiry + 1);
        // The manager is started again after the clock moved; awaitService then pumps the service
        // until the record is gone.
        manager().start(DownloadNotificationReceiver.class);
        assertNotNull(awaitService(() -> manager().get(FILM) == null ? film : null));
        // The video file is gone from disk along with the record.
        assertFalse(new File(video).exists());
        // The licence record for the stream id is gone too.
        assertNull(manager().getLicense(film.getStreamId()));
    }

    /** A ready download kept on the device, as the service leaves it. */
    private static DownloadedMedia kept(String id, String type, String seasonId) {
        // The stream id is the media id with 1 appended: 401 gives 4011.
        DownloadedMedia media = new DownloadedMedia(id, id + "1");
        media.setTitle("TITLE " + id);
        media.setType(type);
        media.setSeasonId(seasonId);
        // Marked purchased and STATUS_READY, as a finished download is left.
        media.setPurchased(true);
        media.setStatus(DownloadedMedia.STATUS_READY);
        return media;
    }

    @Test
    public void theDrawersRowOpensOnTheShowsTabListsASeasonOnceDeletesPickedRowsAlsoOnAPageBroughtBackThenClearAllDeletesTheRest() throws Exception {
        MainActivity main = startMain();
        signIn("dl-list@example.com");
        main.refreshNavigation();
        // Two episodes of season 301 and two movies, stored directly without the service.
        manager().db.addToDownload(kept("401", "Episode", "301"));
        manager().db.addToDownload(kept("402", "Episode", "301"));
        manager().db.addToDownload(kept("103", "Movie", null));
        manager().db.addToDownload(kept("105", "Movie", null));
        openMenuRow(main, "Downloads");
        ContainerFragment downloads = awaitLaid(main.getWindow().getDecorView(), () -> (ContainerFragment) main.getSupportFragmentManager().findFragmentByTag("ContainerFragment"));
        // The page opens on the first of the tabs its lists serve.
        assertEquals("SHOWS|MOVIES|VIDEOS|", texts(downloads.getView().findViewById(R.id.tab_layout_drawer_options)));
        // The pager's adapter is asked for the fragment of the current item, and that fragment's
        // view is searched.
        ViewPager pager = downloads.getView().findViewById(R.id.viewpager_drawer_options);
        View opened = ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
        // The season's grid must show within the page the pager opened on.
        GridView shows = awaitLaid(downloads.getView(), () -> grid(opened, "TITLE 401"));
        assertEquals("one row for the season", 1, shows.getAdapter().getCount());

        // The delete action turns on select mode for the rows.
        shadowOf(main).clickMenuItem(R.id.action_delete);
        // Waits until the first row shows its check box before picking it.
        awaitLaid(downloads.getView(), () -> shows.getChildAt(0).findViewById(R.id.check_box_container).isShown() ? shows : null);
        shows.getChildAt(0).findViewById(R.id.delete_check_selection).performClick();
        TextView delete = downloads.getView().findViewById(R.id.delete_media_button);
        // With one row picked, the button reads Clear selected.
        assertEquals("Clear selected", delete.getText().toString());
        delete.performClick();
        // Picking the season's single row deletes both of its episodes; movie 103 stays.
        assertNotNull(awaitService(() -> manager().get("401") == null && manager().get("402") == null ? main : null));
        assertNotNull(manager().get("103"));

        // The favourites page, with its four tabs, takes the downloads page's place.
        openMenuRow(main, "Favourites");
        // Waits until the downloads fragment is no longer added and a container fragment is under
        // the tag again: the favourites page.
        ContainerFragment favourites = awaitLaid(main.getWindow().getDecorView(), () -> downloads.isAdded() ? null
                : (ContainerFragment) main.getSupportFragmentManager().findFragmentByTag("ContainerFragment"));
        assertEquals("ALL|SHOWS|MOVIES|VIDEOS|", texts(awaitLaid(main.getWindow().getDecorView(),
                () -> favourites.getView().findViewById(R.id.tab_layout_drawer_options))));
        // Back brings the downloads page back as it first showed: its delete opens select mode with clear all,
        // and deletes only the picked row.
        main.onBackPressed();
        // Back re-adds the same downloads fragment instance; the wait ends once it is added.
        View back = awaitLaid(main.getWindow().getDecorView(), () -> downloads.isAdded() ? downloads.getView() : null);
        ((ViewPager) back.findViewById(R.id.viewpager_drawer_options)).setCurrentItem(1, false);
        // Pager item 1 is the movies tab.
        GridView movies = awaitLaid(back, () -> grid(back, "TITLE 103"));
        shadowOf(main).clickMenuItem(R.id.action_delete);
        TextView deleteAgain = back.findViewById(R.id.delete_media_button);
        // With nothing picked, the button reads Clear all.
        assertEquals("Clear all", deleteAgain.getText().toString());
        // TITLE 103 may sit at position 0 or 1, depending on the adapter's order; only these two
        // movies are left.
        int row = "TITLE 103".equals(((DownloadedMedia) movies.getAdapter().getItem(0)).getTitle()) ? 0 : 1;
        awaitLaid(back, () -> movies.getChildAt(row).findViewById(R.id.check_box_container).isShown() ? movies : null);
        movies.getChildAt(row).findViewById(R.id.delete_check_selection).performClick();
        assertEquals("Clear selected", deleteAgain.getText().toString());
        deleteAgain.performClick();
        // Only the picked movie is deleted; 105 stays.
        assertNotNull(awaitService(() -> manager().get("103") == null ? main : null));
        assertNotNull(manager().get("105"));

        // Select mode again with nothing picked, so the button offers Clear all.
        shadowOf(main).clickMenuItem(R.id.action_delete);
        assertEquals("Clear all", deleteAgain.getText().toString());
        deleteAgain.performClick();
        // Clear all leaves no download records at all.
        assertNotNull(awaitService(() -> manager().getAll().isEmpty() ? main : null));
    }

    /** The downloads grid (of the pages' tabs) that shows a row with this title. */
    private static GridView grid(View root, String title) {
        // A grid matches only with the downloads id and at least one laid-out child; a grid whose
        // adapter has rows but no children yet is skipped, so waits continue until it is laid out.
        if (root instanceof GridView && root.getId() == R.id.list_view_downloads && ((GridView) root).getChildCount() > 0) {
            GridView grid = (GridView) root;
            // Every adapter item is cast to DownloadedMedia and compared by its title.
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (title.equals(((DownloadedMedia) grid.getAdapter().getItem(i)).getTitle())) {
                    return grid;
                }
            }
        }
        // Searches depth-first in child order; a view that is not a ViewGroup ends the loop at
        // once.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            GridView found = grid(((android.view.ViewGroup) root).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        // Null when nothing matches, so a polling wait keeps trying.
        return null;
    }
}
