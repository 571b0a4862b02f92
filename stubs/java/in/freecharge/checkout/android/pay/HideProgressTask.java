// Stand-in for the Freecharge checkout SDK's HideProgressTask (missing from its sources under src/main/java): takes the
// payment screen's loader down.
package in.freecharge.checkout.android.pay;

class HideProgressTask implements Runnable {
    private final PayInitActivity activity;

    HideProgressTask(PayInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
