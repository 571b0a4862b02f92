/*
 * Exercises the main activity's hub under Robolectric against the test server: search, push
 * popups, deep links from notifications and install referrals, the first-start chain of tour, join
 * page and language popup, the join page's subscribe path, sign-in from the tour, featured-list
 * ads, the cast button and a language home tab. Each test starts the main activity and drives it
 * through taps, broadcasts or intents handed in directly. Waits use lambdas that return their
 * target only once it reaches the expected state. Started activities are read from the shadow and
 * built from their intents when their screens matter, and expected ids and counts come from the
 * server's data.
 */
package com.syrabex.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.lanvevan.alt.R;
import com.syrabex.play.adapters.FeaturedListAdapter;
import com.syrabex.play.adapters.viewholders.SectionListViewHolder;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.campaign.InstallReferrerReceiver;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.detail.DetailPageActivity;
import com.syrabex.play.models.MenuData;
import com.syrabex.play.rest.model.content.Elements;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.views.JoinPageActivity;
import com.syrabex.play.views.SearchFragment;
import com.syrabex.play.views.producttour.TourBaseFragment;
import com.syrabex.play.views.SignInFragment;
import com.zendenor.play.altsubscription.views.SubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The main screen's toolbar, popups, deep links and the screens it routes to (jobs A5-A9). */
@RunWith(RobolectricTestRunner.class)
public class HomeHubTest extends ServerTest {

    @Test
    public void searchIconOpensSearchAndASubmittedQueryShowsResultTabsWhoseAllTabListsWhatItCounts() throws Exception {
        MainActivity main = startMain();
        // clickMenuItem fires the toolbar's search item. The fragment is then found by its tag.
        shadowOf(main).clickMenuItem(R.id.action_search);
        SearchFragment search = await(() -> (SearchFragment) main.getSupportFragmentManager().findFragmentByTag("SearchFragment"));
        assertNotNull("search opened", search);
        TextView query = search.getView().findViewById(R.id.auto_complete_text);
        query.setText("kite");
        // IME_ACTION_SEARCH submits the query the way the keyboard's search key does.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TabLayout tabs = search.getView().findViewById(R.id.tab_layout_drawer_options);
        // Four tabs means results arrived, and the no-results label must then be hidden.
        assertNotNull("result tabs", await(() -> tabs.getTabCount() == 4 ? tabs : null));
        assertEquals(View.GONE, search.getView().findViewById(R.id.no_results_label).getVisibility());
        // "kite" matches a film, a series and its episodes.
        AtomicReference<Elements> answer = call(s -> RestServiceFactory.getInstance().search("kite", 20, 0, new ArrayList<>(), s));
        GridView all = awaitLaid(search.getView(), () -> search.getView().findViewById(R.id.grid_view_search));
        assertEquals(await(answer::get).getCount(), all.getAdapter().getCount());

        // "zzzz" matches nothing, so the no-results label must become visible.
        query.setText("zzzz");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull("no-results label", await(() -> {
            View label = search.getView().findViewById(R.id.no_results_label);
            return label != null && label.getVisibility() == View.VISIBLE ? label : null;
        }));
        assertShowsNoMessageKeys(search.getView());
    }

