/*
 * Robolectric tests that drive the real sign-in, sign-up, mobile-code and settings screens against
 * a test server. Each test taps through the views, then waits on suppliers that return null until
 * a condition holds. It checks the outcome in both places: UserPreferences on the device, and the
 * server through raw http calls that use the session token. The helper methods open a screen, wait
 * for a view to lay out and return it, so each test can carry on from there.
 */
package com.syrabex.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvevan.alt.R;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.registration.RegistrationActivity;
import com.syrabex.play.views.EmailSentFragment;
import com.syrabex.play.views.SettingsAccountFragment;
import com.syrabex.play.views.SignInFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Sign-in, sign-up, the device limit, forgotten passwords and logout, from the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends ServerTest {

    /** The sign-in screen that prompts open, over the main screen. */
    private static View openSignIn(MainActivity main) throws InterruptedException {
        // The sign-in screen is added as a fragment, so it is waited for rather than looked up
        // right away.
        main.openSignIn(false, "");
        View decor = main.getWindow().getDecorView();
        // Returns the sign-in layout once it has been laid out inside the main window.
        return awaitLaid(decor, () -> decor.<View>findViewById(R.id.sign_in_parent_layout));
    }

    private static void submit(View signIn, String email, String password) {
        ((EditText) signIn.findViewById(R.id.user_name_edit)).setText(email);
        ((EditText) signIn.findViewById(R.id.password_edit)).setText(password);
        // The click reads both fields as they stand at that moment.
        signIn.findViewById(R.id.sign_in_button).performClick();
    }

    /** The mobile sign-in screen that the sign-in screen's mobile button opens. */
    private static RegistrationActivity openMobileSignIn(MainActivity main) throws InterruptedException {
        openSignIn(main).findViewById(R.id.sign_in_with_mobile).performClick();
        // The mobile button starts RegistrationActivity through an intent. The shadow records it,
        // and the activity is built from that same intent so its extras carry over.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(RegistrationActivity.class, started).setup().get();
    }

    /** Types the number and asks for its code; the code's step. */
    private static View requestCode(RegistrationActivity registration, String number) throws InterruptedException {
        View decor = registration.getWindow().getDecorView();
        ((EditText) decor.findViewById(R.id.mobile_number_edit)).setText(number);
        decor.findViewById(R.id.mobile_get_otp_button).performClick();
        // The verify button exists only once the code step is showing.
        return awaitLaid(decor, () -> decor.<View>findViewById(R.id.otp_verify_button));
    }

    private static void enterCode(View verify, String code) {
        ((EditText) verify.getRootView().findViewById(R.id.otp_pin_edit)).setText(code);
        verify.performClick();
    }

    @Test
    public void signInKeepsTheSessionRegistersTheDeviceAndClosesTheScreen() throws Exception {
        createAccount("ana@example.com");
        MainActivity main = startMain();
        View signIn = openSignIn(main);
        // Checks the whole sign-in view before any input is typed.
        assertShowsNoMessageKeys(signIn);
        submit(signIn, "ana@example.com", "secret12");
        assertNotNull("signed in", await(() -> UserPreferences.getInstance().isLoggedIn() ? main : null));
        // A successful sign-in stores a device id, and the next lines confirm that the server
        // lists that id among the account's devices.
        assertFalse(UserPreferences.getInstance().getDeviceId().isEmpty());
        String devices = http("GET", "accounts/devices", null, UserPreferences.getInstance().getSessionToken());
        assertTrue(devices, devices.contains(UserPreferences.getInstance().getDeviceId()));
        assertNotNull("sign-in closed", await(() -> main.getSupportFragmentManager()
                .findFragmentByTag(SignInFragment.class.getSimpleName()) == null ? main : null));
    }

    @Test
    public void aSessionTheServerEndedIsRenewedWithTheDevicesUuidOrEndsInASignOut() throws Exception {
        createAccount("renew@example.com");
        MainActivity main = startMain();
        // Counts order requests before sign-in, so the wait below can tell when the sign-in's own
        // load has reached the server.
        int orders = server.requests("GET accounts/orders");
        submit(openSignIn(main), "renew@example.com", "secret12");
        assertNotNull("signed in", await(() -> UserPreferences.getInstance().isLoggedIn() ? main : null));
        // The sign-in's own order load is answered before the session ends; the app then starts again.
        assertNotNull(await(() -> server.requests("GET accounts/orders") > orders ? main : null));
        String ended = UserPreferences.getInstance().getSessionToken();
        // Ends the session only on the server; the stored token stays, so the next start runs into
        // an ended session.
        http("POST", "accounts/logout", null, ended);
        closeMain();
        startMain();
        // Waits until the stored token differs from the ended one, then checks that the new token
        // reaches the account.
        String renewed = await(() -> ended.equals(UserPreferences.getInstance().getSessionToken()) ? null : UserPreferences.getInstance().getSessionToken());
        assertTrue(http("GET", "accounts", null, renewed).contains("renew@example.com"));

        // Once the device is no longer the account's, the re-login is refused: the app signs out.
        http("DELETE", "accounts/devices/" + UserPreferences.getInstance().getDeviceId(), null, renewed);
        http("POST", "accounts/logout", null, renewed);
        startMain();
        // After the refused re-login the app is signed out.
        assertNotNull("signed out", await(() -> UserPreferences.getInstance().isLoggedIn() ? null : main));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndAnUnknownAccountLeadsToSignUp() throws Exception {
        createAccount("bo@example.com");
        MainActivity main = startMain();
        View signIn = openSignIn(main);
        submit(signIn, "bo@example.com", "wrongpass");
        // The toast shows the server's own message text.
        assertNotNull(await(() -> ShadowToast.getTextOfLatestToast()));
        assertEquals("Invalid login or password", ShadowToast.getTextOfLatestToast());
        assertFalse(UserPreferences.getInstance().isLoggedIn());

        // An address with no account goes on to sign-up, and the typed address carries over into
        // the email field.
        submit(signIn, "new@example.com", "secret12");
        View decor = main.getWindow().getDecorView();
        View signUp = awaitLaid(decor, () -> decor.<View>findViewById(R.id.submit_button));
        assertShowsNoMessageKeys(signUp.getRootView());
        assertEquals("new@example.com", ((TextView) decor.findViewById(R.id.email_edit)).getText().toString());
        ((EditText) decor.findViewById(R.id.confirm_password_edit)).setText("secret12");
        signUp.performClick();
        // The first submit, made without the age box ticked, stops at the age notice.
        assertEquals("You must be 18 or older to sign up.", ((TextView) decor.findViewById(R.id.sign_up_info_label)).getText().toString());
        // Lets pending main-thread work run before the check boxes are tapped.
        shadowOf(Looper.getMainLooper()).idle();
        decor.findViewById(R.id.age_check_box).performClick();
        decor.findViewById(R.id.terms_and_conditions_check_box_wrapper).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1 in the dial-code list is "+44", and the server stores the number as "+44-"
        // followed by the digits.
        tap(decor.findViewById(R.id.country_code_edit));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ((EditText) decor.findViewById(R.id.mobile_edit)).setText("7700900124");
        signUp.performClick();
        assertNotNull("signed up", await(() -> UserPreferences.getInstance().isLoggedIn() ? main : null));
        String session = UserPreferences.getInstance().getSessionToken();
        assertTrue(http("GET", "accounts", null, session).contains("\"phone_number\":\"+44-7700900124\""));
        // Sign-up also sends the consent, which arrives on the server later, so it is awaited.
        assertNotNull("consent sent", await(() -> http("GET", "zuul/vieweractivity/streamco/consent", null, session).contains("accept") ? main : null));
        assertNotNull("sign-up closed", await(() -> main.getSupportFragmentManager().findFragmentByTag("signUpFragment") == null ? main : null));
    }

    @Test
    public void atTheDeviceLimitThisDeviceMayTakeThePlaceOfTheOthers() throws Exception {
        atDeviceLimit("cy@example.com");
        MainActivity main = startMain();
        submit(openSignIn(main), "cy@example.com", "secret12");
        // At the device limit a dialog asks first, and nobody is signed in until it is answered.
        assertNotNull("asked", await(ShadowDialog::getLatestDialog));
        assertFalse(UserPreferences.getInstance().isLoggedIn());
        ShadowDialog.getLatestDialog().findViewById(R.id.play_dialog_positive_button).performClick();
        assertNotNull("signed in", await(() -> UserPreferences.getInstance().isLoggedIn() ? main : null));
        String devices = http("GET", "accounts/devices", null, UserPreferences.getInstance().getSessionToken());
        // A count of 1 means the other devices were replaced by this one.
        assertTrue(devices, devices.contains("\"count\":1"));
    }

    @Test
    public void forgotPasswordSendsTheMailAndShowsEmailSent() throws Exception {
        createAccount("di@example.com");
        MainActivity main = startMain();
        View signIn = openSignIn(main);
        ((EditText) signIn.findViewById(R.id.user_name_edit)).setText("di@example.com");
        signIn.findViewById(R.id.sign_in_forgot_password_label).performClick();
        View decor = main.getWindow().getDecorView();
        View reset = awaitLaid(decor, () -> decor.<View>findViewById(R.id.forgot_pass_button));
        // The address typed on the sign-in screen carries over to the reset screen.
        assertEquals("di@example.com", ((TextView) decor.findViewById(R.id.forgot_pass_email)).getText().toString());
        reset.performClick();
        assertNotNull("e-mail sent", await(() -> main.getSupportFragmentManager()
                .findFragmentByTag(EmailSentFragment.class.getSimpleName())));
        assertShowsNoMessageKeys(decor);
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndHere() throws Exception {
        MainActivity main = startMain();
        signIn("ed@example.com");
        String session = UserPreferences.getInstance().getSessionToken();
        // Settings is added straight into the full-screen container, without going through
        // navigation.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container_fullscreen, new SettingsAccountFragment(), "settings").commit();
        View decor = main.getWindow().getDecorView();
        awaitLaid(decor, () -> decor.<View>findViewById(R.id.logout_button)).performClick();
        // Logout asks for confirmation before it acts.
        ShadowDialog.getLatestDialog().findViewById(R.id.play_dialog_positive_button).performClick();
        assertNotNull("signed out", await(() -> UserPreferences.getInstance().getSessionToken().isEmpty() ? main : null));
        assertFalse(UserPreferences.getInstance().isLoggedIn());
        // The old session token is now answered with a 401.
        assertTrue(http("GET", "accounts", null, session).contains("401"));
    }

    @Test
    public void aNewNumberSignsUpWithItsCodeAndCompletesTheProfile() throws Exception {
        // The same digits under another dial code are another number.
        http("POST", "accounts/mobile/verify", "{\"country_code\":\"+1\",\"phone_number\":\"7700900123\"}", null);
        http("POST", "accounts/mobile/register", "{\"country_code\":\"+1\",\"phone_number\":\"7700900123\",\"otp\":\""
                + server.otpFor("+1-7700900123") + "\"}", null);
        MainActivity main = startMain();
        RegistrationActivity registration = openMobileSignIn(main);
        assertShowsNoMessageKeys(registration.getWindow().getDecorView());
        // The dial-code list's item 1 sets "+44", so the number is new even though the +1 number
        // with the same digits exists.
        registration.findViewById(R.id.mobile_country_code).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("+44", ((TextView) registration.findViewById(R.id.mobile_country_code)).getText().toString());
        View verify = requestCode(registration, "7700900123");
        // The consent box is ticked before the code is entered.
        registration.findViewById(R.id.otp_consent_check).performClick();
        enterCode(verify, await(() -> server.otpFor("+44-7700900123")));
        assertNotNull("signed up", await(() -> UserPreferences.getInstance().isLoggedIn() ? main : null));
        String session = UserPreferences.getInstance().getSessionToken();
        assertNotNull("profile completed", await(() -> {
            String account = http("GET", "accounts", null, session);
            // A new number's profile is filled in on its own: the number, the "18-24" group and
            // the consent.
            return account.contains("+44-7700900123") && account.contains("18-24") && account.contains("accept") ? account : null;
        }));
        assertTrue(registration.isFinishing());
    }

    @Test
    public void aKnownNumberSignsInWithTheCodeLastSentAfterTheCountdownOffersAnother() throws Exception {
        String number = "9876543210";
        // Registering the number first makes it a known number, so the code signs in instead of
        // signing up.
        http("POST", "accounts/mobile/verify", "{\"country_code\":\"+91\",\"phone_number\":\"" + number + "\"}", null);
        http("POST", "accounts/mobile/register", "{\"country_code\":\"+91\",\"phone_number\":\"" + number
                + "\",\"otp\":\"" + server.otpFor("+91-" + number) + "\"}", null);
        MainActivity main = startMain();
        RegistrationActivity registration = openMobileSignIn(main);
        View verify = requestCode(registration, number);
        String first = await(() -> server.otpFor("+91-" + number));
        View resend = registration.findViewById(R.id.otp_resend_text);
        // During the countdown the resend link is hidden.
        assertEquals(View.GONE, resend.getVisibility());
        // Advances main-looper time by 301 seconds so the countdown runs out and the link appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        assertEquals(View.VISIBLE, resend.getVisibility());
        resend.performClick();
        // Waits until the server has issued a code different from the first one.
        assertNotNull("sent again", await(() -> first.equals(server.otpFor("+91-" + number)) ? null : main));
        // After a resend the first code is refused, and only the code sent last signs in.
        enterCode(verify, first);
        assertNotNull(await(ShadowToast::getTextOfLatestToast));
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertFalse(UserPreferences.getInstance().isLoggedIn());
        enterCode(verify, server.otpFor("+91-" + number));
        assertNotNull("signed in", await(() -> UserPreferences.getInstance().isLoggedIn() ? main : null));
        assertFalse(UserPreferences.getInstance().getDeviceId().isEmpty());
        assertTrue(registration.isFinishing());
    }

    @Test
    public void facebookSignInHandsTheBackendItsToken() throws Exception {
        MainActivity main = startMain();
        // The social sign-in button completes without further input.
        openSignIn(main).findViewById(R.id.sign_in_with_facebook).performClick();
        assertNotNull("signed in", await(() -> UserPreferences.getInstance().isLoggedIn() ? main : null));
        // The account on the backend records which social platform signed in.
        assertTrue(http("GET", "accounts", null, UserPreferences.getInstance().getSessionToken()).contains("\"socialLoginPlatform\":\"facebook\""));
    }
}
