package com.syrabex.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lanvevan.alt.R;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.settings.SettingActivity;
import com.zendenor.play.altsubscription.views.SubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.Supplier;

/** Settings and the account page (jobs H1-H11). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerTest {

    /** Taps a view, as a user does: the tap guards see time pass between taps. */
    private static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String http(String method, String path, String body, String session) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", "application/json");
        if (session != null) {
            c.setRequestProperty("XSSESSION", session);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes("UTF-8"));
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    private static String session() {
        return UserPreferences.getInstance().getSessionToken();
    }

    /** An order of the monthly plan for the signed-in user; its id. */
    private static int order() throws Exception {
        String created = http("POST", "accounts/orders", "{\"product_id\":\"1\",\"payment_type\":\"payu\"}", session());
        return Integer.parseInt(created.replaceAll("(?s).*\"id\":\"(\\d+)\".*", "$1"));
    }

    /** The settings screen the drawer's Settings row opens. */
    private static SettingActivity openSettings(MainActivity main) throws InterruptedException {
        openMenuRow(main, "Settings");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), opened.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, opened).setup().get();
        await(() -> settings.findViewById(R.id.tab_layout_drawer_options));
        return settings;
    }

    /** The settings screen of a signed-in user, on its account page once the profile is shown. */
    private static SettingActivity openAccount(MainActivity main) throws InterruptedException {
        SettingActivity settings = openSettings(main);
        shown(settings, () -> text(settings, R.id.emailText).isEmpty() ? null : Boolean.TRUE);
        return settings;
    }

    private static <T> T shown(SettingActivity settings, Supplier<T> value) throws InterruptedException {
        return awaitLaid(settings.getWindow().getDecorView(), value);
    }

    private static String text(SettingActivity settings, int id) {
        TextView view = settings.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    private static boolean visible(SettingActivity settings, int id) {
        View view = settings.findViewById(id);
        return view != null && view.isShown();
    }

    @Test
    public void settingsShowAboutOnlyWhenSignedOut() throws Exception {
        SettingActivity settings = openSettings(startMain());
        TabLayout tabs = settings.findViewById(R.id.tab_layout_drawer_options);
        assertEquals(1, tabs.getTabCount());
        assertEquals("ABOUT", tabs.getTabAt(0).getText().toString());
        assertEquals("Settings", text(settings, R.id.txtTitle));
        assertNotNull("about page", shown(settings, () -> settings.findViewById(R.id.rate_app_button)));
    }

    @Test
    public void accountPageShowsTheProfileAndOpensSubscribe() throws Exception {
        MainActivity main = startMain();
        signIn("ann@example.com");
        SettingActivity settings = openAccount(main);
        TabLayout tabs = settings.findViewById(R.id.tab_layout_drawer_options);
        assertEquals("ACCOUNT", tabs.getTabAt(0).getText().toString());
        assertEquals(2, tabs.getTabCount());
        assertEquals("ann@example.com", text(settings, R.id.emailText));
        shown(settings, () -> visible(settings, R.id.subscribeNowButton) ? Boolean.TRUE : null);
        assertEquals("You have no subscription", text(settings, R.id.noSubscriptionText));
        assertShowsNoMessageKeys(settings.getWindow().getDecorView());
        tap(settings.findViewById(R.id.subscribeNowButton));
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCancelledPlanOffersTheRenewalAsAnUpgrade() throws Exception {
        MainActivity main = startMain();
        signIn("cal@example.com");
        http("POST", "accounts/orders/" + order() + "/cancel", "{}", session());
        SettingActivity settings = openAccount(main);
        shown(settings, () -> visible(settings, R.id.renewUpgradeButton) ? Boolean.TRUE : null);
        assertEquals("Renew or upgrade", text(settings, R.id.renewUpgradeButton));
        tap(settings.findViewById(R.id.renewUpgradeButton));
        Intent upgrade = shadowOf(settings).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), upgrade.getComponent().getClassName());
        assertTrue(upgrade.getBooleanExtra("IDENTIFIER_POST_PAYMENT_UPGRADE", false));
    }

    @Test
    public void aPaidOrderIsListedAndItsInvoiceSaved() throws Exception {
        MainActivity main = startMain();
        signIn("inv@example.com");
        int id = order();
        server.markOrderPaid(id);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity settings = openAccount(main);
        // The order in force opens by itself, with its invoice.
        View download = shown(settings, () -> visible(settings, R.id.downloadInvoiceButton) ? settings.findViewById(R.id.downloadInvoiceButton) : null);
        assertEquals("Monthly", text(settings, R.id.orderTitle));
        assertEquals("Active", text(settings, R.id.orderStatus));
        assertEquals("Invoice INV-" + id, text(settings, R.id.orderInvoiceNumber));
        tap(download);
        File invoice = new File(Environment.getExternalStorageDirectory(), "StreamPlay_Invoice_INV-" + id + ".pdf");
        NotificationManager notifications = (NotificationManager) main.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertNotNull("notified", await(() -> shadowOf(notifications).getAllNotifications().isEmpty() ? null : Boolean.TRUE));
        assertTrue(new String(Files.readAllBytes(invoice.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void logoutFromTheAccountMenuEndsTheSession() throws Exception {
        MainActivity main = startMain();
        signIn("out@example.com");
        String session = session();
        SettingActivity settings = openAccount(main);
        tap(shown(settings, () -> settings.findViewById(R.id.logoutRow)));
        ShadowDialog.getLatestDialog().findViewById(R.id.play_dialog_positive_button).performClick();
        assertNotNull("signed out", await(() -> UserPreferences.getInstance().isLoggedIn() ? null : Boolean.TRUE));
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(http("GET", "accounts", null, session).contains("401"));
    }
}
