// Stand-in for the Fortumo SDK's payment screen (started by PaymentRequest.toIntent). Nothing is billed: it finishes at once
// with RESULT_CANCELED and billing_status FAILED (also broadcast, if MpUtils.enablePaymentBroadcast was called), unless a
// test has called MpUtils.setPaidResultForTests, in which case it finishes with RESULT_OK, BILLED and that payment_code.
package mp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MpActivity extends Activity {
    private static final String ACTION_PAYMENT_STATUS_CHANGED = "mp.info.PAYMENT_STATUS_CHANGED";
    private static final int STATUS_BILLED = 2;
    private static final int STATUS_FAILED = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String paymentCode = MpUtils.testPaidPaymentCode;
        Intent result = new Intent()
                .putExtra(PaymentRequest.EXTRA_SERVICE_ID, getIntent().getStringExtra(PaymentRequest.EXTRA_SERVICE_ID))
                .putExtra(PaymentRequest.EXTRA_PRODUCT_NAME, getIntent().getStringExtra(PaymentRequest.EXTRA_PRODUCT_NAME))
                .putExtra("billing_status", paymentCode != null ? STATUS_BILLED : STATUS_FAILED);
        if (paymentCode != null) {
            result.putExtra("payment_code", paymentCode);
        }
        if (MpUtils.broadcastPermission != null) {
            sendBroadcast(new Intent(result).setAction(ACTION_PAYMENT_STATUS_CHANGED).setPackage(getPackageName()),
                    MpUtils.broadcastPermission);
        }
        setResult(paymentCode != null ? RESULT_OK : RESULT_CANCELED, result);
        finish();
    }
}
