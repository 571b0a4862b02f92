/*
 * Base activity that gives its subclasses a progress dialog that cannot be cancelled, a slide-down
 * notification popup, form checks and device details. onCreate fixes the orientation and builds
 * the dialog and popup helper. onResume registers a receiver for "sns-notification" broadcasts,
 * and onPause unregisters it and hides any popup. A push broadcast or a direct call to
 * showNotificationPopup inflates the popup into a window of its own through the WindowManager, and
 * startHideTimer starts a thread that hides it after five seconds unless it is interrupted. The
 * fields popupView, popupRoot, windowManager and hideThread hold the single current popup, and
 * each new popup replaces them.
 */
package com.syrabex.play.views;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevan.alt.R;
import com.crashlytics.android.Crashlytics;
import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.analytics.analyticssetup.AnalyticsSetup;
import com.syrabex.analytics.know.KNOWMobileClient;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.InAppActivity;
import com.syrabex.play.MainActivity;
import com.syrabex.play.PushListenerService;
import com.syrabex.play.dialog.AltDialog;
import com.syrabex.play.registration.utils.AppSignatureHelper;
import com.syrabex.play.utils.ActivityHelper;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.Logger;

import java.util.Calendar;
import java.util.TimeZone;

public abstract class AltInAppActivity extends InAppActivity {

    private Dialog progressDialog;
    private ActivityHelper popupHelper;
    private RelativeLayout popupRoot;
    private WindowManager windowManager;
    private ViewGroup popupView;
    /**
     * Timer thread of the current popup; interrupting it cancels the pending automatic hide.
     */
    private Thread hideThread;

    /**
     * Turns a push broadcast into a tappable popup: the payload is read from the "data" bundle
     * extra and passed along, so a tap can open the URL it names.
     */
    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getBundleExtra("data");
            String message = PushListenerService.getMessageBody(bundle);
            showNotificationPopup(message, false, null, 0, true, bundle);
            setResult(RESULT_OK, null, null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the app signature hashes from AppSignatureHelper on every creation.
        AppSignatureHelper h = new AppSignatureHelper(this);
        Logger.log("AltInAppActivity", "hash is " + h.getAppSignatures());
        updateOrientation();
        setupProgressDialog();
        // Built here so that requestPopupHelperLayout, which uses popupHelper without a null
        // check, works for any call made after onCreate.
        initPopupHelper();
    }

    private void initPopupHelper() {
        popupHelper = new ActivityHelper(this);
    }

    public void requestPopupHelperLayout() {
        int layoutID = ActivityHelper.LAYOUT_ID;
        popupHelper.showLayout(layoutID);
    }

    public void updateOrientation() {
        boolean debugModeOn = BaseApplication.getInstance().getDebugMode();
        if (debugModeOn) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Built once per activity and set not cancelable, so back or an outside touch cannot close it
     * and only hideProgressDialog does; the transparent window background leaves only the progress
     * layout visible.
     */
    private void setupProgressDialog() {
        progressDialog = new AltDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress);
    }

    /**
     * Every field is checked; any blank one yields true, and no fields yields false.
     */
    public boolean isAnyBlank(EditText... fields) {
        for (EditText field : fields)
            if (field.getText().toString().trim().equals(""))
                return true;
        return false;
    }

    /**
     * Compares both fields after trimming, with case mattering; e.g. " Ann" and "Ann " match but
     * "ann" and "Ann" do not.
     */
    public boolean isSameText(EditText nameField, EditText firstNameField) {
        return nameField.getText().toString().trim().equals(firstNameField.getText().toString().trim());
    }

    public boolean isValidEmailField(EditText emailField) {
        return isValidEmail(emailField.getText().toString().trim());
    }

    public void showToastText(String message) {
        AppUtils.showToast(AltInAppActivity.this, message);
    }

    public void showToastResId(int messageId) {
        AppUtils.showToastRes(AltInAppActivity.this, messageId);
    }

