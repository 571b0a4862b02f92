/*
 * Drives the subscribe funnel's details step end to end against the test server inherited from
 * ServerTest, and checks how MoEngage pushes are stored and opened. Each funnel test builds the
 * step with openFunnel and fills its fields, and paymentStep ends the funnel tests by waiting for
 * sign-in and checking that pack id 2 and price "199" reach the payment screen. The push test
 * feeds FCM messages built by push into the messaging service, then uses tap to open pushes
 * through the MoEngage redirection listener on a bare host activity. Sign-in state and the stored
 * notifications are shared through the app's singletons, so each test relies on the state it sets
 * up itself.
 */
package com.syrabex.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.lanvevan.alt.R;
import com.lanvevan.alt.activities.SubscriptionSignupActivity;
import com.lanvevan.alt.webengage.MyFirebaseMessagingService;
import com.moengage.pushbase.MoEPushHelper;
import com.moengage.pushbase.push.PushMessageListener;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.detail.DetailPageActivity;
import com.syrabex.play.models.Notification;
import com.syrabex.play.registration.RegistrationActivity;
import com.zendenor.play.altsubscription.views.SubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The sign-up step of the subscribe funnel (F10) and the MoEngage pushes (J3). */
@RunWith(RobolectricTestRunner.class)
public class SignupFunnelTest extends ServerTest {

    /** The funnel's details step, as the pack step starts it. */
    private static SubscriptionSignupActivity openFunnel() throws InterruptedException {
        // The config is awaited before the activity is built, so the funnel starts with it in
        // place; the device-limit test edits it before calling here.
        awaitConfig();
        // These extras match what paymentStep later expects to be carried on: id 2 and price
        // "199", for one month of the "svod" mode.
        Intent pack = new Intent(BaseApplication.getInstance(), SubscriptionSignupActivity.class)
                .putExtra("id", 2).putExtra("mode", "svod").putExtra("price", "199")
                .putExtra("interval", "month").putExtra("period", "1");
        // setup() runs create, start and resume, so every view looked up by id below already
        // exists.
        return Robolectric.buildActivity(SubscriptionSignupActivity.class, pack).setup().get();
    }

    /** Types the address and leaves the field: the address is looked up. */
    private static void enterEmail(Activity funnel, String email) {
        EditText field = funnel.findViewById(R.id.sign_emailEditText);
        field.setText(email);
        // Calling the focus listener with false acts as leaving the field, which starts the
        // lookup; a field without a listener would throw NullPointerException here.
        field.getOnFocusChangeListener().onFocusChange(field, false);
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Once signed in, the funnel goes on (after its pause) to the subscribe host's payment step. */
    private static Intent paymentStep(Activity funnel) throws InterruptedException {
        // The lambda returns the funnel only once the preferences report a signed-in user, and
        // null until then, so await keeps polling.
        assertNotNull("signed in", await(() -> UserPreferences.getInstance().isLoggedIn() ? funnel : null));
        // Two seconds of main-looper time lets the funnel's delayed start of the payment screen
        // run; without this step no next activity would be queued yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Robolectric removes the intent from the activity's started queue, so a second call would
        // return the next one or null.
        Intent next = shadowOf(funnel).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("id", 0));
        assertEquals("199", next.getStringExtra("price"));
        return next;
    }

