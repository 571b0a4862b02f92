/*
 * Hosts a browser fragment that runs either a checkout payment or a wallet add-money flow, picked
 * in onCreate by which request extra the launching intent carries. Startup finds the fragment,
 * gives it a WebviewCallback built from the request map and an API path, registers a
 * SafeBrowserCallback, and listens for local OTP broadcasts. Page script calls the
 * @JavascriptInterface methods to toggle the loader, read the OTP and SDK config, track events and
 * store the transaction's JSON response. handleResult later parses that stored response and
 * reports to the CheckoutSdk callback for the current transaction type, while
 * onTransactionCancelled reports a cancel; both then finish the activity.
 */
package in.freecharge.checkout.android.pay;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AppCompatActivity;
import android.webkit.JavascriptInterface;

import in.freecharge.checkout.android.CheckoutSdk;
import in.freecharge.checkout.android.R;
import in.freecharge.checkout.android.constants.Environment;
import in.freecharge.checkout.android.constants.ErrorCode;
import in.freecharge.checkout.android.dialog.LoaderDialog;
import in.freecharge.checkout.android.exception.FreechargeSdkException;
import in.freecharge.checkout.android.listener.ProgressListener;
import in.freecharge.checkout.android.model.TransactionType;
import in.freecharge.checkout.android.utils.CommonUtils;
import in.freecharge.checkout.android.utils.Logger;
import in.freecharge.checkout.android.utils.analytics.AnalyticsTracker;
import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.juspaysafe.BrowserParams;
import in.dortarix.juspaysafe.DortarixSafeBrowser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Acts as the ProgressListener so show and hide requests, from page script or elsewhere, drive the
 * loader dialog.
 */
public class PayInitActivity extends AppCompatActivity implements ProgressListener
{
    private DortarixBrowserFragment browserFragment;

    private String tag = getClass().getSimpleName();

    /**
     * Raw JSON from page script, stored by setTransactionResponse; handleResult parses it, so it
     * must be set before a result arrives.
     */
    private String transactionResponse;
    /**
     * Package-visible and null until assigned; demandOtp returns it to page script unchanged.
     */
    String otp;

    /**
     * Registered for FCHRGE_OTP_ACTION by either init method and unregistered in onDestroy.
     */
    private BroadcastReceiver otpReceiver = new OtpReceiver(this);

    LoaderDialog loadingDialog;

