/*
 * Adds three things on top of BaseActivity: a blocking progress dialog, a slide-in popup for push
 * notifications, and getters for device and app details. While the activity is resumed it listens
 * for the "sns-notification" broadcast. Each broadcast builds a popup view, adds it straight to
 * the WindowManager, animates it down and starts a five-second thread that hides it again. The
 * popup view, its root, the manager and the timer are fields shared by showPopup, hidePopup and
 * startHideTimer, so a new popup first takes the old view down. Tapping a push popup logs the
 * selection and opens the linked series or video through handleNotificationUrl.
 */
package com.syrabex.play;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.syrabex.play.dialog.AltDialog;
import com.syrabex.play.utils.ActivityHelper;
import com.syrabex.play.utils.AppUtils;

import java.util.Calendar;
import java.util.Objects;

/**
 * Custom activity to centralize all common implementations
 */

public abstract class AltActivity extends BaseActivity {

    /**
     * Built once in onCreate and reused afterwards; showProgress and hideProgress only toggle it,
     * so a repeated call of either does nothing extra.
     */
    private Dialog progressDialog;
    private RelativeLayout popupRoot;
    /**
     * The popup view currently or last added to the window manager; it stays set after removal, so
     * isShown tells whether it is still on screen.
     */
    private ViewGroup popupView;
    /**
     * Timer thread of the latest popup; hidePopup and a replacing showPopup both interrupt it.
     */
    private Thread hideTimer;
    /**
     * The manager the popup was added to, kept so that the same manager removes it again.
     */
    private WindowManager windowManager;

    /**
     * Created in onCreate, so startHelper may only be called after super.onCreate has run.
     */
    private ActivityHelper helper;

    /**
     * Turns each notification broadcast into a popup; it is only registered between onResume and
     * onPause.
     */
    private final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The push payload arrives as a nested bundle under "data" and is passed on whole, so
            // the popup's click handler can later read its "url" and "message".
            Bundle extras = intent.getBundleExtra("data");
            String message = PushListenerService.getMessageBody(extras);

            showPopup(message, false, null, 0, true, extras);

            // This is BroadcastReceiver.setResult, not the activity's: it reports RESULT_OK as the
            // broadcast's result code.
            setResult(Activity.RESULT_OK, null, null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog and the helper both exist once onCreate returns, so a subclass may call
        // showProgress or startHelper right after super.onCreate.
        AppUtils.initActivity(this);
        initProgressDialog();
        initHelper();
    }

    private void initHelper() {
        helper = new ActivityHelper(this);
    }

    public void startHelper() {
        helper.start(ActivityHelper.DEFAULT_MODE);
    }

