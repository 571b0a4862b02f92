/*
 * Drives the section screen under Robolectric: each test starts the main screen, opens a drawer
 * row, waits for SectionFragment and its list of rails, then taps carousel pages or cards and
 * checks the activity intent started next. openSection, page and carouselPage turn the rail list
 * into a carousel page. The page is matched by the position tag on its favourite button, so it is
 * the page bound to that position, not the pager's child at that index. Started intents are read
 * through the activity shadow, so a test clears or consumes one before expecting the next. Server
 * state (accounts, profile PIN and level, favourites) is set with signIn and http before the taps.
 */
package com.syrabex.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanvevan.alt.R;
import com.syrabex.play.altplayer.views.PlayerActivity;
import com.syrabex.play.catalog.views.SectionFragment;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.detail.DetailPageActivity;
import com.syrabex.play.details.db.entity.VideoEntity;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.zendenor.play.altsubscription.views.SubscriptionActivity;
import com.zendenor.play.parental_lock.ParentalLockActivity;
import com.zendenor.play.rest.model.content.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A section screen opened from the drawer: its carousel, its rails and the card actions (jobs B1-B4). */
@RunWith(RobolectricTestRunner.class)
public class SectionTest extends ServerTest {

    /** Opens the section of this drawer row; its list of rails. */
    private static RecyclerView openSection(MainActivity main, String title) throws InterruptedException {
        // The tap only queues the fragment change; nothing is shown until the main looper runs.
        openMenuRow(main, title);
        // The fragment is looked up by its tag; await idles the looper until it is there, or gives
        // null after about 20 s so the assert below fails.
        SectionFragment section = await(() -> (SectionFragment) main.getSupportFragmentManager().findFragmentByTag("SectionFragment"));
        assertNotNull("section screen shown", section);
        // The rails list is the fragment's own recycler_view; getView is not null here because the
        // fragment was found only after the looper ran.
        return section.getView().findViewById(R.id.recycler_view);
    }

