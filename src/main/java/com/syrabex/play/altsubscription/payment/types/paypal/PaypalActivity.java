/*
 * Runs a one-time PayPal payment through the Braintree SDK and hands the outcome back to the
 * activity that started it. onCreate reads the client token, amount, transaction id and currency
 * from the launching intent, shows progress and starts the PayPal flow. The SDK then calls back
 * into this activity through its nonce, cancel and error listener methods. A created nonce is
 * posted to the backend with the stored amount, transaction id and currency. Only a successful
 * backend reply sets RESULT_OK; every other path hides progress and finishes without a result, so
 * the caller gets RESULT_CANCELED.
 */
package com.syrabex.play.altsubscription.payment.types.paypal;

import android.content.Intent;
import android.os.Bundle;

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
import com.syrabex.play.AltActivity;
import com.syrabex.play.rest.model.content.PaypalResponse;
import com.syrabex.play.rest.requests.PaypalNonceRequest;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.utils.Logger;

public class PaypalActivity extends AltActivity implements BraintreeCancelListener, BraintreeErrorListener, PaymentMethodNonceCreatedListener {

    private BraintreeFragment braintreeFragment;
    /**
     * These values are kept from the intent because the nonce callback runs later and must send
     * them to the server again.
     */
    private String transactionId, amount, mediaCurrency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypal);

        // Get Values from intent
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry all four extras; a missing bundle throws here, and a
        // missing currency throws at the INR check below.
        String tokenString = bundle.getString("token");
        amount = bundle.getString("amount");
        transactionId = bundle.getString("transactionId");
        mediaCurrency = bundle.getString("mediaCurrency");
        showProgress();
        // Create the Braintree fragment and request the payment
        try {
            // Attaching the fragment to this activity lets the SDK report back through the
            // listener methods below; an invalid token throws InvalidArgumentException.
            braintreeFragment = BraintreeFragment.newInstance(this, tokenString);

            PayPalRequest payPalRequest = new PayPalRequest(amount)
                    .currencyCode(mediaCurrency)
                    .intent("sale");
            // For an INR charge the PayPal page locale is set to en_IN; other currencies keep the
            // SDK default.
            if (mediaCurrency.equalsIgnoreCase("INR")) {
                payPalRequest.localeCode("en_IN");
            }
            PayPal.requestOneTimePayment(braintreeFragment, payPalRequest);
        } catch (InvalidArgumentException e) {
            // Routing the failure through onError reuses its cleanup, so progress is hidden and
            // the activity finishes.
            onError(e);
        }
    }

    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        // Send the nonce to the server.
        String nonceToken = paymentMethodNonce.getNonce();
        // The amount and currency are the same strings given to the PayPal request, so the server
        // receives what the buyer approved, together with the transaction id.
        PaypalNonceRequest paypalNonceRequest = new PaypalNonceRequest(nonceToken, amount, transactionId, mediaCurrency);
        RestServiceFactory.getInstance().paypalCheckout(paypalNonceRequest, new ServiceCallback() {
            @Override
            public void onSuccess(Object object) {
                onPaypalResponse((PaypalResponse) object);
            }

            @Override
            public void onFailure(Throwable error) {
                // On a failed backend call no result is set, so the caller gets RESULT_CANCELED
                // with no data.
                hideProgress();
                finish();
            }

            public void onPaypalResponse(PaypalResponse paypalResponse) {
                hideProgress();
                Intent intent = new Intent();
                // The caller receives the response's string form under "result" and the original
                // transaction id, so it can match the reply to its own transaction.
                intent.putExtra("result", paypalResponse.toString());
                intent.putExtra("transactionId", transactionId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onCancel(int requestCode) {
        // A cancel inside the PayPal flow ends the activity the same way as a failure, with no
        // result.
        hideProgress();
        finish();
    }

    @Override
    public void onError(Exception error) {
        hideProgress();
        // Errors are only logged, so the caller cannot tell an error from a cancel; neither one
        // sets a result.
        Logger.log("Paypal", String.valueOf(error));
        if (error instanceof ErrorWithResponse) {
            ErrorWithResponse errorWithResponse = (ErrorWithResponse) error;
        }
        finish();
    }
}
