/*
 * Builds and shows modal dialogs through static helpers. Most are PlayDialog boxes with one or two
 * buttons and a message, usually looked up in LocalizedStrings by a key. Two are image-headed
 * rental prompts built on AltDialog with the dialog_layout_tvod layout. Each show method starts
 * with a liveness check on its activity and returns without showing anything if the check fails;
 * the first showDialog checks only the context kinds it recognises. Button clicks close the dialog
 * and forward to a DialogActionCallBack or DialogCallBack. One static flag tracks whether a dialog
 * is on screen: helpers set it after show(), and the shared dismiss listener clears it.
 */
package com.zendenor.play.custom;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.TintContextWrapper;

import com.zendenor.play.BaseApplication;
import com.zendenor.play.MainActivity;
import com.zendenor.play.datamanager.AppPreferences;
import com.zendenor.play.dialog.AltDialog;
import com.zendenor.play.interfaces.DialogActionCallBack;
import com.zendenor.play.interfaces.DialogCallBack;
import com.zendenor.play.utils.AltUtil;
import com.zendenor.play.utils.LocalizedStrings;
import com.zendenor.play.utils.AppLogger;
import com.zendenor.play.v1.ErrorLogger;
import com.lanvevan.alt.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class DialogHandler {
    /**
     * Shared by every dialog built here, not tied to one dialog. It becomes true once a helper has
     * called show() and false when any dialog using dismissListener closes. With two dialogs open,
     * closing either one clears it even though the other is still visible.
     */
    private static boolean dialogShowing = false;
    private static String TAG = "DialogHandler";
    /**
     * Attached to each dialog here, directly or wrapped (as in the showDialog overload that takes
     * an OnDismissListener), so that closing the dialog resets dialogShowing.
     */
    private static OnDismissListener dismissListener = new OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface arg0) {
            dialogShowing = false;
        }
    };

    /**
     * Forwards with a null callback, so the buttons only close the dialog and report nothing.
     */
    public static void handleError(Activity activity, String message, String positiveButtonText, AppPreferences appPreferences) {
        showPlayDialog(activity,message,positiveButtonText,appPreferences,null);
    }
    /**
     * Reflects the most recent show or dismiss across all dialogs, so it answers whether a dialog
     * was last opened rather than whether a particular one is open.
     */
    public static boolean isDialogShowing() {
        return dialogShowing;
    }

    /**
     * Forces portrait only when BaseApplication reports the device as not allowed; otherwise the
     * requested orientation is left unchanged. The context must be an Activity, or the cast
     * throws.
     */
    private static void lockScreenOrientationAccordingToDevice(Context context) {
        if (!BaseApplication.getInstance().isDeviceAllowed()) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Non-cancelable, single-button dialog whose message is literal text, not a lookup key; the
     * button only dismisses it.
     */
    public static void showDialog(Context context, String message, String positiveButtonText) {
        // The liveness check depends on the context kind. An AppCompatActivity is checked
        // directly, while a ContextThemeWrapper or TintContextWrapper is unwrapped to its base
        // context, which must be an AppCompatActivity. Any other context skips the check entirely.
        // If a cast or the check throws, the error is logged and nothing is shown.
        try {
            if (context instanceof AppCompatActivity) {
                if (!AltUtil.isActivityAlive((Activity) context))
                    return;
            } else if (context instanceof ContextThemeWrapper) {
                if (!AltUtil.isActivityAlive((AppCompatActivity) ((ContextThemeWrapper) context).getBaseContext()))
                    return;
            } else if (context instanceof TintContextWrapper) {
                if (!AltUtil.isActivityAlive((AppCompatActivity) ((TintContextWrapper) context).getBaseContext()))
                    return;
            }
        } catch (Exception e) {
            ErrorLogger.ErrorLogger.d(e);
            return;
        }
        final PlayDialog dialog = new PlayDialog(context);
        // With setCancelable(false), back press and outside touches do not close the dialog, so
        // the button is the only way out.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(dismissListener);
        dialog.setMessage(message)
                .setPositiveButtonText(positiveButtonText)
                .setPositiveButtonClick(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
        dialogShowing = true;
    }

    /**
     * The message is LocalizedStrings' text for code, and the buttons are chosen by the raw key,
     * not by the looked-up text. "unsubscribePG" and "transactionFailed" give a positive/negative
     * pair that report ok() and cancel(). "invalidVoucherCode" gives a single button, and any
     * other key gives a single non-cancelable OK button.
     */
    public static void showPlayDialog(final Activity context, String code, final String positiveButtonText, final AppPreferences appPreferences, final DialogActionCallBack dialogActionCallBack) {
        if (!AltUtil.isActivityAlive(context))
            return;
        final String okString = LocalizedStrings.getString("buttonOKMultiple");
        final String cancelString = LocalizedStrings.getString("buttonCancelMultiple");
        String message;
        final PlayDialog dialog = new PlayDialog(context);
        // Set before branching so every variant below clears dialogShowing when it closes.
        dialog.setOnDismissListener(dismissListener);

        // If the key has no localized text (null), the method returns before anything is shown and
        // the dialog built above is never displayed.
        message = LocalizedStrings.getString(code);
        if (message == null)
            return;
        final PlayDialog finalDialog1 = dialog;
        switch (code) {
            case "unsubscribePG":
                String unSubscribe = LocalizedStrings.getString(LocalizedStrings.getString("buttonConfirmMultiple"));
                // Each button dismisses first and then reports to the callback. With a null
                // callback, clicking just closes the dialog.
                dialog.setMessage(message)
                        .setPositiveButtonText(unSubscribe)
                        .setNegativeButtonText(cancelString)
                        .setPositiveButtonClick(finalView -> {
                            finalDialog1.dismiss();
                            if (dialogActionCallBack != null) {

                                dialogActionCallBack.ok();

                            }
                        })
                        .setNegativeButtonClick(finalView -> {
                            finalDialog1.dismiss();
                            if (dialogActionCallBack != null) {
                                dialogActionCallBack.cancel();
                            }
                        })
                        .show();
                break;
            case "invalidVoucherCode":
                final PlayDialog finalDialog = dialog;
                dialog.setButtonVisibility(1, View.GONE);
                // Button index 1 is hidden and the negative label blanked, leaving one button.
                // That button carries the cancel label, yet clicking it reports ok(), not
                // cancel().
                dialog.setMessage(message)
                        .setPositiveButtonText(cancelString)
                        .setNegativeButtonText("")
                        .setPositiveButtonClick(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finalDialog.cancel();
                                if (dialogActionCallBack != null)
                                    dialogActionCallBack.ok();

                            }
                        })
                        .show();
                dialogShowing = true;
                break;
            case "transactionFailed":

                String contactSupport = LocalizedStrings.getString(LocalizedStrings.getString("buttonContactSupport"));
                // Same two-button shape as "unsubscribePG": the positive button shows the
                // contact-support label and reports ok(), while the negative button reports
                // cancel().
                dialog.setMessage(message)
                        .setPositiveButtonText(contactSupport)
                        .setNegativeButtonText(cancelString)
                        .setPositiveButtonClick(finalView -> {
                            finalDialog1.dismiss();
                            if (dialogActionCallBack != null) {

                                dialogActionCallBack.ok();

                            }
                        })
                        .setNegativeButtonClick(finalView -> {
                            finalDialog1.dismiss();
                            if (dialogActionCallBack != null) {
                                dialogActionCallBack.cancel();
                            }
                        })
                        .show();
                break;
            default:
                // Fallback for every other key. The dialog cannot be cancelled by back press or an
                // outside touch, so the localized OK button is the only way to close it.
                dialog.setCancelable(false);
                dialog.setButtonVisibility(1, View.GONE);
                dialog.setMessage(message)
                        .setPositiveButtonText(okString)
                        .setPositiveButtonClick(view -> {
                            if (dialogActionCallBack != null) {
                                dialogActionCallBack.ok();
                            }
                            finalDialog1.cancel();
                        });

                dialog.show();
                dialogShowing = true;
                break;
        }

    }
    /**
     * Non-cancelable dialog whose only exit is the positive button, with the message looked up by
     * code. The context is cast to Activity for the liveness check, so it must be one.
     */
    public static void showRoadBlockerDialog(final Context context, String code, final String positiveButtonText, final DialogActionCallBack dialogActionCallBack) {
        if (!AltUtil.isActivityAlive((Activity) context))
            return;
        final PlayDialog networkStatusDialog=new PlayDialog(context);
        networkStatusDialog.setCancelable(false);
        networkStatusDialog.setButtonVisibility(1, View.INVISIBLE);
        networkStatusDialog.setOnDismissListener(dismissListener);
        networkStatusDialog.setMessage(LocalizedStrings.getString(code))
                .setPositiveButtonText(positiveButtonText).setPositiveButtonClick(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // ok() runs before dismiss(). With a null callback, the NullPointerException is
                // caught and logged before dismiss() is reached, so the dialog stays open and
                // dialogShowing stays true.
                try {
                    dialogActionCallBack.ok();
                    networkStatusDialog.dismiss();
                } catch (NullPointerException e) {
                    ErrorLogger.ErrorLogger.d(e);
                }
            }


        });
        networkStatusDialog.show();
        dialogShowing = true;

    }

    /**
     * Rental prompt with a header image loaded from imageUrl and the given message used as-is. It
     * has a rent-now button and an underlined rent-later text link; only the button reports to the
     * callback.
     */
    public static void showTvodDialog(final Activity context, String message, String imageUrl, String fromWhichFragment, final AppPreferences appPreferences, final Bundle bundle, final DialogActionCallBack dialogActionCallBack) {
        if (!AltUtil.isActivityAlive(context))
            return;
        String okString = LocalizedStrings.getString("buttonRentNowMultiple");
        String cancelString = LocalizedStrings.getString("buttonRentLater");

        final AltDialog dialog = new AltDialog(context);
        // requestWindowFeature has to come before setContentView; Android throws if a window
        // feature is requested after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout_tvod);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PlayPopupAnimationTheme;
        // On devices BaseApplication reports as not allowed, the window spans the full width;
        // otherwise the size from the layout is kept.
        if (!BaseApplication.getInstance().isDeviceAllowed()) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        ImageView headerImage = (ImageView) dialog.findViewById(R.id.tvod_popup_header_image);
        TextView messageText = (TextView) dialog.findViewById(R.id.message_text);
        Button signInButton = (Button) dialog.findViewById(R.id.dialog_sign_in_button);
        TextView signInLaterText = (TextView) dialog.findViewById(R.id.dialog_text_sign_in_later);

        // header image keeps a 16:9 ratio
        if (!BaseApplication.getInstance().isDeviceAllowed()) {
            // Width comes from the display metrics and height from integer 9/16. For example, a
            // 1080 px wide screen gives 1080 * 9 / 16 = 607 px, with the .5 dropped.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int screenWidth = displaymetrics.widthPixels;
            int screenHeight = (screenWidth * 9) / 16;
            headerImage.getLayoutParams().width = screenWidth;
            headerImage.getLayoutParams().height = screenHeight;
            headerImage.requestLayout();
        } else {
            // Otherwise the width is the tvod_pop_up_width dimension converted to pixels and
            // truncated to int, and the height follows the same 9/16 rule.
            int width = (int) context.getResources().getDimension(R.dimen.tvod_pop_up_width);
            int height = (width * 9) / 16;
            headerImage.getLayoutParams().width = width;
            headerImage.getLayoutParams().height = height;
            headerImage.requestLayout();
        }

        if (headerImage != null) {
            // Glide cross-fades the image in and shows np_error_small if loading fails; the
            // request is bound to the activity's lifecycle.
            Glide.with(context).load(imageUrl).transition(DrawableTransitionOptions.withCrossFade()).error(R.drawable.np_error_small).into(headerImage);
        }

        messageText.setText(message);
        signInButton.setText(okString);
        signInLaterText.setText(cancelString);
        // OR-ing the flag keeps the existing paint flags and adds an underline.
        signInLaterText.setPaintFlags(signInLaterText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        signInButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps in order: pop the activity's framework fragment back stack, store the
                // origin fragment, broadcast BROADCAST_GO_TO_SUBSCRIBE with the caller's bundle,
                // possibly lock portrait, then dismiss and report ok().
                context.getFragmentManager().popBackStack();
                if (appPreferences != null) {
                    // Stored under "fromWhichFragment"; skipped when appPreferences is null.
                    appPreferences.putString("fromWhichFragment", fromWhichFragment);
                }
                AltUtil.sendBroadcastWithBundle(context, "BROADCAST_GO_TO_SUBSCRIBE", bundle);
                lockScreenOrientationAccordingToDevice(context);
                dialog.dismiss();
                if (dialogActionCallBack != null) {
                    dialogActionCallBack.ok();
                }

            }
        });
        signInLaterText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the dialog; no callback method is called for this choice.
                dialog.dismiss();
            }
        });

        // Set just before show() so closing the prompt by either control resets dialogShowing.
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        dialogShowing = true;

    }

    /**
     * Same layout, sizing and image loading as showTvodDialog, but with sign-in-and-rent and
     * skip-now labels. The main button goes through MainActivity instead of broadcasting.
     */
    public static void showTvodSignInDialog(final Activity context, String message, String imageUrl, String fromWhichFragment, final AppPreferences appPreferences, final DialogActionCallBack dialogActionCallBack) {
        if (!AltUtil.isActivityAlive(context))
            return;
        String okString = LocalizedStrings.getString("buttonSignInRent");
        String cancelString = LocalizedStrings.getString("buttonSkipNowMultiple");

        final AltDialog dialog = new AltDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout_tvod);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PlayPopupAnimationTheme;
        if (!BaseApplication.getInstance().isDeviceAllowed()) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        ImageView headerImage = dialog.findViewById(R.id.tvod_popup_header_image);
        TextView messageText = dialog.findViewById(R.id.message_text);
        Button signInButton = dialog.findViewById(R.id.dialog_sign_in_button);
        TextView signInLaterText = dialog.findViewById(R.id.dialog_text_sign_in_later);

        if (!BaseApplication.getInstance().isDeviceAllowed()) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int screenWidth = displaymetrics.widthPixels;
            int screenHeight = (screenWidth * 9) / 16;
            headerImage.getLayoutParams().width = screenWidth;
            headerImage.getLayoutParams().height = screenHeight;
            headerImage.requestLayout();
        } else {
            int width = (int) context.getResources().getDimension(R.dimen.tvod_pop_up_width);
            int height = (width * 9) / 16;
            headerImage.getLayoutParams().width = width;
            headerImage.getLayoutParams().height = height;
            headerImage.requestLayout();
        }

        if (headerImage != null) {
            Glide.with(context).load(imageUrl).transition(DrawableTransitionOptions.withCrossFade()).error(R.drawable.np_error_small).into(headerImage);
        }

        messageText.setText(message);
        signInButton.setText(okString);
        signInLaterText.setText(cancelString);
        signInLaterText.setPaintFlags(signInLaterText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        signInButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (appPreferences != null) {
                    appPreferences.putString("fromWhichFragment", fromWhichFragment);

                }
                lockScreenOrientationAccordingToDevice(context);
                // The cast requires the context to be a MainActivity; any other Activity throws
                // ClassCastException when the button is clicked.
                MainActivity mainActivity = (MainActivity) context;
                // Skipped when appPreferences is null, like the guarded put above.
                if (appPreferences != null) {
                    appPreferences.remove("know_welcome");
                }
                // Called before the dialog is dismissed and before ok() is reported.
                mainActivity.contactPending(false, "");

                dialog.dismiss();
                if (dialogActionCallBack != null) {
                    dialogActionCallBack.ok();
                }
            }
        });
        signInLaterText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        dialogShowing = true;
        // Forces the skip link visible after show(), whatever its visibility in the layout.
        signInLaterText.setVisibility(View.VISIBLE);
    }

    /**
     * Forwards with the callback, so ok() or cancel() is reported according to the key's branch in
     * showPlayDialog.
     */
    public static void handleError(Activity activity, String message, String positiveButtonText, AppPreferences appPreferences, DialogActionCallBack dialogActionCallBack) {
        showPlayDialog(activity,message,positiveButtonText,appPreferences,dialogActionCallBack);
    }
    public static void handleError(Activity activity, String message, String positiveButtonText, String fromWhichFragment, AppPreferences appPreferences,Bundle bundle, DialogActionCallBack dialogActionCallBack) {
        showTvodDialog(activity,message,positiveButtonText,fromWhichFragment,appPreferences,bundle,dialogActionCallBack);
    }
    public static void handleError(Activity activity, String message, String positiveButtonText, String fromWhichFragment, AppPreferences appPreferences, DialogActionCallBack dialogActionCallBack) {
        showTvodSignInDialog(activity,message,positiveButtonText,fromWhichFragment,appPreferences,dialogActionCallBack);
    }


    /**
     * Literal message text with a fixed "OK" label rather than a localized one. Passing a bare
     * null as the third argument is ambiguous among the three showDialog overloads and will not
     * compile without a cast.
     */
    public static void showDialog(Context context, String message, final OnDismissListener callback) {
        if (!AltUtil.isActivityAlive((Activity) context))
            return;
        final PlayDialog dialog = new PlayDialog(context);
        dialog.setCancelable(false);
        // Clears the shared flag first, then runs the caller's listener. A null callback throws at
        // dismissal, after the flag has already been cleared.
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dismissListener.onDismiss(dialogInterface);
                callback.onDismiss(dialogInterface);
            }
        });
        dialog.setMessage(message)
                .setPositiveButtonText("OK")
                .setPositiveButtonClick(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
        dialogShowing = true;
    }

    /**
     * Both the message and the OK label come from LocalizedStrings. The button dismisses and then
     * calls ok(), so a null callback throws on click after the dialog has closed.
     */
    public static void showDialog(Context context, String code, final DialogActionCallBack dialogActionCallBack) {
        if (!AltUtil.isActivityAlive((Activity) context))
            return;
        final PlayDialog dialog = new PlayDialog(context);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(dismissListener);
        dialog.setMessage(LocalizedStrings.getString(code))
                .setPositiveButtonText(LocalizedStrings.getString("buttonOKMultiple"))
                .setPositiveButtonClick(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        dialogActionCallBack.ok();
                    }
                });
        dialog.show();
        dialogShowing = true;
    }

    /**
     * Two-button dialog with caller-supplied labels and a looked-up message. Each button dismisses
     * first and then reports ok() or cancel().
     */
    public static void showPlayDialog(final Context context, String code, final String positiveButtonText, final String negativeButtonText, final DialogActionCallBack dialogActionCallBack) {
        if (!AltUtil.isActivityAlive((Activity) context))
            return;
        final PlayDialog networkStatusDialog = new PlayDialog(context);
        networkStatusDialog.setCancelable(false);
        networkStatusDialog.setOnDismissListener(dismissListener);
        networkStatusDialog.setMessage(LocalizedStrings.getString(code))
                .setPositiveButtonText(positiveButtonText)
                .setNegativeButtonText(negativeButtonText)
                .setPositiveButtonClick(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With a null callback, dismiss() has already run when the
                        // NullPointerException is caught and logged, so the orientation lock after
                        // ok() is skipped.
                        try {
                            networkStatusDialog.dismiss();
                            dialogActionCallBack.ok();
                            lockScreenOrientationAccordingToDevice(context);
                        } catch (NullPointerException e) {
                            AppLogger.d(TAG, e);
                        }
                    }


                })
                .setNegativeButtonClick(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            networkStatusDialog.dismiss();
                            dialogActionCallBack.cancel();
                        } catch (NullPointerException e) {
                            AppLogger.d(TAG, e);
                        }
                    }
                });
        networkStatusDialog.show();
        dialogShowing = true;
    }

    /**
     * Single-button dialog that only dismisses and possibly locks portrait; any exception in the
     * click handler is logged rather than thrown.
     */
    public static void showPlayDialog(final Context context, String messageKey, String positiveButtonText) {
        if (!AltUtil.isActivityAlive((Activity) context))
            return;
        final PlayDialog networkStatusDialog = new PlayDialog(context);
        networkStatusDialog.setCancelable(false);
        networkStatusDialog.setOnDismissListener(dismissListener);
        networkStatusDialog.setMessage(LocalizedStrings.getString(messageKey))
                .setPositiveButtonText(positiveButtonText)
                .setPositiveButtonClick(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            networkStatusDialog.dismiss();
                            lockScreenOrientationAccordingToDevice(context);
                        } catch (Exception e) {
                            AppLogger.d(TAG, e);
                        }
                    }
                });
        networkStatusDialog.show();
        dialogShowing = true;
    }

    /**
     * The positive button reports retry(). isDownload chooses both the negative label and its
     * action: true shows downloadsButtonText and calls downloads(), false shows negativeButtonText
     * and calls cancel().
     */
    public static void showPlayDialog(final Context context, String messageKey, String positiveButtonText, String negativeButtonText,
            String downloadsButtonText, final DialogCallBack dialogCallBack, boolean isDownload) {
        if (!AltUtil.isActivityAlive((Activity) context))
            return;
        final PlayDialog networkStatusDialog = new PlayDialog(context);
        networkStatusDialog.setCancelable(false);
        networkStatusDialog.setOnDismissListener(dismissListener);
        networkStatusDialog.setMessage(LocalizedStrings.getString(messageKey))
                .setPositiveButtonText(positiveButtonText)
                .setNegativeButtonText((isDownload ? downloadsButtonText : negativeButtonText))
                .setPositiveButtonClick(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With a null dialogCallBack, the dialog is already dismissed when the
                        // exception is caught, and the orientation lock is skipped.
                        try {
                            networkStatusDialog.dismiss();
                            dialogCallBack.retry();
                            lockScreenOrientationAccordingToDevice(context);
                        } catch (NullPointerException e) {
                            ErrorLogger.ErrorLogger.d(e);
                        }
                    }


                })
                .setNegativeButtonClick(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            networkStatusDialog.dismiss();
                            if (isDownload) {
                                dialogCallBack.downloads();
                            } else {
                                dialogCallBack.cancel();
                            }
                        } catch (NullPointerException e) {
                            ErrorLogger.ErrorLogger.d(e);
                        }
                    }
                });
        networkStatusDialog.show();
        dialogShowing = true;
    }
}
