package com.syrabex.play;

import static com.syrabex.play.SubscribeTest.dialogTexts;
import static com.syrabex.play.SubscribeTest.subscribeScreen;
import static com.syrabex.play.SubscribeTest.shown;
import static com.syrabex.play.SubscribeTest.tap;
import static com.syrabex.play.SubscribeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.lanvevan.alt.R;
import com.payu.india.Model.PayuConfig;
import com.syrabex.play.altsubscription.payment.types.payu.PaymentsActivity;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.registration.RegistrationManager;
import com.syrabex.play.utils.OrderUtils;
import com.zendenor.play.altsubscription.views.SubscriptionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The payment providers the payment-method list hands an order to (jobs G5-G19). */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest extends ServerTest {

    private static final String MONTHLY = "Every show and film for one month";

    /** The device is in India, where the config offers PayU, the Indian wallets and carrier billing. */
    @Before
    public void inIndia() {
        TelephonyManager telephony = (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkCountryIso("in");
    }

    @After
    public void forgetOrders() {
        OrderUtils.reset();
    }

    /**
     * The payment methods of the monthly pack, for a user who signed up with a name (PayU asks for
     * one) and is signed in as the sign-in screen keeps it.
     */
    private static SubscriptionActivity methods(String login) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "accounts").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"login\":\"" + login + "\",\"password\":\"secret12\",\"name\":\"Asha\"}").getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
        MainActivity main = startMain();
        RegistrationManager.keepSession(main, signIn(login), login);
        openMenuRow(main, "Subscribe");
        SubscriptionActivity screen = subscribeScreen(main);
        tap(shown(screen, MONTHLY), MONTHLY);
        shown(screen, "How would you like to pay?");
        return screen;
    }

    /** The screen of this class the subscribe screen started for a result (the others started are passed over). */
    private static ShadowActivity.IntentForResult startedForResult(Activity screen, Class<?> type) throws InterruptedException {
        AtomicReference<ShadowActivity.IntentForResult> found = new AtomicReference<>();
        return await(() -> {
            for (ShadowActivity.IntentForResult next; found.get() == null && (next = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
                if (type.getName().equals(next.intent.getComponent().getClassName())) {
                    found.set(next);
                }
            }
            return found.get();
        });
    }

    /** What a WebView gets for a form post (redirects followed): the page's text. */
    private static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes("UTF-8"));
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(page);
        }
        return page.toString("UTF-8");
    }

    /** Runs the page's calls to the app's JavaScript bridges ("Bridge.method('text')"), as the WebView would. */
    private static void runPageScript(WebView web, String page) throws Exception {
        Matcher call = Pattern.compile("(\\w+)\\.(\\w+)\\('([^']*)'\\)").matcher(page);
        assertTrue("the page calls the app", call.find());
        Object bridge = shadowOf(web).getJavascriptInterface(call.group(1));
        Method method = bridge.getClass().getMethod(call.group(2), String.class);
        method.setAccessible(true);
        method.invoke(bridge, call.group(3));
    }

    /** A tap on the view once the taps before it are done (the screens let one tap through at a time). */
    private static void click(View root, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(id).performClick();
    }

    /** Fills in the card screen, the expiry from its pickers. */
    private static void enterCard(View card, String number) {
        ((EditText) card.findViewById(R.id.cardNumberEditText)).setText(number);
        ((EditText) card.findViewById(R.id.nameOnCardEditText)).setText("Asha Rao");
        ((EditText) card.findViewById(R.id.cvvEditText)).setText("123");
        click(card, R.id.expiryMonthEditText);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        click(card, R.id.expiryYearEditText);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    }

    /** PayU's payment screen for the post the subscribe screen started it with: PayU's page declines, the result goes back. */
    private static String payOnPayUPage(SubscriptionActivity screen) throws Exception {
        ShadowActivity.IntentForResult started = startedForResult(screen, PaymentsActivity.class);
        assertNotNull("PayU opened", started);
        String posted = ((PayuConfig) started.intent.getParcelableExtra("payuConfig")).getData();
        PaymentsActivity payu = Robolectric.buildActivity(PaymentsActivity.class, started.intent).setup().get();
        runPageScript(payu.findViewById(R.id.webview), post(AppPreferences.getInstance().getString("payuURL"), posted));
        assertTrue(payu.isFinishing());
        shadowOf(screen).receiveResult(started.intent, shadowOf(payu).getResultCode(), shadowOf(payu).getResultIntent());
        return posted;
    }

    @Test
    public void aCardIsCheckedPaidOnPayUsPageDeclinedAndTheSavedCardIsOfferedNextTime() throws Exception {
        SubscriptionActivity screen = methods("pay-card@example.com");
        tap(shown(screen, "Credit card"), "Credit card");
        View card = shown(screen, "Save this card for later");
        click(card, R.id.purchaseButton);
        assertEquals("Please fill in every field", ShadowToast.getTextOfLatestToast());
        enterCard(card, "4111 1111 1111 1112");
        assertEquals("03", ((EditText) card.findViewById(R.id.expiryMonthEditText)).getText().toString());
        click(card, R.id.purchaseButton);
        assertEquals("invalid card number", ShadowToast.getTextOfLatestToast());

        enterCard(card, "4111 1111 1111 1111");
        ((android.widget.CheckBox) card.findViewById(R.id.storeCardCheckBox)).setChecked(true);
        click(card, R.id.purchaseButton);
        String posted = payOnPayUPage(screen);
        assertTrue(posted.contains("ccnum=4111111111111111") && posted.contains("ccexpmon=03") && posted.contains("store_card=1"));
        assertNotNull("declined", await(() -> dialogTexts().contains("did not go through") ? Boolean.TRUE : null));

        // Back on the methods, PayU now lists the card it keeps: the card pays with its CVV alone.
        screen.getOnBackPressedDispatcher().onBackPressed();
        tap(shown(screen, "Credit card"), "Credit card");
        View saved = shown(screen, "411111XXXXXX1111");
        click(saved, R.id.purchaseButton);
        assertEquals("Enter CVV", ShadowToast.getTextOfLatestToast());
        ((EditText) saved.findViewById(R.id.cvvEditText)).setText("123");
        click(saved, R.id.purchaseButton);
        posted = payOnPayUPage(screen);
        assertTrue(posted.contains("store_card_token=") && !posted.contains("ccnum"));
    }

    @Test
    public void netBankingListsPayUsBanksFindsOneAndPaysThroughIt() throws Exception {
        SubscriptionActivity screen = methods("pay-netbanking@example.com");
        tap(shown(screen, "Net banking"), "Net banking");
        View banks = shown(screen, "State Bank of India");
        assertShowsNoMessageKeys(banks);
        ((EditText) banks.findViewById(R.id.auto_complete_text)).setText("hdfc");
        View found = banks;
        assertNotNull("found", awaitLaid(banks, () -> texts(found).contains("Axis Bank") ? null : found));
        tap(banks, "HDFC Bank");
        assertTrue(payOnPayUPage(screen).contains("bankcode=HDFB"));
        assertNotNull("declined", await(() -> dialogTexts().contains("did not go through") ? Boolean.TRUE : null));
    }
}