    /**
     * The whole string must match the platform email pattern, not just a part of it.
     */
    public boolean isValidEmail(String target) {
        return (Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }

    /**
     * Only length is checked: null or empty fails and 8 to 16 characters inclusive pass, so 7
     * characters fail, 16 pass and 17 fail.
     */
    public boolean isValidPassword(String pass) {
        if (TextUtils.isEmpty(pass)) {
            return false;
        } else {
            if (pass.length() >= 8 && pass.length() <= 16) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the dialog only while the activity is running and the dialog is not already on screen;
     * any exception from showing is reported to Crashlytics and swallowed.
     */
    public void showProgressDialog() {
        try {
            if(isActivityRunning() && progressDialog != null && !progressDialog.isShowing())
				progressDialog.show();
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Dismisses this class's dialog, then returns the result of the parent's own hide; an
     * exception from either step is reported and yields false.
     */
    @Override
    public boolean hideProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            return super.hideProgressDialog();
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
            return false;
        }
    }

    public boolean isProgressDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    @Override
    protected void onResume() {
        super.onResume();
        KNOWMobileClient client = KNOWMobileClient.defaultMobileClient();
        // The push receiver is registered whether or not an analytics client exists, matching the
        // unconditional unregister in onPause.
        registerReceiver(pushReceiver, new IntentFilter("sns-notification"));
        // With no analytics client only the receiver registration happens.
        if(client == null)
            return;
        client.handleOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        KNOWMobileClient client = KNOWMobileClient.defaultMobileClient();
        if(client != null)
            client.handleOnPause();
        // Pairs with the registration in each onResume; the popup hide then starts the slide-up
        // that removes any popup as the activity is paused.
        unregisterReceiver(pushReceiver);
        hideNotificationPopup();
    }

    /**
     * Replaces any visible popup with a new one showing msgTxt. isPush decides whether a tap opens
     * the URL in bundle or just hides the popup, and showBtn with a non-empty btnTxt adds a button
     * whose btnTag picks its action.
     */
    public void showNotificationPopup(String msgTxt, boolean showBtn, final String btnTxt, final int btnTag, final boolean isPush, final Bundle bundle) {
        // Activity tracking runs even when the activity is not running and the popup is skipped.
        AnalyticsSetup.trackActivity(AltInAppActivity.this);
        if (!isActivityRunning())
            return;
        // The old popup is removed at once and its timer interrupted; otherwise the old timer
        // would hide the new popup before the new popup's own five seconds are up.
        if (popupView != null && popupView.isShown()) {
            windowManager.removeView(popupView);
            hideThread.interrupt();
        }
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because it is attached to the WindowManager, not to the
        // activity's layout.
        popupView = (ViewGroup) layoutInflater.inflate(R.layout.popup_view, null);
        windowManager = addPopupToWindow(popupView);

        popupRoot = (RelativeLayout) popupView.findViewById(R.id.popup_root);
        Button popupBtn = (Button) popupView.findViewById(R.id.pop_up_button);
        TextView message = (TextView) popupView.findViewById(R.id.message_text);

        // An empty message keeps the text from the layout.
        if (!TextUtils.isEmpty(msgTxt))
            message.setText(msgTxt);

        Animation startAnimation = AnimationUtils.loadAnimation(AltInAppActivity.this, R.anim.slide_down_animation);
        popupRoot.clearAnimation();
        popupRoot.startAnimation(startAnimation);
        // Each popup gets a fresh timer, which replaces hideThread.
        startHideTimer();
        popupRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a push popup logs the selection and follows its URL but leaves the popup
                // to its timer; tapping any other popup hides it.
                if (isPush) {
                    String url = PushListenerService.getBundleString(bundle, "url");
                    String msg = PushListenerService.getBundleString(bundle, "message");
                    AnalyticsTracker.getInstance().logNotificationSelect("push", "app", url, msg);
                    handleNotificationUrl(bundle);
                } else {
                    hideNotificationPopup();
                }
            }
        });

        if (showBtn && !TextUtils.isEmpty(btnTxt)) {
            popupBtn.setVisibility(View.VISIBLE);
            popupBtn.setText(btnTxt);
            popupBtn.setTag(btnTag);
            popupBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int tag = btnTag;
                    // Only tag 1 has an action: it broadcasts BROADCAST_GO_TO_SUBSCRIBE with
                    // IDENTIFIER_POST_PAYMENT_UPGRADE set to true and hides the popup; other tags
                    // do nothing.
                    switch (tag) {
                        case 1:
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("IDENTIFIER_POST_PAYMENT_UPGRADE", true);
                            AppUtils.sendBroadcast(AltInAppActivity.this, "BROADCAST_GO_TO_SUBSCRIBE", bundle);
                            hideNotificationPopup();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Waits five seconds on a background thread, then hides the popup; the hide is posted to the
     * UI thread because views may only change there.
     */
    public void startHideTimer() {
        hideThread = new Thread() {
            @Override
            public void run() {
                try {
                    // An interrupt (the popup replaced or hidden) cancels the hide.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideNotificationPopup();
                    }
                });
            }
        };
        hideThread.start();
    }

    /**
     * Acts only while the popup is on screen: it slides the popup up and removes the view from the
     * window when that animation ends, and it also interrupts the timer so the timer cannot start
     * a second hide.
     */
    private void hideNotificationPopup() {
        if (popupRoot != null && popupRoot.isShown()) {
            Animation startAnimation = AnimationUtils.loadAnimation(AltInAppActivity.this, R.anim.slide_up_animation);
            popupRoot.clearAnimation();
            startAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    windowManager.removeView(popupView);
                    hideThread.interrupt();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            popupRoot.startAnimation(startAnimation);
        }
    }


    /**
     * Adds the popup as an application window tied to this activity, anchored top-centre, with
     * full screen height and either full width or, in debug mode, only its content width.
     */
    @NonNull
    private WindowManager addPopupToWindow(ViewGroup popupView) {
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        int width;
        boolean debugModeOn = BaseApplication.getInstance().getDebugMode();
        if (debugModeOn) {
            width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        // FLAG_NOT_FOCUSABLE leaves key input and focus with the activity, and the translucent
        // format lets the screen beneath show through the popup's transparent parts.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                width,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.x = 0;
        params.y = 0;
        windowManager.addView(popupView, params);
        return windowManager;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getNetworkOperatorName2() {
        TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        return manager.getNetworkOperatorName();
    }

    /**
     * Returns the long display name of the default time zone in the default locale, not its ID; it
     * is always the standard-time name, even during daylight time.
     */
    public String getTimeZoneName() {
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        return tz.getDisplayName();
    }

    /**
     * Returns a fixed identifier as a decimal string.
     */
    public String getAppId() {
        int i = 6749;
        return String.valueOf(i);
    }

    /**
     * Returns the versionName of this package, or null if the package lookup fails.
     */
    public String getAppVersionName() {
        String versionName = null;
        int versionCode = -1;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Opens the content named by the push URL. Only the part after the first "://" counts, and its
     * last path segment must be a number other than "0". For example, if that part is
     * "media/series/42", contentId is "42" and "/media/series/42" opens as a Show. A path with
     * "videos" opens a Video, and one with "section" opens a section only when this activity is a
     * MainActivity. "series" is checked first, so a path with both words opens as a Show, and a
     * URL without "://" does nothing.
     */
    protected void handleNotificationUrl(Bundle bundle) {
        String url = PushListenerService.getBundleString(bundle, "url");
        String[] splits = url.split("://");
        if (splits.length > 1) {
            url = splits[1];
            String contentId = url.substring(url.lastIndexOf("/") + 1, url.length());
            // Accepts digits with an optional decimal part, e.g. "42" or "4.2", but not "0" or
            // "4a".
            if(contentId.matches("\\d+(?:\\.\\d+)?") && !contentId.equals("0")) {
                if (url.contains("series")) {
                    String playUrl = "/media/series" + url.substring(url.lastIndexOf("/"));
                    AppUtils.openContent(AltInAppActivity.this, "Show", playUrl, contentId, "inapp");
                } else if (url.contains("videos")) {
                    String playUrl = "/media/videos" + url.substring(url.lastIndexOf("/"));
                    AppUtils.openContent(AltInAppActivity.this, "Video", playUrl, contentId, "inapp");
                } else if (url.contains("section") && AltInAppActivity.this instanceof MainActivity) {
                    ((MainActivity) AltInAppActivity.this).openSectionById(contentId);
                }
            }
        }
    }
}
