/*
 * Static helpers that build and show the app's modal dialogs on an Activity: two TVOD popups built
 * on AltDialog with a 16:9 header image, and a set of PlayDialog variants with one or two buttons.
 * Most entry points first pass the activity to AppUtils.isActivityValid and return without showing
 * anything if it fails. Most dialogs set the shared dialogShowing flag right after show(), and the
 * shared dismissListener clears it when the dialog goes away. Button clicks close the dialog and
 * report to a DialogActionCallBack or DialogCallBack, and several also lock the activity to
 * portrait when debug mode is off. The handleError overloads only choose which dialog to show.
 */
package com.syrabex.play.custom;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.TintContextWrapper;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevan.alt.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.crashlytics.android.Crashlytics;
import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.MainActivity;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.dialog.AltDialog;
import com.syrabex.play.interfaces.DialogActionCallBack;
import com.syrabex.play.interfaces.DialogCallBack;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.LocalizedStrings;
import com.syrabex.play.utils.Logger;

public class DialogHandler {

    /**
     * Tag passed to Logger.logError when a click handler catches an exception.
     */
    private static String TAG = DialogHandler.class.getSimpleName();
    /**
     * One flag shared by every dialog shown here, not a count: with two dialogs open, dismissing
     * either one sets it back to false.
     */
    private static boolean dialogShowing = false;

