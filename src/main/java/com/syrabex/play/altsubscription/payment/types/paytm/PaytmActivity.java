/*
 * Passes a prepared order to the Paytm payment SDK and returns the SDK's transaction bundle to the
 * caller. onCreate reads the order parameter map, a proxy base URL and an order id from the
 * intent. initHelper then builds the merchant and order objects and starts a transaction on the
 * production service. Every SDK callback finishes the activity. Only onTransactionResponse sets
 * RESULT_OK; all other outcomes leave the default RESULT_CANCELED.
 */
package com.syrabex.play.altsubscription.payment.types.paytm;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.lanvevan.alt.R;
import com.syrabex.play.AltActivity;
import com.syrabex.play.utils.Logger;
import com.paytm.pgsdk.PaytmMerchant;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.HashMap;

public class PaytmActivity extends AltActivity {

    private static String TAG = "PaytmActivity";
    private String proxyUrl, orderId;
    /**
     * The empty map is only a starting value; onCreate replaces it with the serialized map from
     * the intent.
     */
    private HashMap<String, String> requestMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm);

        Bundle bundle = getIntent().getExtras();
        // The extra must be a HashMap of strings, otherwise this unchecked cast throws
        // ClassCastException.
        requestMap = (HashMap<String, String>) bundle.getSerializable("requestMap");
        proxyUrl = bundle.getString("proxyUrl");
        orderId = bundle.getString("orderId");

        initHelper();
    }

    public void initHelper() {
        PaytmPGService Service = PaytmPGService.getProductionService();
        // Both URLs are built on proxyUrl, so it must end with a slash; for example, a base of
        // host/api/ and order id 42 gives host/api/payment/paytm/generatehash?orderid=42 and
        // host/api/payment/paytm/response.
        PaytmMerchant merchant = new PaytmMerchant(proxyUrl + "payment/paytm/generatehash?orderid=" + orderId, proxyUrl + "payment/paytm/response");

        PaytmOrder paramMap = new PaytmOrder(requestMap);

        // initialize must come before startPaymentTransaction, which runs the payment with the
        // order and merchant set here.
        Service.initialize(paramMap, merchant, null);

        // This activity is the context the SDK opens its payment screens from; every outcome comes
        // back through the callback object below.
        Service.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {

            //Call Backs
            @Override
            public void someUIErrorOccurred(String s) {
                Toast.makeText(getApplicationContext(), "someUIErrorOccurred ", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onTransactionResponse(Bundle bundle) {
                Toast.makeText(getApplicationContext(), "Payment Transaction is successful ", Toast.LENGTH_LONG).show();
                Intent result = new Intent();
                // The SDK's response bundle is passed on whole under "result", and the caller
                // reads it from there.
                result.putExtra("result", bundle);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onTransactionCancel(String s, Bundle bundle) {
                // A cancel is only logged; no result is set, so the caller sees RESULT_CANCELED.
                Logger.log("LOG", "Payment Transaction Failed " + s);
                finish();
            }

            @Override
            public void networkNotAvailable() {
                Toast.makeText(getApplicationContext(), "Network unavailable", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void clientAuthenticationFailed(String inErrorMessage) {
                Logger.log(TAG, "Client Authentication failed " + inErrorMessage);
                Toast.makeText(getApplicationContext(), "Client Authentication failed", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onErrorLoadingWebPage(int i, String s, String s1) {
                Logger.log("LOG", "Error loading web page " + i + s + s1);
                Toast.makeText(getApplicationContext(), "Error loading web page", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onBackPressedCancelTransaction() {
                // Backing out of the payment page finishes quietly, with no toast and no result.
                finish();
            }
        });
    }
}
