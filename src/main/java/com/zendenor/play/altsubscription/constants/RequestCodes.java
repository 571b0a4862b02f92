/*
 * Static getters return fixed request codes, so each screen started for a result can be told apart
 * by the code it comes back with.
 */
package com.zendenor.play.altsubscription.constants;

/**
 * Request codes of the payment screens the subscription flow starts for a result: PayU (100),
 * PayU on an upgrade (1505), Fortumo (1600), in-app billing (1700), Ola Money (1800) and
 * Paytm (2000).
 */
public final class RequestCodes {

    private RequestCodes() {
    }

    /**
     * RazorPayActivity.start launches the Razorpay checkout with this code.
     */
    public static int getRequestCode1() {
        return 100;
    }

    public static int getRequestCode2() {
        return 1505;
    }

    public static int getRequestCode3() {
        return 1600;
    }

    public static int getRequestCode4() {
        return 1700;
    }

    public static int getRequestCode5() {
        return 1800;
    }

    public static int getRequestCode6() {
        return 2000;
    }
}
