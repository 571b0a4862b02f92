// Stand-in for the payment browser's BrowserParams: the page to open, the data posted to it and its extra headers, as
// the bundle the browser fragment reads.
package in.dortarix.juspaysafe;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class BrowserParams {
    private String url;
    private byte[] postData;
    private HashMap<String, String> customHeaders = new HashMap<>();

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPostData(byte[] postData) {
        this.postData = postData;
    }

    public void setCustomHeaders(Map<String, String> customHeaders) {
        this.customHeaders = new HashMap<>(customHeaders);
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putByteArray("postData", postData);
        bundle.putSerializable("customHeaders", customHeaders);
        return bundle;
    }
}