    /**
     * Null until the first onStart, then true from onStart until onStop or onDestroy.
     */
    Boolean isActive;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_init);

        this.loadingDialog = new LoaderDialog(this, R.style.CustomLoaderDialog);
        // Not cancelable, so the user cannot dismiss the loader while a request is in flight; only
        // hideProgress closes it.
        this.loadingDialog.setCancelable(false);


        // The payment extra is checked first, so an intent that carries both request extras runs
        // checkout.
        if (getIntent().hasExtra("FC_PAYMENT_REQUEST")) {
            requestSmsPermissions();
            startPaymentInit();
        }
        else if (getIntent().hasExtra("FC_ADD_MONEY_REQUEST")) {
            requestSmsPermissions();
            startAddMoneyInit();
        }
        else {
            // With neither request extra there is nothing to load, so FC_ERR_SDK004 goes to the
            // checkout callback and the activity closes.
            CheckoutSdk.getCheckoutCallback().onErrorOccurred(new FreechargeSdkException(ErrorCode.FC_ERR_SDK004.name(), ErrorCode.FC_ERR_SDK004.getDescription()));
            Logger.info(tag, ErrorCode.FC_ERR_SDK004.name() + " " + ErrorCode.FC_ERR_SDK004.getDescription());
            finish();
       }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        this.isActive = true;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.otpReceiver);
        this.isActive = false;
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        this.isActive = false;
    }



    /* --------------------------------- Checkout payment Methods -------------------------------------------------- */

    private void setupBrowserCallback(HashMap<String, String> transactionMap, String path)
    {
        // The callback keeps this activity, the request map and the API path suffix that
        // buildBrowserParams appends to the base URL.
        WebviewCallback browsercallback = new WebviewCallback(this, transactionMap, path);
        this.browserFragment.setupDortarixWebviewCallbackInterface(browsercallback);
    }

    private void findBrowserFragment()
    {
        // Looked up from the inflated layout, so this needs setContentView to have run; every
        // later browserFragment use depends on it.
        this.browserFragment = ((DortarixBrowserFragment)getSupportFragmentManager().findFragmentById(R.id.dortarix_browser_fragment));
    }

    final DortarixBrowserFragment getBrowserFragment()
    {
        return this.browserFragment;
    }

    final Bundle buildBrowserParams(HashMap<String, String> params, String type)
    {
        String url;
        BrowserParams browserParams = new BrowserParams();
        // Any environment other than SANDBOX gets the production host.
        if (CheckoutSdk.getEnvironment().equals(Environment.SANDBOX)) {
            url =  "https://checkout-sandbox.payments.example";
        }
        else {
            url =  "https://checkout.payments.example";
        }

        browserParams.setUrl(url + type);
        // The request map is form-encoded as UTF-8 into the POST body.
        browserParams.setPostData(CommonUtils.buildPostData(params, "UTF-8"));

        Map<String, String> customHeaders = new HashMap<String, String>();
        customHeaders.put("cosdkversion", "2.0");
        browserParams.setCustomHeaders(customHeaders);
        Bundle b = browserParams.toBundle();
        // Added after toBundle so cookies from earlier sessions stay in the browser.
        b.putBoolean("clearCookies", false);
        return b;
    }

    private void registerDortarixCallback()
    {
        // This is a static field on DortarixSafeBrowser, so the most recently created activity
        // replaces any earlier callback.
        DortarixSafeBrowser.callBack = new SafeBrowserCallback(this);
    }

    /* --------------------------------- Check out payment Methods Ends -------------------------------------------- */

    /* --------------------------------- Interface classes methods -------------------------------------------- */

    @JavascriptInterface
    public String demandOtp()
    {
        return this.otp;
    }

    @JavascriptInterface
    public String doSocialLogin(String response)
    {
        // Always returns null and ignores the response.
        return null;
    }

    @Override
    @JavascriptInterface
    public void showProgress()
    {
        // JavascriptInterface methods run on a WebView background thread, so dialog work is posted
        // to the UI thread.
        runOnUiThread(new ShowProgressTask(this));
    }

    @Override
    @JavascriptInterface
    public void hideProgress()
    {
        runOnUiThread(new HideProgressTask(this));
    }

    @JavascriptInterface
    public String getSdkConfig()
    {
        return CommonUtils.getSdkConfig();
    }

    @JavascriptInterface
    public void trackEvent(String eventName)
    {
        // A null event name is dropped; otherwise the event is tagged with the current transaction
        // type.
        if (eventName != null) {
            Map<String, Object> eventData = new HashMap<String, Object>();

            eventData.put("EVENT", eventName);
            eventData.put("TRANSACTION_TYPE", CheckoutSdk.getTransactionType().name());

            AnalyticsTracker.getInstance().track(eventData);
        }
    }


    @JavascriptInterface
    public void setTransactionResponse(String response)
    {
        this.transactionResponse = response;
        Logger.info(this.tag, "data =>" + this.transactionResponse);
    }

    /* --------------------------------- Interface classes methods ends -------------------------------------------- */

    @Override
    public void onBackPressed()
    {
        // Hands back presses to the fragment without calling super, so the activity does not close
        // here.
        browserFragment.dortarixBackPressedHandler(true);
    }

    private Boolean isCheckoutReady()
    {
        if (CheckoutSdk.getCheckoutCallback() == null) {
            Logger.info(this.tag, ErrorCode.FC_ERR_SDK003.name() + " " + ErrorCode.FC_ERR_SDK003.getDescription());
            return false;
        }
        return true;
    }

    private Boolean isAddMoneyReady()
    {
        if (CheckoutSdk.getAddMoneyCallback() == null) {
            Logger.info(this.tag, ErrorCode.FC_ERR_SDK021.name() + " " + ErrorCode.FC_ERR_SDK021.getDescription());
            return false;
        }
        return true;
    }

    private void trackTransactionInitiated(HashMap<String, String> requestParams)
    {
        // Skips tracking for null params; the request map itself is placed in the event data.
        if (requestParams != null) {
            Map<String, Object> eventData = new HashMap<String, Object>();

            eventData.put("EVENT", "TRANSACTION_INITIATED");
            eventData.put("TRANSACTION_INIT_PARAMS", requestParams);
            eventData.put("TRANSACTION_TYPE", CheckoutSdk.getTransactionType().name());
            AnalyticsTracker.getInstance().track(eventData);
        }
    }

    public void handleResult(String txnStatus)
    {
        // Only CHECKOUT and ADD_MONEY are handled; any other type reports nothing, yet the
        // activity still finishes.
        try {
            if (CheckoutSdk.getTransactionType().equals(TransactionType.CHECKOUT)) {
                handleCheckoutResult(txnStatus);
            }
            else if (CheckoutSdk.getTransactionType().equals(TransactionType.ADD_MONEY)) {
                handleAddMoneyResult(txnStatus);
            }
        }
        catch (Exception err) {
            // JSON parse errors and missing response keys land here and are only logged, so no
            // callback fires for them.
            Logger.error(this.tag, err.getMessage());
        }

        finish();
    }

    private void handleCheckoutResult(String txnStatus)
            throws JSONException
    {
        // Parsing runs before the callback check, so a bad response throws even when no callback
        // is set.
        HashMap<String, String> responseMap = CommonUtils.jsonToMap(this.transactionResponse);
        if (isCheckoutReady()) {
            String[] responseTypes = CheckoutSdk.getResponseTypes();
            // Matches on equalsIgnoreCase or a case-sensitive contains: if responseTypes[0] were
            // "SUCCESS", the status "TXN_SUCCESS" would match and "success_txn" would not. The two
            // checks are independent, so a status matching both fires both callbacks, and one
            // matching neither fires none.
            if ((txnStatus.equalsIgnoreCase(responseTypes[0])) || (txnStatus.contains(responseTypes[0]))) {
                CheckoutSdk.getCheckoutCallback().onTransactionSucceeded(responseMap);
            }
            if ((txnStatus.equalsIgnoreCase(responseTypes[1])) || (txnStatus.contains(responseTypes[1]))) {
                CheckoutSdk.getCheckoutCallback().onTransactionFailed(responseMap);
            }
        }
    }

    private void handleAddMoneyResult(String txnStatus)
            throws Exception
    {
        HashMap<String, String> responseMap = CommonUtils.jsonToMap(this.transactionResponse);

        if (CheckoutSdk.getAddMoneyCallback() != null) {
            String error = responseMap.get("errorCode");
            String status = responseMap.get("status");

            // Success needs errorCode "E000" and status "COMPLETED", ignoring case; errorCode
            // "E000" with status "PENDING" reports failure, and a missing key throws to
            // handleResult.
            if ((error.equalsIgnoreCase("E000")) && (status.equalsIgnoreCase("COMPLETED"))) {
                CheckoutSdk.getAddMoneyCallback().onTransactionSucceeded(responseMap);
            }
            else {
                CheckoutSdk.getAddMoneyCallback().onTransactionFailed(responseMap);
            }
        }
    }

    public void onTransactionCancelled()
    {

        if (CheckoutSdk.getTransactionType().equals(TransactionType.CHECKOUT))
        {
            if (isCheckoutReady()) {
                CheckoutSdk.getCheckoutCallback().onTransactionCancelled();
            }
        }
        else if (CheckoutSdk.getTransactionType().equals(TransactionType.ADD_MONEY))
        {
            if (isAddMoneyReady()) {
                CheckoutSdk.getAddMoneyCallback().onTransactionCancelled();
            }
        }

        Map<String, Object> eventData = new HashMap<String, Object>();

        eventData.put("EVENT", "TRANSACTION_CANCELLED");
        // The event's params are read from the FC_PAYMENT_REQUEST extra whatever the transaction
        // type.
        eventData.put("TRANSACTION_INIT_PARAMS", getIntent().getSerializableExtra("FC_PAYMENT_REQUEST"));
        eventData.put("TRANSACTION_TYPE", CheckoutSdk.getTransactionType().name());
        AnalyticsTracker.getInstance().track(eventData);

        // Closes the loader before finishing so no dialog outlives the window.
        hideProgress();
        finish();
    }

    private void startPaymentInit()
    {
        // Must come before setupBrowserCallback, which dereferences browserFragment.
        findBrowserFragment();
        setupBrowserCallback((HashMap)getIntent().getSerializableExtra("FC_PAYMENT_REQUEST"), "/api/v1/co/pay/init");
        registerDortarixCallback();

        // Listens for the action that OtpAutoDetect broadcasts locally with the detected code.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.otpReceiver, new IntentFilter("FCHRGE_OTP_ACTION"));
    }

    private void startAddMoneyInit()
    {
        findBrowserFragment();
        // Same startup as payment, with the add-money extra and the wallet add path.
        setupBrowserCallback((HashMap)getIntent().getSerializableExtra("FC_ADD_MONEY_REQUEST"), "/api/v1/co/oauth/wallet/add");
        registerDortarixCallback();

        LocalBroadcastManager.getInstance(this).registerReceiver(this.otpReceiver, new IntentFilter("FCHRGE_OTP_ACTION"));
    }


    private void requestSmsPermissions()
    {
        // A result of 0 means granted, so the request is made when either permission is missing.
        if ((ContextCompat.checkSelfPermission(this, "android.permission.READ_SMS") != 0) || (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != 0))
        {
            if ((ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_SMS")) && (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_PHONE_STATE")))
            {
                // Denied before but not for good: they are asked again; onCreate starts the init
                // its request names.
                ActivityCompat.requestPermissions(this, new String[] { "android.permission.READ_SMS", "android.permission.READ_PHONE_STATE" }, 1);
            }
            else
            {
                // Makes the same request when never asked or when denied for good; in the latter
                // case the system denies it without a dialog.
                ActivityCompat.requestPermissions(this, new String[] { "android.permission.READ_SMS", "android.permission.READ_PHONE_STATE" }, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            // The result is ignored, since onCreate has already started the flow whatever the user
            // chooses.
            case 1:
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
