/*
 * Takes a signed-in user from the subscribe screen's payment-method list into each payment
 * provider and checks what the provider is given and what result comes back. methods() makes an
 * account, signs in, opens Subscribe and picks the monthly pack, and choose() picks a method by
 * title. started and startedForResult then capture the intent the screen launched. The test builds
 * that activity itself from the intent, loads the server's page over HTTP, runs the page's
 * JavaScript bridge call and hands the result back with receiveResult. Newer payment fragments are
 * hosted directly in the subscribe screen. Before each test the device is set to India, and order
 * and carrier-billing state is reset after it.
 */
package com.syrabex.play;

import static com.syrabex.play.SubscribeTest.dialogTexts;
import static com.syrabex.play.SubscribeTest.subscribeScreen;
import static com.syrabex.play.SubscribeTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.lanvevan.alt.R;
import com.payu.india.Model.PayuConfig;
import com.syrabex.play.altsubscription.payment.types.payu.PaymentsActivity;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.rest.model.content.Orders;
import com.syrabex.play.rest.model.content.PaymentProviders;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.registration.RegistrationManager;
import com.syrabex.play.utils.OrderUtils;
import com.syrabex.play.views.FreechargeActivity;
import com.syrabex.play.views.MobikwikActivity;
import com.syrabex.play.views.OlaMoneyActivity;
import com.zendenor.play.altsubscription.payment.types.netbanking.NetBankingPageFragment;
import com.zendenor.play.altsubscription.payment.types.netbanking.razorpay.RazorPayNetBankingFragment;
import com.zendenor.play.altsubscription.payment.types.razorpay.RazorPayActivity;
import com.zendenor.play.altsubscription.payment.types.upi.UpiPaymentFragment;
import com.zendenor.play.altsubscription.views.SubscriptionActivity;

import in.freecharge.checkout.android.pay.PayInitActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mp.MpActivity;
import mp.MpUtils;

