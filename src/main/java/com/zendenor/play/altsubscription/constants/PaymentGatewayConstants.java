/*
 * Groups fixed payment values: RECURRING_PAYMENT, built once from AltSubscriptionKeys' pending
 * payment type, the provider ids in ids, and the gateway name in Companion. Compare payment types
 * through getType, since PaymentType holds only a string and defines no equality of its own.
 */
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

    /** The unique ids of the payment providers (payment_config) that the payment options list treats apart. */
    public static final class ids {
        /** Amazon Pay: a linked account shows its balance. */
        public static final String amazonPayId = "amazonpay";
        /** A linked provider with this id gets an empty link text (PaymentPromoListAdapter). */
        public static final String emptyLinkId = "google";
    }

    /** The payment gateways named in payment requests. */
    public static final class Companion {
        public static String celComGateway() {
            return "celcom";
        }
    }

    public static final class PaymentType {
        private final String type;

        /**
         * Package-private, so new types are made only inside this package, as RECURRING_PAYMENT
         * is.
         */
        PaymentType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
