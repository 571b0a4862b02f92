// Stand-in for the Paytm PG SDK's PaytmPGService: takes an order and starts its transaction. Nothing is paid: the
// transaction ends, later on the main looper, with onTransactionCancel and a TXN_FAILURE response, unless a test has called
// setPaidResultForTests, in which case it ends with onTransactionResponse and TXN_SUCCESS.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {
    private static String testPaidTxnId;

    private PaytmOrder order;

    private PaytmPGService() {
    }

    public static PaytmPGService getStagingService() {
        return new PaytmPGService();
    }

    /**
     * Staging and production give the same object here, unlike the SDK, where they point at
     * different Paytm servers.
     */
    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    /** For tests only: later transactions succeed with this Paytm transaction id; null makes them fail again. */
    public static void setPaidResultForTests(String txnId) {
        testPaidTxnId = txnId;
    }

    /**
     * The merchant and certificate are dropped in this stub, unlike the SDK, which uses the
     * merchant's checksum URLs.
     */
    public void initialize(PaytmOrder order, PaytmMerchant merchant, PaytmClientCertificate certificate) {
        this.order = order;
    }

    /**
     * The context and both flags are ignored here, unlike the SDK, which opens its payment screen
     * from the context.
     */
    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        final PaytmOrder started = order;
        final String paidTxnId = testPaidTxnId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started == null) {
                    callback.someUIErrorOccurred("Order is not initialized");
                    return;
                }
                Bundle response = new Bundle();
                response.putString("ORDERID", started.params.get("ORDER_ID"));
                response.putString("MID", started.params.get("MID"));
                response.putString("TXNAMOUNT", started.params.get("TXN_AMOUNT"));
                if (paidTxnId != null) {
                    response.putString("TXNID", paidTxnId);
                    response.putString("STATUS", "TXN_SUCCESS");
                    response.putString("RESPMSG", "Txn Success");
                    callback.onTransactionResponse(response);
                } else {
                    response.putString("STATUS", "TXN_FAILURE");
                    response.putString("RESPMSG", "Transaction declined");
                    callback.onTransactionCancel("Transaction declined", response);
                }
            }
        });
    }
}
