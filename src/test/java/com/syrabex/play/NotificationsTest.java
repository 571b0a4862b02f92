/*
 * Runs the app under Robolectric against the server fixture from ServerTest. It checks that pushes
 * become system notifications and stored rows, and how the navigation badge, the notification list
 * and its clear-all action behave. It also checks that payment pushes and new tokens reach the
 * analytics loggers, that an install referrer is kept once, that connectivity broadcasts stop and
 * resume downloads, and that recent searches are kept per profile. Asynchronous results are polled
 * with await, whose lambdas return null for "not yet", and analytics calls are seen through
 * ShadowLog output. Most tests start the main screen and sign in before acting.
 */
package com.syrabex.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;


import com.google.firebase.messaging.RemoteMessage;
import com.lanvevan.alt.R;
import com.syrabex.downloadmanager.DownloadService;
import com.syrabex.downloadmanager.utils.NetworkUtils;
import com.syrabex.play.appsflyer.SyrabexInstanceIdService;
import com.syrabex.play.campaign.Campaign;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.models.MenuData;
import com.syrabex.play.models.Notification;
import com.syrabex.play.models.RecentSearch;
import com.syrabex.play.views.NotificationFragment;
import com.syrabex.play.views.SearchFragment;
import com.zendenor.play.notification.AltFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.URLEncoder;