    private void initProgressDialog() {
        progressDialog = new AltDialog(this);
        // requestWindowFeature has to come before setContentView; with no title and a transparent
        // background, only the progress layout is visible.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key does not close it; only hideProgress dismisses it.
        progressDialog.setCancelable(false);
        Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress);
    }

    /**
     * Checks only the first field, without trimming, so a field holding only spaces counts as
     * filled; with no arguments it returns false.
     */
    public boolean isFirstFieldEmpty(EditText... editTexts) {
        if (editTexts.length > 0) {
            return TextUtils.isEmpty(editTexts[0].getText().toString());
        }
        return false;
    }

    public void showToast(String message) {
        AppUtils.showToast(this, message);
    }

    public void showToastResId(int resId) {
        AppUtils.showToastRes(this, resId);
    }

    public void showProgress() {
        try {
            // Shown only when isSafeToShow agrees and the dialog is not already up; any exception
            // from show is reported to Crashlytics instead of being thrown.
            if (isSafeToShow() && progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public boolean hideProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        // Dismisses this class's own dialog, then returns BaseActivity's answer, which is false
        // there.
        return super.hideProgress();
    }

    public boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The analytics client may not exist yet, so both lifecycle hooks check it for null before
        // forwarding.
        KNOWMobileClient client = KNOWMobileClient.defaultMobileClient();
        if (client != null) {
            client.handleOnResume();
        }

        // Paired with the unregister call in onPause, so only the resumed activity turns
        // notifications into popups; the pair must stay balanced, since unregisterReceiver throws
        // for a receiver that is not registered.
        registerReceiver(notificationReceiver, new IntentFilter("sns-notification"));
    }

    @Override
    protected void onPause() {
        super.onPause();

        KNOWMobileClient client = KNOWMobileClient.defaultMobileClient();
        if (client != null) {
            client.handleOnPause();
        }

        unregisterReceiver(notificationReceiver);

        // The popup lives in the window manager, not in the activity layout, so it is taken down
        // when the activity leaves the foreground.
        hidePopup();
    }

    /**
     * Within this class the only caller passes showButton false and fromPush true, so the action
     * button keeps its inflated state and a tap always goes to the notification link.
     */
    private void showPopup(String message, boolean showButton, String buttonText, final int buttonTag, final boolean fromPush, final Bundle extras) {
        // Tracking runs before the isSafeToShow check, so it happens even when the popup is then
        // skipped.
        AnalyticsSetup.trackActivity(this);

        if (!isSafeToShow()) {
            return;
        }

        // Remove Popup if prior one is being shown
        if (popupView != null && popupView.isShown()) {
            // The old view is removed at once, without the slide-up animation, and its timer is
            // interrupted before the fields are overwritten.
            windowManager.removeView(popupView);
            hideTimer.interrupt();
        }

        // Inflate the view
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the view is attached to the window manager, not to the
        // activity's layout.
        popupView = (ViewGroup) inflater.inflate(R.layout.popup_view, null);

        // The returned manager is stored so that hidePopup removes the view from the same manager.
        windowManager = attachToWindow(popupView);

        popupRoot = popupView.findViewById(R.id.popup_root);

        Button actionButton = popupView.findViewById(R.id.pop_up_button);
        TextView textView = popupView.findViewById(R.id.message_text);

        // An empty or null message leaves the text the layout already has.
        if (!TextUtils.isEmpty(message)) {
            textView.setText(message);
        }

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_down_animation);
        popupRoot.clearAnimation();
        popupRoot.startAnimation(anim);

        // Each popup gets its own five-second timer, stored in hideTimer.
        startHideTimer();

        // Attach click listener
        popupRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A push popup stays up on tap while the linked content opens; any other popup
                // just closes.
                if (fromPush) {
                    String url = PushListenerService.getBundleString(extras, "url");
                    String value = PushListenerService.getBundleString(extras, "message");
                    AnalyticsTracker.getInstance().logNotificationSelect("push", "app", url, value);
                    handleNotificationUrl(extras);
                } else {
                    hidePopup();
                }
            }
        });

        // The button is shown only with non-empty text; a tag other than 1 gives it no action at
        // all.
        if (showButton && !TextUtils.isEmpty(buttonText)) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(buttonText);
            actionButton.setTag(buttonTag);

            // Attach click listener
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tag 1 marks a post payment upgrade: ask for the subscribe screen
                    if (buttonTag == 1) {
                        Bundle data = new Bundle();
                        data.putBoolean("IDENTIFIER_POST_PAYMENT_UPGRADE", true);
                        // Only a broadcast is sent; this class does not open the screen itself.
                        AppUtils.sendBroadcast(AltActivity.this, "BROADCAST_GO_TO_SUBSCRIBE", data);
                    }
                }
            });
        }
    }

    private void startHideTimer() {
        // A plain thread sleeps 5000 ms and then posts hidePopup back to the UI thread, because
        // views may only be changed there.
        hideTimer = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                AltActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hidePopup();
                    }
                });
            }
        };

        hideTimer.start();
    }

    /**
     * Does nothing when no popup is on screen, so the timer, a tap and onPause may all call it.
     */
    private void hidePopup() {
        if (popupRoot != null && popupRoot.isShown()) {
            // Slide the popup out before removing it
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_up_animation);
            // Clears any slide-down still running so that the slide-up starts at once.
            popupRoot.clearAnimation();

            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The view leaves the window only once the slide-up has ended, and then the
                    // timer is interrupted.
                    windowManager.removeView(popupView);
                    hideTimer.interrupt();
                }
            });

            popupRoot.startAnimation(anim);
        }
    }

    /**
     * Adds the view as its own application-level window above the activity's content and returns
     * the manager that holds it.
     */
    @NonNull
    private WindowManager attachToWindow(ViewGroup rootView) {
        WindowManager windowManager;// Set the parameter for window manager

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width;
        // The popup's width depends on the build mode: getDebugMode true gives WRAP_CONTENT, and
        // false gives MATCH_PARENT across the screen. The height is MATCH_PARENT in both cases.
        if (BaseApplication.getInstance().getDebugMode()) {
            width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        // FLAG_NOT_FOCUSABLE leaves key input and the soft keyboard with the activity underneath;
        // TRANSLUCENT lets the layout's transparent areas show through.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

        // Pinned to the top centre with no x or y offset.
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.x = 0;
        params.y = 0;

        // Add the view to the window manager
        windowManager.addView(rootView, params);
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

    /**
     * Reads the registered operator's name from TelephonyManager; it can be empty when the device
     * is not on a network.
     */
    public String getNetworkOperator() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkOperatorName();
    }

    public String getTimeZoneName() {
        // The long name of the default time zone, in the default locale.
        return Calendar.getInstance().getTimeZone().getDisplayName();
    }

    public String getConstantId() {
        return String.valueOf(6749);
    }

    /**
     * Returns null when the package lookup fails; otherwise it returns the versionName from the
     * manifest.
     */
    public String getAppVersionName() {
        PackageInfo pInfo = null;
        int versionCode;
        String versionName = null;
        try {
            pInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionCode = pInfo.versionCode;
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Opens the content a push url points to, but only when its last path segment is a numeric id
     * other than "0". Example: if the part after "://" is media/series/42, the id is 42 and the
     * subtitle is "/media/series/42", opened as "Show"; with videos in the path it opens as
     * "Video".
     */
    private void handleNotificationUrl(Bundle extras) {
        String url = PushListenerService.getBundleString(extras, "url");
        // A url without "://" gives a single element, and nothing opens.
        String[] formattedurl = url.split("://");
        if (formattedurl.length > 1) {
            String idurl = formattedurl[1];
            // lastIndexOf returns -1 when there is no slash, so adding 1 keeps the whole string.
            idurl = idurl.substring(idurl.lastIndexOf("/") + 1, idurl.length());

            // Accepts digits with an optional decimal part, such as 42 or 4.5; anything else ends
            // the method here.
            if (!(idurl.matches("\\d+(?:\\.\\d+)?"))) {
                return;
            }

            if (idurl.equals("0")) {
                return;
            }

            // A substring test on the whole path, so "series" is checked before "videos"; the
            // subtitle reuses the last segment together with its leading slash.
            if (formattedurl[1].contains("series")) {
                String dialogTitle = "Show";
                String dialogSubTitle = "/media/series" + formattedurl[1].substring(formattedurl[1].lastIndexOf("/"));
                AppUtils.openContent(this, dialogTitle, dialogSubTitle, idurl, "inapp");
            } else if (formattedurl[1].contains("videos")) {
                String dialogTitle = "Video";
                String dialogSubTitle = "/media/videos" + formattedurl[1].substring(formattedurl[1].lastIndexOf("/"));
                AppUtils.openContent(this, dialogTitle, dialogSubTitle, idurl, "inapp");
            } else if (formattedurl[1].contains("section")) {
                // Section links are not handled here

            }
        }
    }
}
