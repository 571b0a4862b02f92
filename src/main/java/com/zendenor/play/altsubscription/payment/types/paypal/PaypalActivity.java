/*
 * Runs a one-time PayPal payment through the Braintree SDK, then sends the result to the app's
 * server. onCreate reads a client token, amount, transactionId and currency from the intent,
 * creates a BraintreeFragment bound to this activity and starts the request. The fragment answers
 * through the three listener methods this class implements. A created nonce goes to the server in
 * a PaypalNonceRequest, and only a successful reply yields RESULT_OK; cancel, SDK error and server
 * failure dismiss the progress dialog and finish with no result.
 */
package com.zendenor.play.altsubscription.payment.types.paypal;

import android.content.Intent;
import android.os.Bundle;

import com.zendenor.play.AltActivity;
import com.zendenor.play.rest.model.content.PaypalResponse;
import com.zendenor.play.rest.requests.PaypalNonceRequest;
import com.zendenor.play.rest.services.RestServiceFactory;
import com.zendenor.play.rest.services.ResponseCallback;
import com.zendenor.play.utils.AppLogger;
import com.lanvevan.alt.R;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;

public class PaypalActivity extends AltActivity implements BraintreeCancelListener, BraintreeErrorListener, PaymentMethodNonceCreatedListener {

    /**
     * Kept as fields because the nonce callback arrives later and needs them for the server
     * request.
     */
    private String amount;
    private String transactionId;
    private String mediaCurrency;
    private BraintreeFragment braintreeFragment;

    @Override
    public void onCancel(int requestCode) {
        dismissProgressbar();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypal);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry token, amount, transactionId and mediaCurrency, since
        // mediaCurrency is dereferenced below without a null check.
        String token = extras.getString("token");
        amount = extras.getString("amount");
        transactionId = extras.getString("transactionId");
        mediaCurrency = extras.getString("mediaCurrency");
        showProgressDialog();
        try {
            // newInstance throws InvalidArgumentException when it rejects the token; that path
            // reaches onError like any SDK error.
            braintreeFragment = BraintreeFragment.newInstance(this, token);
            PayPalRequest request = new PayPalRequest(amount)
                    .currencyCode(mediaCurrency)
                    .intent("sale");
            // Only INR adds the en_IN locale and the billing landing page; other currencies keep
            // the SDK defaults.
            if (mediaCurrency.equalsIgnoreCase("INR")) {
                request.localeCode("en_IN");
                request.landingPageType("billing");
            }
            request.userAction("commit");
            request.displayName("ZendeNor");
            request.shippingAddressRequired(false);

            // Returns at once; the outcome arrives later through onPaymentMethodNonceCreated,
            // onCancel or onError.
            PayPal.requestOneTimePayment(braintreeFragment, request);

        } catch (InvalidArgumentException e) {
            onError(e);
        }


    }

    @Override
    public void onError(Exception error) {
        // Handles both SDK-reported errors and the setup exception; the error is logged and the
        // activity finishes with no result.
        dismissProgressbar();
        AppLogger.log("Paypal", String.valueOf(error));
        if (error instanceof ErrorWithResponse) {
            ErrorWithResponse errorWithResponse = (ErrorWithResponse) error;
        }

        finish();
    }


    // result of tokenization
    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {

        String nonce = paymentMethodNonce.getNonce();

        // The progress dialog stays up during this server call and is dismissed in both callbacks.
        PaypalNonceRequest request = new PaypalNonceRequest(nonce, amount, transactionId, mediaCurrency);
        RestServiceFactory.getInstance().paypalCheckout2(request, new ResponseCallback<PaypalResponse>() {
            @Override
            public void onSuccess(PaypalResponse data) {
                dismissProgressbar();
                Intent intent = new Intent();
                // The caller receives PaypalResponse's string form plus the transactionId from the
                // launching intent.
                intent.putExtra("result", data.toString());
                intent.putExtra("transactionId", transactionId);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(Throwable error) {
                dismissProgressbar();
                finish();
            }

        });

    }


}
