/*
 * Shows a slide-down notification popup over the activity in its own window, and gives subclasses
 * a non-cancelable progress dialog, input validation helpers and device and app info getters.
 * showPopup inflates the popup, adds it through the WindowManager, animates it in and starts an
 * auto-close thread. dismissPopup animates it out, then removes the view and interrupts that
 * thread. onPause closes any visible popup. onCreate sets the orientation and builds the progress
 * dialog and notification helper, so the methods that use them rely on it having run.
 */
package com.zendenor.play.views;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendenor.analytics.AnalyticsTracker;
import com.zendenor.analytics.helpers.AnalyticsHelper;
import com.zendenor.analytics.know.KNOWMobileClient;
import com.zendenor.play.BaseApplication;
import com.zendenor.play.InAppActivity;
import com.zendenor.play.dialog.AltDialog;
import com.zendenor.play.logging.errors.ErrorLogger;
import com.zendenor.play.utils.ActivityHelper;
import com.zendenor.play.utils.AltUtil;
import com.lanvevan.alt.R;

import java.util.Calendar;

public abstract class AltInAppActivity extends InAppActivity {

    /**
     * popupView is the window-level view that gets added and removed, and popupRoot is the child
     * inside it that animates and takes clicks; both are replaced on each showPopup.
     */
    private ViewGroup popupView;
    private RelativeLayout popupRoot;
    /**
     * Holds the WindowManager the current popup was added to, so removal goes through the same
     * manager.
     */
    private WindowManager windowManager;
    private ActivityHelper notificationHelper;
    private Dialog progressDialog;
    /**
     * Holds the timer thread of the most recent popup; each showPopup starts a new one.
     */
    private Thread autoCloseThread;

    /**
     * A tap anywhere on the popup root closes it with the slide-up animation.
     */
    private void onPopupClicked(android.view.View view) {
        dismissPopup();
    }