    @Test
    public void aKnownAddressSignsInWithItsPasswordAndGoesOnToPayment() throws Exception {
        createAccount("fa@example.com");
        SubscriptionSignupActivity funnel = openFunnel();
        // Checked before any input, while the title still reads "Your details".
        assertShowsNoMessageKeys(funnel.getWindow().getDecorView());
        assertEquals("Your details", text(funnel, R.id.signUpTitle));
        enterEmail(funnel, "fa@example.com");
        // A found address switches the title from "Your details" to "Sign In" and the button to
        // "Submit".
        assertNotNull("found", await(() -> "Sign In".equals(text(funnel, R.id.signUpTitle)) ? funnel : null));
        assertEquals("Submit", text(funnel, R.id.loginButton));
        // The eye shows the password, and the other eye masks it again.
        EditText password = funnel.findViewById(R.id.signUppassword);
        // The closed eye unmasks the password, and the open eye masks it again and swaps the two
        // icons back.
        funnel.findViewById(R.id.sign_up_eye_invisible).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        funnel.findViewById(R.id.sign_eye_visible).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(View.VISIBLE, funnel.findViewById(R.id.sign_up_eye_invisible).getVisibility());
        assertEquals(View.GONE, funnel.findViewById(R.id.sign_eye_visible).getVisibility());

        ((EditText) funnel.findViewById(R.id.signUppassword)).setText("wrongpass");
        // A wrong password shows a toast and leaves the user signed out, so the later correct
        // attempt starts from a clean state.
        funnel.findViewById(R.id.loginButton).performClick();
        assertEquals("The e-mail address or password is not right.", await(ShadowToast::getTextOfLatestToast));
        assertFalse(UserPreferences.getInstance().isLoggedIn());

        ((EditText) funnel.findViewById(R.id.signUppassword)).setText("secret12");
        funnel.findViewById(R.id.loginButton).performClick();
        paymentStep(funnel);
        assertEquals("fa@example.com", UserPreferences.getInstance().getEmail());
        // The server's account for the new session token must carry the typed address as its
        // login.
        assertTrue(http("GET", "accounts", null, UserPreferences.getInstance().getSessionToken()).contains("\"login\":\"fa@example.com\""));
    }

    @Test
    public void aNewAddressSignsUpWithItsDetailsAndGoesOnToPayment() throws Exception {
        SubscriptionSignupActivity funnel = openFunnel();
        enterEmail(funnel, "nu@example.com");
        // An unknown address makes the title "Sign Up" and the button "Continue", and reveals the
        // extra detail fields.
        assertNotNull("not found", await(() -> "Sign Up".equals(text(funnel, R.id.signUpTitle)) ? funnel : null));
        assertEquals("Continue", text(funnel, R.id.loginButton));
        assertEquals(View.VISIBLE, funnel.findViewById(R.id.signupDetailsLayout).getVisibility());
        funnel.findViewById(R.id.termsOfUseCb).performClick();
        // Tapping the terms checkbox opens a page whose HTML extra holds the Terms of Use heading,
        // and that page must stay open.
        Intent terms = shadowOf(funnel).getNextStartedActivity();
        assertTrue(terms.getStringExtra("html_text_web_view_key").contains("<h1>Terms of Use</h1>"));
        assertFalse("the terms show", Robolectric.buildActivity(TermsPrivacyActivity.class, terms).setup().get().isFinishing());

        ((EditText) funnel.findViewById(R.id.signUppassword)).setText("secret12");
        ((TextView) funnel.findViewById(R.id.signUpDob)).setText("21-04-1990");
        funnel.findViewById(R.id.loginButton).performClick();
        // Continue without the terms box ticked shows this toast, even with a password and date of
        // birth already entered.
        assertEquals("Please agree to the Terms of Use and the Privacy Policy.", ShadowToast.getTextOfLatestToast());
        // Ticking terms and updates lets Continue reveal the next layout and turns the button into
        // "Submit"; the updates tick is what later shows as marketing_consent true.
        funnel.findViewById(R.id.termsCheck).performClick();
        funnel.findViewById(R.id.updatesCheck).performClick();
        funnel.findViewById(R.id.loginButton).performClick();
        assertEquals(View.VISIBLE, funnel.findViewById(R.id.loginWithOtpLayout).getVisibility());
        assertEquals("Submit", text(funnel, R.id.loginButton));

        funnel.findViewById(R.id.femaleRadio).performClick();
        funnel.findViewById(R.id.stateName).performClick();
        AlertDialog states = (AlertDialog) ShadowDialog.getLatestDialog();
        // The state list loads asynchronously, so the test waits until all five entries are
        // present.
        assertNotNull("states listed", await(() -> states.getListView().getCount() == 5 ? states : null));
        // Position 1 of the five is expected to be Karnataka.
        states.getListView().performItemClick(null, 1, 1);
        assertEquals("Karnataka", text(funnel, R.id.stateName));
        funnel.findViewById(R.id.loginButton).performClick();

        assertEquals("payment_signup", paymentStep(funnel).getStringExtra("from"));
        String account = http("GET", "accounts", null, UserPreferences.getInstance().getSessionToken());
        // The account must hold every detail entered: date of birth, the Female radio, the chosen
        // state and consent to updates.
        assertTrue(account, account.contains("\"dob\":\"21-04-1990\"") && account.contains("\"gender\":\"Female\"")
                && account.contains("\"state\":\"Karnataka\"") && account.contains("\"marketing_consent\":true"));
    }