/** The payment providers the payment-method list hands an order to (jobs G5-G19). */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest extends ServerTest {

    /**
     * This text is the pack's label as shown. It is used both to wait for the pack and to tap it.
     */
    private static final String MONTHLY = "Every show and film for one month";

    /** The device is in India, where the config offers PayU, the Indian wallets and carrier billing. */
    @Before
    public void inIndia() {
        TelephonyManager telephony = (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // The config offers methods by the network country, so "in" must be set before any screen
        // reads it.
        shadowOf(telephony).setNetworkCountryIso("in");
    }

    @After
    public void forgetOrders() {
        // Order state and the carrier-billing result are reset so that an order or paid code from
        // one test cannot reach the next.
        OrderUtils.reset();
        MpUtils.setPaidResultForTests(null);
    }

    /**
     * The payment methods of the monthly pack, for a user who signed up with a name (PayU asks for
     * one) and is signed in as the sign-in screen keeps it.
     */
    private static SubscriptionActivity methods(String login) throws Exception {
        // The account is created with a name, and the echoed name in the reply proves it was
        // stored before sign-in.
        assertTrue(http("POST", "accounts", "{\"login\":\"" + login + "\",\"password\":\"secret12\",\"name\":\"Asha\"}", null).contains("\"name\":\"Asha\""));
        MainActivity main = startMain();
        // The session is kept the way the sign-in screen keeps it, so the payment screens find the
        // user's details there.
        RegistrationManager.keepSession(main, signIn(login), login);
        openMenuRow(main, "Subscribe");
        SubscriptionActivity screen = subscribeScreen(main);
        tap(shown(screen, MONTHLY), MONTHLY);
        // Waiting for this heading ensures the method list has replaced the pack list before
        // choose runs.
        shown(screen, "How would you like to pay?");
        return screen;
    }

    /** Picks the payment method with this title in the list shown (the rows laid out or not). */
    private static void choose(SubscriptionActivity screen, String title) throws InterruptedException {
        ListView methods = screen.findViewById(R.id.payment_options_list);
        Integer row = awaitLaid(screen.getWindow().getDecorView(), () -> {
            // The adapter may still be null or empty while the methods load. The loop's guard
            // copes with both and yields null, so awaitLaid keeps polling.
            for (int i = 0; methods.getAdapter() != null && i < methods.getAdapter().getCount(); i++) {
                if (title.equals(((PaymentProviders) methods.getAdapter().getItem(i)).getTitle())) {
                    return i;
                }
            }
            return null;
        });
        assertNotNull("no " + title, row);
        // The rows may not be laid out, so the click is sent by position with no view, using the
        // row index as both position and id.
        methods.performItemClick(null, row, row);
    }

    /** The screen of this class the subscribe screen started for a result (the others started are passed over). */
    private static ShadowActivity.IntentForResult startedForResult(Activity screen, Class<?> type) throws InterruptedException {
        // The reference lets the lambda keep a match between polls. Each getNext call removes the
        // intent it returns, so non-matching starts are consumed and the loop stops at the first
        // match.
        AtomicReference<ShadowActivity.IntentForResult> found = new AtomicReference<>();
        return await(() -> {
            for (ShadowActivity.IntentForResult next; found.get() == null && (next = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
                if (next.intent.getComponent() != null && type.getName().equals(next.intent.getComponent().getClassName())) {
                    found.set(next);
                }
            }
            return found.get();
        });
    }

    /** The screen of this class the subscribe screen started last (not for a result). */
    private static Intent started(Activity screen, Class<?> type) throws InterruptedException {
        AtomicReference<Intent> found = new AtomicReference<>();
        return await(() -> {
            // Same draining as startedForResult but over plain starts. An activity started for a
            // result is not seen here.
            for (Intent next; found.get() == null && (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found.set(next);
                }
            }
            return found.get();
        });
    }

    /** What a browser gets for a page (a form post when form is given), redirects followed: its URL and text. */
    private static String[] load(String url, String form) throws Exception {
        // HttpURLConnection follows same-protocol redirects, so after the body is read getURL
        // gives the final address, as a browser would show it.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The form is written before the input stream is opened, which sends the POST with its
            // body.
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(page);
        }
        // Returns the final URL and the page text, in that order.
        return new String[]{c.getURL().toString(), page.toString("UTF-8")};
    }

    private static String post(String url, String form) throws Exception {
        return load(url, form)[1];
    }

    /** Runs the page's calls to the app's JavaScript bridges ("Bridge.method('text')"), as the WebView would. */
    private static void runPageScript(WebView web, String page) throws Exception {
        // Captures the bridge name, the method and one single-quoted argument. For example
        // "Bridge.done('ok')" gives Bridge, done and ok. Only the first such call in the page is
        // run.
        Matcher call = Pattern.compile("(\\w+)\\.(\\w+)\\('([^']*)'\\)").matcher(page);
        assertTrue("the page calls the app", call.find());
        // The object is the one registered under that name with addJavascriptInterface. The method
        // is looked up by name with a single String parameter.
        Object bridge = shadowOf(web).getJavascriptInterface(call.group(1));
        Method method = bridge.getClass().getMethod(call.group(2), String.class);
        // Made accessible so the call also works when the bridge's class is not public.
        method.setAccessible(true);
        method.invoke(bridge, call.group(3));
    }

    /** A tap on the view once the taps before it are done (the screens let one tap through at a time). */
    private static void click(View root, int id) {
        // Idling first lets the previous tap's work finish, so this tap is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(id).performClick();
    }

    /** Fills in the card screen, the expiry from its pickers. */
    private static void enterCard(View card, String number) {
        ((EditText) card.findViewById(R.id.cardNumberEditText)).setText(number);
        ((EditText) card.findViewById(R.id.nameOnCardEditText)).setText("Asha Rao");
        ((EditText) card.findViewById(R.id.cvvEditText)).setText("123");
        // The expiry fields open pickers. Item 2 of the month list gives "03", as the test's later
        // assertion shows, and item 1 of the year list is picked the same way.
        click(card, R.id.expiryMonthEditText);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        click(card, R.id.expiryYearEditText);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    }

    /** PayU's payment screen for the post the subscribe screen started it with: PayU's page declines, the result goes back. */
    private static String payOnPayUPage(SubscriptionActivity screen) throws Exception {
        ShadowActivity.IntentForResult started = startedForResult(screen, PaymentsActivity.class);
        assertNotNull("PayU opened", started);
        // The data the subscribe screen handed to PayU is the form posted to PayU's page, and it
        // is returned so callers can check its fields.
        String posted = ((PayuConfig) started.intent.getParcelableExtra("payuConfig")).getData();
        PaymentsActivity payu = Robolectric.buildActivity(PaymentsActivity.class, started.intent).setup().get();
        // The page served at the configured PayU URL calls the app's bridge. Running that call is
        // what finishes the PayU screen.
        runPageScript(payu.findViewById(R.id.webview), post(AppPreferences.getInstance().getString("payuURL"), posted));
        assertTrue(payu.isFinishing());
        // The finished screen's result code and intent are given back to the subscribe screen as
        // if the system had delivered them.
        shadowOf(screen).receiveResult(started.intent, shadowOf(payu).getResultCode(), shadowOf(payu).getResultIntent());
        return posted;
    }

    private static void assertDeclined() throws InterruptedException {
        // Passes once any shown dialog text contains the decline message, which waits for the
        // result to be handled.
        assertNotNull("declined", await(() -> dialogTexts().contains("did not go through") ? Boolean.TRUE : null));
    }

    @Test
    public void aCardIsCheckedPaidOnPayUsPageDeclinedAndTheSavedCardIsOfferedNextTime() throws Exception {
        SubscriptionActivity screen = methods("pay-card@example.com");
        choose(screen, "Credit card");
        View card = shown(screen, "Save this card for later");
        // An empty form must be refused with a toast before anything is started.
        click(card, R.id.purchaseButton);
        assertEquals("Please fill in every field", ShadowToast.getTextOfLatestToast());
        // The first number differs from the later one only in its last digit and must be rejected
        // as an invalid card number.
        enterCard(card, "4111 1111 1111 1112");
        assertEquals("03", ((EditText) card.findViewById(R.id.expiryMonthEditText)).getText().toString());
        click(card, R.id.purchaseButton);
        assertEquals("invalid card number", ShadowToast.getTextOfLatestToast());

        enterCard(card, "4111 1111 1111 1111");
        ((android.widget.CheckBox) card.findViewById(R.id.storeCardCheckBox)).setChecked(true);
        click(card, R.id.purchaseButton);
        String posted = payOnPayUPage(screen);
        // The posted number has no spaces, and ccexpmon carries the picked "03". store_card=1
        // comes from the checked box.
        assertTrue(posted.contains("ccnum=4111111111111111") && posted.contains("ccexpmon=03") && posted.contains("store_card=1"));
        assertDeclined();

        // Back on the methods, PayU now lists the card it keeps: the card pays with its CVV alone.
        screen.getOnBackPressedDispatcher().onBackPressed();
        choose(screen, "Credit card");
        // The saved card appears masked, with only its first six and last four digits shown.
        View saved = shown(screen, "411111XXXXXX1111");
        click(saved, R.id.purchaseButton);
        assertEquals("Enter CVV", ShadowToast.getTextOfLatestToast());
        ((EditText) saved.findViewById(R.id.cvvEditText)).setText("123");
        click(saved, R.id.purchaseButton);
        posted = payOnPayUPage(screen);
        // A saved card is paid with its token and CVV, so no card number is posted.
        assertTrue(posted.contains("store_card_token=") && !posted.contains("ccnum"));
        // It pays the order made for the first card.
        assertTrue(posted.contains("txnid=" + SubscribeTest.lastOrder().getId()));
    }

    @Test
    public void netBankingListsPayUsBanksFindsOneAndPaysThroughIt() throws Exception {
        SubscriptionActivity screen = methods("pay-netbanking@example.com");
        choose(screen, "Net banking");
        View banks = shown(screen, "State Bank of India");
        assertShowsNoMessageKeys(banks);
        ((EditText) banks.findViewById(R.id.auto_complete_text)).setText("hdfc");
        // Yields banks once "Axis Bank" is no longer listed, which shows that the search text has
        // filtered the list.
        assertNotNull("found", awaitLaid(banks, () -> texts(banks).contains("Axis Bank") ? null : banks));
        tap(banks, "HDFC Bank");
        assertTrue(payOnPayUPage(screen).contains("bankcode=HDFB"));
        assertDeclined();
    }

    @Test
    public void payUmoneyPaysOnPayUsPageAndPayUsWebServiceIsAskedOnlyForTheOptions() throws Exception {
        // PayU's web service as the PayU SDK reaches it: each post is kept and handed on to the stand-in's.
        List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 picks a free port. Every request body is recorded and then passed as the query of
        // the server's postservice, whose reply is relayed unchanged.
        HttpServer service = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        service.createContext("/", exchange -> {
            asked.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = http("POST", "payu/merchant/postservice?" + asked.get(asked.size() - 1), null, null).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        service.start();
        // The PayU SDK reads its service address from this property. The finally block points it
        // back at the server's postservice so later tests are unaffected, and stops the local
        // server.
        System.setProperty("payuServiceUrl", "http://127.0.0.1:" + service.getAddress().getPort() + "/");
        try {
            SubscriptionActivity screen = methods("pay-payumoney@example.com");
            choose(screen, "PayUmoney");
            assertTrue(payOnPayUPage(screen).contains("pg=WALLET&bankcode=PAYUW"));
            assertDeclined();
            // More than one request must arrive, and every one must be the payment-options
            // command, so no other PayU service call is made.
            assertNotNull(await(() -> asked.size() > 1 ? asked : null));
            for (String post : asked) {
                assertTrue(post, post.contains("command=payment_related_details_for_mobile_sdk"));
            }
        } finally {
            System.setProperty("payuServiceUrl", server.url() + "payu/merchant/postservice");
            service.stop(0);
        }
    }

    @Test
    public void payingByPhoneBillNeedsThePermissionsAndFortumosPaymentCodeIsTheTransaction() throws Exception {
        SubscriptionActivity screen = methods("pay-fortumo@example.com");
        choose(screen, "Pay by mobile");
        // Choosing phone billing asks for permissions first. The test answers with a denial for
        // each requested permission, built to the same length.
        ShadowActivity.PermissionsRequest asked = await(() -> shadowOf(screen).getLastRequestedPermission());
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        assertEquals("Paying by phone bill needs the phone and SMS permissions", ShadowToast.getTextOfLatestToast());

        // With the permissions granted and a paid result set for the billing SDK, the second
        // choice starts its screen for a result.
        shadowOf(BaseApplication.getInstance()).grantPermissions(asked.requestedPermissions);
        MpUtils.setPaidResultForTests("FORTUMO-7");
        choose(screen, "Pay by mobile");
        ShadowActivity.IntentForResult started = startedForResult(screen, MpActivity.class);
        MpActivity fortumo = Robolectric.buildActivity(MpActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The code the billing SDK returns is saved as the transaction id before the result
        // reaches the subscribe screen.
        assertEquals("FORTUMO-7", UserPreferences.getInstance().getString("transactionId"));
        shadowOf(screen).receiveResult(started.intent, shadowOf(fortumo).getResultCode(), shadowOf(fortumo).getResultIntent());
        shown(screen, "Processing your payment");
    }

    /** MobiKwik's wallet for the signed request, sent back to the return URL with MobiKwik's status code; the wallet closes. */
    private static void payWithMobikwik(SubscriptionActivity screen, String statusCode) throws Exception {
        // MobiKwik is listed under "More wallets", so that entry is chosen first.
        choose(screen, "More wallets");
        choose(screen, "MobiKwik");
        Intent started = started(screen, MobikwikActivity.class);
        Map<?, ?> request = (Map<?, ?>) started.getSerializableExtra("requestMap");
        assertEquals("standin-mobikwik", request.get("mid"));
        // The request must carry the merchant id and a checksum of 128 characters.
        assertEquals(128, request.get("checksum").toString().length());
        MobikwikActivity wallet = Robolectric.buildActivity(MobikwikActivity.class, started).setup().get();
        // The return URL receives MobiKwik's order id and status code, and the page it serves
        // calls the wallet screen's bridge, which closes it.
        runPageScript(wallet.findViewById(R.id.mobikwikview), post(request.get("redirecturl").toString(),
                "orderid=" + request.get("orderid") + "&statuscode=" + statusCode + "&statusmessage=Done"));
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void mobiKwiksDeclineLeavesTheOrderUnpaidAndATakenPaymentIsAmongThePendingOrders() throws Exception {
        SubscriptionActivity screen = methods("pay-mobikwik@example.com");
        // Status code "1" leaves the order pending, while "0" below moves it to processing.
        payWithMobikwik(screen, "1");
        assertEquals("pending", SubscribeTest.lastOrder().getPpStatus());

        // Taken, the payment waits for MobiKwik's confirmation: the app asks for it among the pending orders.
        payWithMobikwik(screen, "0");
        // The pending-orders list is fetched from the server, and its first order must be the one
        // just paid.
        AtomicReference<Orders> pending = call(s -> RestServiceFactory.getInstance().getOrders(50, 0, "pending", s));
        assertEquals("processing", await(pending::get).getOrders().get(0).getPpStatus());
    }

    @Test
    public void airtelMoneyOpensInTheBrowserAndOlaMoneysDeclineEndsOnItsFailurePage() throws Exception {
        SubscriptionActivity screen = methods("pay-wallets@example.com");
        choose(screen, "Airtel Money");
        // Airtel Money opens a browser with ACTION_VIEW. The URL must name the merchant, and the
        // page it serves says the payment is pending.
        Intent browser = await(() -> shadowOf(screen).peekNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        String[] airtel = load(browser.getDataString(), null);
        assertTrue(browser.getDataString().contains("MID=standin-airtel") && airtel[1].contains("Payment pending"));

        choose(screen, "More wallets");
        choose(screen, "Ola Money");
        ShadowActivity.IntentForResult started = startedForResult(screen, OlaMoneyActivity.class);
        OlaMoneyActivity ola = Robolectric.buildActivity(OlaMoneyActivity.class, started.intent).setup().get();
        WebView page = (WebView) ((ViewGroup) ola.findViewById(android.R.id.content)).getChildAt(0);
        // The bill from the intent is posted to the Ola Money URL. Redirects lead to the
        // verifyhash page, and reporting that page as finished drives the screen to its failure
        // result.
        String[] olaPage = load(AppPreferences.getInstance().getString("olaMoneyURL"), "bill=" + Uri.encode(started.intent.getStringExtra("bill")));
        assertTrue(olaPage[0].endsWith("payment/olamoney/verifyhash"));
        shadowOf(page).getWebViewClient().onPageFinished(page, olaPage[0]);
        shadowOf(screen).receiveResult(started.intent, shadowOf(ola).getResultCode(), shadowOf(ola).getResultIntent());
        assertDeclined();
    }

    /** GSM 7-bit packing of plain letters, digits and spaces, as an SMS carries them. */
    private static byte[] septets(String text) {
        // The output has room for 7 bits per character, rounded up. For example "FCHRGE" needs (6
        // * 7 + 7) / 8 = 6 bytes.
        byte[] out = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0, bit = 0; i < text.length(); i++, bit += 7) {
            // Each character's low bits go into the byte holding its bit offset, and the byte cast
            // drops what does not fit.
            out[bit / 8] |= (byte) (text.charAt(i) << (bit % 8));
            // When the offset within the byte is above 1, the remaining high bits spill into the
            // next byte. For example the second character starts at bit 7, so it puts one bit in
            // byte 0 and the rest, shifted right by 1, in byte 1. At offset 1 the seven bits fill
            // the byte exactly.
            if (bit % 8 > 1) {
                out[bit / 8 + 1] |= (byte) (text.charAt(i) >> (8 - bit % 8));
            }
        }
        return out;
    }

    /** An SMS from this alphanumeric sender as the radio delivers it (a GSM SMS-DELIVER PDU). */
    private static byte[] sms(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0);
        pdu.write(4);
        // The length field is computed from the sender's length. "FCHRGE" gives (6 * 7 + 3) / 4 =
        // 11.
        pdu.write((sender.length() * 7 + 3) / 4);
        pdu.write(0xD0);
        pdu.writeBytes(septets(sender));
        // The last byte of this block is the text's character count.
        pdu.writeBytes(new byte[]{0, 0, 0x62, 0x21, 0x41, 0x10, 0x00, 0x00, 0x00, (byte) text.length()});
        pdu.writeBytes(septets(text));
        return pdu.toByteArray();
    }

    @Test
    public void freechargesCheckoutReadsTheCodeFromItsSmsAndEndsAtTheFailureUrl() throws Exception {
        SubscriptionActivity screen = methods("pay-freecharge@example.com");
        choose(screen, "More wallets");
        choose(screen, "Freecharge");
        Intent started = started(screen, FreechargeActivity.class);
        Map<?, ?> request = (Map<?, ?>) started.getSerializableExtra("requestMap");
        assertEquals(128, request.get("checksum").toString().length());
        FreechargeActivity freecharge = Robolectric.buildActivity(FreechargeActivity.class, started).setup().get();
        // The Freecharge screen starts the checkout screen, which is built from that started
        // intent.
        PayInitActivity checkout = Robolectric.buildActivity(PayInitActivity.class, shadowOf(freecharge).getNextStartedActivity()).setup().get();

        BaseApplication.getInstance().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{sms("FCHRGE", "Your OTP 482913 for Freecharge")}));
        // The checkout must read the code out of the delivered SMS. Await polls demandOtp until it
        // returns a value.
        assertEquals("482913", await(checkout::demandOtp));

        // Freecharge's page ends on the failure URL the request names, which hands over Freecharge's answer.
        WebView page = (WebView) checkout.getSupportFragmentManager().findFragmentById(R.id.dortarix_browser_fragment).getView();
        // The failure URL from the request is loaded with a FAILED status. Its page's bridge call
        // and its finished URL then close both screens with a cancelled result.
        String[] end = load(request.get("furl").toString(), "merchantTxnId=" + request.get("merchantTxnId") + "&status=FAILED");
        runPageScript(page, end[1]);
        shadowOf(page).getWebViewClient().onPageFinished(page, end[0]);
        assertTrue(checkout.isFinishing() && freecharge.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(freecharge).getResultCode());
    }

    @Test
    public void freechargesCheckoutKeepsTheLeadingZeroOfTheCodeFromItsSms() throws Exception {
        SubscriptionActivity screen = methods("pay-freecharge-zero@example.com");
        choose(screen, "More wallets");
        choose(screen, "Freecharge");
        FreechargeActivity freecharge = Robolectric.buildActivity(FreechargeActivity.class, started(screen, FreechargeActivity.class)).setup().get();
        PayInitActivity checkout = Robolectric.buildActivity(PayInitActivity.class, shadowOf(freecharge).getNextStartedActivity()).setup().get();
        BaseApplication.getInstance().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{sms("FCHRGE", "Your OTP 012345 for Freecharge")}));
        // The code is compared as text, so a leading zero lost to a numeric parse would fail here.
        assertEquals("012345", await(checkout::demandOtp));
    }

    // ---- The newer version's net banking, Razorpay and UPI screens (G7-G9): nothing opens them, so they are hosted ----

    /** The step in the subscribe screen, paying the first pack through the provider with this unique id. */
    private static SubscriptionActivity host(String login, String uniqueId, java.util.function.Function<android.os.Bundle, androidx.fragment.app.Fragment> step) throws Exception {
        // The first product from the server becomes the selected product on the view model scoped
        // to the subscribe screen, which the hosted step reads.
        SubscriptionActivity screen = methods(login);
        AtomicReference<com.syrabex.play.rest.model.content.ProductList> products = call(s -> com.syrabex.play.rest.services.RestServiceFactory.getInstance().getProducts(false, s));
        new androidx.lifecycle.ViewModelProvider(screen).get(com.zendenor.play.altsubscription.viewmodel.SubscriptionViewModel.class)
                .setSelectedProduct(await(products::get).getProducts().get(0));
        android.os.Bundle args = new android.os.Bundle();
        // The step gets the provider under PAYMENT_PROVIDERS with only its type and unique id set.
        args.putParcelable("PAYMENT_PROVIDERS", new com.google.gson.Gson().fromJson("{\"type\":\"payu\",\"unique_id\":\"" + uniqueId + "\"}",
                com.syrabex.play.altsubscription.model.PaymentProviders.class));
        // commitNow adds the step synchronously, so its view exists when the caller looks for its
        // texts.
        screen.getSupportFragmentManager().beginTransaction().replace(R.id.subscription_flow_container, step.apply(args)).commitNow();
        return screen;
    }

    @Test
    public void theNewerNetBankingPageListsPayUsBanksAndPaysThroughOne() throws Exception {
        SubscriptionActivity screen = host("pay-nb-page@example.com", "net_banking", NetBankingPageFragment.Factory::createInstance);
        View banks = shown(screen, "State Bank of India");
        ((EditText) banks.findViewById(R.id.etBankSearch)).setText("hdfc");
        assertNotNull("found", awaitLaid(banks, () -> texts(banks).contains("Axis Bank") ? null : banks));
        tap(banks, "HDFC Bank");
        assertTrue(payOnPayUPage(screen).contains("bankcode=HDFB"));
        assertDeclined();
    }

    @Test
    public void razorpayNetBankingOrdersThePaymentAndItsCheckoutDeclines() throws Exception {
        SubscriptionActivity screen = host("pay-razorpay@example.com", "razorpay", RazorPayNetBankingFragment.Factory::create);
        tap(shown(screen, "ICICI Bank"), "ICICI Bank");
        ShadowActivity.IntentForResult started = startedForResult(screen, RazorPayActivity.class);
        assertNotNull("checkout opened", started);
        // The checkout must be started with an order id from the order call ("order_" prefix) and
        // the chosen bank's code.
        assertTrue(started.intent.getStringExtra("razorPayOrderId").startsWith("order_"));
        assertEquals("ICIC", started.intent.getStringExtra("bank"));
        RazorPayActivity checkout = Robolectric.buildActivity(RazorPayActivity.class, started.intent).setup().get();
        // The checkout closes by itself here, and its result is then given back to the subscribe
        // screen.
        assertNotNull("closed", await(() -> checkout.isFinishing() ? checkout : null));
        shadowOf(screen).receiveResult(started.intent, shadowOf(checkout).getResultCode(), shadowOf(checkout).getResultIntent());
        assertDeclined();
    }

    @Test
    public void upiRefusesABlankIdAndPaysAnIdOnPayUsPage() throws Exception {
        SubscriptionActivity screen = host("pay-upi@example.com", "upi", UpiPaymentFragment.Factory::newInstance);
        View upi = shown(screen, "Pay");
        click(upi, R.id.btnPay);
        assertEquals("Please fill in every field", ShadowToast.getTextOfLatestToast());
        ((EditText) upi.findViewById(R.id.edtUPIid)).setText("asha@okbank");
        // The main looper's clock is advanced one second so that time-based work after the text
        // change is done before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        click(upi, R.id.btnPay);
        // The UPI id is posted URL-encoded, so "@" appears as %40.
        assertTrue(payOnPayUPage(screen).contains("vpa=asha%40okbank"));
        assertDeclined();
    }

    /**
     * The newer version's payment steps, which nothing opens (G4, G14, G17): the order's promo is
     * loaded and its Amazon Pay hash made before the payment parameters are handed on, CelCom's
     * parameters are signed for the order, and a provider's success is recorded on the order.
     */
    @Test
    public void theNewerPaymentStepsSignTheOrderAndRecordItsPayment() throws Exception {
        RegistrationManager.keepSession(startMain(), signIn("newer-steps@example.com"), "newer-steps@example.com");
        String id = await(call((rx.Subscriber<com.syrabex.play.rest.model.content.PromoResponse> s) -> com.syrabex.play.rest.services.RestServiceFactory.getInstance()
                .createOrder(new com.syrabex.play.rest.requests.OrderCreateRequest("3", "31", "celcom", "android"), s))::get).getId();
        UserPreferences.getInstance().putString("orderId", id);
        com.zendenor.play.altsubscription.viewmodel.SubscriptionViewModel model = new com.zendenor.play.altsubscription.viewmodel.SubscriptionViewModel();

        AtomicReference<Map<String, String>> params = new AtomicReference<>();
        // The Kotlin callbacks must return Unit, so each Java lambda returns kotlin.Unit.INSTANCE.
        // The parameters the step hands on must carry the order id.
        new com.zendenor.play.altsubscription.viewmodel.OrderCreationAction(model, id, p -> {
            params.set(p);
            return kotlin.Unit.INSTANCE;
        }).invoke();
        assertEquals(id, await(params::get).get("orderId"));

        AtomicReference<String> signed = new AtomicReference<>();
        new com.zendenor.play.altsubscription.viewmodel.CelComPaymentHandler(model, (token, orderId, answer) -> {
            signed.set(answer);
            return kotlin.Unit.INSTANCE;
        }).invoke(new com.syrabex.play.rest.model.content.PromoResponse());
        // The signed answer must name the order and carry a hash.
        assertTrue(await(signed::get).contains("\"orderid\":\"" + id + "\"") && signed.get().contains("\"hash\""));

        com.syrabex.play.rest.model.content.MMResponse taken = new com.syrabex.play.rest.model.content.MMResponse();
        taken.setStatus("success");
        taken.setTransactionId("celcom-" + id);
        // A "success" response with a transaction id must move the latest order to processing. The
        // other callbacks do nothing here.
        new com.zendenor.play.altsubscription.viewmodel.MMResponseHandler(model, SubscribeTest.lastOrder(),
                x -> kotlin.Unit.INSTANCE, () -> kotlin.Unit.INSTANCE, () -> kotlin.Unit.INSTANCE).invoke(taken);
        assertNotNull(await(() -> "processing".equals(SubscribeTest.lastOrder().getPpStatus()) ? Boolean.TRUE : null));
    }
}