    /**
     * Only id 1 acts: it broadcasts a go-to-subscribe request flagged as a post-payment upgrade,
     * then closes the popup; any other id leaves the tap without effect.
     */
    private void onPopupButtonClicked(int id, android.view.View view) {
        if (id == 1) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("IDENTIFIER_POST_PAYMENT_UPGRADE", true);
            AltUtil.sendBroadcast(this, "BROADCAST_GO_TO_SUBSCRIBE", bundle);
            dismissPopup();
        }
    }

    /**
     * The popup is attached as a separate application window, not inside the activity layout, so
     * it must later be removed with removeView on this manager.
     */
    private WindowManager addPopupToWindow(ViewGroup popupView) {
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        int top = 0;
        // When isDeviceAllowed is true the popup is only as wide as its content; otherwise it
        // spans the full width. Height always matches the parent.
        int width = BaseApplication.getInstance().isDeviceAllowed() ?
                WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT;

        int height = WindowManager.LayoutParams.MATCH_PARENT;
        // FLAG_NOT_FOCUSABLE keeps key input going to the activity window behind the popup.
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        int format = PixelFormat.TRANSLUCENT;
        int gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                WindowManager.LayoutParams.TYPE_APPLICATION, flags, format);

        // Top and horizontally centred gravity with x and y of 0 pins the popup to the top edge of
        // the screen.
        params.gravity = gravity;
        params.x = 0;
        params.y = top;
        windowManager.addView(popupView, params);
        return windowManager;
    }

    /**
     * Closes the popup after 5000 ms. Interrupting the thread ends the sleep early and no
     * dismissPopup is posted.
     */
    public void startAutoCloseTimer() {
        autoCloseThread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    return;
                }
                // The wait runs off the main thread, so the dismissal is posted back to the UI
                // thread, where views may be changed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissPopup();
                    }
                });
            }
        };
        autoCloseThread.start();
    }

    private void dismissPopup() {
        // Does nothing when no popup has been created or it is no longer on screen.
        if (popupRoot == null || !popupRoot.isShown()) return;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up_animation);
        // Stops a slide-down that may still be running before the slide-up begins.
        popupRoot.clearAnimation();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AnalyticsTracker.getInstance().logPopUpView("notification", "close");
                // Removal waits for the end of the slide-up so the popup stays visible while it
                // animates; interrupting the timer then makes a pending auto-close end without
                // posting another dismissal.
                windowManager.removeView(popupView);
                autoCloseThread.interrupt();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        popupRoot.startAnimation(animation);
    }

    /**
     * Locks landscape when isDeviceAllowed is true and portrait otherwise; onCreate calls this
     * before anything else is set up.
     */
    public void setScreenOrientation() {
        if (BaseApplication.getInstance().isDeviceAllowed()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void resetNotificationState() {
        // Relies on notificationHelper, which is created in onCreate.
        int id = ActivityHelper.notificationId;
        notificationHelper.reset(id);
    }

    private void initNotificationHelper() {
        notificationHelper = new ActivityHelper(this);
    }

    private void initProgressDialog() {
        // The dialog is built once per activity and reused. It cannot be cancelled by back or an
        // outside touch, and its transparent background leaves only the progress layout visible.
        progressDialog = new AltDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress);
    }

    public boolean isValidEmail(String email) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The open event is logged before the active check, so it is recorded even when no popup
     * appears. A popup that is already visible is removed at once, without animation, and its
     * timer is interrupted before the new one is inflated.
     */
    public void showPopup(String message, boolean hasButton, String buttonText, int id) {
        AnalyticsHelper.setCurrentActivity(this);
        AnalyticsTracker.getInstance().logPopUpView("notification", "open");

        if (!isActivityActive()) {
            return;
        }
        if (popupView != null && popupView.isShown()) {
            windowManager.removeView(popupView);
            autoCloseThread.interrupt();
        }

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because it is attached to a window rather than to a view group.
        popupView = (ViewGroup) layoutInflater.inflate(R.layout.popup_view, null);
        windowManager = addPopupToWindow(popupView);

        popupRoot = (RelativeLayout) popupView.findViewById(R.id.popup_root);
        Button button = (Button) popupView.findViewById(R.id.pop_up_button);
        TextView messageText = (TextView) popupView.findViewById(R.id.message_text);

        // An empty or null message keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(message)) {
            messageText.setText(message);
        }
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_down_animation);
        popupRoot.clearAnimation();
        popupRoot.startAnimation(animation);
        // Every showing gets its own auto-close timer.
        startAutoCloseTimer();

        popupRoot.setOnClickListener(this::onPopupClicked);
        // The button is configured only when hasButton is true and the text is non-empty;
        // otherwise it keeps the visibility set in the layout.
        if (hasButton && !TextUtils.isEmpty(buttonText)) {
            button.setVisibility(android.view.View.VISIBLE);
            button.setText(buttonText);
            button.setTag(id);
            button.setOnClickListener(view -> onPopupButtonClicked(id, view));
        }
    }

    /**
     * Returns without showing anything when the activity is not active, the dialog does not exist
     * or it is already showing. Exceptions from show are logged rather than thrown.
     */
    public void showProgressDialog() {
        try {
            if (isActivityActive()) {
                if (progressDialog == null || progressDialog.isShowing()) {
                    return;
                }
                progressDialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    public void showToastById(int resId) {
        AltUtil.showToast(this, resId);
    }

    public void showToastMessage(String message) {
        AltUtil.showToast(this, message);
    }

    public boolean isProgressShowing() {
        return (progressDialog != null && progressDialog.isShowing());
    }

    public boolean isEmailValid(EditText editText) {
        return isValidEmail(editText.getText().toString().trim());
    }

    /**
     * Closes this class's dialog first and then returns the superclass result; if anything throws,
     * the exception is logged and false is returned.
     */
    @Override
    public boolean dismissProgressbar() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return super.dismissProgressbar();
        } catch (Exception e) {
            ErrorLogger.log(e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Compares the trimmed texts case-sensitively: "abc " and "abc" match, but "Abc" and "abc" do
     * not.
     */
    public boolean doFieldsMatch(EditText field1, EditText field2) {
        String text1 = field1.getText().toString().trim();
        String text2 = field2.getText().toString().trim();
        return text1.equals(text2);
    }

    public String getNetworkOperator() {
        TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telManager.getNetworkOperatorName();
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenOrientation();
        initProgressDialog();
        initNotificationHelper();
    }

    /**
     * Forwards the pause to the default mobile client when one exists, then closes the popup,
     * which lives in its own window.
     */
    @Override
    protected void onPause() {
        super.onPause();
        KNOWMobileClient mobileClient = KNOWMobileClient.defaultMobileClient();
        if (mobileClient != null) {
            mobileClient.handleOnPause();
        }
        dismissPopup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        KNOWMobileClient mobileClient = KNOWMobileClient.defaultMobileClient();
        // Resuming is forwarded only when a default mobile client exists.
        if (mobileClient == null) return;
        mobileClient.handleOnResume();
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getTimeZoneName() {
        return Calendar.getInstance().getTimeZone().getDisplayName();
    }

    public String getAppId() {
        return String.valueOf(6835);
    }

    public String getAppVersionName() {
        // Returns null when the package info cannot be found.
        String versionCode = null;
        String versionName = null;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = String.valueOf(packageInfo.versionCode);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public boolean isFirstFieldEmpty(EditText...editTexts) {
       // Only the first field is checked. It returns true when that field is blank after trimming,
       // and false when no fields are passed.
       return editTexts.length > 0 && editTexts[0].getText().toString().trim().equals("");
    }

    public boolean isValidPassword(String password) {
        // Null or empty gives false; otherwise the length must be 8 to 16 inclusive, so "abcdefgh"
        // (8) passes and a 17-character password fails.
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        return password.length() >= 8 && password.length() <= 16;
    }
}
