// Stand-in for the Freecharge checkout SDK's SafeBrowserCallback (missing from its sources under src/main/java): the
// browser's pages end the payment at the request's success or failure URL (the response types), and leaving the
// browser cancels it.
package in.freecharge.checkout.android.pay;

import in.dortarix.juspaysafe.DortarixSafeBrowser;
import in.freecharge.checkout.android.CheckoutSdk;

class SafeBrowserCallback implements DortarixSafeBrowser.Callback {
    private final PayInitActivity activity;

    SafeBrowserCallback(PayInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(String url) {
        for (String end : CheckoutSdk.getResponseTypes()) {
            if (end != null && !end.isEmpty() && url.contains(end)) {
                activity.handleResult(url);
                return;
            }
        }
    }

    @Override
    public void onTransactionAborted() {
        activity.onTransactionCancelled();
    }
}
