// Stand-in for the Fortumo SDK's MpUtils: turns on the payment-status broadcast, sent under the given permission.
package mp;

import android.content.Context;

public class MpUtils {
    static String broadcastPermission;
    static String testPaidPaymentCode;

    private MpUtils() {
    }

    public static void enablePaymentBroadcast(Context context, String permission) {
        broadcastPermission = permission;
    }

    /** For tests only: later payments are billed with this payment code; null makes them fail again. */
    public static void setPaidResultForTests(String paymentCode) {
        testPaidPaymentCode = paymentCode;
    }
}