    @Test
    public void aPushShowsThePopupAndItsTapOpensTheTitlesPage() throws Exception {
        MainActivity main = startMain();
        Bundle data = new Bundle();
        data.putString("message", "A new episode is out");
        data.putString("url", "app://media/videos/101");
        // The broadcast uses the "sns-notification" action and a "data" bundle holding the message
        // and a url.
        main.sendBroadcast(new Intent("sns-notification").putExtra("data", data));
        WindowManager windows = (WindowManager) main.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl windowViews = Shadow.extract(windows);
        // The popup is added to the window manager, not the activity's views, so it is found
        // through ShadowWindowManagerImpl in the most recently added window.
        View popup = await(() -> {
            List<View> shown = windowViews.getViews();
            return shown.isEmpty() ? null : shown.get(shown.size() - 1).findViewById(R.id.popup_root);
        });
        assertNotNull("popup shown", popup);
        assertEquals("A new episode is out", ((TextView) popup.findViewById(R.id.message_text)).getText().toString());

        // A second push replaces the popup; the first popup's stopped timer does not hide it.
        data.putString("message", "Season two is out");
        // Only the message changes, so the second push keeps the same url.
        main.sendBroadcast(new Intent("sns-notification").putExtra("data", data));
        View second = await(() -> {
            View shown = windowViews.getViews().get(windowViews.getViews().size() - 1).findViewById(R.id.popup_root);
            return shown != popup ? shown : null;
        });
        // Twenty rounds of 100 ms move the looper two seconds of virtual time, with real sleeps so
        // work off the main thread can progress. The second popup must outlast any timer the first
        // one started.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("second popup still shown", windowViews.getViews().contains(second.getRootView()));
        assertEquals("Season two is out", ((TextView) second.findViewById(R.id.message_text)).getText().toString());

        second.performClick();
        Intent details = await(() -> shadowOf(main).peekNextStartedActivity());
        assertEquals(DetailPageActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("/media/videos/101", details.getBundleExtra("Bundle").getString("href"));
    }

    @Test
    public void aNotificationsLinkAndAnInstallReferralsDeepLinkOpenTheirSections() throws Exception {
        MainActivity main = startMain();
        // handleIntent is called directly with the push extra. The first tab's tag holds the id of
        // the section's first list.
        main.handleIntent(new Intent().putExtra("extraURLFromPush", "app://section/2"));
        // Section 2's first list ("Latest films") has id 16.
        assertNotNull(await(() -> "16".equals(main._tabLayout.getTabAt(0).getTag()) ? main : null));
        assertEquals(3, main._tabLayout.getTabCount());

        // The store hands the referrer URL-encoded; its af_dp deep link is encoded once more.
        String referrer = URLEncoder.encode("af_dp=" + URLEncoder.encode("app://section/3", "UTF-8") + "&utm_source=partner", "UTF-8");
        // The receiver is invoked directly with the store's INSTALL_REFERRER action instead of a
        // real broadcast.
        new InstallReferrerReceiver().onReceive(main, new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        // Section 3's first list ("All shows") has id 17.
        assertNotNull(await(() -> "17".equals(main._tabLayout.getTabAt(0).getTag()) ? main : null));
    }

    @Test
    public void aFirstStartShowsTheTourThenTheJoinPageThenTheLanguagePopupEachOnce() throws Exception {
        // Clearing the three flags makes this run a first start.
        for (String shown : new String[]{"productTourShown", "joinPageShown", "regionalLanguagePopupShown"}) {
            AppPreferences.getInstance().remove(shown);
        }
        UserPreferences.getInstance().setLoggedIn(false);
        awaitConfig();
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = start.get();
        TourBaseFragment tour = await(() -> (TourBaseFragment) main.getSupportFragmentManager().findFragmentByTag("TourBaseFragment"));
        assertNotNull("tour shown", tour);
        assertFalse("toolbar hidden during the tour", main._toolbar.isShown());
        assertShowsNoMessageKeys(tour.getView());
        // Launching from the tour must start the join page and bring the toolbar back.
        tour.getView().findViewById(R.id.launch_now).performClick();
        Intent join = await(() -> shadowOf(main).peekNextStartedActivity());
        // peekNextStartedActivity waits without consuming, and this pops the join intent so the
        // next read returns the language activity.
        shadowOf(main).getNextStartedActivity();
        assertEquals(JoinPageActivity.class.getName(), join.getComponent().getClassName());
        assertTrue(main._toolbar.isShown());

        // Back from the join page, the home page asks for the language; an anonymous user's choice asks to register.
        start.pause().resume();
        Intent languages = shadowOf(main).getNextStartedActivity();
        assertEquals(RegionalLanguageActivity.class.getName(), languages.getComponent().getClassName());
        RegionalLanguageActivity popup = Robolectric.buildActivity(RegionalLanguageActivity.class, languages).setup().get();
        assertShowsNoMessageKeys(popup.getWindow().getDecorView());
        popup.findViewById(R.id.btn_done).performClick();
        // The popup's result intent is fed back to the main activity. For a user who is not signed
        // in, that leads to the sign-in fragment.
        shadowOf(main).receiveResult(languages, android.app.Activity.RESULT_OK, shadowOf(popup).getResultIntent());
        assertNotNull("sign-in shown", await(() -> main.getSupportFragmentManager().findFragmentByTag(SignInFragment.class.getSimpleName())));

        // The flags are now set, so a second start must show none of the three.
        MainActivity again = startMain();
        assertNull("nothing shown twice", shadowOf(again).getNextStartedActivity());
        assertNull(again.getSupportFragmentManager().findFragmentByTag("TourBaseFragment"));
    }

    @Test
    public void joinPageSubscribeOpensTheSubscribeScreenAndCloses() throws Exception {
        MainActivity main = startMain();
        // The main activity is already running so it can react to the join page's broadcast.
        JoinPageActivity join = Robolectric.buildActivity(JoinPageActivity.class).setup().get();
        assertShowsNoMessageKeys(join.getWindow().getDecorView());
        assertEquals("Stories you love", ((TextView) join.findViewById(R.id.messageTitleText)).getText().toString());
        join.findViewById(R.id.subscribeButton).performClick();
        // The broadcast is found by its action and must carry is_from_welcome. The main activity
        // answers it by starting SubscriptionActivity with the same flag.
        Intent sent = shadowOf(BaseApplication.getInstance()).getBroadcastIntents().stream()
                .filter(i -> "BROADCAST_GO_TO_SUBSCRIBE".equals(i.getAction())).findFirst().orElse(null);
        assertNotNull(sent);
        assertTrue(sent.getBooleanExtra("is_from_welcome", false));
        assertTrue(join.isFinishing());
        Intent subscribe = await(() -> shadowOf(main).peekNextStartedActivity());
        assertEquals(SubscriptionActivity.class.getName(), subscribe.getComponent().getClassName());
        assertTrue(subscribe.getBooleanExtra("is_from_welcome", false));
    }

    @Test
    public void theToursSignInSignsInAndEnablesTheAccountRows() throws Exception {
        MainActivity main = startMain();
        // The account must exist on the server before the tour's sign-in uses it.
        createAccount("tour@example.com");
        main.getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container_fullscreen, new TourBaseFragment(), "tour").addToBackStack("tour").commit();
        TourBaseFragment tour = await(() -> (TourBaseFragment) main.getSupportFragmentManager().findFragmentByTag("tour"));
        tour.getView().findViewById(R.id.start_tour).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = main.getWindow().getDecorView();
        awaitLaid(decor, () -> decor.<View>findViewById(R.id.tour_sign_in_button)).performClick();
        assertNotNull("tour closed", await(() -> main.getSupportFragmentManager().findFragmentByTag("tour") == null ? main : null));

        View signIn = awaitLaid(decor, () -> decor.<View>findViewById(R.id.sign_in_parent_layout));
        ((EditText) signIn.findViewById(R.id.user_name_edit)).setText("tour@example.com");
        ((EditText) signIn.findViewById(R.id.password_edit)).setText("secret12");
        signIn.findViewById(R.id.sign_in_button).performClick();
        assertNotNull("signed in", await(() -> UserPreferences.getInstance().isLoggedIn() ? main : null));
        ListView menu = main.findViewById(R.id.navigationMenuList);
        int favourites = 0;
        // The Favourites row is found by title instead of a fixed index. It is then copied into an
        // effectively final local so the lambda can use it.
        while (!"Favourites".equals(((MenuData) menu.getAdapter().getItem(favourites)).getMenuTitle())) {
            favourites++;
        }
        int row = favourites;
        assertNotNull("account rows enabled", await(() -> menu.getAdapter().isEnabled(row) ? menu : null));
    }

    @Test
    public void theFeaturedBannerListShowsTheUsersTierAdBetweenItsRows() throws Exception {
        MainActivity main = startMain();
        ListView banners = await(() -> {
            for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
                ListView list = tab.getView() == null ? null : tab.getView().findViewById(R.id.sectionListView);
                if (list != null && list.getAdapter() instanceof FeaturedListAdapter) {
                    return list;
                }
            }
            return null;
        });
        // The Featured list's three films with an ad slot after each but the last (the config's interval is 1).
        assertEquals(5, banners.getAdapter().getCount());
        SectionListViewHolder ad = (SectionListViewHolder) banners.getAdapter().getView(1, null, banners).getTag();
        assertEquals(View.GONE, ad.getContentView().getVisibility());
        // The ad unit checked here is the one for a user who is not signed in, matching this
        // session.
        assertEquals("/standin/banner-anonymous", ad.getPublisherAdView().getAdUnitId());
        SectionListViewHolder film = (SectionListViewHolder) banners.getAdapter().getView(4, null, banners).getTag();
        assertEquals(View.VISIBLE, film.getContentView().getVisibility());

        // The ads fail to load (no ad server here): only their slots go; every film stays, once.
        awaitLaid(banners.getRootView(), () -> banners.getAdapter().getCount() == 3 ? banners : null);
        assertEquals(Integer.valueOf(101), ((MediaModel) banners.getAdapter().getItem(0)).getId());
        assertEquals(Integer.valueOf(104), ((MediaModel) banners.getAdapter().getItem(1)).getId());
        assertEquals(Integer.valueOf(106), ((MediaModel) banners.getAdapter().getItem(2)).getId());
    }