    /**
     * Its only job is clearing dialogShowing; the listener-taking showDialog overload calls it
     * before the caller's own listener.
     */
    private static DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            dialogShowing = false;
        }
    };

    /**
     * Reads the shared flag; the transactionFailed and unsubscribePG cases of showPlayDialog show
     * a dialog without setting it to true.
     */
    public static boolean isDialogShowing() {
        return dialogShowing;
    }

    /**
     * No callback is passed, so the dialog's buttons only close it.
     */
    public static void handleError(Activity activity, String message, String subscribeSku,  AppPreferences preferences) {
        showPlayDialog(activity, message, subscribeSku, preferences, null);
    }

    /**
     * Same dialog, but clicks report to dialogActionCallBack, including cancel() for the
     * unsubscribePG case.
     */
    public static void handleError(Activity activity, String message, String subscribeSku,  AppPreferences preferences, DialogActionCallBack dialogActionCallBack) {
        showPlayDialog(activity, message, subscribeSku, preferences, dialogActionCallBack);
    }


    /**
     * The overload with a Bundle opens the rent-now TVOD dialog; subscribeSku becomes the header
     * image source and contentBundle travels in the subscribe broadcast.
     */
    public static void handleError(Activity activity, String message, String subscribeSku, String fromWhichFragment, AppPreferences appPreferences, Bundle contentBundle, DialogActionCallBack dialogActionCallBack) {
        showTvodDialog(activity,message,subscribeSku, fromWhichFragment, appPreferences,contentBundle,dialogActionCallBack);
    }


    /**
     * The overload without a Bundle opens the TVOD sign-in dialog instead, again using
     * subscribeSku as the header image source.
     */
    public static void handleError(Activity activity, String message, String subscribeSku, String fromWhichFragment, AppPreferences appPreferences, DialogActionCallBack dialogActionCallBack) {
        showTvodSignInDialog(activity,message,subscribeSku,fromWhichFragment,appPreferences,dialogActionCallBack);
    }

    /**
     * Shows the TVOD header dialog with a sign-in button and an underlined skip link. It returns
     * without showing anything when the activity is not valid. The sign-in click opens the main
     * screen's sign-in when context is MainActivity; another screen opens its own in the callback's
     * ok(). The click also calls appPreferences.markKnown when preferences are present, as the
     * line above does for putString.
     */
    public static void showTvodSignInDialog(final Activity context, String message, String playSubscribeSKU,
                                            String fromWhichFragment, final AppPreferences appPreferences,
                                            final DialogActionCallBack dialogActionCallBack) {
        // An invalid activity means no dialog and no change to dialogShowing.
        if (!AppUtils.isActivityValid(context)) {
            return;
        }
        // Button labels are looked up by key in LocalizedStrings, not in Android string resources.
        String signInStr = LocalizedStrings.getString("buttonSignInRent");
        String skipStr = LocalizedStrings.getString("buttonSkipNowMultiple");
        final AltDialog dialog = new AltDialog(context);
        // Window features must be requested before setContentView, so this order has to stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout_tvod);
        // Sets the enter and exit animation style on the window's existing attributes object.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.windowAnimations = R.style.PlayPopupAnimationTheme;
        // Outside debug mode the dialog spans the full width and wraps its height; in debug mode
        // it keeps the layout's own size.
        if (!BaseApplication.getInstance().getDebugMode()) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // All four views are used below without a null check, so dialog_layout_tvod must contain
        // every one of these ids.
        ImageView imageView = (ImageView) dialog.findViewById(R.id.tvod_popup_header_image);
        TextView messageTextView = (TextView) dialog.findViewById(R.id.message_text);
        Button signInButton = (Button) dialog.findViewById(R.id.dialog_sign_in_button);
        TextView skipTextView = (TextView) dialog.findViewById(R.id.dialog_text_sign_in_later);

        // The header image becomes a 16:9 box whose width is the full screen width here, or the
        // tvod_pop_up_width dimension in debug mode. Integer division truncates: a 1080 px wide
        // screen gives 1080*9/16 = 607 px of height.
        if (!BaseApplication.getInstance().getDebugMode()) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int screenWidth = displaymetrics.widthPixels;
            int heightInPixels = (screenWidth * 9) / 16;
            imageView.getLayoutParams().width = screenWidth;
            imageView.getLayoutParams().height = heightInPixels;
            imageView.requestLayout();
        } else {
            // getDimension returns pixels as a float, which is truncated to an int before the
            // ratio is applied.
            int screenWidth = (int) context.getResources().getDimension(R.dimen.tvod_pop_up_width);
            int heightInPixels = (screenWidth * 9) / 16;

            imageView.getLayoutParams().width = screenWidth;
            imageView.getLayoutParams().height = heightInPixels;
            imageView.requestLayout();
        }


        if (imageView != null) {
            // playSubscribeSKU is handed to Glide as the image source; the image crossfades in,
            // np_error_small is shown if the load fails, and Glide.with(context) ties the request
            // to this activity's lifecycle.
            Glide.with(context).load(playSubscribeSKU)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.np_error_small).into(imageView);
        }
        messageTextView.setText(message);
        signInButton.setText(signInStr);
        skipTextView.setText(skipStr);
        // OR-ing in UNDERLINE_TEXT_FLAG underlines the skip link and keeps any paint flags already
        // set.
        skipTextView.setPaintFlags(skipTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Preferences are written and the orientation is locked before sign-in opens; the dialog
        // is dismissed before ok() runs, and a null callback is skipped.
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (appPreferences != null) {
                    appPreferences.putString("fromWhichFragment", fromWhichFragment);
                }

                lockScreenOrientationAccordingToDevice(context);
                if (appPreferences != null) {
                    appPreferences.markKnown("know_welcome");
                }
                if (context instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) context;
                    mainActivity.openSignIn(false, "");
                }

                dialog.dismiss();
                if (dialogActionCallBack != null) {
                    dialogActionCallBack.ok();
                }
            }
        });

        // Skip only closes the dialog: no preferences are written and the callback is not told.
        skipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The shared listener clears dialogShowing for any kind of dismissal, from a button or
        // otherwise.
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        // The flag is set only after show(), so isDialogShowing() stays false if show() throws.
        dialogShowing = true;
        // Only this sign-in variant forces the skip link visible; the rent variant leaves it at
        // the layout's visibility.
        skipTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same TVOD layout as showTvodSignInDialog with rent-now and rent-later labels; the
     * main button starts the subscribe flow through a broadcast instead of opening sign-in.
     */
    public static void showTvodDialog(final Activity context, String message, String playSubscribeSKU,
                                      String fromWhichFragment, final AppPreferences appPreferences,
                                      final Bundle contentBundle, final DialogActionCallBack dialogActionCallBack) {
        if (!AppUtils.isActivityValid(context)) {
            return;
        }
        String rentNowStr = LocalizedStrings.getString("buttonRentNowMultiple");
        String rentLaterStr = LocalizedStrings.getString("buttonRentLater");
        final AltDialog dialog = new AltDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout_tvod);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.windowAnimations = R.style.PlayPopupAnimationTheme;
        // The window sizing here and the 16:9 header sizing below repeat showTvodSignInDialog step
        // for step.
        if (!BaseApplication.getInstance().getDebugMode()) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }

        ImageView imageView = (ImageView) dialog.findViewById(R.id.tvod_popup_header_image);
        TextView messageTextView = (TextView) dialog.findViewById(R.id.message_text);
        Button signInButton = (Button) dialog.findViewById(R.id.dialog_sign_in_button);
        TextView skipTextView = (TextView) dialog.findViewById(R.id.dialog_text_sign_in_later);

        if (!BaseApplication.getInstance().getDebugMode()) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int screenWidth = displaymetrics.widthPixels;
            int heightInPixels = (screenWidth * 9) / 16;
            imageView.getLayoutParams().width = screenWidth;
            imageView.getLayoutParams().height = heightInPixels;
            imageView.requestLayout();
        } else {
            int screenWidth = (int) context.getResources().getDimension(R.dimen.tvod_pop_up_width);
            int heightInPixels = (screenWidth * 9) / 16;

            imageView.getLayoutParams().width = screenWidth;
            imageView.getLayoutParams().height = heightInPixels;
            imageView.requestLayout();
        }
        if (imageView != null) {
            Glide.with(context).load(playSubscribeSKU)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.np_error_small).into(imageView);
        }
        messageTextView.setText(message);
        signInButton.setText(rentNowStr);
        skipTextView.setText(rentLaterStr);
        skipTextView.setPaintFlags(skipTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // On a rent click, the back-stack pop comes first, then fromWhichFragment is stored, the
        // subscribe broadcast is sent, the orientation is locked, and only then does the dialog
        // close and ok() run.
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This is the platform fragment manager, not the support one; popBackStack queues
                // the pop rather than doing it at once.
                context.getFragmentManager().popBackStack();
                if (appPreferences != null) {
                    appPreferences.putString("fromWhichFragment", fromWhichFragment);
                }



                // The subscribe flow is started by a broadcast, not a direct call, and carries
                // contentBundle exactly as the caller passed it.
                AppUtils.sendBroadcast(context, "BROADCAST_GO_TO_SUBSCRIBE", contentBundle);
                lockScreenOrientationAccordingToDevice(context);
                dialog.dismiss();
                if (dialogActionCallBack != null) {
                    dialogActionCallBack.ok();
                }
            }
        });

        // Rent later only closes the dialog; the callback is not told.
        skipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        dialogShowing = true;
    }

    /**
     * The message key chooses the buttons: two for transactionFailed and unsubscribePG, one close
     * button for invalidVoucherCode, and a single non-cancelable OK for any other key.
     */
    public static void showPlayDialog(Activity context, String message, String playSubscribeSKU,
                                      final AppPreferences appPreferences,
                                      final DialogActionCallBack dialogActionCallBack) {
        if (!AppUtils.isActivityValid(context)) {
            return;
        }
        String okStr = LocalizedStrings.getString("buttonOKMultiple");
        String cancelStr = LocalizedStrings.getString("buttonCancelMultiple");
        String contactSupportStr;
        // The listener is attached before the switch, so every branch clears dialogShowing when
        // its dialog closes.
        final PlayDialog dialog = new PlayDialog(context);
        dialog.setOnDismissListener(dismissListener);
        // The same message string serves as the LocalizedStrings key for the body text and as the
        // switch key below.
        String description = LocalizedStrings.getString(message);
        // A switch on a null String throws NullPointerException, so message must not be null; an
        // unrecognised key falls through to default.
        switch (message) {
            // Positive calls ok() and then dismisses; negative dismisses without telling the
            // callback. This case does not set dialogShowing to true.
            case "transactionFailed":
                contactSupportStr = LocalizedStrings.getString(LocalizedStrings.getString("buttonContactSupport"));
                dialog.setMessage(description)
                        .setPositiveButtonText(contactSupportStr)
                        .setNegativeButtonText(cancelStr)
                        .setPositiveButtonClick(view -> {
                            if (dialogActionCallBack != null) {
                                dialogActionCallBack.ok();
                            }
                            dialog.dismiss();
                        })
                        .setNegativeButtonClick(view -> dialog.dismiss())
                        .show();

            break;
            // The only case here that reports cancel() on the negative button; like
            // transactionFailed, it leaves dialogShowing unchanged.
            case "unsubscribePG":
                contactSupportStr = LocalizedStrings.getString(LocalizedStrings.getString("buttonConfirmMultiple"));
                dialog.setMessage(description)
                        .setPositiveButtonText(contactSupportStr)
                        .setNegativeButtonText(cancelStr)
                        .setPositiveButtonClick(view -> {
                            if (dialogActionCallBack != null) {
                                dialogActionCallBack.ok();
                            }
                            dialog.dismiss();
                        })
                        .setNegativeButtonClick(view -> {
                            if (dialogActionCallBack != null) {
                                dialogActionCallBack.cancel();
                            }
                            dialog.dismiss();
                        })
                        .show();
                break;
            // A single visible button labelled with the cancel text; its click cancels the dialog,
            // which also dismisses it, and then calls ok().
            case "invalidVoucherCode":
                String closeString = LocalizedStrings.getString("buttonCancelMultiple");
                dialog.setButtonVisibility(1, View.GONE);
                dialog.setMessage(description)
                        .setPositiveButtonText(closeString)
                        .setNegativeButtonText("")
                        .setPositiveButtonClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                                if (dialogActionCallBack != null) {
                                    dialogActionCallBack.ok();
                                }
                            }
                        })
                        .show();
                dialogShowing = true;
                break;
            // Any other key gives a non-cancelable dialog, so only the OK button closes it; ok()
            // runs before cancel(), the reverse of the voucher case.
            default:
                dialog.setCancelable(false);
                dialog.setButtonVisibility(1, View.GONE);
                dialog.setMessage(description)
                        .setPositiveButtonText(okStr)
                        .setPositiveButtonClick(view -> {
                            if (dialogActionCallBack != null) {
                                dialogActionCallBack.ok();
                            }
                            dialog.cancel();
                        })
                        .show();
                dialogShowing = true;
                break;
        }
    }

    /**
     * Blocking one-button dialog with a caller-supplied label; the message is still a
     * LocalizedStrings key. The cast requires an Activity, and any other Context throws
     * ClassCastException.
     */
    public static void showRoadBlockerDialog(Context context, String message, String buttonText, final DialogActionCallBack dialogActionCallBack) {
        if (!AppUtils.isActivityValid((Activity) context)) {
            return;
        }
        final PlayDialog dialog = new PlayDialog(context);
        dialog.setCancelable(false);
        // INVISIBLE hides the button but keeps its space in the layout, unlike the GONE used
        // elsewhere.
        dialog.setButtonVisibility(1, View.INVISIBLE);
        dialog.setOnDismissListener(dismissListener);
        String description = LocalizedStrings.getString(message);
        dialog.setMessage(description)
                .setPositiveButtonText(buttonText)
                .setPositiveButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ok() runs before dismiss(); with a null callback the
                        // NullPointerException is logged to Crashlytics and dismiss() is never
                        // reached, so this non-cancelable dialog stays on screen.
                        try {
                            dialogActionCallBack.ok();
                            dialog.dismiss();
                        } catch (NullPointerException e) {
                            Crashlytics.logException(e);
                        }
                    }
                })
                .show();
        dialogShowing = true;
    }

    /**
     * Accepts wrapped contexts by unwrapping ContextThemeWrapper or TintContextWrapper to their
     * base before the validity check. A plain Activity is itself a ContextThemeWrapper, so it
     * takes the second branch, its base context fails the AppCompatActivity cast, the exception is
     * logged and nothing is shown; a Context of any other type skips the check entirely.
     */
    public static void showDialog(Context context, String message, String buttonText) {
        try {
            if (context instanceof AppCompatActivity) {
                if (!AppUtils.isActivityValid((Activity) context)) {
                    return;
                }
            } else if (context instanceof ContextThemeWrapper) {
                if (!AppUtils.isActivityValid((AppCompatActivity) ((ContextThemeWrapper) context).getBaseContext())) {
                    return;
                }
            } else if (context instanceof TintContextWrapper) {
                if (!AppUtils.isActivityValid((AppCompatActivity) ((TintContextWrapper) context).getBaseContext())) {
                    return;
                }
            }
        }catch (Exception e){
            Crashlytics.logException(e);
            return;
        }

        final PlayDialog dialog = new PlayDialog(context);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(dismissListener);
        // The message is shown as given, not looked up in LocalizedStrings as in the other
        // variants.
        dialog.setMessage(message)
                .setPositiveButtonText(buttonText)
                .setPositiveButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                })
                .show();
        dialogShowing = true;
    }

    /**
     * The caller's listener runs after the shared one, so dialogShowing is already false when it
     * is called; listener must not be null, or every dismissal throws.
     */
    public static void showDialog(Context context, String message, final DialogInterface.OnDismissListener listener) {
        if (!AppUtils.isActivityValid((Activity) context)) {
            return;
        }
        final PlayDialog dialog = new PlayDialog(context);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dismissListener.onDismiss(dialogInterface);
                listener.onDismiss(dialogInterface);
            }
        });
        // Both the message and the literal OK label are used as given, without localization.
        dialog.setMessage(message)
                .setPositiveButtonText("OK")
                .setPositiveButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                })
                .show();
        dialogShowing = true;
    }

    /**
     * The click dismisses and then calls ok(); the callback is not null-checked, so one must be
     * supplied.
     */
    public static void showDialog(final Context context, final String message, final DialogActionCallBack dialogActionCallBack) {
        if (!AppUtils.isActivityValid((Activity) context)) {
            return;
        }
        final PlayDialog dialog = new PlayDialog(context);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(dismissListener);
        String okStr = LocalizedStrings.getString("buttonOKMultiple");
        dialog.setMessage(LocalizedStrings.getString(message))
                .setPositiveButtonText(okStr)
                .setPositiveButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        dialogActionCallBack.ok();
                    }
                })
                .show();
        dialogShowing = true;
    }

    /**
     * Two-button variant with caller-supplied labels and a localized message key.
     */
    public static void showPlayDialog(final Context context, String message,
                                      String positiveText, String negativeText,
                                      final DialogActionCallBack dialogActionCallBack) {
        if (!AppUtils.isActivityValid((Activity) context)) {
            return;
        }
        final PlayDialog dialog = new PlayDialog(context);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(dismissListener);
        dialog.setMessage(LocalizedStrings.getString(message))
                .setPositiveButtonText(positiveText)
                .setNegativeButtonText(negativeText)
                .setPositiveButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismiss comes first, so with a null callback the dialog is already
                        // closed when the NullPointerException is logged, and the orientation lock
                        // is skipped.
                        try {
                            dialog.dismiss();
                            dialogActionCallBack.ok();
                            lockScreenOrientationAccordingToDevice(context);
                        } catch (NullPointerException e) {
                            Logger.logError(TAG, e);
                        }
                    }
                })
                .setNegativeButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // cancel() comes before dismiss(), so with a null callback the exception
                        // is logged and the dialog stays open.
                        try {
                            dialogActionCallBack.cancel();
                            dialog.dismiss();
                        } catch (NullPointerException e) {
                            Logger.logError(TAG, e);
                        }
                    }
                })
                .show();
        dialogShowing = true;
    }

    /**
     * Single-button notice with no callback; the click dismisses and locks the orientation, and
     * any exception from these steps is logged rather than thrown.
     */
    public static void showPlayDialog(final Context context, String message, String okText) {
        if (!AppUtils.isActivityValid((Activity) context)) {
            return;
        }
        final PlayDialog dialog = new PlayDialog(context);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(dismissListener);
        dialog.setMessage(LocalizedStrings.getString(message))
                .setPositiveButtonText(okText)
                .setPositiveButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            dialog.dismiss();
                            lockScreenOrientationAccordingToDevice(context);
                        } catch (Exception e) {
                            Logger.logError(TAG, e);
                        }
                    }
                })
                .show();
        dialogShowing = true;
    }

    /**
     * Forces portrait only when getDebugMode() is false and leaves the orientation alone
     * otherwise; the cast means callers must pass an Activity context.
     */
    private static void lockScreenOrientationAccordingToDevice(Context context){
        if(!BaseApplication.getInstance().getDebugMode()){
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Three labels, but only two buttons: the second one switches between the neutral and negative
     * meaning based on download state read once at show time.
     */
    public static void showPlayDialog(Context context, String message,
                                      String positiveButtonText,
                                      String negativeButtonText,
                                      String neutralButtonText,
                                      final DialogCallBack dialogCallBack) {

        if (!AppUtils.isActivityValid((Activity) context)) {
            return;
        }
        // hasItems is true only for a logged-in user with at least one playable download, and the
        // && skips querying DownloadManager when logged out. For example, logged in with 2
        // playable downloads shows neutralButtonText and routes to onNeutralClick, while a
        // logged-out user always gets negativeButtonText.
        boolean isLoggedIn = UserPreferences.getInstance().isLoggedIn();
        boolean hasItems = isLoggedIn && DownloadManager.getInstance(context).getPlayableDownloads().size() > 0;
        final PlayDialog dialog = new PlayDialog(context);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(dismissListener);
        dialog.setMessage(LocalizedStrings.getString(message))
                .setPositiveButtonText(positiveButtonText)
                .setNegativeButtonText(hasItems ? neutralButtonText : negativeButtonText)
                .setPositiveButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A null dialogCallBack throws after the dialog has closed; the exception
                        // is logged to Crashlytics and the orientation is not locked.
                        try {
                            dialog.dismiss();
                            dialogCallBack.onPositiveClick();
                            lockScreenOrientationAccordingToDevice(context);
                        } catch (NullPointerException e) {
                            Crashlytics.logException(e);

                        }
                    }
                })
                .setNegativeButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Reuses the hasItems captured at build time, so the shown label and
                            // the callback chosen always match even if downloads change while the
                            // dialog is open.
                            if (hasItems) {
                                dialogCallBack.onNeutralClick();
                            } else {
                                dialogCallBack.onNegativeClick();
                            }
                            dialog.dismiss();
                        } catch (NullPointerException e) {
                            Crashlytics.logException(e);
                        }
                    }
                })
                .show();
        dialogShowing = true;
    }
}
