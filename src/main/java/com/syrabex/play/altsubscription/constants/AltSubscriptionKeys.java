/*
 * Holds the fixed strings and codes the subscription and payment flow shares: a payment mode's
 * path segment, an extra result code for payments still being confirmed, the order payment_type
 * values screens compare against, and the JSON keys used to pick the charge response apart.
 * Everything is a static constant or an enum constant, so nothing here carries state.
 */
package com.syrabex.play.altsubscription.constants;

/**
 * Keys and names of the subscription and payment flow.
 */
public final class AltSubscriptionKeys {

    /**
     * Private so this holder of constants is never instantiated.
     */
    private AltSubscriptionKeys() {
    }

    /** Payment modes that need their own endpoints; the value is the path segment. */
    public enum PaymentMode {
        LAZYPAY_AR("lazypayar");

        private final String value;

        PaymentMode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Result codes a payment screen closes with besides RESULT_OK and RESULT_CANCELED. */
    public enum Code {
        /** The payment is taken but not final yet (the provider confirms it later). */
        PROCESSING(2);

        /**
         * Used as an Activity result code, so it must differ from RESULT_OK (-1) and
         * RESULT_CANCELED (0); the value 2 meets that.
         */
        private final int value;

        Code(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Groups the payment constants by name only; like the outer class, it cannot be instantiated.
     */
    public static final class Payment {

        private Payment() {
        }

        /** Order payment_type values the account and subscription screens tell apart. */
        public static final class PaymentTypes {

            private PaymentTypes() {
            }

            /** Orders paid this way are shown with their plan name instead of their price. */
            public static String getNamedPlanPaymentType() {
                return "named_plan";
            }

            /** The second payment type whose orders are shown with their plan name. */
            public static String getOtherNamedPlanPaymentType() {
                return "named_plan_partner";
            }

            /** Orders paid this way stay processing until the order status turns "ok". */
            public static String getPendingPaymentType() {
                return "pending";
            }
        }
    }

    /** JSON keys of the Amazon Pay charge response read by ChargeFactory. */
    public static final class ChargeResponseKeys {

        private ChargeResponseKeys() {
        }

        /** Top level keys. */
        public static final String referenceErrorCodeKey = "referenceErrorCode";
        public static final String referenceErrorDetailsKey = "referenceErrorDetails";
        /**
         * Names the nested object that holds the amount, reference id, status and close time. The
         * keys from amountKey down are looked up inside it, not at the top level.
         */
        public static final String detailsKey = "details";

        /** Keys inside the details object. */
        public static final String amountKey = "amount";
        public static final String amountCurrencyCodeKey = "currencyCode";
        public static final String referenceIdKey = "referenceId";
        public static final String statusCodeKey = "statusCode";
        public static final String statusDetailKey = "statusDetail";
        public static final String closeTimestampKey = "closeTimestamp";
        public static final String referenceErrorIdentifierIdKey = "referenceErrorIdentifierId";
    }
}
