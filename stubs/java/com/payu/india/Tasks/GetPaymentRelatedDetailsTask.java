// Stand-in for the PayU India SDK's GetPaymentRelatedDetailsTask: asks PayU's web service which payment options (net banks,
// cards, the user's stored cards) the merchant and user have, posting the config's data on a background thread, and hands
// the answer to the listener on the main looper. The data is taken when the task starts: the caller may set the config's
// data for its payment next. PayU's service is at the "payuServiceUrl" system property (PayU's own
// address otherwise); a service that cannot be reached gives a response whose status is an error and which lists nothing.
package com.payu.india.Tasks;

import android.os.Handler;
import android.os.Looper;

import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Model.PaymentDetails;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuResponse;
import com.payu.india.Model.PostData;
import com.payu.india.Model.StoredCard;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;

public class GetPaymentRelatedDetailsTask {
    private final PaymentRelatedDetailsListener listener;

    public GetPaymentRelatedDetailsTask(PaymentRelatedDetailsListener listener) {
        this.listener = listener;
    }

    public void execute(PayuConfig... configs) {
        final PayuConfig config = configs[0];
        final String data = config.getData();
        // In this stub the work runs on a plain thread, and a Handler on the main looper delivers
        // the result. The real task is an AsyncTask, whose execute delivers the result on the main
        // thread by itself.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PayuResponse response = fetch(config, data);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPaymentRelatedDetailsResponse(response);
                    }
                });
            }
        }, "payu-details").start();
    }

    private static String serviceUrl(PayuConfig config) {
        String url = System.getProperty("payuServiceUrl");
        if (url != null) {
            return url;
        }
        return config.getEnvironment() == 0 ? "https://info.payu.in/merchant/postservice.php?form=2"
                : "https://test.payu.in/merchant/postservice.php?form=2";
    }

    private static PayuResponse fetch(PayuConfig config, String data) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(serviceUrl(config)).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(data.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            if (json.optInt("status") != 1) {
                return new PayuResponse(new PostData(1, json.optString("msg")), null, null, null, null, false);
            }
            ArrayList<StoredCard> stored = new ArrayList<>();
            JSONObject userCards = json.optJSONObject("userCards");
            for (Iterator<String> it = userCards == null ? null : userCards.keys(); it != null && it.hasNext(); ) {
                stored.add(StoredCard.fromJson(userCards.getJSONObject(it.next())));
            }
            return new PayuResponse(new PostData(0, json.optString("msg")), options(json, "netbanking"),
                    options(json, "creditcard"), options(json, "debitcard"), stored, json.has("upi"));
        } catch (Exception e) {
            return new PayuResponse(new PostData(1, "PayU service unavailable: " + e), null, null, null, null, false);
        }
    }

    private static ArrayList<PaymentDetails> options(JSONObject json, String kind) throws Exception {
        ArrayList<PaymentDetails> out = new ArrayList<>();
        JSONObject list = json.optJSONObject(kind);
        for (Iterator<String> it = list == null ? null : list.keys(); it != null && it.hasNext(); ) {
            String code = it.next();
            out.add(new PaymentDetails(code, list.getJSONObject(code).optString("title")));
        }
        return out;
    }
}
