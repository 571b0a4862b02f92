/*
 * Drives the settings screen under Robolectric against the test server that ServerTest provides.
 * Each test starts the main screen and often signs in or sets up account state over HTTP. It then
 * opens settings from the drawer, acts on the views and checks both what is shown and what the
 * server now holds. The helpers share one convention: a supplier returns null for "not yet" and a
 * value once ready, which is the form every await and shown call here takes, so text and visible
 * never throw on a missing view. After any tap or dialog pick the main looper is idled so its
 * handlers have run before a value is read.
 */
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanvevan.alt.R;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.registration.RegistrationManager;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.settings.SettingActivity;
import com.syrabex.play.settings.SettingsListFragment;
import com.zendenor.play.altsubscription.views.SubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Supplier;

/** Settings and the account page (jobs H1-H11). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerTest {

    private static String session() {
        // Reads the token from the preferences on every call, so it always gives the current
        // session, including one set by signIn or by hand.
        return UserPreferences.getInstance().getSessionToken();
    }

    /** An order of the monthly plan for the signed-in user; its id. */
    private static int order() throws Exception {
        // Orders product 1 by the PayU payment type for whoever holds the current session; signIn
        // must have run first.
        String created = http("POST", "accounts/orders", "{\"product_id\":\"1\",\"payment_type\":\"payu\"}", session());
        // The greedy match keeps the digits of the last "id":"…" in the reply; "product_id" never
        // matches because its id is not preceded by a quote. If nothing matches, replaceAll
        // returns the whole body unchanged and parseInt throws NumberFormatException.
        return Integer.parseInt(created.replaceAll("(?s).*\"id\":\"(\\d+)\".*", "$1"));
    }

    /** The settings screen the drawer's Settings row opens. */
    private static SettingActivity openSettings(MainActivity main) throws InterruptedException {
        openMenuRow(main, "Settings");
        // getNextStartedActivity consumes the intent, so a second call in the same test sees only
        // later starts.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), opened.getComponent().getClassName());
        // The settings screen is built from the very intent the drawer started, so any extras it
        // carried reach the activity.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, opened).setup().get();
        await(() -> settings.findViewById(R.id.tab_layout_drawer_options));
        return settings;
    }

    /** The settings screen of a signed-in user, on its account page once the profile is shown. */
    static SettingActivity openAccount(MainActivity main) throws InterruptedException {
        SettingActivity settings = openSettings(main);
        // The profile is taken as loaded once the e-mail field has any text; until then the
        // supplier answers null.
        shown(settings, () -> text(settings, R.id.emailText).isEmpty() ? null : Boolean.TRUE);
        return settings;
    }

    private static <T> T shown(SettingActivity settings, Supplier<T> value) throws InterruptedException {
        // Waits against the settings window's decor view, so the value is read only from views of
        // this activity.
        return awaitLaid(settings.getWindow().getDecorView(), value);
    }

    private static String text(SettingActivity settings, int id) {
        TextView view = settings.findViewById(id);
        // A missing view reads as "", which lets the wait conditions treat "not inflated yet" the
        // same as "empty".
        return view == null ? "" : view.getText().toString();
    }

    private static boolean visible(SettingActivity settings, int id) {
        View view = settings.findViewById(id);
        // isShown also needs every ancestor to be visible, so a view inside a hidden page counts
        // as not visible even when its own flag is VISIBLE.
        return view != null && view.isShown();
    }

    /** The account page's menu row (or other view) with this id, tapped; the settings screen's page then. */
    static void openFromAccount(SettingActivity settings, int row) throws InterruptedException {
        // The row is tapped only once the lookup finds it, so this waits out page loading before
        // tapping.
        tap(shown(settings, () -> settings.findViewById(row)));
    }

    /** Taps the app settings row with this title; its value after a pick in the list it opens. */
    static String pick(SettingActivity settings, String title, int choice) throws InterruptedException {
        ListView rows = shown(settings, () -> settings.findViewById(R.id.appSettingsList));
        rowClick(rows, title);
        // Takes the most recent AlertDialog to be the list the row just opened. choice is its
        // position in that list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        // Idling runs the pick's handler before the row is read back; without it the old value
        // could be returned.
        shadowOf(Looper.getMainLooper()).idle();
        return rowValue(rows, title);
    }

    private static void rowClick(ListView rows, String title) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Each row is built afresh from the adapter rather than read from laid-out children,
            // so rows scrolled out of view are found too.
            View row = rows.getAdapter().getView(i, null, rows);
            // Titles must match exactly, case included.
            if (title.equals(((TextView) row.findViewById(R.id.settingTitle)).getText().toString())) {
                // The row position is passed as the item id as well.
                rows.performItemClick(row, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test at once when no row has this title, instead of returning quietly.
        throw new AssertionError("no row " + title);
    }

    private static String rowValue(ListView rows, String title) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (title.equals(((TextView) row.findViewById(R.id.settingTitle)).getText().toString())) {
                // Same exact-title search as rowClick, but it returns the row's value text.
                // Because the view is rebuilt, the value always reflects the adapter's current
                // data.
                return ((TextView) row.findViewById(R.id.settingValue)).getText().toString();
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static void type(SettingActivity settings, int id, String text) {
        ((EditText) settings.findViewById(id)).setText(text);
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
    public void theSignInTermsLinkShowsTheSettingsAboutTabWithTheTerms() throws Exception {
        MainActivity main = startMain();
        main.openSignIn(false, "");
        View decor = main.getWindow().getDecorView();
        TextView terms = awaitLaid(decor, () -> decor.<TextView>findViewById(R.id.terms_and_conditions_text));
        android.text.Spanned links = (android.text.Spanned) terms.getText();
        // Fires the first clickable span in the terms text directly, as a tap on the link would.
        links.getSpans(0, links.length(), android.text.style.ClickableSpan.class)[0].onClick(terms);
        TabLayout tabs = awaitLaid(decor, () -> decor.<TabLayout>findViewById(R.id.tab_layout_drawer_options));
        assertEquals("ABOUT", tabs.getTabAt(0).getText().toString());
        // peek leaves the intent in place, unlike getNextStartedActivity.
        Intent shown = await(() -> shadowOf(main).peekNextStartedActivity());
        assertEquals(TermsPrivacyActivity.class.getName(), shown.getComponent().getClassName());
    }

    @Test
    public void accountPageShowsTheProfileAndOpensSubscribe() throws Exception {
        MainActivity main = startMain();
        // As the sign-in screen keeps it: the activation mail goes to the kept address.
        RegistrationManager.keepSession(main, signIn("ann@example.com"), "ann@example.com");
        SettingActivity settings = openAccount(main);
        TabLayout tabs = settings.findViewById(R.id.tab_layout_drawer_options);
        assertEquals("ACCOUNT", tabs.getTabAt(0).getText().toString());
        assertEquals(2, tabs.getTabCount());
        assertEquals("ann@example.com", text(settings, R.id.emailText));
        // The subscribe button shows up after the profile, so it is waited for on its own.
        shown(settings, () -> visible(settings, R.id.subscribeNowButton) ? Boolean.TRUE : null);
        assertEquals("You have no subscription", text(settings, R.id.noSubscriptionText));
        assertShowsNoMessageKeys(settings.getWindow().getDecorView());
        // The activation mail goes to the address kept with keepSession just above.
        tap(settings.findViewById(R.id.verifyEmailButton));
        assertNotNull("mailed", await(() -> "We sent you the activation mail".equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null));
        tap(settings.findViewById(R.id.subscribeNowButton));
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAccountPageEndsASessionTheServerEnded() throws Exception {
        MainActivity main = startMain();
        signIn("expired@example.com");
        // Ends the session on the server only, so the app still believes it is signed in until
        // settings checks the session.
        http("POST", "accounts/logout", null, session());
        openSettings(main);
        // The screen must notice the ended session and sign the user out locally.
        assertNotNull("signed out", await(() -> UserPreferences.getInstance().isLoggedIn() ? null : main));
    }

    @Test
    public void aCancelledPlanStaysInForceUntilItsEndAndOffersTheRenewalAsAnUpgrade() throws Exception {
        MainActivity main = startMain();
        signIn("cal@example.com");
        int id = order();
        // The monthly plan, paid 12 days ago, has its renewal cancelled.
        server.payOrderForTests(id, System.currentTimeMillis() - 12L * 24 * 3600 * 1000);
        http("POST", "accounts/orders/" + id + "/cancel", "{}", session());
        SettingActivity settings = openAccount(main);
        shown(settings, () -> visible(settings, R.id.cancelledPaymentText) && visible(settings, R.id.downloadInvoiceButton) ? Boolean.TRUE : null);
        assertEquals("Active", text(settings, R.id.orderStatus));
        // Once the renewal is cancelled, the cancel button goes away while the plan stays Active.
        assertFalse(visible(settings, R.id.cancelRenewalButton));
        assertEquals("Renew or upgrade", text(settings, R.id.renewUpgradeButton));
        tap(settings.findViewById(R.id.renewUpgradeButton));
        Intent upgrade = shadowOf(settings).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), upgrade.getComponent().getClassName());
        // The extra marks the subscription screen's start as an upgrade of the plan in force.
        assertTrue(upgrade.getBooleanExtra("IDENTIFIER_POST_PAYMENT_UPGRADE", false));
    }

    @Test
    public void aPaidOrderIsListedAndItsInvoiceSaved() throws Exception {
        MainActivity main = startMain();
        signIn("inv@example.com");
        int id = order();
        server.payOrderForTests(id);
        // Granted before the download so the invoice can be written to external storage.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity settings = openAccount(main);
        // The order in force opens by itself, with its invoice.
        View download = shown(settings, () -> visible(settings, R.id.downloadInvoiceButton) ? settings.findViewById(R.id.downloadInvoiceButton) : null);
        assertEquals("Monthly", text(settings, R.id.orderTitle));
        assertEquals("Active", text(settings, R.id.orderStatus));
        assertEquals("Invoice INV-" + id, text(settings, R.id.orderInvoiceNumber));
        tap(download);
        // The invoice file name carries the server's invoice number, INV- followed by the order
        // id.
        File invoice = new File(Environment.getExternalStorageDirectory(), "StreamPlay_Invoice_INV-" + id + ".pdf");
        NotificationManager notifications = (NotificationManager) main.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // A notification is taken as the sign that the download has finished; only then is the
        // file read.
        assertNotNull("notified", await(() -> shadowOf(notifications).getAllNotifications().isEmpty() ? null : Boolean.TRUE));
        // ISO-8859-1 maps each byte to one char, so the check sees the raw %PDF header whatever
        // the platform's default charset is.
        assertTrue(new String(Files.readAllBytes(invoice.toPath()), "ISO-8859-1").startsWith("%PDF"));

        tap(settings.findViewById(R.id.cancelRenewalButton));
        // Confirms the cancel in the app's own dialog through its positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.play_dialog_positive_button).performClick();
        assertNotNull("cancelled", await(() -> visible(settings, R.id.cancelledPaymentText) ? Boolean.TRUE : null));
        // The server spells the state "canceled".
        assertTrue(http("GET", "accounts/orders/" + id, null, session()).contains("\"status\":\"canceled\""));
    }

    @Test
    public void anEndedPlanShowsAsNoSubscription() throws Exception {
        MainActivity main = startMain();
        signIn("ended@example.com");
        // The monthly plan, paid 45 days ago, has ended.
        server.payOrderForTests(order(), System.currentTimeMillis() - 45L * 24 * 3600 * 1000);
        SettingActivity settings = openAccount(main);
        shown(settings, () -> visible(settings, R.id.subscribeNowButton) ? Boolean.TRUE : null);
        assertTrue(visible(settings, R.id.noSubscriptionText));
        assertFalse(visible(settings, R.id.nextBillingButton));
        assertFalse(visible(settings, R.id.cancelRenewalButton));
    }

    @Test
    public void logoutFromTheAccountMenuEndsTheSession() throws Exception {
        MainActivity main = startMain();
        signIn("out@example.com");
        // The token is saved before logout so it can be tried against the server afterwards.
        String session = session();
        SettingActivity settings = openAccount(main);
        tap(shown(settings, () -> settings.findViewById(R.id.logoutRow)));
        ShadowDialog.getLatestDialog().findViewById(R.id.play_dialog_positive_button).performClick();
        assertNotNull("signed out", await(() -> UserPreferences.getInstance().isLoggedIn() ? null : Boolean.TRUE));
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The old token must now be refused with 401.
        assertTrue(http("GET", "accounts", null, session).contains("401"));
    }

    @Test
    public void editProfileSavesTheDetailsAndRefusesUnequalPasswords() throws Exception {
        MainActivity main = startMain();
        signIn("edit@example.com");
        // The name is set on the server first, so the form shows a known value once loaded.
        http("PUT", "accounts", "{\"name\":\"Edie\"}", session());
        SettingActivity settings = openAccount(main);
        openFromAccount(settings, R.id.editProfileRow);
        // The form takes the profile once it has loaded.
        shown(settings, () -> "Edie".equals(text(settings, R.id.nameInput)) ? Boolean.TRUE : null);
        type(settings, R.id.nameInput, "Edith Mary Kay");
        type(settings, R.id.birthdayInput, "1990-01-31");
        tap(settings.findViewById(R.id.genderFemale));
        type(settings, R.id.stateInput, "Delhi");
        type(settings, R.id.password_edit, "newpass123");
        type(settings, R.id.confirm_password_edit, "newpass124");
        tap(settings.findViewById(R.id.saveProfileButton));
        assertEquals("The passwords do not match", ShadowToast.getTextOfLatestToast());
        // The confirmation must match exactly: another case or a trailing space is refused too.
        type(settings, R.id.confirm_password_edit, "NewPass123 ");
        // Cleared so the assertion below sees the toast from this tap, not the same text left from
        // the earlier one.
        ShadowToast.reset();
        tap(settings.findViewById(R.id.saveProfileButton));
        assertEquals("The passwords do not match", ShadowToast.getTextOfLatestToast());
        type(settings, R.id.password_edit, "short");
        type(settings, R.id.confirm_password_edit, "short");
        tap(settings.findViewById(R.id.saveProfileButton));
        // "short" has 5 characters, under the 8 minimum; the length rule is checked only once the
        // two entries are equal.
        assertEquals("The password must have 8 to 16 characters", ShadowToast.getTextOfLatestToast());
        type(settings, R.id.password_edit, "newpass123");
        type(settings, R.id.confirm_password_edit, "newpass123");
        tap(settings.findViewById(R.id.saveProfileButton));
        assertNotNull("saved", await(() -> "Your profile is saved.".equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null));
        String profile = http("GET", "accounts", null, session());
        // One full-name field is split at the first space: "Edith Mary Kay" gives name "Edith" and
        // surname "Mary Kay".
        assertTrue(profile, profile.contains("\"name\":\"Edith\"") && profile.contains("\"surname\":\"Mary Kay\""));
        assertTrue(profile, profile.contains("\"birthday\":\"1990-01-31\"") && profile.contains("\"gender\":\"female\"")
                && profile.contains("\"state\":\"Delhi\""));
        // Signing in with the new password shows that the password change reached the server.
        assertTrue(http("POST", "accounts/login", "{\"login\":\"edit@example.com\",\"password\":\"newpass123\"}", null).contains("session_token"));
    }

    @Test
    public void theSettingsListIsShownOnceAfterTheScreenIsRecreated() throws Exception {
        MainActivity main = startMain();
        openMenuRow(main, "Settings");
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // Recreating restores fragments from saved state, and the activity must not add a second
        // list on top.
        settings.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one list fragment must remain after the restore.
        assertEquals(1, settings.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SettingsListFragment).count());
    }

    @Test
    public void anAccountWithoutEMailLinksOneOrMergesWithItsAccount() throws Exception {
        MainActivity main = startMain();
        createAccount("taken@example.com");
        // Signs up a mobile-only account over HTTP, with no e-mail, and hands its session to the
        // app by hand.
        http("POST", "accounts/mobile/verify", "{\"phone_number\":\"9800011122\"}", null);
        String user = http("POST", "accounts/mobile/register", "{\"phone_number\":\"9800011122\",\"otp\":\""
                + server.otpFor("9800011122") + "\"}", null);
        // Pulls the hex session token out of the reply; a reply without one is left unchanged and
        // would be stored whole.
        UserPreferences.getInstance().setSessionToken(user.replaceAll("(?s).*\"session_token\":\"([0-9a-f]+)\".*", "$1"));
        UserPreferences.getInstance().setLoggedIn(true);
        SettingActivity settings = openSettings(main);
        // With no e-mail on the account, tapping the e-mail field opens the link dialog.
        tap(shown(settings, () -> settings.findViewById(R.id.emailText)));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText email = dialog.findViewById(R.id.emailInput);
        TextView message = dialog.findViewById(R.id.emailMessage);
        email.setText("not an address");
        tap(dialog.findViewById(R.id.emailSubmitButton));
        // A malformed address is refused on the device, before any call to the server.
        assertEquals("Please enter a valid e-mail address.", message.getText().toString());
        email.setText("taken@example.com");
        tap(dialog.findViewById(R.id.emailSubmitButton));
        await(() -> message.getText().toString().contains("another account") ? Boolean.TRUE : null);
        // A second submit of the same taken address moves on to the merge offer.
        tap(dialog.findViewById(R.id.emailSubmitButton));
        await(() -> message.getText().toString().contains("merge the accounts") ? Boolean.TRUE : null);
        email.setText("mine@example.com");
        tap(dialog.findViewById(R.id.emailSubmitButton));
        await(() -> message.getText().toString().contains("link the address") ? Boolean.TRUE : null);
        // The new address is not linked until its mail link is followed.
        assertFalse(http("GET", "accounts", null, session()).contains("\"email\":\"mine@example.com\""));
        // The absolute link is cut down to a server-relative path, the form http takes.
        http("GET", server.mailLinkFor("mine@example.com").substring(server.url().length()), null, null);
        assertTrue(http("GET", "accounts", null, session()).contains("\"email\":\"mine@example.com\""));
    }

    @Test
    public void aMobileNumberIsLinkedWithItsCode() throws Exception {
        MainActivity main = startMain();
        signIn("mob@example.com");
        SettingActivity settings = openAccount(main);
        tap(settings.findViewById(R.id.mobileText));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText number = dialog.findViewById(R.id.mobileInput);
        TextView message = dialog.findViewById(R.id.mobileMessage);
        // The device is in India: its dial code and its 10-digit rule from the country list.
        assertEquals("+91", dialog.<TextView>findViewById(R.id.dialCodeText).getText().toString());
        number.setText("981112223");
        tap(dialog.findViewById(R.id.sendOtpButton));
        // The message names both bounds of the rule; here both are 10, and the 9-digit number is
        // refused.
        assertEquals("Please enter a mobile number of 10 to 10 digits.", message.getText().toString());
        number.setText("9811122233");
        tap(dialog.findViewById(R.id.sendOtpButton));
        EditText code = await(() -> dialog.findViewById(R.id.otpInput).isShown() ? dialog.<EditText>findViewById(R.id.otpInput) : null);
        // Picks a code that is surely wrong: "111111" if the server's code happens to be "000000",
        // otherwise "000000".
        code.setText("000000".equals(server.otpFor("9811122233")) ? "111111" : "000000");
        tap(dialog.findViewById(R.id.verifyOtpButton));
        await(() -> message.getText().toString().contains("not right") ? Boolean.TRUE : null);
        // A new code is requested over HTTP before the right one is typed.
        http("POST", "accounts/mobile/verify", "{\"country_code\":\"+91\",\"phone_number\":\"9811122233\"}", null);
        code.setText(server.otpFor("9811122233"));
        tap(dialog.findViewById(R.id.verifyOtpButton));
        assertNotNull("verified", await(() -> "Your mobile number is verified".equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null));
        assertFalse(visible(settings, R.id.verifyMobileButton));
        // The server keeps the number as dial code, hyphen and number.
        assertTrue(http("GET", "accounts", null, session()).contains("+91-9811122233"));
        assertNotNull("shown", await(() -> text(settings, R.id.mobileText).contains("9811122233") ? Boolean.TRUE : null));
    }

    @Test
    public void aConsentTickIsSavedOnTheServer() throws Exception {
        MainActivity main = startMain();
        signIn("con@example.com");
        // As the sign-in does: the account's consents are kept.
        java.util.concurrent.atomic.AtomicReference<com.google.gson.JsonObject> answer = call(s -> RestServiceFactory.getInstance().getConsent(s));
        RestServiceFactory.getInstance().saveConsents(await(answer::get));
        SettingActivity settings = openAccount(main);
        RecyclerView consents = settings.findViewById(R.id.consentList);
        CheckBox marketing = shown(settings, () -> consents.getChildCount() > 0 ? consents.getChildAt(0).findViewById(R.id.checkBox) : null);
        assertEquals("Send me offers and news", marketing.getText().toString());
        assertFalse(marketing.isChecked());
        tap(marketing);
        // The tick is first checked in the local consents, then on the server.
        assertNotNull("saved", await(() -> "accept".equals(UserPreferences.getInstance().getGdprConsents().get("marketing").getStatus()) ? Boolean.TRUE : null));
        assertTrue(http("GET", "zuul/vieweractivity/streamco/consent", null, session()).contains("\"marketing\":{\"status\":\"accept\"}"));
        // The page opens again with the tick (the config's consent_time, in minutes, keeps the consents).
        SettingActivity again = openAccount(main);
        RecyclerView kept = again.findViewById(R.id.consentList);
        assertTrue(shown(again, () -> kept.getChildCount() > 0 ? kept.getChildAt(0).<CheckBox>findViewById(R.id.checkBox) : null).isChecked());
    }

    @Test
    public void appSettingsKeepWhatIsPicked() throws Exception {
        MainActivity main = startMain();
        signIn("app@example.com");
        SettingActivity settings = openAccount(main);
        openFromAccount(settings, R.id.appSettingsRow);
        UserPreferences prefs = UserPreferences.getInstance();
        // Choices are list positions: position 0 on HD download shows ON and stores 1 in
        // downloadSetting.
        assertEquals("ON", pick(settings, "HD Quality Download", 0));
        assertEquals(1, prefs.getInt("downloadSetting"));
        // Position 1 shows OFF and stores notification_enabled false; the default passed is true,
        // so a missing key would fail.
        assertEquals("OFF", pick(settings, "Notifications", 1));
        assertFalse(prefs.getBoolean("notification_enabled", true));
        // Position 1 on Downloads shows "WIFI only - OFF" and stores mobiledata_download_status
        // true, so mobile data is allowed.
        assertEquals("WIFI only - OFF", pick(settings, "Downloads", 1));
        assertTrue(prefs.getBoolean("mobiledata_download_status"));
        // Position 2 on Subtitle is Hindi, and the stored code is "hi".
        assertEquals("Hindi", pick(settings, "Subtitle", 2));
        assertEquals("hi", prefs.getString("subtitleUserLanguage"));
    }

    @Test
    public void clearHistoryEmptiesContinueWatching() throws Exception {
        MainActivity main = startMain();
        signIn("hist@example.com");
        // One playback record for media 101 is put on the server, and the next line proves it is
        // listed before the clear.
        http("POST", "player/playback-history?mediaId=101", "{}", session());
        assertTrue(http("GET", "accounts/profiles/recently-watched", null, session()).contains("101"));
        SettingActivity settings = openAccount(main);
        openFromAccount(settings, R.id.appSettingsRow);
        // The title changes with each page, which shows that the navigation went through.
        assertEquals("App settings", text(settings, R.id.txtTitle));
        rowClick(shown(settings, () -> settings.findViewById(R.id.appSettingsList)), "Continue Watching");
        assertEquals("Continue Watching", text(settings, R.id.txtTitle));
        tap(shown(settings, () -> settings.findViewById(R.id.btn_clear_history)));
        ShadowDialog.getLatestDialog().findViewById(R.id.play_dialog_positive_button).performClick();
        // Waits until 101 has left the server's recently-watched list.
        assertNotNull("cleared", await(() -> http("GET", "accounts/profiles/recently-watched", null, session()).contains("101") ? null : Boolean.TRUE));
    }

    @Test
    public void theRegionalLanguageRowShowsTheLanguagePickedInThePopup() throws Exception {
        MainActivity main = startMain();
        signIn("lang@example.com");
        SettingActivity settings = openAccount(main);
        openFromAccount(settings, R.id.appSettingsRow);
        ListView rows = shown(settings, () -> settings.findViewById(R.id.appSettingsList));
        rowClick(rows, "Preferred Regional Language");
        // The language row opens another activity instead of a dialog; pickTamil handles that
        // activity.
        Intent popup = shadowOf(settings).getNextStartedActivity();
        pickTamil(popup);
        // The value is read again until it shows Tamil, since the pick comes back to this screen
        // later.
        assertNotNull("shown", await(() -> "Tamil".equals(rowValue(rows, "Preferred Regional Language")) ? Boolean.TRUE : null));
    }
}
