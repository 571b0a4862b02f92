// Stand-in for the PayU India SDK's PaymentRelatedDetailsListener: receives PayU's answer to a payment-related-details request.
package com.payu.india.Interfaces;

import com.payu.india.Model.PayuResponse;

public interface PaymentRelatedDetailsListener {
    void onPaymentRelatedDetailsResponse(PayuResponse payuResponse);
}