    @Test
    public void theToolbarsCastButtonStaysHiddenWhileCastingIsUnavailable() throws Exception {
        MainActivity main = startMain();
        // Play services can't give a CastContext here.
        assertNotNull("menu made", await(() -> main._toolbar.getMenu().findItem(R.id.media_route_menu_item)));
        assertFalse(main._toolbar.getMenu().findItem(R.id.media_route_menu_item).isVisible());
    }

    @Test
    public void aLanguagePickedOnTheHomePageListsItsTitlesAsTheSecondHomeTab() throws Exception {
        // Clearing this flag makes the home page start the language popup again.
        AppPreferences.getInstance().remove("regionalLanguagePopupShown");
        MainActivity main = startMain();
        Intent languages = await(() -> shadowOf(main).peekNextStartedActivity());
        assertEquals(RegionalLanguageActivity.class.getName(), languages.getComponent().getClassName());
        signIn("tamil@example.com");
        pickTamil(languages);
        assertNotNull("language tab", await(() -> main._tabLayout.getTabCount() > 1
                && "TAMIL PICKS".contentEquals(main._tabLayout.getTabAt(1).getText()) ? main : null));
        // Its titles: the two Tamil films.
        main._tabLayout.getTabAt(1).select();
        // Selecting tab 1 shows the chosen language's titles, expected as 2 rows.
        assertNotNull("titles shown", shownTabRows(main, 2));
    }
}