    @Test
    public void aNewMobileNumberSignsUpWithItsCodeAndGoesOnToPayment() throws Exception {
        SubscriptionSignupActivity funnel = openFunnel();
        ((EditText) funnel.findViewById(R.id.sign_emailEditText)).setText("9123456780");
        // Typing digits alone, with no focus change, already shows the country code picker.
        assertEquals(View.VISIBLE, funnel.findViewById(R.id.countryCodeLayout).getVisibility());
        // An unknown number turns the button into "Sign Up".
        assertNotNull("new number", await(() -> "Sign Up".equals(text(funnel, R.id.loginButton)) ? funnel : null));
        ((TextView) funnel.findViewById(R.id.signUpDob)).setText("21-04-1990");
        funnel.findViewById(R.id.termsCheck).performClick();
        funnel.findViewById(R.id.loginButton).performClick();
        // The first click with terms ticked moves on to "Get OTP" instead of signing up directly.
        assertEquals("Get OTP", text(funnel, R.id.loginButton));
        funnel.findViewById(R.id.maleRadio).performClick();
        ((TextView) funnel.findViewById(R.id.stateName)).setText("Delhi");
        funnel.findViewById(R.id.loginButton).performClick();

        Intent otp = shadowOf(funnel).getNextStartedActivity();
        // A mobile sign-up is completed on the registration screen, which verifies the code.
        assertEquals(RegistrationActivity.class.getName(), otp.getComponent().getClassName());
        RegistrationActivity code = Robolectric.buildActivity(RegistrationActivity.class, otp).setup().get();
        View verify = awaitLaid(code.getWindow().getDecorView(), () -> code.<View>findViewById(R.id.otp_verify_button));
        // The number is shown with the +91 prefix, while the server indexes its code as
        // "+91-9123456780".
        assertTrue(text(code, R.id.otp_sent_to_text).contains("+91 9123456780"));
        ((EditText) code.findViewById(R.id.otp_pin_edit)).setText(await(() -> server.otpFor("+91-9123456780")));
        verify.performClick();
        // paymentStep is given the code screen, because that screen, not the funnel, starts
        // payment.
        assertEquals("payment_signup", paymentStep(code).getStringExtra("from"));
        // The profile is polled because gender, state and date of birth may reach the account only
        // after sign-in.
        assertNotNull("profile", await(() -> {
            String account = http("GET", "accounts", null, UserPreferences.getInstance().getSessionToken());
            return account.contains("\"gender\":\"Male\"") && account.contains("\"state\":\"Delhi\"") && account.contains("21-04-1990") ? account : null;
        }));
    }

