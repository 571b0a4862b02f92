/*
 * Starts a Paytm payment for a transaction described in the launching intent. onCreate reads the
 * transaction id, amount, proxy URL and order details from the extras and opens both preference
 * stores. It then calls setPurchaseButton at once, so the payment flow begins without a tap; the
 * same method also handles the pay button's clicks. setPurchaseButton picks the staging or
 * production service, builds the order map from the extras and stored values, and hands the result
 * to PaytmCallback.
 */
package com.syrabex.play.views;

import android.os.Bundle;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanvevan.alt.R;
import com.syrabex.play.BaseActivity;
import com.syrabex.play.utils.AppPreferences;
import com.syrabex.play.utils.UserPreferences;
import com.paytm.pgsdk.PaytmMerchant;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;

import java.util.HashMap;
import java.util.Map;

public class PaytmActivity extends BaseActivity {
    private String transactionId;
    private String amount;
    private String proxyUrl;
    private String orderDetails;
    private UserPreferences userPreferences;
    private AppPreferences appPreferences;

    @Bind(R.id.payWithPaytmButton)
    Button payWithPaytmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm);

        // Keys missing from the extras give null strings, which go unchanged into the order map.
        Bundle intentBundle = getIntent().getExtras();
        transactionId = intentBundle.getString("transactionId");
        amount = intentBundle.getString("amount");
        proxyUrl = intentBundle.getString("proxyUrl");
        orderDetails = intentBundle.getString("orderDetails");
        userPreferences=new UserPreferences(PaytmActivity.this);
        appPreferences = new AppPreferences(PaytmActivity.this);
        setPurchaseButton();
    }

    @OnClick(R.id.payWithPaytmButton)
    public void setPurchaseButton() {
        PaytmPGService pgService;
        // Only the exact value "PREPROD" selects the staging service; any other stored environment
        // uses production.
        if(appPreferences.getString("environment").equals("PREPROD")){
            pgService=PaytmPGService.getStagingService();
        }else{
            pgService=PaytmPGService.getProductionService();
        }
        // CUST_ID and EMAIL both take the stored email, MOBILE_NO is sent as an empty string, and
        // the merchant id, industry type and website come from app preferences.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("ORDER_ID", transactionId);
        paramMap.put("THEME", "merchant");
        paramMap.put("MID", appPreferences.getString("mid"));
        paramMap.put("CUST_ID", userPreferences.getString("email"));
        paramMap.put("CHANNEL_ID", "WAP");
        paramMap.put("INDUSTRY_TYPE_ID",appPreferences.getString("industry_type_id"));
        paramMap.put("WEBSITE", appPreferences.getString("website"));
        paramMap.put("TXN_AMOUNT",amount);
        paramMap.put("EMAIL", userPreferences.getString("email"));
        paramMap.put("ORDER_DETAILS",orderDetails);
        paramMap.put("MOBILE_NO", "");
        paramMap.put("REQUEST_TYPE", "DEFAULT");
        // The path is appended directly, so proxyUrl must end with a slash; a base ending in
        // "/api/" yields ".../api/payment/paytm/response".
        paramMap.put("CALLBACK_URL", proxyUrl + "payment/paytm/response");

        // The hash-generation and response URLs both come from proxyUrl, and the response URL
        // matches the CALLBACK_URL in the order map.
        PaytmMerchant paytmConfig = new PaytmMerchant(proxyUrl + "payment/paytm/generatehash", proxyUrl + "payment/paytm/response");
        PaytmOrder paytmOrder = new PaytmOrder(paramMap);
        // initialize runs before startPaymentTransaction so the service holds the order and
        // merchant config when the transaction begins.
        pgService.initialize(paytmOrder, paytmConfig, null);
        pgService.startPaymentTransaction(this, true, true, new PaytmCallback(this));
    }

}
