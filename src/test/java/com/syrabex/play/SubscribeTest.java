/*
 * Drives the subscribe screens under Robolectric against the test server that ServerTest provides,
 * from the pack list through payment methods, vouchers, Paytm results and the summary of a paid
 * plan. Most tests start the main screen, sign in, open the Subscribe row, then build the
 * SubscriptionActivity that main recorded as started with subscribeScreen, because Robolectric
 * only records started screens and never launches them. They act by tapping visible texts and
 * check the outcome through the app's REST layer (lastOrder) and the UserPreferences singleton,
 * which also carries the pending "orderId" between steps. Paytm's result and the in-memory orders
 * are static state, so the @After method resets both for the next test.
 */
package com.syrabex.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lanvevan.alt.R;
import com.paytm.pgsdk.PaytmPGService;
import com.syrabex.play.custom.DialogHandler;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.rest.model.content.Order;
import com.syrabex.play.rest.model.content.Orders;
import com.syrabex.play.rest.model.content.PromoResponse;
import com.syrabex.play.rest.requests.OrderCreateRequest;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.OrderUtils;
import com.syrabex.play.views.PaytmActivity;
import com.zendenor.play.altsubscription.views.SubscriptionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/** The subscribe flow: packs, payment method, order, result, order state (jobs G1-G4, G20-G22). */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest extends ServerTest {

    /**
     * The monthly pack's title, used both to wait for the pack list and as the row to tap.
     */
    private static final String MONTHLY = "Every show and film for one month";

    /** Paytm declines again, and the orders kept in memory (as a sign-out forgets them) go. */
    @After
    public void forgetPaymentsAndOrders() {
        // With no paid result Paytm declines, as the first attempt in the pay test shows, so a
        // paid result set by one test must not carry into the next.
        PaytmPGService.setPaidResultForTests(null);
        // JUnit runs @After even when the test fails, so a failing test still leaves no orders
        // behind.
        OrderUtils.reset();
    }

    /** The subscribe screen a subscribe button of the main screen opened. */
    static SubscriptionActivity subscribeScreen(MainActivity main) throws InterruptedException {
        // Peeking leaves the intent queued while await polls for it; the get at the next step
        // consumes it, so a second call, as in the renew test, reads the following start instead
        // of this one.
        Intent subscribe = await(() -> shadowOf(main).peekNextStartedActivity());
        assertEquals(SubscriptionActivity.class.getName(), subscribe.getComponent().getClassName());
        shadowOf(main).getNextStartedActivity();
        // Building from the recorded intent gives the screen the same extras main sent, such as
        // the rented title's details.
        return Robolectric.buildActivity(SubscriptionActivity.class, subscribe).setup().get();
    }

    /** Waits until the screen shows this text, laying it out so that its lists make their rows. */
    static View shown(SubscriptionActivity screen, String text) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        // The supplier gives the root only once its texts contain the text, so a null from
        // awaitLaid fails with "shows <text>"; the whole root is returned so callers can tap
        // anything on it.
        assertNotNull("shows " + text, awaitLaid(root, () -> texts(root).contains(text) ? root : null));
        return root;
    }

    /** The signed-in user's packs, then the payment methods of the monthly pack. */
    static SubscriptionActivity paymentMethods(String login) throws Exception {
        MainActivity main = startMain();
        // Sign-in has to come first: signed out, tapping a pack opens the sign-in step instead of
        // the payment methods, as the signed-out test shows.
        signIn(login);
        openMenuRow(main, "Subscribe");
        SubscriptionActivity screen = subscribeScreen(main);
        // The pack rows exist only after layout, so the tap waits for shown.
        tap(shown(screen, MONTHLY), MONTHLY);
        shown(screen, "How would you like to pay?");
        return screen;
    }

    /** Pays for the pending order with Paytm; the Paytm screen's result goes back to the subscribe screen. */
    private static Intent payWithPaytm(SubscriptionActivity screen) throws InterruptedException {
        // The started screens are consumed as they are read: keep the Paytm one once it is found.
        AtomicReference<ShadowActivity.IntentForResult> paytmStarted = new AtomicReference<>();
        ShadowActivity.IntentForResult started = await(() -> {
            // Each getNextStartedActivityForResult removes the entry it returns, so screens
            // started before Paytm are drained and dropped; checking paytmStarted first stops the
            // draining once Paytm is found, and the reference keeps it across await's repeated
            // runs of the supplier.
            for (ShadowActivity.IntentForResult next; paytmStarted.get() == null && (next = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
                if (PaytmActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                    paytmStarted.set(next);
                }
            }
            return paytmStarted.get();
        });
        assertNotNull("Paytm opened", started);
        // Paytm's outcome comes from PaytmPGService: a decline unless setPaidResultForTests gave
        // it a paid result.
        PaytmActivity paytm = Robolectric.buildActivity(PaytmActivity.class, started.intent).setup().get();
        // The result code and intent are read only after Paytm is finishing, once it has set them.
        assertNotNull("Paytm done", await(() -> paytm.isFinishing() ? paytm : null));
        // Hands Paytm's result to the subscribe screen as the result of the start that opened
        // Paytm.
        shadowOf(screen).receiveResult(started.intent, shadowOf(paytm).getResultCode(), shadowOf(paytm).getResultIntent());
        // Returned so callers can check what Paytm was asked to charge, such as the "amount"
        // extra.
        return started.intent;
    }

    /** The texts of the dialog shown last ("" while none shows). */
    static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed; treating a hidden one as none keeps waits
        // from passing on a stale message.
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void theSubscribeRowShowsThePacksAPackItsPaymentMethodsAndBackTheSteps() throws Exception {
        SubscriptionActivity screen = paymentMethods("subscribe-packs@example.com");
        View root = shown(screen, "Paytm");
        assertShowsNoMessageKeys(root);
        // The monthly pack's price on the payment step.
        assertTrue(texts(root).contains("₹99*"));

        // Back leaves the payment step for the pack list instead of closing the screen.
        screen.getOnBackPressedDispatcher().onBackPressed();
        root = shown(screen, "Pick a plan");
        assertTrue("promotion packs only", texts(root).contains("Three months for the price of two") && !texts(root).contains("One title"));
        // The pack list shows the old price ₹129 next to the ₹99 charged.
        assertTrue("the monthly pack's old price", texts(root).contains("₹129"));
        assertFalse(texts(root).contains("How would you like to pay?"));
    }

    @Test
    public void theMethodsAreTheConfigsForTheCountryGroupedAndConfirmedFirst() throws Exception {
        SubscriptionActivity screen = paymentMethods("subscribe-methods@example.com");
        View root = shown(screen, "More wallets");
        String methods = texts(root);
        // The device is in India (the stand-in's geolocation): its own methods show, Malaysia's Celcom does not.
        assertTrue(methods.contains("Paytm") && methods.contains("Google Play") && methods.contains("Airtel Money") && methods.contains("Credit card"));
        assertFalse(methods.contains("Celcom"));

        tap(root, "More wallets");
        root = shown(screen, "MobiKwik");
        assertTrue(texts(root).contains("Freecharge") && texts(root).contains("Ola Money"));
        // The group's back icon returns from the wallets group to the top list of methods.
        root.findViewById(R.id.payment_group_back_icon).performClick();
        root = shown(screen, "Google Play");

        tap(root, "Google Play");
        // Google Play asks for a confirmation before any order is made.
        assertNotNull(await(() -> dialogTexts().contains("Google Play charges the price shown") ? Boolean.TRUE : null));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmation_confirm).performClick();
        // Google Play billing cannot be reached here: the order is made and the payment fails.
        assertNotNull("declined", await(() -> dialogTexts().contains("did not go through") ? Boolean.TRUE : null));
        // The order is created before the payment is tried, so its payment type is recorded even
        // though the payment fails.
        assertEquals("google", lastOrder().getPaymentType());
    }

    @Test
    public void aVoucherCodeLowersThePriceAndAWrongOneIsRefused() throws Exception {
        SubscriptionActivity screen = paymentMethods("subscribe-voucher@example.com");
        EditText code = screen.findViewById(R.id.voucher_code);
        code.setText("NOSUCHCODE");
        screen.findViewById(R.id.submit_button).performClick();
        assertEquals("This code is not valid", await(ShadowToast::getTextOfLatestToast));
        // A refused code creates no order at all.
        assertNull(lastOrder());

        code.setText("HALFOFF");
        screen.findViewById(R.id.submit_button).performClick();
        shown(screen, "₹50*");
        // A valid code creates the order at once, at the lowered price the screen shows as ₹50*.
        assertEquals("50", lastOrder().getPrice().getRealAmount());
        // The method then chosen pays that order, at its price.
        String voucherOrder = UserPreferences.getInstance().getString("orderId");
        tap(screen.getWindow().getDecorView(), "Paytm");
        // The amount Paytm is asked for is the voucher order's 50, not the pack's 99.
        assertEquals("50", payWithPaytm(screen).getStringExtra("amount"));
        assertEquals(voucherOrder, UserPreferences.getInstance().getString("orderId"));
    }

    @Test
    public void paytmDeclinesThenPaysThePaymentProcessesAndThePaidOrderShowsItsSummary() throws Exception {
        SubscriptionActivity screen = paymentMethods("subscribe-pay@example.com");
        tap(screen.getWindow().getDecorView(), "Paytm");
        payWithPaytm(screen);
        assertNotNull("declined", await(() -> dialogTexts().contains("did not go through") ? Boolean.TRUE : null));
        // The result is handled once: one message.
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && texts(d.getWindow().getDecorView()).contains("did not go through")).count());

        // From here on Paytm reports a successful payment under this id.
        PaytmPGService.setPaidResultForTests("PAYTM-1");
        tap(screen.getWindow().getDecorView(), "Paytm");
        payWithPaytm(screen);
        shown(screen, "Processing your payment");
        // Paytm's success alone does not subscribe the user; that waits for the server to mark the
        // order paid.
        assertFalse(UserPreferences.getInstance().isSubscribed());

        // The provider confirms the payment: the next subscribe screen finds it paid.
        server.payOrderForTests(Integer.parseInt(UserPreferences.getInstance().getString("orderId")));
        // Built without extras, the screen finds the paid order by itself and opens on its
        // summary.
        SubscriptionActivity again = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        View summary = shown(again, "Payment successful");
        assertTrue(texts(summary).contains("Monthly"));
        assertTrue(UserPreferences.getInstance().isSubscribed());
        // The pending "orderIdForPP" is emptied once the order is found paid.
        assertEquals("", UserPreferences.getInstance().getString("orderIdForPP"));
        tap(summary, "Start watching");
        assertTrue(again.isFinishing());
    }

    @Test
    public void theRentDialogOpensTheTitlesRentAndItsOrderIsForTheTitle() throws Exception {
        MainActivity main = startMain();
        signIn("subscribe-rent@example.com");
        Bundle title = new Bundle();
        title.putBoolean("IS_TVOD", true);
        title.putBoolean("isTvodSvod", true);
        title.putString("mediaTitle", "Lanterns for little ones");
        title.putString("mediaPrice", "49");
        title.putString("mediaCurrency", "₹");
        title.putInt("tvodProductId", 5);
        title.putInt("mediaId", 106);
        // The bundle's keys are those the rent dialog reads to describe the title.
        DialogHandler.showTvodDialog(main, "Rent this title to watch it", null, "DetailPageActivity", AppPreferences.getInstance(), title, null);
        // The dialog's button starts the subscribe screen with the title's details, which
        // subscribeScreen then builds.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sign_in_button).performClick();

        SubscriptionActivity screen = subscribeScreen(main);
        View root = shown(screen, "Rent Lanterns for little ones at");
        assertTrue(texts(root).contains("₹49"));
        tap(root, "Rent now");
        root = shown(screen, "₹49*");
        // The payment step names the rented title in capitals.
        assertTrue(texts(root).contains("LANTERNS FOR LITTLE ONES"));
        tap(shown(screen, "Paytm"), "Paytm");
        // The order is created after the tap, so lastOrder is polled until it gives one.
        Order rent = await(SubscribeTest::lastOrder);
        // The order is for the title's mediaId 106 and not for a subscription.
        assertEquals(106, rent.getMedia());
        assertFalse(rent.isSubscription());
    }

    @Test
    public void aSignInLoadsTheOrdersAndASubscribedUserSeesTheOrderSummary() throws Exception {
        MainActivity main = startMain();
        signIn("subscribe-state@example.com");
        // Creates the order directly through the REST layer, skipping the screens, so only the
        // loading of orders is under test.
        AtomicReference<PromoResponse> order = call(s -> RestServiceFactory.getInstance().createOrder(new OrderCreateRequest("3", "31", "paytm", "android"), s));
        server.payOrderForTests(Integer.parseInt(await(order::get).getId()));

        // Makes the app reload the user's orders as it does after a sign-in.
        AppUtils.sendBroadcast(main, "BROADCAST_UPDATE_SIGNIN", null);
        assertNotNull("subscribed", await(() -> UserPreferences.getInstance().isSubscribed() ? Boolean.TRUE : null));
        assertFalse(UserPreferences.getInstance().getBoolean("IS_SUBSCRIPTION_EXPIRED"));
        openMenuRow(main, "Subscribe");
        // A subscribed user's screen opens on the paid plan's summary, neither the pack list nor
        // the success step.
        View summary = shown(subscribeScreen(main), "Yearly");
        assertTrue(texts(summary).contains("₹899") && texts(summary).contains("Valid until"));
        assertFalse(texts(summary).contains("Pick a plan") || texts(summary).contains("Payment successful"));
    }

    /** The signed-in user's paid order of this pack and price sheet, paid at this time. */
    private static int paidOrder(String product, String sheet, long paidAt) throws Exception {
        AtomicReference<PromoResponse> order = call(s -> RestServiceFactory.getInstance().createOrder(new OrderCreateRequest(product, sheet, "paytm", "android"), s));
        int id = Integer.parseInt(await(order::get).getId());
        // paidAt lets a test backdate the payment, so a plan can already have ended on the
        // server's clock.
        server.payOrderForTests(id, paidAt);
        return id;
    }

    @Test
    public void aPlanThatEndedOnTheServersClockIsExpiredAndTheSummaryIsTheNewPlans() throws Exception {
        MainActivity main = startMain();
        signIn("subscribe-ended@example.com");
        // A yearly plan paid 400 days ago has ended; a monthly one paid now runs.
        paidOrder("3", "31", System.currentTimeMillis() - 400L * 24 * 3600 * 1000);
        AppUtils.sendBroadcast(main, "BROADCAST_UPDATE_SIGNIN", null);
        assertNotNull("expired", await(() -> UserPreferences.getInstance().getBoolean("IS_SUBSCRIPTION_EXPIRED") ? Boolean.TRUE : null));
        paidOrder("1", "11", System.currentTimeMillis());
        // The second broadcast reloads the orders after the monthly one is paid.
        AppUtils.sendBroadcast(main, "BROADCAST_UPDATE_SIGNIN", null);
        assertNotNull("subscribed", await(() -> UserPreferences.getInstance().isSubscribed() ? Boolean.TRUE : null));
        openMenuRow(main, "Subscribe");
        View summary = shown(subscribeScreen(main), "Valid until");
        // With an ended plan and a running one, the summary shows only the running plan.
        assertTrue(texts(summary).contains("Monthly") && !texts(summary).contains("Yearly"));
    }

    @Test
    public void aSignedOutUserChoosingAPackIsTakenToTheSignInStep() throws Exception {
        MainActivity main = startMain();
        openMenuRow(main, "Subscribe");
        SubscriptionActivity screen = subscribeScreen(main);
        tap(shown(screen, MONTHLY), MONTHLY);
        // Signed out, choosing a pack starts another subscribe screen, the sign-in step, instead
        // of the payment methods.
        Intent signIn = await(() -> shadowOf(screen).peekNextStartedActivity());
        assertNotNull("sign-in step opened", signIn);
        // The sign-in step is built from that intent and must show the mobile-number prompt.
        shown(Robolectric.buildActivity(SubscriptionActivity.class, signIn).setup().get(), "Sign in or sign up with your mobile number");
    }

    @Test
    public void renewingAnActivePlanOrdersThePlanThatFollowsIt() throws Exception {
        MainActivity main = startMain();
        signIn("subscribe-renew@example.com");
        int current = paidOrder("1", "11", System.currentTimeMillis());
        AppUtils.sendBroadcast(main, "BROADCAST_UPDATE_SIGNIN", null);
        assertNotNull("subscribed", await(() -> UserPreferences.getInstance().isSubscribed() ? Boolean.TRUE : null));
        openMenuRow(main, "Subscribe");
        tap(shown(subscribeScreen(main), "Renew or upgrade"), "Renew or upgrade");
        SubscriptionActivity renew = subscribeScreen(main);
        tap(shown(renew, MONTHLY), MONTHLY);
        tap(shown(renew, "Paytm"), "Paytm");
        // A latest order whose id differs from the paid one shows that the renewal placed a new
        // order.
        assertNotNull("ordered", await(() -> lastOrder().getId() != current ? Boolean.TRUE : null));
        String orders = http("GET", "accounts/orders", null, UserPreferences.getInstance().getSessionToken());
        // The earlier paid order is still listed for the account after the renewal.
        assertTrue(orders.contains("\"order_id\":\"" + current + "\""));
    }

    /** The signed-in user's latest order on the stand-in, through the app's REST layer. */
    static Order lastOrder() {
        AtomicReference<Orders> orders = call(s -> RestServiceFactory.getInstance().getOrders(50, 0, "", s));
        try {
            await(orders::get);
        } catch (InterruptedException e) {
            // Declaring no checked exception lets this method serve as a supplier, as in
            // await(SubscribeTest::lastOrder).
            throw new AssertionError(e);
        }
        // Takes the first entry as the latest, so it relies on the list coming newest first; null
        // with no orders, as the voucher test's first check expects.
        return orders.get().getOrders().isEmpty() ? null : orders.get().getOrders().get(0);
    }
}