    @Test
    public void atTheDeviceLimitAFacebookSignInMayTakeThePlaceOfTheOtherDevices() throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        // As on a device, which has an id.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4");
        app.getSharedPreferences("facebook-stand-in", Context.MODE_PRIVATE).edit().putString("userId", "100200300").commit();
        // The account is named after the same user id, so the Facebook sign-in lands on an account
        // already at its device limit.
        String session = atDeviceLimit("fb-100200300@facebook.invalid");
        // A form that offers no news by SMS and e-mail still opens the details dialog.
        awaitConfig().getAppController().getAsJsonArray("form").get(0).getAsJsonObject().getAsJsonObject("signup").remove("smsEmailUpdates");
        SubscriptionSignupActivity funnel = openFunnel();
        funnel.findViewById(R.id.facebook).performClick();
        AlertDialog details = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        assertEquals("Facebook User", ((TextView) details.findViewById(R.id.social_name)).getText().toString());
        details.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Any dialog other than the details one is taken as the device-limit prompt, and at that
        // point the user is still not signed in.
        Dialog limit = await(() -> ShadowDialog.getLatestDialog() != details ? ShadowDialog.getLatestDialog() : null);
        assertFalse(UserPreferences.getInstance().isLoggedIn());
        // Accepting signs in here, and the older session then reports zero devices.
        limit.findViewById(R.id.play_dialog_positive_button).performClick();
        paymentStep(funnel);
        assertTrue(http("GET", "accounts/devices", null, session).contains("\"count\":0"));
    }

    /** A MoEngage push as FCM hands it to the service. */
    private static RemoteMessage push(String appLevel, String payload) {
        RemoteMessage.Builder push = new RemoteMessage.Builder("app").addData("push_from", "moengage").addData("payload", payload);
        // app_level is added only when given, so a null stands for a push with data in its payload
        // alone.
        return appLevel == null ? push.build() : push.addData("app_level", appLevel).build();
    }

    private static Intent tap(Activity host, String payload) {
        Bundle push = new Bundle();
        push.putString("payload", payload);
        PushMessageListener listener = MoEPushHelper.getInstance().getMessageListener();
        // Calls the listener MoEngage holds directly, as a tap on the push would, and returns what
        // the host then started.
        listener.onHandleRedirection(host, push);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void aPushIsListedALogoutPushIsNotAndATapOpensWhatItsTypeNames() throws Exception {
        awaitConfig();
        // Stored notifications are cleared so the count of two below covers only these pushes.
        Notification.deleteAll();
        MyFirebaseMessagingService fcm = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // This push has app_level logout and content in its payload, and the next has type logout;
        // neither is listed, leaving the content and offer pushes.
        fcm.onMessageReceived(push("{\"action\":\"logout\"}", "{\"type\":\"content\",\"id\":\"7\",\"title\":\"Bye\"}"));
        fcm.onMessageReceived(push(null, "{\"type\":\"logout\",\"title\":\"Signed out\"}"));
        fcm.onMessageReceived(push(null, "{\"type\":\"content\",\"id\":\"101\",\"title\":\"New film\",\"desc\":\"Watch it now\"}"));
        // The first stored notification is the content push, captured before the offer push is
        // added.
        Notification listed = await(() -> Notification.getAllNotifications().isEmpty() ? null : Notification.getAllNotifications().get(0));
        fcm.onMessageReceived(push(null, "{\"type\":\"offer\",\"id\":\"5\",\"title\":\"Half price\"}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, Notification.getAllNotifications().size());
        // A listed push's text is its title and description joined by a newline.
        assertEquals("New film\nWatch it now", listed.getText());
        assertEquals("app://media/videos/101", new org.json.JSONObject(listed.getCallToAction()).getString("url"));
        Notification offer = Notification.getAllNotifications().stream().filter(n -> n.getText().equals("Half price")).findFirst().get();
        // The offer push keeps an empty url although it has an id.
        assertEquals("", new org.json.JSONObject(offer.getCallToAction()).getString("url"));
        // Both logout pushes log the user out of MoEngage and are recorded in WebEngage.
        assertEquals(2, org.robolectric.shadows.ShadowLog.getLogsForTag("MoEHelper").size());
        // Exactly two WebEngage entries reading "Event: logout" are expected, one for each logout
        // push.
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("WebEngage").stream().filter(l -> l.msg.equals("Event: logout")).count() == 2);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent content = tap(host, "{\"type\":\"content\",\"id\":\"101\"}");
        assertEquals(DetailPageActivity.class.getName(), content.getComponent().getClassName());
        DetailPageActivity details = launch(DetailPageActivity.class, content);
        assertFalse("the title's page opens", details.isFinishing());
        // A push of type is_subs opens the registration screen, and an offer opens the main
        // screen.
        assertEquals(RegistrationActivity.class.getName(), tap(host, "{\"type\":\"is_subs\"}").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), tap(host, "{\"type\":\"offer\",\"id\":\"3\"}").getComponent().getClassName());
    }
}
