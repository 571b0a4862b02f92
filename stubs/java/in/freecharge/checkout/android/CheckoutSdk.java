// Stand-in for the Freecharge checkout SDK's entry point, whose sources under src/main/java/in/freecharge lack it: init
// keeps the environment, checkout keeps the payment's callback and opens the SDK's payment screen (PayInitActivity)
// with the request; the payment screen reads them back. The payment succeeds when the browser reaches the request's
// success URL (surl) and fails at its failure URL (furl): those are the response types.
package in.freecharge.checkout.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import in.freecharge.checkout.android.constants.Environment;
import in.freecharge.checkout.android.model.TransactionType;
import in.freecharge.checkout.android.pay.PayInitActivity;

import java.util.HashMap;

public final class CheckoutSdk {
    private static Environment environment = Environment.PRODUCTION;
    private static TransactionType transactionType = TransactionType.CHECKOUT;
    private static CheckoutCallback checkoutCallback;
    private static String[] responseTypes = new String[]{"", ""};

    private CheckoutSdk() {
    }

    /** What the SDK tells the merchant's app of a payment. */
    public interface CheckoutCallback {
        void onTransactionSucceeded(HashMap<String, String> response);

        void onTransactionFailed(HashMap<String, String> response);

        void onTransactionCancelled();

        void onErrorOccurred(in.freecharge.checkout.android.exception.FreechargeSdkException error);
    }

    public static void init(Context context, Environment env) {
        environment = env;
    }

    public static void checkout(Activity activity, HashMap<String, String> request, CheckoutCallback callback) {
        checkoutCallback = callback;
        transactionType = TransactionType.CHECKOUT;
        responseTypes = new String[]{request.get("surl"), request.get("furl")};
        activity.startActivity(new Intent(activity, PayInitActivity.class).putExtra("FC_PAYMENT_REQUEST", request));
    }

    public static Environment getEnvironment() {
        return environment;
    }

    public static TransactionType getTransactionType() {
        return transactionType;
    }

    public static CheckoutCallback getCheckoutCallback() {
        return checkoutCallback;
    }

    /** Adding money to the wallet is not offered by the app: no callback. */
    public static CheckoutCallback getAddMoneyCallback() {
        return null;
    }

    public static String[] getResponseTypes() {
        return responseTypes;
    }
}
