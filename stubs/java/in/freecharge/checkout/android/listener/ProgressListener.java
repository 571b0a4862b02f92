// Stand-in for the Freecharge checkout SDK's ProgressListener: the payment screen's loader, shown and hidden by the page.
package in.freecharge.checkout.android.listener;

public interface ProgressListener {
    void showProgress();

    void hideProgress();
}
