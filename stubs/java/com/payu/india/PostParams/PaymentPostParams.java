// Stand-in for the PayU India SDK's PaymentPostParams: checks a PaymentParams for the chosen mode (CC card, NB net
// banking, UPI, PAYU_MONEY wallet) and turns it into the form-encoded post string of PayU's payment request.
package com.payu.india.PostParams;

import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PostData;

public class PaymentPostParams {
    private final PaymentParams params;
    private final String paymentMode;

    public PaymentPostParams(PaymentParams params, String paymentMode) {
        this.params = params;
        this.paymentMode = paymentMode;
    }

    /** Code 0 with the post string, or a non-zero code with what is wrong. */
    public PostData getPaymentPostParams() {
        if (params == null) {
            return new PostData(1, "payment params are missing");
        }
        PaymentParams p = params;
        PostBuilder post = new PostBuilder();
        if (!post.required("key", p.getKey()) || !post.required("txnid", p.getTxnId())
                || !post.required("amount", p.getAmount()) || !post.required("productinfo", p.getProductInfo())
                || !post.required("firstname", p.getFirstName()) || !post.required("email", p.getEmail())
                || !post.required("surl", p.getSurl()) || !post.required("furl", p.getFurl())
                || !post.required("hash", p.getHash())) {
            return post.error();
        }
        try {
            if (Double.parseDouble(p.getAmount()) <= 0) {
                return new PostData(1, "amount must be more than 0");
            }
        } catch (NumberFormatException e) {
            return new PostData(1, "amount is not a number");
        }
        post.optional("lastname", p.getLastName());
        post.optional("udf1", p.getUdf1());
        post.optional("udf2", p.getUdf2());
        post.optional("udf3", p.getUdf3());
        post.optional("udf4", p.getUdf4());
        post.optional("udf5", p.getUdf5());
        post.optional("user_credentials", p.getUserCredentials());
        post.optional("offer_key", p.getOfferKey());

        if ("CC".equals(paymentMode)) {
            post.add("pg", "CC");
            post.add("bankcode", "CC");
            if (p.getCardToken() != null && !p.getCardToken().isEmpty()) {
                post.add("store_card_token", p.getCardToken());
                post.optional("ccvv", p.getCvv());
                post.optional("ccexpmon", p.getExpiryMonth());
                post.optional("ccexpyr", p.getExpiryYear());
            } else {
                String number = p.getCardNumber() == null ? "" : p.getCardNumber().replaceAll("[\\s-]", "");
                if (!luhnValid(number)) {
                    return new PostData(1, "invalid card number");
                }
                post.add("ccnum", number);
                if (!post.required("ccname", p.getNameOnCard()) || !post.required("ccexpmon", p.getExpiryMonth())
                        || !post.required("ccexpyr", p.getExpiryYear()) || !post.required("ccvv", p.getCvv())) {
                    return post.error();
                }
                if (p.getStoreCard() == 1) {
                    post.add("store_card", "1");
                    post.optional("card_name", p.getCardName());
                }
            }
        } else if ("NB".equals(paymentMode)) {
            post.add("pg", "NB");
            if (!post.required("bankcode", p.getBankCode())) {
                return post.error();
            }
        } else if ("UPI".equalsIgnoreCase(paymentMode)) {
            post.add("pg", "UPI");
            post.add("bankcode", "UPI");
            if (!post.required("vpa", p.getVpa())) {
                return post.error();
            }
        } else if ("PAYU_MONEY".equals(paymentMode)) {
            post.add("pg", "WALLET");
            post.add("bankcode", "PAYUW");
        } else {
            // This stub accepts only the CC, NB, UPI and PAYU_MONEY modes, so other modes that
            // PayU's SDK supports, such as EMI or CASH, end here with an error.
            return new PostData(1, "invalid payment mode " + paymentMode);
        }
        return post.result();
    }

    private static boolean luhnValid(String number) {
        if (!number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
