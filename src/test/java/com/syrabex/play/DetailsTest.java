/*
 * Opens the title page, DetailPageActivity, under Robolectric against the ServerTest server, and
 * checks what it shows and which screen each button starts. Pages are reached in three ways: a
 * card tap on a section's second rail (openCard), a direct launch with the bundle a card would
 * send (open), or a tap on the Shows carousel (openShow). Each way hands the caught intent to
 * launch. Buttons that leave the page are not followed: started peeks the page's next started
 * intent, and the test checks its class and extras. awaitText and awaitLaid poll, because the page
 * fills in from the server's answers.
 */
package com.syrabex.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.alt.R;
import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.play.altplayer.views.PlayerActivity;
import com.syrabex.play.catalog.views.SectionFragment;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.detail.DetailPageActivity;
import com.zendenor.play.altsubscription.constants.ExtraKeys;
import com.zendenor.play.altsubscription.views.SubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;


/** The title's page (C1-C10), opened from a card of the Films section's Drama rail: the film 101 (first card) or the series 201 (third). */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest extends ServerTest {

    /** Sections whose second rail starts with a film (Films: Drama) and with a series (Shows: Crime). */
    private static final String FILM = "Films";
    private static final String SERIES = "Shows";

    /** The page a tap on the first card of this drawer row's section's second rail opens. */
    private static DetailPageActivity openCard(MainActivity main, String row) throws InterruptedException {
        // Each drawer row opens a SectionFragment whose outer RecyclerView holds one row per rail.
        openMenuRow(main, row);
        SectionFragment section = await(() -> (SectionFragment) main.getSupportFragmentManager().findFragmentByTag("SectionFragment"));
        RecyclerView rails = section.getView().findViewById(R.id.recycler_view);
        // Rail index 1 is the second rail. Its row holds the rail's own RecyclerView of cards.
        RecyclerView cards = awaitLaid(rails.getRootView(), () -> rails.getChildCount() > 1 ? (RecyclerView) rails.getChildAt(1).findViewById(R.id.recycler_view) : null);
        // The first card is clicked only after the rail has laid out a child. Robolectric records
        // the started page instead of launching it.
        awaitLaid(rails.getRootView(), () -> cards.getChildCount() > 0 ? cards : null).getChildAt(0).performClick();
        // peek waits for the intent without taking it. getNextStartedActivity then takes it off
        // main's queue.
        assertNotNull(await(() -> shadowOf(main).peekNextStartedActivity()));
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), details.getComponent().getClassName());
        // The page is built from the caught intent.
        return launch(DetailPageActivity.class, details);
    }

    private static DetailPageActivity openCard(String row) throws InterruptedException {
        // Starts a fresh main screen for tests that need nothing else on it.
        return openCard(startMain(), row);
    }

    /** The page of this href, opened as a card opens it. */
    private static DetailPageActivity open(String href, String id, boolean series) throws InterruptedException {
        // A main screen is started first, as it would sit under a page opened from a card. Only
        // the page is returned.
        startMain();
        // The bundle carries the keys a card sends under the "Bundle" extra: href, mediaId and
        // isSeries. A null href opens the page that cannot load, as the last test shows.
        Bundle title = new Bundle();
        title.putString("href", href);
        title.putString("mediaId", id);
        title.putBoolean("isSeries", series);
        return launch(DetailPageActivity.class, new Intent(BaseApplication.getInstance(), DetailPageActivity.class).putExtra("Bundle", title));
    }

    /** The Shows section's rails. */
    private static RecyclerView openShows(MainActivity main) throws InterruptedException {
        openMenuRow(main, "Shows");
        // Returns the section's outer list of rails. Its first row is the carousel.
        return await(() -> (SectionFragment) main.getSupportFragmentManager().findFragmentByTag("SectionFragment")).getView().findViewById(R.id.recycler_view);
    }

    /** The page a tap on this page of the Shows section's carousel opens: the series 201 (0) or 202 (1). */
    private static DetailPageActivity openShow(MainActivity main, RecyclerView rails, int position) throws InterruptedException {
        // The carousel's pager holds several pages as children in no fixed order. The poster is
        // found by the position stored in its image_tag tag, not by child index.
        View poster = awaitLaid(rails.getRootView(), () -> {
            ViewGroup pager = rails.getChildCount() > 0 ? rails.getChildAt(0).findViewById(R.id.carousal_pager) : null;
            for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
                // Integer.valueOf(position).equals(...) compares against a tag that may be null or
                // of another type, without a cast.
                if (Integer.valueOf(position).equals(pager.getChildAt(i).findViewById(R.id.img_poster).getTag(R.string.image_tag))) {
                    return pager.getChildAt(i).findViewById(R.id.img_poster);
                }
            }
            return null;
        });
        tap(poster);
        // The page is launched from main's next started intent. The queue is then cleared so a
        // later openShow on the same main does not pick up this intent again.
        DetailPageActivity page = launch(DetailPageActivity.class, await(() -> shadowOf(main).peekNextStartedActivity()));
        shadowOf(main).clearNextStartedActivities();
        return page;
    }

    /** Waits until the page shows this text (laid out, so that its lists make their rows). */
    private static View awaitText(DetailPageActivity page, String text) throws InterruptedException {
        View root = page.getWindow().getDecorView();
        // texts joins the window's visible texts with | as separator, so a substring match shows
        // the text is on screen. An expected string ending in | stops where a view's text ends.
        assertNotNull("shows " + text, awaitLaid(root, () -> texts(root).contains(text) ? root : null));
        return root;
    }

    /** The intent the page started (the chooser's own for a chooser). */
    private static Intent started(DetailPageActivity page) throws InterruptedException {
        // peek leaves the intent queued. Calling started twice returns the same intent until
        // getNextStartedActivity or clearNextStartedActivities removes it.
        return await(() -> shadowOf(page).peekNextStartedActivity());
    }

    @Test
    public void aSignedInUserSeesTheFilmFromItsHrefAndIsAskedForWhatTheProfileLacks() throws Exception {
        MainActivity main = startMain();
        signIn("details-profile@example.com");
        DetailPageActivity page = openCard(main, FILM);
        View root = awaitText(page, "THE LONG MONSOON");
        assertTrue(texts(root).contains("U/A 13+ | Drama \u2022 Hindi"));
        assertTrue(texts(root).contains("A family waits out the longest rains"));
        // The profile prompt is a framework android.app fragment tagged "Dialog" in
        // getFragmentManager, not in the support manager.
        assertNotNull("profile prompt", page.getFragmentManager().findFragmentByTag("Dialog"));
        assertShowsNoMessageKeys(root);
    }

    /** Signs in on the main screen's sign-in screen, as a user does. */
    private static void signInOnScreen(MainActivity main, String login) throws InterruptedException {
        // The sign-in form is opened on the main screen, so the whole on-screen flow runs.
        main.openSignIn(false, "");
        View decor = main.getWindow().getDecorView();
        // The form is found by its root layout once the main window is laid out.
        View signIn = awaitLaid(decor, () -> decor.<View>findViewById(R.id.sign_in_parent_layout));
        ((EditText) signIn.findViewById(R.id.user_name_edit)).setText(login);
        ((EditText) signIn.findViewById(R.id.password_edit)).setText("secret12");
        signIn.findViewById(R.id.sign_in_button).performClick();
        // Sign-in finishes asynchronously, and UserPreferences' logged-in flag marks it done.
        assertNotNull("signed in", await(() -> UserPreferences.getInstance().isLoggedIn() ? main : null));
    }

    @Test
    public void theProfilePromptKeepsItsAnswersOnTheProfileSoASignInOnAnotherDeviceIsNotAsked() throws Exception {
        // The account exists on the server before the app signs in to it.
        createAccount("details-answers@example.com");
        MainActivity main = startMain();
        signInOnScreen(main, "details-answers@example.com");
        DetailPageActivity page = openCard(main, FILM);
        // The prompt shows because the new profile has no gender or state yet.
        android.app.DialogFragment prompt = await(() -> (android.app.DialogFragment) page.getFragmentManager().findFragmentByTag("Dialog"));
        View form = awaitLaid(page.getWindow().getDecorView(), prompt::getView);
        ((RadioGroup) form.findViewById(R.id.preferenceGenderGroup)).check(R.id.preferenceGenderFemale);
        ((EditText) form.findViewById(R.id.preferenceState)).setText("Kerala");
        // Save sends the chosen gender and the typed state.
        form.findViewById(R.id.preferenceSave).performClick();
        String session = UserPreferences.getInstance().getSessionToken();
        // The save reaches the server asynchronously. So the account is fetched with the session
        // token until both answers appear in its JSON.
        assertNotNull("kept on the profile", await(() -> {
            String profile = http("GET", "accounts", null, session);
            return profile.contains("\"gender\":\"Female\"") && profile.contains("\"state\":\"Kerala\"") ? profile : null;
        }));

        // Another device: nothing of the profile is on it before the sign-in.
        UserPreferences.getInstance().setLoggedIn(false);
        // Clearing the stored answers means any answer seen later must come from the server.
        UserPreferences.getInstance().setUserGender("");
        UserPreferences.getInstance().setUserLocation("");
        signInOnScreen(main, "details-answers@example.com");
        // Robolectric's clock only moves when told to; here one second passes before the title is
        // opened again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        DetailPageActivity again = openCard(main, FILM);
        awaitText(again, "THE LONG MONSOON");
        // No prompt shows, because the answers came back from the profile on the server with the
        // sign-in.
        assertNull(again.getFragmentManager().findFragmentByTag("Dialog"));
    }

    @Test
    public void aFreeFilmPlaysForASignedOutUser() throws Exception {
        DetailPageActivity page = openCard(FILM);
        awaitText(page, "THE LONG MONSOON");
        page.findViewById(R.id.playButton).performClick();
        Intent play = started(page);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // deeplink is the film's href. is_trailer_playback defaults to true here, so a missing
        // extra fails the check and only an explicit false passes.
        assertEquals("media/videos/101", play.getStringExtra("deeplink"));
        assertFalse(play.getBooleanExtra("is_trailer_playback", true));
    }

    @Test
    public void anEpisodesPageShowsItsLanguageAndSeasonSharesItsSeriesAndOpensTheNextEpisode() throws Exception {
        DetailPageActivity series = openCard(SERIES);
        awaitText(series, "MISSING FILES");
        // The more arrow lists the series' episodes.
        series.findViewById(R.id.more_arrow).performClick();
        RecyclerView all = awaitLaid(series.getWindow().getDecorView(), () -> {
            RecyclerView list = series.findViewById(R.id.moreVideosList);
            return list != null && list.getChildCount() > 0 ? list : null;
        });
        all.getChildAt(0).performClick();
        // The episode's page is launched from the intent that the series page started.
        DetailPageActivity page = launch(DetailPageActivity.class, shadowOf(series).getNextStartedActivity());
        // The trailing | means Hindi is the episode's only language.
        View root = awaitText(page, "Languages: Hindi|");
        RecyclerView season = page.findViewById(R.id.more_episodes);
        // The episode's season lists its two episodes.
        assertNotNull("its season", awaitLaid(root, () -> season.getAdapter() != null && season.getAdapter().getItemCount() == 2 ? season : null));
        page.findViewById(R.id.shareButton).performClick();
        // Sharing goes through a chooser, and the text to share is in the chooser's EXTRA_INTENT.
        Intent shared = started(page).getParcelableExtra(Intent.EXTRA_INTENT);
        // An episode's share text ends, after a blank line, with its series' web link, show/201,
        // on the server's url.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\n" + server.url() + "web/show/201"));
        // The chooser's intent is taken off the queue, so started next waits for the banner's
        // intent.
        shadowOf(page).getNextStartedActivity();
        awaitText(page, "Next episode");
        page.findViewById(R.id.series_next_banner).performClick();
        // The banner opens the page of the next episode, 402, by its href.
        assertEquals("media/videos/402", started(page).getBundleExtra("Bundle").getString("href"));
    }

    @Test
    public void aSignedInUserWithoutASubscriptionIsRefusedAPaidEpisodeAndSentToSubscribe() throws Exception {
        MainActivity main = startMain();
        signIn("details-refused@example.com");
        DetailPageActivity page = openCard(main, SERIES);
        awaitText(page, "CITY OF LANTERNS");
        page.findViewById(R.id.playButton).performClick();
        // The refusal is a move to SubscriptionActivity, not a message on the page.
        assertEquals(SubscriptionActivity.class.getName(), started(page).getComponent().getClassName());
    }

    @Test
    public void aSeriesShowsItsSeasonsAsTabsAndTheChosenSeasonsEpisodes() throws Exception {
        DetailPageActivity page = openCard(SERIES);
        View root = awaitText(page, "MISSING FILES");
        // Season tabs are titled with their episode counts.
        assertTrue(texts(root).contains("Season 1 (2 Episodes)|Season 2 (2 Episodes)"));
        assertTrue(texts(root).contains("THE ARRIVAL"));

        RecyclerView tabs = page.findViewById(R.id.detailSeasons);
        // Tab index 1 is Season 2, which is clicked on its title.
        tabs.getChildAt(1).findViewById(R.id.textViewSeasonTitle).performClick();
        awaitText(page, "BLACKOUT");
        assertTrue(texts(root).contains("NEW EDITOR"));
        // The episodes are replaced, not added to: Season 1's "THE ARRIVAL" is gone.
        assertFalse(texts(root).contains("THE ARRIVAL"));
    }

    @Test
    public void aSeasonsEpisodesComeInPagesAndOpenTheirPage() throws Exception {
        DetailPageActivity page = open("media/series/203", "203", true);
        View root = awaitText(page, "Season 1 (22 Episodes)");
        RecyclerView episodes = page.findViewById(R.id.more_episodes);
        // The season's 22 episodes come in pages, so the count reaches 22 only once the later page
        // has arrived.
        assertNotNull("both pages", awaitLaid(root, () -> episodes.getAdapter() != null && episodes.getAdapter().getItemCount() == 22 ? episodes : null));
        tap(root, "SHIFT 2");
        // The tapped episode, SHIFT 2, opens its page by the href media/videos/502.
        assertEquals("media/videos/502", started(page).getBundleExtra("Bundle").getString("href"));
    }

    @Test
    public void aSeriesTaggedNoDownloadShowsNoDownloadIcon() throws Exception {
        DetailPageActivity page = openCard(SERIES);
        awaitText(page, "CITY OF LANTERNS");
        View download = page.findViewById(R.id.downloadStatusLayout);
        // GONE is waited for rather than read once, as the page fills in after the title arrives.
        assertNotNull("no download icon", await(() -> download.getVisibility() == View.GONE ? download : null));
    }

    @Test
    public void aSeriesListsItsLanguageVersionsAndOpensTheChosenOne() throws Exception {
        DetailPageActivity page = openCard(SERIES);
        awaitText(page, "Languages: Hindi, Tamil");
        // The language line opens a dialog listing the series' language versions.
        page.findViewById(R.id.detailLanguage).performClick();
        // The dialog's list is found by walking its window's views.
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Item 1 is the second language, Tamil, whose version is the series 202.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Bundle opened = started(page).getBundleExtra("Bundle");
        assertEquals("media/series/202", opened.getString("href"));
        assertTrue(opened.getBoolean("isSeries"));
    }

    /**
     * Searches depth first and returns the first ListView in child order, or null when the tree
     * has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void theTrailerButtonPlaysTheFilmsTrailer() throws Exception {
        DetailPageActivity page = openCard(FILM);
        awaitText(page, "Trailer");
        page.findViewById(R.id.trailerButton).performClick();
        Intent play = started(page);
        assertEquals("media/videos/901", play.getStringExtra("deeplink"));
        // The default of false makes a missing extra fail, so only an explicit true passes.
        assertTrue(play.getBooleanExtra("is_trailer_playback", false));
    }

    @Test
    public void aSeriesShowsItsLowestPriceWhichOpensTheProducts() throws Exception {
        DetailPageActivity page = openCard(SERIES);
        // "From ₹99" is the lowest price among the series' products.
        awaitText(page, "From \u20b999");
        page.findViewById(R.id.detailPrice).performClick();
        // The price opens the products in SubscriptionActivity.
        assertEquals(SubscriptionActivity.class.getName(), started(page).getComponent().getClassName());
    }

    /** Taps the dialog's button with this text. */
    private static void tapDialog(String text) throws InterruptedException {
        // Polls until the latest dialog is showing and contains the text, since the dialog appears
        // after the click's work is done.
        assertNotNull(text, await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null ? text : null));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    @Test
    public void aSeriesAndItsEpisodesResumeTheEpisodeLastWatchedWhichContinueWatchingLists() throws Exception {
        MainActivity main = startMain();
        String session = signIn("details-resume@example.com").getSessionToken();
        // The device keeps watching history by profile: this user's rows are not the other tests' users'.
        UserPreferences.getInstance().setProfileId("details-resume");
        // Progress on film 101 gives the Shows section a Continue Watching rail for this user.
        http("PUT", "player/progress", "{\"media_id\":\"101\",\"progress\":60}", session);
        RecyclerView rails = openShows(main);
        assertNotNull("continue watching", awaitLaid(rails.getRootView(), () -> texts(rails).contains("CONTINUE WATCHING|") ? rails : null));
        main.onBackPressed();
        // Idling the main looper runs the work still queued from closing the section before it is
        // opened again.
        shadowOf(Looper.getMainLooper()).idle();

        // Watched since: the section opened again reads the history again.
        http("PUT", "player/progress", "{\"media_id\":\"402\",\"progress\":300}", session);
        // Opening the section again makes it read the history again.
        RecyclerView again = openShows(main);
        // The progress is read from the local watching-history table under the profile id, with
        // the media key "media-402".
        LiveData<Integer> watched = BaseApplication.getInstance().getDatabase().watchingHistoryDao()
                .getPlaybackProgress(UserPreferences.getInstance().getProfileId(), "media-402");
        // An empty observer keeps the LiveData active, so its value gets loaded.
        watched.observeForever(progress -> { });
        // The value is 300 once the reopened section has stored the new progress from the server.
        assertNotNull("history read again", await(() -> Integer.valueOf(300).equals(watched.getValue()) ? watched : null));
        // The episode is downloaded on this device: its copy is the episode's, not the series'.
        freshDownloads();
        // A ready download record is stored for media 402.
        DownloadedMedia copy = new DownloadedMedia("402", "4021");
        copy.setStatus(DownloadedMedia.STATUS_READY);
        DownloadManager.getInstance(main).db.addToDownload(copy);
        // Carousel position 0 is the series 201.
        DetailPageActivity series = openShow(main, again, 0);
        // The series page offers to resume the episode last watched, Episode 2, which has the
        // newest progress.
        awaitText(series, "Resume Episode 2");
        series.findViewById(R.id.more_arrow).performClick();
        awaitLaid(series.getWindow().getDecorView(), () -> {
            RecyclerView episodes = series.findViewById(R.id.moreVideosList);
            return episodes != null && episodes.getChildCount() > 0 ? episodes : null;
        }).getChildAt(0).performClick();
        DetailPageActivity episode = launch(DetailPageActivity.class, shadowOf(series).getNextStartedActivity());
        // The episode's own page offers the same resume.
        awaitText(episode, "Resume Episode 2");

        series.findViewById(R.id.playButton).performClick();
        // Play on the series page plays episode 402, not the first episode.
        assertTrue(started(series).getStringExtra("deeplink").endsWith("videos/402"));
    }

    @Test
    public void aTitleForRentAsksToSignInThenToRentAndItsPaidRentPlaysItsEpisodes() throws Exception {
        MainActivity main = startMain();
        // Carousel position 1 is the series 202, which is for rent.
        DetailPageActivity page = openShow(main, openShows(main), 1);
        awaitText(page, "From \u20b949");

        page.findViewById(R.id.playButton).performClick();
        // Play asks a signed-out user to sign in first. "Sign in to rent" starts sign-in with
        // SIGN_IN_FLAG set.
        tapDialog("Sign in to rent");
        assertTrue(started(page).getBooleanExtra(ExtraKeys.SIGN_IN_FLAG, false));
        // The sign-in intent is cleared so later checks do not see it.
        shadowOf(page).clearNextStartedActivities();

        signIn("details-rent@example.com");
        // Once signed in, the price asks to rent.
        page.findViewById(R.id.detailPrice).performClick();
        tapDialog("Rent now");
        // The rental screen is started from main's context, so it is looked for on main's queue.
        Intent packs = await(() -> shadowOf(main).peekNextStartedActivity());
        assertEquals(SubscriptionActivity.class.getName(), packs.getComponent().getClassName());
        // tvodProductId 5 is the rental product. Its default of 0 makes a missing extra fail.
        assertEquals(5, packs.getIntExtra("tvodProductId", 0));
        View rent = launch(SubscriptionActivity.class, packs).getWindow().getDecorView();
        // In rent mode the screen shows only this title's rental and its price.
        assertNotNull("rent mode", awaitLaid(rent, () -> texts(rent).contains("Rent KITE CLUB at|\u20b949|Rent now|") ? rent : null));

        // Rented with a provider and paid: the series' episodes play.
        tap(rent, "Rent now");
        // After "Rent now", the screen lists payment providers; the test waits for the provider
        // button and taps it.
        tap(awaitLaid(rent, () -> find(rent, "Paytm")), "Paytm");
        // payOrderForTests marks the last order as paid on the test server.
        server.payOrderForTests(await(SubscribeTest::lastOrder).getId());
        // Old intents are cleared, so started finds only the one from the new play.
        shadowOf(page).clearNextStartedActivities();
        page.findViewById(R.id.playButton).performClick();
        Intent play = started(page);
        assertNotNull("plays", play);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
    }

    @Test
    public void aFilmForRentWithoutEpisodesOpensThePacksFromItsPrice() throws Exception {
        // Film 103 is for rent and has no episodes.
        DetailPageActivity page = open("media/videos/103", "103", false);
        // The sign-in happens after the page has opened.
        signIn("details-rent-film@example.com");
        awaitText(page, "From \u20b949");
        page.findViewById(R.id.detailPrice).performClick();
        assertEquals(SubscriptionActivity.class.getName(), started(page).getComponent().getClassName());
    }

    @Test
    public void allEpisodesListsTheRecentOnesThenEveryEpisodeInPages() throws Exception {
        // initialLoad 2 makes the episode list start with two episodes.
        AppPreferences.getInstance().putInt("initialLoad", 2);
        DetailPageActivity page = openCard(SERIES);
        awaitText(page, "MISSING FILES");
        page.findViewById(R.id.more_arrow).performClick();
        // Recent: the last two of the four episodes.
        View root = awaitText(page, "BLACKOUT");
        RecyclerView list = page.findViewById(R.id.moreVideosList);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(root).contains("NEW EDITOR"));

        // "All" loads every episode, in pages, until all four are in.
        page.findViewById(R.id.moreVideosAll).performClick();
        assertNotNull("all four", awaitLaid(root, () -> list.getAdapter().getItemCount() == 4 ? list : null));
        // initialLoad is set back to 0 for the tests that follow.
        AppPreferences.getInstance().putInt("initialLoad", 0);
    }

    @Test
    public void aFilmShowsItsRelatedFilmsAndItsBehindTheScenesClips() throws Exception {
        DetailPageActivity page = openCard(FILM);
        // The behind-the-scenes clip is titled with the film's name.
        awaitText(page, "THE LONG MONSOON: THE RIVER TOWN SET");
        View root = awaitText(page, "SALT AND SKY");
        assertTrue(texts(root).contains("Related Movies|"));
        // Related films leave out series, even ones in the same category.
        assertFalse("no series among related films", texts(root).contains("CITY OF LANTERNS"));

        RecyclerView clips = page.findViewById(R.id.behindTheScenesList);
        clips.getChildAt(0).performClick();
        // The first clip plays directly, with deeplink 801.
        assertEquals("media/videos/801", started(page).getStringExtra("deeplink"));

        // A film in no category, which has no related films, shows its page.
        awaitText(open("media/videos/116", "116", false), "OPEN ROAD");
    }

    @Test
    public void userReviewsComeTenAPageUntilTheLastOne() throws Exception {
        DetailPageActivity page = openCard(SERIES);
        awaitText(page, "User reviews");
        page.findViewById(R.id.detailReviews).performClick();
        View root = awaitText(page, "City of Lanterns review 1");
        RecyclerView reviews = page.findViewById(R.id.reviewList);
        // There are twelve reviews: ten on the first page and two on the second, the last page.
        assertNotNull("second page", awaitLaid(root, () -> reviews.getAdapter().getItemCount() == 12 ? reviews : null));
        assertTrue(texts(root).contains("Review 1 of the series."));
    }

    @Test
    public void moreDetailsShowCastAndDirectorAndShareSendsTheWebsiteLink() throws Exception {
        DetailPageActivity page = openCard(FILM);
        awaitText(page, "THE LONG MONSOON");
        // Tapping the gradient under the synopsis opens the more-details dialog.
        page.findViewById(R.id.bottom_gradient_view).performClick();
        // The dialog is a support DialogFragment in the child manager of the page's first
        // fragment.
        DialogFragment dialog = await(() -> (DialogFragment) page.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("MoreDetailsDialogFragment"));
        View details = awaitLaid(page.getWindow().getDecorView(), dialog::getView);
        // The cast line and the director line each end a view's text.
        assertTrue(texts(details).contains("Starring: Asha Rao, Vikram Sen|Director: Meera Pal|"));

        page.findViewById(R.id.shareButton).performClick();
        Intent shared = started(page).getParcelableExtra(Intent.EXTRA_INTENT);
        // A film's share text is "Watch" and the title, a blank line, then web/media/101 on the
        // server's url.
        assertEquals("Watch THE LONG MONSOON\n\n" + server.url() + "web/media/101", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreDetailsNameTheAdvisoryAndTheLanguageAndTheBannerTheNextEpisode() throws Exception {
        // Episode 405 is opened as a film page, with isSeries false.
        DetailPageActivity page = open("media/videos/405", "405", false);
        awaitText(page, "FIRST FLIGHT");
        // The banner names the next episode, "Tangled".
        awaitText(page, "Next episode|Tangled|");
        page.findViewById(R.id.bottom_gradient_view).performClick();
        DialogFragment dialog = await(() -> (DialogFragment) page.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("MoreDetailsDialogFragment"));
        String details = texts(awaitLaid(page.getWindow().getDecorView(), dialog::getView));
        // The details text is passed as the message, so a failure shows what was there.
        assertTrue(details, details.contains("\u2022 Available in Tamil|") && details.contains("Content Advisory: Mild peril|"));
    }

    @Test
    public void theFavouriteButtonAddsTheTitleForASignedInUserAndAsksOthersToSignIn() throws Exception {
        MainActivity main = startMain();
        DetailPageActivity page = openCard(main, FILM);
        awaitText(page, "THE LONG MONSOON");
        page.findViewById(R.id.favouritesButton).performClick();
        // Signed out, the favourite button starts sign-in.
        assertTrue(started(page).getBooleanExtra(ExtraKeys.SIGN_IN_FLAG, false));

        signIn("details-favourite@example.com");
        page.findViewById(R.id.favouritesButton).performClick();
        ImageButton favourite = page.findViewById(R.id.favouritesButton);
        // The button's drawable changes to btn_favourite once the title is added.
        // getCreatedFromResId tells which resource it was made from.
        assertNotNull("added", await(() -> shadowOf(favourite.getDrawable()).getCreatedFromResId() == R.drawable.btn_favourite ? page : null));
    }

    @Test
    public void aTitleThatIsGoneShowsThePagesMessage() throws Exception {
        // The href starts with a slash, and title 999 is not on the server.
        DetailPageActivity page = open("/media/videos/999", "999", false);
        // The page shows a message rather than staying empty.
        awaitText(page, "This title is not available");
        // A page opened without its title's href says that it could not be loaded.
        awaitText(open(null, "101", false), "This title could not be loaded");
    }
}