    /** The carousel's page at this position, if it is made. */
    private static View page(RecyclerView rails, int position) {
        // The carousel is taken to be the first rail; with no rails made yet the pager is null and
        // the loop does not run.
        ViewPager pager = rails.getChildCount() > 0 ? rails.getChildAt(0).findViewById(R.id.carousal_pager) : null;
        // A ViewPager holds only the pages near the shown one as children, so the children are
        // searched rather than indexed.
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Integer.equals is false for a null or missing tag, so a page not yet bound is
            // skipped rather than failing.
            if (Integer.valueOf(position).equals(page.findViewById(R.id.img_favourite).getTag(R.string.image_tag))) {
                return page;
            }
        }
        // Null means the page is not made yet; carouselPage waits for it.
        return null;
    }

    private static View carouselPage(RecyclerView rails, int position) throws InterruptedException {
        // awaitLaid lays the screen out each round, which makes the pager create its pages.
        return awaitLaid(rails.getRootView(), () -> page(rails, position));
    }

    @Test
    public void sectionShowsItsCarouselAndRailsAndACardOpensItsDetails() throws Exception {
        MainActivity main = startMain();
        RecyclerView rails = openSection(main, "Films");

        // The Films section: the "Latest films" carousel, the Drama grid and the Thrillers rail.
        ViewPager pager = awaitLaid(rails.getRootView(), () -> rails.getChildCount() > 2 ? (ViewPager) rails.getChildAt(0).findViewById(R.id.carousal_pager) : null);
        // The carousel's 15 films come as a page of 10, then the next page of 5.
        assertNotNull("carousel shown", awaitLaid(rails.getRootView(), () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 15 ? pager : null));
        // texts ends every shown text with '|', so the rail title is matched anywhere in the
        // joined string.
        assertNotNull("thrillers rail titled", awaitLaid(rails.getRootView(), () -> texts(rails).contains("THRILLERS") ? rails : null));

        // Rail 1 is the Drama grid, whose cards sit in its own nested recycler_view.
        RecyclerView drama = rails.getChildAt(1).findViewById(R.id.recycler_view);
        assertNotNull("drama cards", awaitLaid(rails.getRootView(), () -> drama.getChildCount() > 0 ? drama : null));
        // The grid holds exactly two cards, not just the ones laid out.
        assertEquals(2, drama.getAdapter().getItemCount());
        drama.getChildAt(0).performClick();
        // peek leaves the intent queued, so it is still there for the asserts that follow.
        Intent details = await(() -> shadowOf(main).peekNextStartedActivity());
        assertEquals(DetailPageActivity.class.getName(), details.getComponent().getClassName());
        // The detail screen gets the card's href inside a bundle extra named "Bundle", not as a
        // plain string extra.
        assertEquals("/media/videos/101", details.getBundleExtra("Bundle").getString("href"));

        main.onBackPressed();
        // Back pops the section fragment, and its tag lookup then gives null.
        assertNotNull("back closes the section", await(() -> main.getSupportFragmentManager().findFragmentByTag("SectionFragment") == null ? main : null));
    }

    @Test
    public void playOpensThePlayerForAFreeTitleAndTheSubscribeScreenForAPaidOne() throws Exception {
        MainActivity main = startMain();
        RecyclerView rails = openSection(main, "Films");

        // Signed out, the free first title plays.
        carouselPage(rails, 0).findViewById(R.id.carousal_play_button).performClick();
        // Carousel page 0 starts the player directly, with no sign-in needed.
        Intent play = await(() -> shadowOf(main).peekNextStartedActivity());
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player is given the title's path as the "deeplink" string extra.
        assertEquals("/media/videos/106", play.getStringExtra("deeplink"));
        // The player is built from that same intent. It is not added to the started list, so
        // closeMain does not destroy it.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        assertNotNull("player shows the title", await(() -> texts(player.getWindow().getDecorView()).contains("LANTERNS FOR LITTLE ONES") ? player : null));

        // Signed in without a subscription, the server refuses the paid second title: subscribe.
        shadowOf(main).getNextStartedActivity();
        // The signed-in state lives in UserPreferences, which the carousel reads on the next tap.
        signIn("section-play@example.com");
        // Runs a second of main-looper time so the sign-in settles before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Page 1 is the paid title; the refusal leads to SubscriptionActivity instead of the
        // player.
        carouselPage(rails, 1).findViewById(R.id.carousal_play_button).performClick();
        Intent subscribe = await(() -> shadowOf(main).peekNextStartedActivity());
        assertEquals(SubscriptionActivity.class.getName(), subscribe.getComponent().getClassName());
        SubscriptionActivity packs = Robolectric.buildActivity(SubscriptionActivity.class, subscribe).setup().get();
        // The packs come from the server, so the screen is laid out each round until their text
        // appears.
        assertNotNull("packs listed", awaitLaid(packs.getWindow().getDecorView(), () -> texts(packs.getWindow().getDecorView()).contains("Every show and film for one month") ? packs : null));
    }

    @Test
    public void aTitleWhosePageWasOpenedStillPlaysFromTheCarousel() throws Exception {
        MainActivity main = startMain();
        // The poster, not the play button, opens the detail page.
        tap(carouselPage(openSection(main, "Films"), 0).findViewById(R.id.img_poster));
        // launch tracks the detail screen so it is destroyed after the test.
        DetailPageActivity page = launch(DetailPageActivity.class, await(() -> shadowOf(main).peekNextStartedActivity()));
        // Cleared so the later peek sees only the play intent.
        shadowOf(main).clearNextStartedActivities();
        // Observing the LiveData with the page as owner makes the query run; await then waits
        // until the detail page's stored row for media-106 exists.
        LiveData<VideoEntity> stored = BaseApplication.getInstance().getDatabase().videoDao().loadVideo("media-106");
        stored.observe(page, video -> { });
        assertNotNull("page stored", await(stored::getValue));
        page.finish();
        // Back closes the section, so the next openSection builds a new fragment.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        // The play tap now finds the title already stored from the detail page.
        tap(carouselPage(openSection(main, "Films"), 0).findViewById(R.id.carousal_play_button));
        Intent play = await(() -> shadowOf(main).peekNextStartedActivity());
        // A null here means no activity started at all.
        assertNotNull("no region error", play);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
    }

    @Test
    public void aSectionWithAListHiddenFromSignedOutUsersLoadsOnce() throws Exception {
        MainActivity main = startMain();
        // The server counts requests per route; taking the count before opening isolates this
        // screen's loads.
        int before = server.requests("GET sections/3");
        RecyclerView rails = openSection(main, "Shows");
        // "CRIME|" matches a shown text ending in CRIME, since texts appends '|' after each text.
        assertNotNull("rails", awaitLaid(rails.getRootView(), () -> texts(rails).contains("CRIME|") ? rails : null));
        // 40 rounds of idle plus 50 ms sleep, about 2 s, give any repeated load time to reach the
        // server.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Exactly one new request; a second load would make this 2.
        assertEquals(1, server.requests("GET sections/3") - before);
    }

    @Test
    public void aRatingAboveTheParentalLocksLevelPlaysOnlyWithTheRightPin() throws Exception {
        MainActivity main = startMain();
        // The session token is needed for the direct profile call below.
        String session = signIn("section-lock@example.com").getSessionToken();
        // The device keeps watching history by profile: this user has none, so the show's first episode plays.
        UserPreferences.getInstance().setProfileId("section-lock");
        // Sets PIN 1234 and parental level 1 on the server profile, below the episode's rating.
        http("POST", "accounts/profile", "{\"pin\":\"1234\",\"parental_control_level\":1}", session);
        // The first show's first episode, rated U/A 16+.
        tap(carouselPage(openSection(main, "Shows"), 0).findViewById(R.id.carousal_play_button));
        // The lock screen starts instead of the player.
        Intent asked = await(() -> shadowOf(main).peekNextStartedActivity());
        assertEquals(ParentalLockActivity.class.getName(), asked.getComponent().getClassName());
        // Cleared so the later peek sees only the intent that follows the lock.
        shadowOf(main).clearNextStartedActivities();
        ParentalLockActivity lock = Robolectric.buildActivity(ParentalLockActivity.class, asked).setup().get();
        // Waits for the PIN step's prompt text, then uses the lock's whole decor view as the step.
        View step = await(() -> find(lock.getWindow().getDecorView(), "Enter your PIN to play this title") != null ? lock.getWindow().getDecorView() : null);
        ((TextView) step.findViewById(R.id.parentalPin)).setText("9999");
        // tap advances the clock first, so the lock's tap guard accepts the submit.
        tap(step.findViewById(R.id.parentalPinSubmit));
        // A wrong PIN shows the wrong-PIN message and leaves the lock open.
        assertNotNull("refused", await(() -> find(step, lock.getString(R.string.parental_lock_wrong_pin))));
        assertFalse(lock.isFinishing());

        ((TextView) step.findViewById(R.id.parentalPin)).setText("1234");
        // With the right PIN the lock finishes itself.
        tap(step.findViewById(R.id.parentalPinSubmit));
        assertNotNull("closed", await(() -> lock.isFinishing() ? lock : null));
        // Robolectric does not return a result by itself; the lock's result code is handed back to
        // the main screen by hand.
        shadowOf(main).receiveResult(asked, shadowOf(lock).getResultCode(), null);
        // The main screen reacts to that result by starting the player.
        assertEquals(PlayerActivity.class.getName(), await(() -> shadowOf(main).peekNextStartedActivity()).getComponent().getClassName());
    }

    @Test
    public void aComingSoonCardRatedAboveTheParentalLocksLevelPlaysItsTrailerOnlyAfterThePin() throws Exception {
        MainActivity main = startMain();
        String session = signIn("section-lock-soon@example.com").getSessionToken();
        // Level 1 makes the U/A 16+ film ask for the PIN.
        http("POST", "accounts/profile", "{\"pin\":\"1234\",\"parental_control_level\":1}", session);
        // The carousel's third film, rated U/A 16+, is coming soon.
        RecyclerView rails = openSection(main, "Films");
        ((ViewPager) carouselPage(rails, 0).getParent()).setCurrentItem(2);
        // Page 2 is made only after the pager has moved to it.
        tap(carouselPage(rails, 2).findViewById(R.id.carousal_play_button));
        Intent asked = await(() -> shadowOf(main).peekNextStartedActivity());
        assertEquals(ParentalLockActivity.class.getName(), asked.getComponent().getClassName());
        shadowOf(main).clearNextStartedActivities();
        // RESULT_OK is handed back directly, skipping PIN entry on the lock screen.
        shadowOf(main).receiveResult(asked, android.app.Activity.RESULT_OK, null);
        // For a coming-soon title the started playback carries is_trailer_playback set to true.
        assertTrue(await(() -> shadowOf(main).peekNextStartedActivity()).getBooleanExtra("is_trailer_playback", false));
    }

    @Test
    public void favouriteTogglesOnTheServer() throws Exception {
        MainActivity main = startMain();
        signIn("section-favourite@example.com");
        RecyclerView rails = openSection(main, "Films");

        // Favouriting needs a session, hence the sign-in above.
        carouselPage(rails, 0).findViewById(R.id.img_favourite).performClick();
        // The server's favourites list is the source of truth: one entry after the first click.
        assertNotNull("favourite added", await(() -> favouriteCount() == 1 ? main : null));
        // The heart's drawable id is kept as a tag under the img_favourite key; the page is found
        // again each round because pages can be remade.
        assertNotNull("heart on", awaitLaid(rails.getRootView(), () -> page(rails, 0) != null
                && Integer.valueOf(R.drawable.btn_favourite).equals(page(rails, 0).findViewById(R.id.img_favourite).getTag(R.id.img_favourite)) ? main : null));

        // A second of looper time passes, so the tap guard accepts the second click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        carouselPage(rails, 0).findViewById(R.id.img_favourite).performClick();
        // The second click on the same page removes the favourite, so the count falls back to 0.
        assertNotNull("favourite removed", await(() -> favouriteCount() == 0 ? main : null));
    }

    @Test
    public void titleBarShowsTheSectionAndUpClosesIt() throws Exception {
        MainActivity main = startMain();
        RecyclerView rails = openSection(main, "Films");

        // The toolbar sits in the layout around the rails list.
        Toolbar bar = ((View) rails.getParent()).findViewById(R.id.toolbar);
        assertNotNull("title bar", bar);
        // The title and buttons are read only after a layout has given the bar a height.
        assertNotNull("title bar laid out", awaitLaid(bar.getRootView(), () -> bar.getHeight() > 0 ? bar : null));
        assertEquals("Films", String.valueOf(bar.getTitle()));
        // Every ImageButton child is clicked; the up button is one of them.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        // Up pops the section the same way back does.
        assertNotNull("up closes the section", await(() -> main.getSupportFragmentManager().findFragmentByTag("SectionFragment") == null ? main : null));
    }

    /**
     * Reads the first page of up to 10 favourites through the app's REST layer, counting a null
     * list as 0.
     */
    private static int favouriteCount() {
        try {
            // call gives an empty reference that onNext fills; await polls its get until the
            // profile arrives.
            UserProfile profile = await(ServerTest.<UserProfile>call(s -> RestServiceFactory.getInstance().getFavourites(10, 0, s))::get);
            return profile.getAssets() == null ? 0 : profile.getAssets().size();
        } catch (InterruptedException e) {
            // Wrapped so the method can be used inside Supplier lambdas, which cannot throw
            // checked exceptions.
            throw new AssertionError(e);
        }
    }
}
