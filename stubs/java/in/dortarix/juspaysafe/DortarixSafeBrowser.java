// Stand-in for the payment browser's DortarixSafeBrowser: the one callback (the latest payment screen's) the browser
// tells of the pages it loads and of the payment being left.
package in.dortarix.juspaysafe;

public final class DortarixSafeBrowser {
    public static Callback callBack;

    private DortarixSafeBrowser() {
    }

    public interface Callback {
        void onPageFinished(String url);

        void onTransactionAborted();
    }
}
