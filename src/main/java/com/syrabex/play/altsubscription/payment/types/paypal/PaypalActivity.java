package com.syrabex.play.altsubscription.payment.types.paypal;

import android.content.Intent;
import android.os.Bundle;

import com.lanvevan.alt.R;
import com.braintreepayments.api.a.b;
import com.braintreepayments.api.a.c;
import com.braintreepayments.api.a.l;
import com.braintreepayments.api.b.ad;
import com.braintreepayments.api.b.af;
import com.braintreepayments.api.b_2;
import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.h;
import com.syrabex.play.AltActivity;
import com.syrabex.play.rest.model.content.PaypalResponse;
import com.syrabex.play.rest.requests.PaypalNonceRequest;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.utils.Logger2;

public class PaypalActivity extends AltActivity implements b, c, l {

    private b_2 braintreeFragment;
    private String transactionId, amount, mediaCurrency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypal);

        // Get Values from intent
        Bundle bundle = getIntent().getExtras();
        String tokenString = bundle.getString("token");
        amount = bundle.getString("amount");
        transactionId = bundle.getString("transactionId");
        mediaCurrency = bundle.getString("mediaCurrency");
        showProgress();
        // Create the Braintree fragment and request the payment
        try {
            braintreeFragment = b_2.a(this, tokenString);

            ad payPalRequest = new ad(amount)
                    .a(mediaCurrency)
                    .e("sale");
            if (mediaCurrency.equalsIgnoreCase("INR")) {
                payPalRequest.b("en_IN");
            }
            h.b(braintreeFragment, payPalRequest);
        } catch (InvalidArgumentException ignored) {
        }
    }

    @Override
    public void a(af paymentMethodNonce) {
        // Send the nonce to the server.
        String nonceToken = paymentMethodNonce.l();
        PaypalNonceRequest paypalNonceRequest = new PaypalNonceRequest(nonceToken, amount, transactionId, mediaCurrency);
        RestServiceFactory.getInstance().paypalCheckout(paypalNonceRequest, new ServiceCallback() {
            @Override
            public void onSuccess(Object object) {
                onPaypalResponse((PaypalResponse) object);
            }

            @Override
            public void onFailure(Throwable error) {
                hideProgress();
                finish();
            }

            public void onPaypalResponse(PaypalResponse paypalResponse) {
                hideProgress();
                Intent intent = new Intent();
                intent.putExtra("result", paypalResponse.toString());
                intent.putExtra("transactionId", transactionId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void a(int requestCode) {
        hideProgress();
        finish();
    }

    @Override
    public void a(Exception error) {
        hideProgress();
        Logger2.log("Paypal", String.valueOf(error));
        if (error instanceof ErrorWithResponse) {
            ErrorWithResponse errorWithResponse = (ErrorWithResponse) error;
        }
        finish();
    }
}
