/*
 * Robolectric tests drive the player screen against the server reached through the inherited
 * server field. Each test gets a PlayerActivity in one of two ways: it taps the play button of a
 * carousel page on a section screen of the main activity, or it builds the activity straight from
 * a deeplink intent. It then waits for the ExoPlayer engine to reach a playback state and checks
 * titles, bitrates, languages, positions, dialogs, logs or server records. Time moves only when a
 * test idles the main looper for a Duration, which is how playback progress, saves and
 * end-of-title handling are driven. State shared between steps lives in the main looper, the
 * latest shown dialog and the UserPreferences instance, so a sign-in must come before the play it
 * affects.
 */
package com.syrabex.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.lanvevan.alt.R;
import com.syrabex.play.altplayer.views.PlayerActivity;
import com.syrabex.play.catalog.views.SectionFragment;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.rest.model.content.PromoResponse;
import com.syrabex.play.rest.requests.OrderCreateRequest;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.utils.ProgressUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/** The player, opened by the play of a section screen's carousel page (jobs D1-D9). */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends ServerTest {

    /** On the main screen: the drawer's section, the play of its carousel's page, and the player it opens. */
    private static PlayerActivity play(MainActivity main, String section, int position) throws Exception {
        // The intent the click started is turned into a fully set-up activity, since Robolectric
        // records started activities rather than launching them.
        return open(played(main, section, position));
    }

    /** As play, but the player's intent, unopened. */
    private static Intent played(MainActivity main, String section, int position) throws Exception {
        openMenuRow(main, section);
        // The fragment lookup is polled because the section fragment may not be attached yet when
        // openMenuRow returns.
        SectionFragment fragment = await(() -> (SectionFragment) main.getSupportFragmentManager().findFragmentByTag("SectionFragment"));
        RecyclerView rails = fragment.getView().findViewById(R.id.recycler_view);
        // Each pass moves the first rail's pager to position and searches its children for the one
        // whose favourite image carries position as its tag. A ViewPager's child order need not
        // follow page order, hence the search. A pass that finds nothing returns null so the wait
        // goes on.
        View page = awaitLaid(rails.getRootView(), () -> {
            ViewPager pager = rails.getChildCount() > 0 ? rails.getChildAt(0).findViewById(R.id.carousal_pager) : null;
            if (pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > position) {
                // The jump happens only once the adapter has more than position pages; for
                // position 2 it needs at least three, and until then the pass ends with null.
                pager.setCurrentItem(position, false);
            }
            for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
                // Integer.valueOf boxes position so equals compares it with the tag object; a
                // child whose image has no tag fails the match.
                if (Integer.valueOf(position).equals(pager.getChildAt(i).findViewById(R.id.img_favourite).getTag(R.string.image_tag))) {
                    return pager.getChildAt(i);
                }
            }
            return null;
        });
        // Clearing earlier starts makes the peek below see only the intent the play button starts,
        // not one left from the main screen's own navigation.
        shadowOf(main).clearNextStartedActivities();
        page.findViewById(R.id.carousal_play_button).performClick();
        // peekNextStartedActivity leaves the intent queued, so the returned intent is not consumed
        // by reading it.
        return await(() -> shadowOf(main).peekNextStartedActivity());
    }

    /** The player of this deeplink, as the details page opens it. */
    private static PlayerActivity open(Intent intent) {
        // setup runs create, start, post-create, resume and visible in order, giving the player
        // the lifecycle a real launch would.
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    private static PlayerActivity open(String deeplink) {
        // The path travels in the "deeplink" extra, the same key the refused-next-episode test
        // builds by hand.
        return open(new Intent(BaseApplication.getInstance(), PlayerActivity.class).putExtra("deeplink", deeplink));
    }

    private static SimpleExoPlayer awaitState(PlayerActivity player, int state) throws InterruptedException {
        // The engine is read once from the PlayerView; the wait yields that engine when its state
        // matches, so callers can assert on it or use it directly.
        SimpleExoPlayer engine = ((PlayerView) player.findViewById(R.id.player_view)).getPlayer();
        return await(() -> engine.getPlaybackState() == state ? engine : null);
    }

    private static String text(PlayerActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    /** Taps the row of the list in the dialog the button opens. */
    private static void pick(PlayerActivity player, int button, int list, int row) {
        player.findViewById(button).performClick();
        // The latest dialog is the one the button's click just showed, so list must be an id
        // inside it; the subtitles button's dialog holds both the subtitle and audio lists.
        ListView rows = ShadowDialog.getLatestDialog().findViewById(list);
        // performItemClick needs a row view, so one is made from the adapter for that row, and row
        // serves as both position and id.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
    }

    /**
     * A dialog counts only while it is showing and only when its message_text equals message
     * exactly.
     */
    private static Dialog awaitDialog(String message) throws InterruptedException {
        return await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && message.equals(((TextView) dialog.findViewById(R.id.message_text)).getText().toString()) ? dialog : null;
        });
    }

    /**
     * The seek bar's listener is called directly with fromUser true, as a drag would be, and the
     * value acts as seconds: moving to 60 and playing 10 seconds saves 70.
     */
    private static void moveTo(PlayerActivity player, int seconds) {
        SeekBar seekBar = player.findViewById(R.id.seek_bar);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, seconds, true);
    }

    @Test
    public void signedOutAFreeTitlePlaysItsClearStreamUnderItsTitle() throws Exception {
        PlayerActivity player = play(startMain(), "Films", 0);
        SimpleExoPlayer engine = awaitState(player, Player.STATE_READY);
        assertNotNull("ready", engine);
        // Signed out, the stream offers one rendition at 800000, where the signed-in DRM stream
        // below also offers 3000000.
        assertEquals(Arrays.asList(800000), engine.getVideoBitrates());
        assertEquals("LANTERNS FOR LITTLE ONES", text(player, R.id.video_title));
        assertEquals("no cast device here", View.GONE, player.findViewById(R.id.media_route_button).getVisibility());
        assertShowsNoMessageKeys(player.getWindow().getDecorView());
    }

    @Test
    public void signedInTheDrmStreamPlaysWithItsTicketAndLicence() throws Exception {
        MainActivity main = startMain();
        signIn("player-drm@example.com");
        PlayerActivity player = play(main, "Films", 0);
        SimpleExoPlayer engine = awaitState(player, Player.STATE_READY);
        assertNotNull("ready", engine);
        // Signed in, the DRM stream exposes both renditions, highest first.
        assertEquals(Arrays.asList(3000000, 800000), engine.getVideoBitrates());
        long start = engine.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five idle seconds must advance the position by 5000 ms; integer division drops the
        // sub-second part, so any gain from 5000 to 5999 ms passes.
        assertEquals("seconds played", 5, (engine.getCurrentPosition() - start) / 1000);
    }

    @Test
    public void qualitySubtitleAndAudioPicksChangeWhatPlays() throws Exception {
        MainActivity main = startMain();
        signIn("player-controls@example.com");
        PlayerActivity player = play(main, "Films", 0);
        SimpleExoPlayer engine = awaitState(player, Player.STATE_READY);
        // The config's default subtitle language is English, which the title has.
        assertNotNull("English subtitles", await(() -> text(player, R.id.subtitle_text).contains("(en)") ? player : null));

        // Row 0 of the subtitle list turns subtitles off: the shown text empties and "off" is
        // stored as the user's subtitle language.
        pick(player, R.id.subtitles_button, R.id.subtitle_list, 0);
        assertEquals("", text(player, R.id.subtitle_text));
        assertEquals("off", UserPreferences.getInstance().getString("subtitleUserLanguage"));

        // Audio starts in Hindi; row 1 of the audio list switches it to English.
        assertEquals("hi", engine.getAudioLanguage());
        pick(player, R.id.subtitles_button, R.id.audio_list, 1);
        assertEquals("en", engine.getAudioLanguage());

        // Playback starts on the 3000000 rendition, and row 2 of the quality list drops it to
        // 800000.
        assertEquals(3000000, engine.getVideoBitrate());
        pick(player, R.id.quality, R.id.quality_list, 2);
        assertEquals(800000, engine.getVideoBitrate());

        player.findViewById(R.id.imgBack).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void aCampaignTitleShowsTheCampaignWhileItBuffers() throws Exception {
        // Only create runs here, so the listener below is attached before start; after setup the
        // engine could already be past buffering.
        ActivityController<PlayerActivity> screen = Robolectric.buildActivity(PlayerActivity.class, played(startMain(), "Films", 0)).create();
        PlayerActivity player = screen.get();
        View campaign = player.findViewById(R.id.buffer_campaign);
        // What the screen shows when the engine reports buffering, heard from the screen's creation on:
        // the engine may start, and be ready, within one idle, even one of the screen's set-up.
        AtomicReference<String> shown = new AtomicReference<>();
        ((PlayerView) player.findViewById(R.id.player_view)).getPlayer().addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int state) {
                // buffer_text is recorded only while buffer_campaign is visible during buffering;
                // if that never happens, shown stays null and the first assertion fails.
                if (state == Player.STATE_BUFFERING && campaign.getVisibility() == View.VISIBLE) {
                    shown.set(text(player, R.id.buffer_text));
                }
            }
        });
        // The rest of the lifecycle runs in the order setup would have used.
        screen.start().postCreate(null).resume().visible().topActivityResumed(true);
        awaitState(player, Player.STATE_READY);
        assertEquals("Getting your show ready", shown.get());
        // Once ready, the campaign is hidden again.
        assertEquals(View.GONE, campaign.getVisibility());
    }

    @Test
    public void thePrerollIsAskedWithTheAdUnitOfTheUsersTierAndTheTitlePlaysAfter() throws Exception {
        PlayerActivity player = play(startMain(), "Films", 0);
        assertNotNull("ready", awaitState(player, Player.STATE_READY));
        // No sign-in precedes this play, so kids1 is the ad unit expected for a signed-out user,
        // appended as iu to the server's VAST path.
        assertEquals(server.url() + "ads/vast?iu=kids1", player.getAdTagUrl());
    }

    @Test
    public void progressIsSavedWhilePlayingAndPlaybackResumesThere() throws Exception {
        MainActivity main = startMain();
        signIn("player-progress@example.com");
        PlayerActivity player = play(main, "Films", 0);
        SimpleExoPlayer engine = awaitState(player, Player.STATE_READY);
        // A seek to 60 seconds followed by 10 idle seconds makes 70 the value the server must
        // hold.
        moveTo(player, 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The save is on its way to the server: the test asks until it is there.
        assertNotNull("saved at 70", await(() -> http("GET", "player/progress/106", null, UserPreferences.getInstance().getSessionToken()).contains("\"progress\":\"70\"") ? Boolean.TRUE : null));

        player.findViewById(R.id.imgBack).performClick();
        PlayerActivity again = play(main, "Films", 0);
        // Dividing by 1000 and multiplying back keeps whole seconds, so any position from 70000 to
        // 70999 ms reads as 70000.
        assertEquals(70000, awaitState(again, Player.STATE_READY).getCurrentPosition() / 1000 * 1000);
    }

    @Test
    public void aWatchedTitleIsListedInRecentlyWatched() throws Exception {
        MainActivity main = startMain();
        signIn("player-history@example.com");
        PlayerActivity player = play(main, "Films", 0);
        awaitState(player, Player.STATE_READY);
        // The player is closed before the menu is used, so the history is read after the title was
        // watched.
        player.findViewById(R.id.imgBack).performClick();
        openMenuRow(main, "Recently watched");
        // The grid must hold exactly one item: the title just watched.
        assertNotNull("listed", awaitLaid(main.getWindow().getDecorView(), () -> {
            AdapterView<?> grid = main.findViewById(R.id.pagerContentList);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() == 1 ? grid : null;
        }));
    }

    @Test
    public void atTheEndOfAnEpisodeTheNextOnePlays() throws Exception {
        MainActivity main = startMain();
        signIn("player-next@example.com");
        PlayerActivity player = play(main, "Shows", 0);
        awaitState(player, Player.STATE_READY);
        assertEquals("THE ARRIVAL", text(player, R.id.video_title));
        // 1499 seconds puts the first episode near its end; two idle seconds then carry it over
        // into the next episode.
        moveTo(player, 1499);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull("next episode", await(() -> "MISSING FILES".equals(text(player, R.id.video_title)) ? player : null));
        // The next-episode banner shows alongside the new title.
        assertEquals(View.VISIBLE, player.findViewById(R.id.series_next_banner).getVisibility());
        assertNotNull("it plays", awaitState(player, Player.STATE_READY));
        // An episode's end keeps the player open, unlike a film's.
        assertTrue(!player.isFinishing());
    }

    @Test
    public void atTheEndOfAFilmThePlayerClosesAndTheFilmPlaysAgainFromItsStart() throws Exception {
        startMain();
        PlayerActivity player = open("/media/videos/106");
        awaitState(player, Player.STATE_READY);
        // Near the film's end at 2699 seconds, two idle seconds finish it, and the player closes.
        moveTo(player, 2699);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(player.isFinishing());

        PlayerActivity again = open("/media/videos/106");
        // Reopened, the film starts at 0 seconds, so no end-of-film position was kept for
        // resuming.
        assertEquals(0, awaitState(again, Player.STATE_READY).getCurrentPosition() / 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The fresh player stays open for two more seconds, so the end handling does not repeat on
        // it.
        assertFalse(again.isFinishing());
    }

    @Test
    public void aRefusedNextEpisodeShowsTheServersRefusalAndIsNeitherListedNorGivenProgress() throws Exception {
        startMain();
        String session = signIn("player-next-refused@example.com").getSessionToken();
        // The controller is kept so the test can pause the screen itself later.
        ActivityController<PlayerActivity> screen = Robolectric.buildActivity(PlayerActivity.class,
                new Intent(BaseApplication.getInstance(), PlayerActivity.class).putExtra("deeplink", "/media/videos/402")).setup();
        awaitState(screen.get(), Player.STATE_READY);
        moveTo(screen.get(), 1559);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The next title is refused, and the server's message is shown in a dialog.
        Dialog dialog = awaitDialog("A subscription or purchase is required");
        assertNotNull("refused", dialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The refusal keeps the player open, still showing the current episode's title.
        assertFalse(screen.get().isFinishing());
        assertEquals("NEW EDITOR", text(screen.get(), R.id.video_title));
        dialog.findViewById(R.id.dialog_button).performClick();
        // After OK, a pause through the controller precedes the finishing check and the progress
        // and history reads.
        screen.pause();
        assertTrue(screen.get().isFinishing());
        // 403, the refused title, has no saved progress and is absent from history, while 402 is
        // listed.
        assertEquals(0, ProgressUtils.getSavedProgress(403));
        String watched = http("GET", "accounts/profiles/recently-watched", null, session);
        assertTrue(watched.contains("\"media_id\":402"));
        assertFalse(watched.contains("\"media_id\":403"));
    }

    @Test
    public void signedInWithoutAPlanAComingSoonCardPlaysAsATrailer() throws Exception {
        MainActivity main = startMain();
        signIn("player-soon@example.com");
        // The carousel's third film, Signal Lost, is coming soon.
        Intent trailer = played(main, "Films", 2);
        // Before the player even opens, the intent carries the trailer flag.
        assertTrue(trailer.getBooleanExtra("is_trailer_playback", false));
        assertNotNull("ready", awaitState(open(trailer), Player.STATE_READY));
    }

    @Test
    public void aRefusedTicketShowsTheServersReasonAndOkClosesThePlayer() throws Exception {
        startMain();
        signIn("player-paid@example.com");
        PlayerActivity player = open("/media/videos/104");
        // A title the user may not watch gets the server's refusal in a dialog, and OK finishes
        // the player.
        Dialog dialog = awaitDialog("A subscription or purchase is required");
        assertNotNull("refused", dialog);
        dialog.findViewById(R.id.dialog_button).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void aPaidRentPlaysItsTitleAndNoOther() throws Exception {
        startMain();
        signIn("player-rent@example.com");
        // An order for title 104 is created through the REST service, then marked paid by the id
        // parsed from its response.
        AtomicReference<PromoResponse> rent = call(s -> RestServiceFactory.getInstance().createOrder(new OrderCreateRequest("5", "51", "paytm", "android", 104), s));
        server.payOrderForTests(Integer.parseInt(await(rent::get).getId()));
        // The rented title reaches ready; a different one, 105, gets the refusal dialog.
        assertNotNull("the rented title plays", awaitState(open("/media/videos/104"), Player.STATE_READY));
        open("/media/videos/105");
        assertNotNull("another is refused", awaitDialog("A subscription or purchase is required"));
    }

    @Test
    public void aRefusedLicenceStopsThePlaybackWithAnErrorThatIsReported() throws Exception {
        startMain();
        signIn("player-licence@example.com");
        PlayerActivity player = open("/media/videos/405");
        // A refused licence shows the generic error dialog and leaves the engine idle.
        assertNotNull("error shown", awaitDialog("Something went wrong. Please try again"));
        assertEquals(Player.STATE_IDLE, ((PlayerView) player.findViewById(R.id.player_view)).getPlayer().getPlaybackState());
        // The failure is logged under both the Answers and EventClient tags, the latter with the
        // licence server's reason.
        assertTrue(ShadowLog.getLogsForTag("Answers").stream().anyMatch(l -> l.msg.contains("Playback Error")));
        assertTrue(ShadowLog.getLogsForTag("EventClient").stream().anyMatch(l -> l.msg.contains("The licence server sent no keys")));
    }
}
