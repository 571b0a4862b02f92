// Stand-in for the PayU India SDK's GetPaymentRelatedDetailsTask: asks PayU which payment options (banks, cards, stored
// cards, UPI) the merchant and user have. PayU cannot be reached from here, so the listener always gets, later on the main
// looper, a response whose status is an error and which lists no options.
package com.payu.india.Tasks;

import android.os.Handler;
import android.os.Looper;

import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuResponse;
import com.payu.india.Model.PostData;

public class GetPaymentRelatedDetailsTask {
    private final PaymentRelatedDetailsListener listener;

    public GetPaymentRelatedDetailsTask(PaymentRelatedDetailsListener listener) {
        this.listener = listener;
    }

    public void execute(PayuConfig... configs) {
        final PostData status = new PostData(1, "PayU service unavailable");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPaymentRelatedDetailsResponse(new PayuResponse(status, null, null, null, null, false));
            }
        });
    }
}