/** Pushes, the notification list, search history, analytics stand-ins and the network state (jobs I2, J1, J2, J4, K1, K4, K5, N1). */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends ServerTest {

    /** The notification store outlives a test (one in-memory Realm per run). */
    @Before
    public void noStoredNotifications() {
        // Without this, rows saved by an earlier test would show up in storedTexts and in the
        // badge count, so the exact "Season two is out|" and "1" assertions would fail.
        Notification.deleteAll();
    }

    /** A push as GCM hands it to the app's listener. */
    private static void push(String message, String url) {
        // The push carries only a message and a link. The service is built with create() so its
        // onCreate runs before it handles the message, as it would for a real delivery.
        Bundle data = new Bundle();
        data.putString("message", message);
        data.putString("url", url);
        Robolectric.buildService(PushListenerService.class).create().get().onMessageReceived("sns", data);
    }

    private static String storedTexts() {
        // Each text ends with '|', so one stored push "Films are in" gives "Films are in|" and an
        // empty store gives "". Callers treat "" as "not saved yet".
        StringBuilder texts = new StringBuilder();
        for (Notification notification : Notification.getAllNotifications()) {
            texts.append(notification.getText()).append('|');
        }
        return texts.toString();
    }

    /** The main screen once its first tab is the list with this id. */
    private static MainActivity awaitFirstTab(MainActivity main, String listId) throws InterruptedException {
        // Yields null until the tab layout has at least one tab and tab 0's tag equals the list
        // id. Await keeps polling until then. The tags are compared as strings, such as "16".
        return await(() -> main._tabLayout.getTabCount() > 0 && listId.equals(main._tabLayout.getTabAt(0).getTag()) ? main : null);
    }

    private static boolean logged(String tag, String part) {
        // Matches on a substring of any one message for the tag. It returns false when the tag
        // never logged, so a missing logger call fails the assertion rather than throwing.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aPushIsNotifiedWithItsLinkAndSavedOnlyForASignedInUserAndItsTapStartsTheAppOnTheLink() throws Exception {
        awaitConfig();
        // This push comes before anyone signs in. The later exact match on a single stored text
        // shows that it was notified at most, never saved.
        push("For nobody signed in", "app://section/3");
        signIn("push@example.com");
        push("Season two is out", "app://section/2");

        NotificationManager manager = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Both pushes may be shown, so every posted notification is scanned. The one whose content
        // intent carries the signed-in push's link under extraURLFromPush is picked.
        Intent tap = await(() -> {
            for (android.app.Notification shown : shadowOf(manager).getAllNotifications()) {
                Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
                if ("app://section/2".equals(opens.getStringExtra("extraURLFromPush"))) {
                    return opens;
                }
            }
            return null;
        });
        assertNotNull("system notification", tap);
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // The whole store is compared, not just the new row, which proves the first push left
        // nothing behind.
        assertEquals("Season two is out|", await(() -> storedTexts().isEmpty() ? null : storedTexts()));
        // Section 2's first list ("Latest films") has id 16.
        assertNotNull("section shown", awaitFirstTab(Robolectric.buildActivity(MainActivity.class, tap).setup().get(), "16"));
    }

    @Test
    public void theNotificationsRowShowsTheBadgeAndTheListWhoseTapClosesItOnTheLink() throws Exception {
        // The main screen must exist before the push, so the navigation can be refreshed to read
        // the badge afterwards.
        MainActivity main = startMain();
        signIn("list@example.com");
        push("Films are in", "app://section/2");
        await(() -> storedTexts().isEmpty() ? null : true);
        main.refreshNavigation();
        ListView menu = main.findViewById(R.id.navigationMenuList);
        int row = 0;
        // The row is found by its title, so the test does not depend on the menu's order.
        while (!"Notifications".equals(((MenuData) menu.getAdapter().getItem(row)).getMenuTitle())) {
            row++;
        }
        // getView with a null convert view builds a fresh row from the adapter's current data, so
        // it shows the count as of the refresh just done.
        assertEquals("1", ((TextView) menu.getAdapter().getView(row, null, menu).findViewById(R.id.count)).getText().toString());

        openMenuRow(main, "Notifications");
        NotificationFragment list = await(() -> (NotificationFragment) main.getSupportFragmentManager().findFragmentByTag("NotificationFragment"));
        // Two laid-out children means the day header plus the single notification row. Polling
        // waits for layout because an expandable list has no children until it has been measured.
        ExpandableListView rows = awaitLaid(list.getView(), () -> {
            ExpandableListView shown = list.getView().findViewById(R.id.notifFragExpandableLV);
            return shown.getChildCount() == 2 ? shown : null;
        });
        assertNotNull("a group and its row", rows);
        assertEquals("TODAY", ((TextView) rows.getChildAt(0).findViewById(R.id.headerName)).getText().toString());
        assertEquals("Films are in", ((TextView) rows.getChildAt(1).findViewById(R.id.message)).getText().toString());
        assertShowsNoMessageKeys(list.getView());
        assertTrue("page view recorded", logged("EventClient", "notifications"));

        // Flat position 1 is the notification row under the header at position 0.
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        assertNotNull(awaitFirstTab(main, "16"));
        assertNull("list closed", main.getSupportFragmentManager().findFragmentByTag("NotificationFragment"));
        assertTrue("selection recorded", logged("EventClient", "app://section/2"));
        // After the tap the row is seen, so a fresh refresh must hide the badge count view
        // entirely (GONE, not an empty text).
        main.refreshNavigation();
        assertEquals(View.GONE, menu.getAdapter().getView(row, null, menu).findViewById(R.id.count).getVisibility());
    }

    @Test
    public void theNotificationsPageShowsUnderTheToolbarWhoseClearAllTakesATapAndEmptiesIt() throws Exception {
        MainActivity main = startMain();
        signIn("clear@example.com");
        push("Films are in", "app://section/2");
        await(() -> storedTexts().isEmpty() ? null : true);
        main.refreshNavigation();
        openMenuRow(main, "Notifications");
        NotificationFragment list = await(() -> (NotificationFragment) main.getSupportFragmentManager().findFragmentByTag("NotificationFragment"));
        // The clear-all item uses an action view, so a menu click alone would not reach its
        // listener. The test taps it through the window instead.
        View clearAll = shadowOf(main).getOptionsMenu().findItem(R.id.clear_all).getActionView();
        View root = main.getWindow().getDecorView();
        // The int[2] returned once the view is shown and measured is reused as the out array for
        // its window location.
        int[] at = awaitLaid(root, () -> clearAll.isShown() && clearAll.getWidth() > 0 ? new int[2] : null);
        clearAll.getLocationInWindow(at);
        // A down then an up at the view's centre (location plus half the width and height) goes
        // through the real hit testing of the decor view, so the tap also proves the button sits
        // on screen where a finger would land.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + clearAll.getWidth() / 2f, at[1] + clearAll.getHeight() / 2f, 0));
        }
        // The confirmation dialog is posted, so the main looper must run before it can be found.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("clear all asks", ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.play_dialog_positive_button).performClick();
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.no_results_label).getVisibility());
        assertEquals("", storedTexts());
        assertFalse(shadowOf(main).getOptionsMenu().findItem(R.id.clear_all).isVisible());
        assertFalse(main.findViewById(R.id.tabs).isShown());
        // Leaving the page must restore the home's tabs and the app's title that the notifications
        // page replaced.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the home's tabs are back", main.findViewById(R.id.tabs).isShown());
        assertEquals("and the app's title", main.getString(R.string.app_name), String.valueOf(main.getSupportActionBar().getTitle()));
    }

    @Test
    public void aPaymentPushInTheBackgroundNotifiesWithItsLinkAndRefreshesTheSignInAndNewTokensReachAppsFlyerAndWebEngage() throws Exception {
        startMain();
        signIn("pay@example.com");
        // With the app in the background the service takes its background path. background(false)
        // follows only once the notification has been posted.
        background(true);
        AltFirebaseMessagingService fcm = Robolectric.buildService(AltFirebaseMessagingService.class).create().get();
        fcm.onMessageReceived(new RemoteMessage.Builder("app").addData("title", "Payment received")
                .addData("body", "You are subscribed").addData("pay_status", "success")
                .addData("cta1", "app://section/3").addData("cta1_name", "Watch").build());
        BaseApplication app = BaseApplication.getInstance();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The payment notification is looked up by the service's own notification id rather than
        // by scanning.
        android.app.Notification shown = await(() -> shadowOf(manager).getNotification(AltFirebaseMessagingService.notificationId));
        assertNotNull("payment notification", shown);
        shadowOf(Looper.getMainLooper()).idle();
        background(false);
        assertEquals("Payment received", shown.extras.getString(android.app.Notification.EXTRA_TITLE));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("app://section/3", tap.getDataString());
        // The app takes its link: section 3's first list ("All shows") has id 17.
        ResolveInfo opens = app.getPackageManager().resolveActivity(tap, 0);
        assertEquals(MainActivity.class.getName(), opens == null ? null : opens.activityInfo.name);
        assertNotNull("section shown", awaitFirstTab(Robolectric.buildActivity(MainActivity.class, tap).setup().get(), "17"));
        boolean signInRefreshed = false;
        // The flag is ORed over every broadcast sent so far, so any one BROADCAST_UPDATE_SIGNIN
        // among them is enough.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            signInRefreshed |= "BROADCAST_UPDATE_SIGNIN".equals(sent.getAction());
        }
        assertTrue("sign-in refreshed", signInRefreshed);

        fcm.onNewToken("fcm-token-7");
        assertTrue(logged("AppsFlyerLib", "fcm-token-7"));
        assertTrue(logged("WebEngage", "Registration id: fcm-token-7"));
        Robolectric.buildService(SyrabexInstanceIdService.class).create().get().onTokenRefresh();
        // Reads the token the instance-id service would have got, so the AppsFlyer log is compared
        // with that same value.
        String gcmToken = com.google.android.gms.iid.InstanceID.getInstance(app).getToken(com.syrabex.play.appsflyer.AppsFlyerConfig.SENDER_ID, "GCM", null);
        assertTrue(logged("AppsFlyerLib", gcmToken));
    }

    @Test
    public void anInstallReferrerGoesOnceToTheCampaignWebEngageAndAppsFlyer() throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        // The first referrer names "partner" and the second "other". Source "partner" and a single
        // WebEngageInstall log afterwards show that only the first is kept.
        for (String source : new String[]{"partner", "other"}) {
            // The referrer extra is URL-encoded, as the store delivers it.
            String referrer = URLEncoder.encode("utm_source=" + source + "&utm_campaign=launch", "UTF-8");
            app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
            // Each broadcast's receiver runs on the main looper, so idling makes the first one
            // finish before the second arrives.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        Campaign campaign = new Campaign(app);
        campaign.restoreFromPreferences();
        assertEquals("partner", campaign.getSource());
        assertEquals("launch", campaign.getCampaign());
        assertEquals(1, ShadowLog.getLogsForTag("WebEngageInstall").size());
        assertTrue(logged("AppsFlyerInstall", "partner"));
    }

    @Test
    public void goingOfflineStopsTheDownloadsAndLeavesOnlyTheDownloadRowsAndWifiResumesThem() throws Exception {
        MainActivity main = startMain();
        signIn("net@example.com");
        BaseApplication app = BaseApplication.getInstance();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ListView menu = main.findViewById(R.id.navigationMenuList);
        // Cleared so that peekNextStartedService sees only services started by the network
        // broadcasts below.
        shadowOf(app).clearStartedServices();

        // A null active network agrees with EXTRA_NO_CONNECTIVITY, so code that asks the
        // ConnectivityManager directly also sees the device offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, lost)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        Intent stop = await(() -> shadowOf(app).peekNextStartedService());
        assertEquals(DownloadService.class.getName(), stop.getComponent().getClassName());
        assertEquals(DownloadService.EventType.INTERNET_DISCONNECT, stop.getSerializableExtra(DownloadService.EVENT_TYPE));
        // The lambda yields false only once the home row is disabled, and null (keep waiting)
        // while it is still enabled.
        assertFalse("home row disabled offline", await(() -> menu.getAdapter().isEnabled(0) ? null : false));
        // Cleared again so the resume check reads the service started by the Wi-Fi broadcast, not
        // the stop request.
        shadowOf(app).clearStartedServices();

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // As a device names it (Robolectric's network info has no type name).
        org.robolectric.util.ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
        Intent resume = await(() -> shadowOf(app).peekNextStartedService());
        assertEquals(NetworkUtils.Status.WIFI, resume.getSerializableExtra(DownloadService.NETWORK_TYPE));
        // The mirror of the offline check: it yields true only once row 0 is enabled again.
        assertTrue("home row enabled again", await(() -> menu.getAdapter().isEnabled(0) ? true : null));
        assertTrue("network change recorded", logged("EventClient", "event_action=setup"));
    }

    @Test
    public void recentSearchesAreKeptPerProfileAndClearAllEmptiesThem() throws Exception {
        MainActivity main = startMain();
        // Recent searches are keyed by profile id, so the profile must be set before the search is
        // made.
        UserPreferences.getInstance().setProfileId("first");
        SearchFragment search = openSearch(main);
        TextView query = search.getView().findViewById(R.id.auto_complete_text);
        query.setText("thriller");
        // The search is submitted through the editor action, as the keyboard's search key would do
        // it.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> RecentSearch.getAll("first").isEmpty() ? null : true);
        // Emptying the field shows the recent searches, the one just made among them.
        query.setText("");
        android.widget.GridView shown = search.getView().findViewById(R.id.search_suggestion_grid_view);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals("thriller", shown.getAdapter().getItem(0).toString());
        // Popping the search screen makes the next openSearch create a new fragment, which loads
        // the recent searches for the current profile.
        main.getSupportFragmentManager().popBackStackImmediate();

        UserPreferences.getInstance().setProfileId("second");
        // The second profile has no searches, so its suggestion grid stays hidden.
        assertEquals(View.GONE, openSearch(main).getView().findViewById(R.id.search_suggestion_grid_view).getVisibility());
        main.getSupportFragmentManager().popBackStackImmediate();

        UserPreferences.getInstance().setProfileId("first");
        search = openSearch(main);
        android.widget.GridView recent = search.getView().findViewById(R.id.search_suggestion_grid_view);
        assertEquals(View.VISIBLE, recent.getVisibility());
        assertEquals("thriller", recent.getAdapter().getItem(0).toString());
        // The delete icon must hide the grid and also empty the stored searches for "first".
        search.getView().findViewById(R.id.delete_icon).performClick();
        assertEquals(View.GONE, recent.getVisibility());
        assertTrue(RecentSearch.getAll("first").isEmpty());
    }

    private static SearchFragment openSearch(MainActivity main) throws InterruptedException {
        // Clicks the toolbar's search item, then waits until the search fragment is both added and
        // has a view, because callers look up its views straight away.
        shadowOf(main).clickMenuItem(R.id.action_search);
        return await(() -> {
            SearchFragment shown = (SearchFragment) main.getSupportFragmentManager().findFragmentByTag("SearchFragment");
            return shown != null && shown.getView() != null ? shown : null;
        });
    }
}
