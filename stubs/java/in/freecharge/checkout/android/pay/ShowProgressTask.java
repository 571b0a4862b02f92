// Stand-in for the Freecharge checkout SDK's ShowProgressTask (missing from its sources under src/main/java): shows the
// payment screen's loader while the screen is in front.
package in.freecharge.checkout.android.pay;

class ShowProgressTask implements Runnable {
    private final PayInitActivity activity;

    ShowProgressTask(PayInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (Boolean.TRUE.equals(activity.isActive) && !activity.loadingDialog.isShowing()) {
            activity.loadingDialog.show();
        }
    }
}
