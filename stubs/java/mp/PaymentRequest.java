// Stand-in for the Fortumo SDK's PaymentRequest and its PaymentRequestBuilder: what to buy (service, secret, names, type,
// icon), turned into the Intent that starts the payment screen (MpActivity).
package mp;

import android.content.Context;
import android.content.Intent;

public class PaymentRequest {
    static final String EXTRA_SERVICE_ID = "service_id";
    static final String EXTRA_PRODUCT_NAME = "product_name";

    private final String serviceId;
    private final String appSecret;
    private final String displayString;
    private final String productName;
    private final int type;
    private final int icon;

    private PaymentRequest(PaymentRequestBuilder b) {
        serviceId = b.serviceId;
        appSecret = b.appSecret;
        displayString = b.displayString;
        productName = b.productName;
        type = b.type;
        icon = b.icon;
    }

    public Intent toIntent(Context context) {
        return new Intent(context, MpActivity.class)
                .putExtra(EXTRA_SERVICE_ID, serviceId)
                .putExtra("app_secret", appSecret)
                .putExtra("display_string", displayString)
                .putExtra(EXTRA_PRODUCT_NAME, productName)
                .putExtra("type", type)
                .putExtra("icon", icon);
    }

    public static class PaymentRequestBuilder {
        private String serviceId;
        private String appSecret;
        private String displayString;
        private String productName;
        private int type;
        private int icon;

        public PaymentRequestBuilder() {
        }

        public PaymentRequestBuilder setService(String serviceId, String appSecret) {
            this.serviceId = serviceId;
            this.appSecret = appSecret;
            return this;
        }

        public PaymentRequestBuilder setDisplayString(String displayString) {
            this.displayString = displayString;
            return this;
        }

        public PaymentRequestBuilder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public PaymentRequestBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public PaymentRequestBuilder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public PaymentRequest build() {
            return new PaymentRequest(this);
        }
    }
}
