package com.zendenor.play.altsubscription.constants;

import com.syrabex.play.altsubscription.constants.AltSubscriptionKeys;

/**
 * Payment types of the orders the subscription state tells apart.
 */
public final class PaymentGatewayConstants {

    private PaymentGatewayConstants() {
    }

    /** An auto-renewing payment: its order stays processing until the gateway confirms it. */
    public static final PaymentType RECURRING_PAYMENT = new PaymentType(AltSubscriptionKeys.Payment.PaymentTypes.getPendingPaymentType());

    public static final class PaymentType {
        private final String type;

        PaymentType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
