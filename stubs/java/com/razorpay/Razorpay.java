// Stand-in for the Razorpay custom-checkout SDK's Razorpay: lists the payment methods it takes and submits a payment.
// Nothing is paid: a submitted payment ends, later on the main looper, with onPaymentError and an error description in
// Razorpay's JSON form ({"error":{"code","description","metadata":{"payment_id","order_id"}}}), unless a test has called
// setPaidResultForTests, in which case it ends with onPaymentSuccess.
package com.razorpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Razorpay extends BaseRazorpay {
    private static final String[] METHODS = {"card", "netbanking", "wallet", "upi"};
    private static final int PAYMENT_DECLINED = 1;
    private static String testPaidPaymentId;

    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * The activity is ignored here. The real Razorpay(Activity) reads the merchant's API key from
     * the app manifest.
     */
    public Razorpay(Activity activity) {
    }

    /** For tests only: later payments succeed with this payment id; null makes them fail again. */
    public static void setPaidResultForTests(String paymentId) {
        testPaidPaymentId = paymentId;
    }

    /** Answers with a JSON object naming each method this checkout takes (net banking: its banks by code); options may be null. */
    public void getPaymentMethods(JSONObject options, final PaymentMethodsCallback callback) {
        // The stub always answers with the same methods and banks and ignores options. The real
        // SDK fetches the methods enabled for the merchant's key from Razorpay.
        final JSONObject methods = new JSONObject();
        try {
            for (String method : METHODS) {
                methods.put(method, true);
            }
            methods.put("netbanking", new JSONObject().put("HDFC", "HDFC Bank").put("ICIC", "ICICI Bank")
                    .put("SBIN", "State Bank of India").put("UTIB", "Axis Bank"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onPaymentMethodsReceived(methods.toString());
            }
        });
    }

    public void submit(JSONObject payload, final PaymentResultWithDataListener listener) {
        final boolean paid = testPaidPaymentId != null;
        final String paymentId = paid ? testPaidPaymentId
                : "pay_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14);
        final String orderId = payload == null ? null : payload.optString("order_id", null);
        main.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject data = new JSONObject().put("razorpay_payment_id", paymentId)
                            .putOpt("razorpay_order_id", orderId);
                    if (paid) {
                        listener.onPaymentSuccess(paymentId, new PaymentData(data));
                        return;
                    }
                    JSONObject error = new JSONObject()
                            .put("code", "BAD_REQUEST_ERROR")
                            .put("description", "Payment declined")
                            .put("metadata", new JSONObject().put("payment_id", paymentId).putOpt("order_id", orderId));
                    listener.onPaymentError(PAYMENT_DECLINED, new JSONObject().put("error", error).toString(),
                            new PaymentData(data));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** The stand-in opens no screens, so it has no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
