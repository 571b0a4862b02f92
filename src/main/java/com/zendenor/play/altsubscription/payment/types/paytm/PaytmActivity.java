/*
 * Starts a Paytm SDK transaction from a parameter map and maps the SDK's callbacks onto an
 * activity result. onCreate reads a serialized HashMap from the "requestMap" extra and, only when
 * extras exist, calls startPayment. startPayment wraps the map in a PaytmOrder, initializes the
 * service and opens the payment UI. A STATUS of TXN_SUCCESS or PENDING returns RESULT_OK with the
 * whole response Bundle. Every other status, error, network loss, cancel or back press finishes
 * without a result, several after a Toast.
 */
package com.zendenor.play.altsubscription.payment.types.paytm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zendenor.play.AltActivity;
import com.zendenor.play.datamanager.AppPreferences;
import com.zendenor.play.utils.AppLogger;
import com.lanvevan.alt.R;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.HashMap;

public class PaytmActivity extends AltActivity {

    private static String logTag = PaytmActivity.class.getSimpleName();
    /**
     * Starts empty and is replaced by the intent's map, which is handed as is to PaytmOrder.
     */
    private HashMap<String, String> requestParams = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_paytm);
        Bundle extras = getIntent().getExtras();
        // Without extras startPayment is never called and the activity stays open on its layout.
        if (extras != null) {
            requestParams = (HashMap<String, String>) extras.getSerializable("requestMap");
            startPayment();
        }


    }

    public void startPayment() {

        com.paytm.pgsdk.PaytmPGService paytmPGService;

        if (AppPreferences.getInstance().getString("environment").equals("PREPROD")) {
            paytmPGService = com.paytm.pgsdk.PaytmPGService.e();
        } else {
            paytmPGService = com.paytm.pgsdk.PaytmPGService.e();
        }

        com.paytm.pgsdk.PaytmOrder order = new com.paytm.pgsdk.PaytmOrder(requestParams);

        // initialize binds the order to the service before startPaymentTransaction uses it.
        paytmPGService.initialize(order, null);

        // The SDK shows its own payment screen and reports through the callbacks below, each of
        // which calls finish.
        paytmPGService.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {

            @Override
            public void someUIErrorOccurred(String id) {
                Toast.makeText(getApplicationContext(), "someUIErrorOccurred ", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onTransactionResponse(Bundle inResponse) {

                // STATUS TXN_SUCCESS or PENDING puts the full Bundle under "result" with
                // RESULT_OK, so a pending payment reaches the caller like a success and STATUS
                // must be checked there; any other status, such as TXN_FAILURE, finishes with
                // RESULT_CANCELED.
                if (inResponse != null && inResponse.getString("STATUS") != null) {

                    switch (inResponse.getString("STATUS")) {
                        case "TXN_SUCCESS":
                        case "PENDING":
                            Intent intent = new Intent();
                            intent.putExtra("result", inResponse);
                            setResult(RESULT_OK, intent);
                            break;
                        default:
                            break;
                    }
                    finish();

                } else {

                    // With no STATUS, a non-empty RESPMSG from the response is shown before
                    // finishing.
                    if (inResponse != null && !TextUtils.isEmpty(inResponse.getString("RESPMSG"))) {
                        Toast.makeText(getApplicationContext(), inResponse.getString("RESPMSG"), Toast.LENGTH_LONG).show();
                    }
                    finish();
                }


            }

            @Override
            public void networkNotAvailable() {
                Toast.makeText(getApplicationContext(), "Network unavailable", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void clientAuthenticationFailed(String inErrorMessage) {
                // The SDK's message goes only to the log; the user sees fixed text.
                AppLogger.log(logTag, "Client Authentication failed " + inErrorMessage);
                Toast.makeText(getApplicationContext(), "Client Authentication failed", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
                AppLogger.log("LOG", "Error loading web page " + iniErrorCode + inErrorMessage + inFailingUrl);
                Toast.makeText(getApplicationContext(), "Error loading web page", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onBackPressedCancelTransaction() {
                finish();
            }

            @Override
            public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                AppLogger.log("LOG", "Payment Transaction Failed " + inErrorMessage);
                finish();
            }

        });

    }
}
