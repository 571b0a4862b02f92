/*
 * Settings screen for the signed-in account: it shows contact details, order history, consents and
 * subscription actions, and handles logout, subscription cancellation and invoice saving. In
 * onCreate the fragment gets an AccountSettingViewModel scoped to itself and observes its
 * LiveData. Each observer updates the binding, and user actions flow back into the view model or
 * into REST and download-manager calls. An invoice body arriving through invoiceResponse is kept
 * in invoiceBody until the storage permission is settled. It is then decoded to a PDF on a worker
 * thread and announced with a notification from the main thread. A broadcast receiver registered
 * in onCreate and unregistered in onDestroy triggers a full refresh, and AccountNavigation holds
 * the click targets handed to the view model.
 */
package com.zendenor.play.settings.account;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.downloadmanager.DownloadService;
import com.syrabex.downloadmanager.utils.NetworkUtils;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.MainActivity;
import com.zendenor.play.altsubscription.views.SubscriptionActivity;
import com.zendenor.play.altsubscription.views.billing.LateStartFragment;
import com.zendenor.play.base.BaseFragment;
import com.syrabex.play.custom.DialogHandler;
import com.syrabex.play.custom.PlayDialog;
import com.zendenor.play.databinding.FragmentAccountLayoutBinding;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.interfaces.DialogActionCallBack;
import com.zendenor.play.rest.model.content.CancelSubscription;
import com.syrabex.play.rest.model.content.Consent;
import com.syrabex.play.rest.model.content.ConsentDomain;
import com.syrabex.play.rest.model.content.ConsentType;
import com.zendenor.play.rest.model.content.InvoiceResponse;
import com.syrabex.play.rest.model.content.Order;
import com.zendenor.play.rest.model.content.UserProfile;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.zendenor.play.rest.services.ResponseCallback;
import com.zendenor.play.settings.account.adapter.AccountOrderAdapter;
import com.zendenor.play.settings.account.adapter.UserConsentRecyclerAdapter;
import com.zendenor.play.settings.account.details.AccountFragment;
import com.zendenor.play.settings.account.linking.mobile.MobileLinkingFragment;
import com.zendenor.play.utils.AltUtil;
import com.zendenor.play.utils.AppLogger;
import com.syrabex.play.utils.ClickGuard;
import com.syrabex.play.utils.DateConverter;
import com.syrabex.play.utils.DownloadNotificationReceiver;
import com.syrabex.play.utils.LocalizedStrings;
import com.syrabex.play.settings.account.AccountSettingViewModel;
import com.syrabex.play.settings.SettingsNavigator;
import com.syrabex.play.settings.app_setting.AppSettingsFragment;
import com.lanvevan.alt.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements MobileVerficationListener so the mobile-linking dialog opened in onLinkMobileClick
 * can be given this fragment as its listener.
 */
public class AccountSettingFragment
        extends BaseFragment<FragmentAccountLayoutBinding>
        implements MobileVerficationListener {

    private static String TAG = AccountSettingFragment.class.getSimpleName();
    /**
     * Fixed id for the invoice notification, so each newly saved invoice replaces the previous
     * notification instead of adding another.
     */
    public static final int notificationId = 1001;

    /**
     * Static, so it is shared by every instance for the life of the process. It starts true, so
     * the first request always goes to the system prompt. requestStoragePermission then sets it
     * false, and after that a refusal with no rationale to show leads to the app-settings dialog.
     */
    private static boolean storagePermissionRequested = true;
    /**
     * Used both to create the channel on Android 8 and later and to build the invoice
     * notification. The two must match, or the notification is not posted on those versions.
     */
    public static String notificationChannelId = "alt-subscription-01";

    public static CharSequence notificationChannelName = "alt-subscription";

    private AccountSettingViewModel viewModel;
    private SubscribeBroadCast subscribeBroadcastReceiver;
    private AccountOrderAdapter orderAdapter;
    /**
     * Created lazily by dialogCallback.cancel and logout whenever it is null or disposed; cleared
     * in onDestroy.
     */
    private CompositeDisposable disposables;
    /**
     * Set when the user taps Verify for the email. updateProfileViews shows the success toast once
     * and resets the flag when a profile arrives with the recurring flag set.
     */
    private boolean emailVerificationPending = false;
    /**
     * Last invoice body received, kept so the write can resume after the permission prompt in
     * requestStoragePermission or onRequestPermissionsResult.
     */
    private String invoiceBody = null;
    /**
     * Callback for the network-error dialogs shown by showDownloadsLogoutDialog and
     * showNetworkError: ok retries the logout and cancel checks for stored downloads.
     */
    private final DialogActionCallBack dialogCallback = new DialogActionCallBack() {
        // Opens the main activity through DownloadNotificationReceiver only for a logged-in user
        // with at least one download; a null or empty list does nothing.
        private void notifyDownloadsActive(List playableList) throws Exception {
            if (UserPreferences.getInstance().isLoggedIn() && playableList != null && playableList.size() != 0) {
                DownloadNotificationReceiver.openMainActivity(getContext());
            }
        }

        @Override
        public void cancel() {
            if (disposables == null || disposables.isDisposed()) {
                disposables = new CompositeDisposable();
            }
            // The downloads are queried on the io scheduler and delivered on the main thread, so
            // the activity is started from the UI thread.
            disposables.add(DownloadManager.getInstance(getContext()).getRxPlayableDownloads()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(playableList -> notifyDownloadsActive(playableList)));
        }

        @Override
        public void ok() {
            // Retry path: when online it logs out through the view model. When still offline it
            // calls logout again, which stops downloads once more and shows the error dialog
            // again.
            if (AltUtil.isNetworkAvailable(Objects.requireNonNull(getContext()))) {
                viewModel.logoutUser();
            } else {
                logout();
            }
        }
    };

    /**
     * Runs after a partial page. The flag stays true while the adapter holds fewer orders than the
     * full history; for example, 5 of 12 shown gives true.
     */
    private void updateLoadMoreState(ArrayList<OrderHistoryModel> allOrders) {
        viewModel.getModel().setParentalLock(orderAdapter.getItemCount() < allOrders.size());
    }

    /**
     * Opens this app's system details screen from the permission-explanation dialog; request code
     * 101 is the same one used for the permission request.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", BaseApplication.getAppContext().getPackageName(), null);
        intent.setData(uri);
        requireActivity().startActivityForResult(intent, 101);
    }

    /**
     * Any non-null value, true or false, loads the next page; only null is ignored.
     */
    private void handleLoadMoreChanged(Boolean flag) {
        if (flag != null) {
            loadMoreOrders();
        }
    }

    /**
     * Applies the result of a cancel-subscription request: on success updates the model and the
     * selected order, refreshes the account data and shows a confirmation; on error reports the failure.
     *
     * @param cancelSubscription response of the cancel-subscription request
     */
    private void onCancelSubscriptionResult(CancelSubscription cancelSubscription) {
        // Skipped entirely when the activity is gone, so the progress bar and dialogs are not
        // touched after it finishes.
        if (AltUtil.isActivityAlive(getActivity())) {
            AccountSettingFragment.this.viewModel.dismissProgressBar();
            final Order order = viewModel.getSelectedOrder();
            // Only the statuses cancelled and error are handled, case-insensitively; any other
            // status only dismisses the progress bar.
            if ("cancelled".equalsIgnoreCase(cancelSubscription.getCancelStatus())) {
                AccountSettingFragment.this.viewModel.getModel().setProfileImage(cancelSubscription.getCancelStatus());
                AccountSettingFragment.this.viewModel.getModel().setTrialUsed(true);
                AccountSettingFragment.this.viewModel.getModel().setStatus("ok");
                // The selected order object itself receives the new status, so every holder of
                // that object sees it.
                order.setCancelStatus(cancelSubscription.getCancelStatus());
                AccountSettingFragment.this.viewModel.refreshAccount();
                AccountSettingFragment.this.viewModel.reloadOrderHistory();
                AccountSettingFragment.this.viewModel.refreshPurchases();
                AccountSettingFragment.this.viewModel.notifyCancelResult(order, "success");
                AccountSettingFragment.this.showUnsubscribeSuccessDialog();
            } else if ("error".equalsIgnoreCase(cancelSubscription.getCancelStatus())) {
                // The failure path of confirmCancelSubscription reaches this branch through its
                // synthetic response with status error.
                AccountSettingFragment.this.viewModel.notifyCancelResult(order, "fail");
            }
        }
    }

    private void refreshAll() {
        // Does nothing without an internet connection. It is called from initViews and from the
        // broadcast receiver.
        if (NetworkUtils.hasInternetConnection(getContext())) {
            fetchUserProfile();
            reloadPurchases();
            loadSubscriptions();
        }
    }

    private void updateLoadingVisibility(Boolean loading) {
        if (loading != null) {
            // Null is ignored; true shows the bar and false removes it from the layout.
            binding.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    private void reloadPurchases() {
        viewModel.refreshPurchases();
    }

    /**
     * Shows a system notification for a saved invoice PDF that opens the PDF on click.
     *
     * @param fileName name of the invoice PDF file
     * @param file     saved invoice PDF
     */
    private void showInvoiceNotification(String fileName, File file) {
        // A missing file yields a toast and no notification.
        if (!file.exists()) {
            Toast.makeText(requireActivity(), getString(R.string.label_file_not_found), Toast.LENGTH_SHORT).show();
            return;
        }
        NotificationManager manager = (NotificationManager) requireActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Channels exist only from Android 8 on. Creating a channel again with an existing id
            // is allowed, so this runs for every invoice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(notificationChannelId, notificationChannelName, NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(channel);
            }
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(requireActivity(), notificationChannelId);
            builder.setAutoCancel(true);
            builder.setSound(alarmSound);
            builder.setSmallIcon(AltUtil.getNotificationIcon());
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setDefaults(NotificationCompat.DEFAULT_ALL);
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            builder.setContentTitle(fileName);
            builder.setContentText(getString(R.string.label_your_invoice_downloaded));
            Intent target = new Intent();
            target.setAction(Intent.ACTION_VIEW);
            target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The file is shared through a FileProvider whose authority is the package name plus
            // .fileprovider. A provider with that authority must be declared for the app, or
            // getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(requireActivity(),
                    requireActivity().getApplicationContext().getPackageName() + ".fileprovider",
                    file);
            target.setDataAndType(uri, "application/pdf");
            // The read grant lets the PDF viewer open the content URI.
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // FLAG_ONE_SHOT makes the pending intent usable once, matching setAutoCancel above.
            PendingIntent intent = PendingIntent.getActivity(getActivity(), 0, target, PendingIntent.FLAG_ONE_SHOT);
            builder.setContentIntent(intent);
            manager.notify(notificationId, builder.build());
        }
    }

    private void navigateHomeOnLogout(Boolean status) {
        // Any non-null value navigates, true or false; null or a detached fragment is ignored.
        if (status == null || getActivity() == null) {
            return;
        }
        // SINGLE_TOP with CLEAR_TOP reuses a MainActivity already in the task and clears the
        // activities above it; the current activity is then finished.
        startActivity(new Intent(getActivity(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        getActivity().finish();
    }

    private void logout() {
        // Downloads are stopped with the LOGOUT event before either branch runs.
        DownloadManager.getInstance(getContext()).stopDownloads(DownloadService.EventType.LOGOUT);
        if (AltUtil.isNetworkAvailable(Objects.requireNonNull(getContext()))) {
            viewModel.logoutUser();
        } else {
            if (disposables == null || disposables.isDisposed()) {
                disposables = new CompositeDisposable();
            }
            // Offline: the stored downloads decide which error dialog is shown, and an error while
            // loading them shows the plain network-error dialog.
            disposables.add(DownloadManager.getInstance(getContext()).getRxPlayableDownloads()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            playableList -> showDownloadsLogoutDialog(playableList),
                            throwable -> showNetworkError(throwable)
                    ));
        }
    }

    private void decodeAndSaveInvoice(String invoiceContent) {
        // Null content is ignored. The invoice number is read now on the calling thread, and the
        // decode and write run on a new thread. The handler on the main looper brings the result
        // back to the UI.
        if (invoiceContent != null) {
            String invoiceNumber = UserPreferences.getInstance().getInvoiceNumber();
            final Handler handler = new Handler(Looper.getMainLooper());
            Runnable target = () -> writeInvoiceFile(invoiceNumber, invoiceContent, handler);
            Thread invoiceDecodingThread = new Thread(target);
            invoiceDecodingThread.start();
        }
    }

    private void updateProfileViews(UserProfile profile) {
        if (profile != null) {
            // A country code of IN, in any case, shows the india-only views and hides the
            // international ones; every other code does the reverse.
            if (!AltUtil.getCountryCode().equalsIgnoreCase("IN")) {
                binding.indiaOnlyHeader.setVisibility(View.GONE);
                binding.indiaOnlyContent.setVisibility(View.GONE);
                binding.internationalOnlyHeader.setVisibility(View.VISIBLE);
                binding.internationalOnlyContent.setVisibility(View.VISIBLE);
            } else {
                binding.indiaOnlyHeader.setVisibility(View.VISIBLE);
                binding.indiaOnlyContent.setVisibility(View.VISIBLE);
                binding.internationalOnlyHeader.setVisibility(View.GONE);
                binding.internationalOnlyContent.setVisibility(View.GONE);
            }
            AccountSettingObservableModel dataModel = viewModel.getModel();
            // With the recurring flag set, the email is shown with the verified icon. The pending
            // flag makes the success toast appear once after the user asked for verification.
            if (dataModel.isRecurring()) {
                binding.emailText.setText(dataModel.getEmail());
                binding.verifyEmailButton.setVisibility(View.GONE);
                binding.emailStatusIcon.setVisibility(View.VISIBLE);
                binding.emailStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_verified));
                if (emailVerificationPending) {
                    AltUtil.showToastMessage(getActivity(), LocalizedStrings.get("emailVerifiedSuccessfully"));
                    emailVerificationPending = false;
                }
            } else {
                String email = dataModel.getEmail();
                // With no email, only the add icon shows. A stored email without the recurring
                // flag shows the text plus the Verify button.
                if (TextUtils.isEmpty(email)) {
                    binding.verifyEmailButton.setVisibility(View.GONE);
                    binding.emailStatusIcon.setVisibility(View.VISIBLE);
                    binding.emailStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_add_circle));
                } else {
                    binding.emailText.setText(email);
                    binding.verifyEmailButton.setVisibility(View.VISIBLE);
                    binding.emailStatusIcon.setVisibility(View.GONE);
                }
            }
            // The mobile row reads the subscription id. When not cancelled, an empty id shows the
            // add icon and a non-empty one shows the formatted number with Verify. When cancelled,
            // the number is shown with the verified icon and no button.
            if (!AccountSettingFragment.this.viewModel.getModel().isCancelled()) {
                if (TextUtils.isEmpty(viewModel.getModel().getSubscriptionId())) {
                    binding.verifyMobileButton.setVisibility(View.GONE);
                    binding.mobileStatusIcon.setVisibility(View.VISIBLE);
                    binding.mobileStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_add_circle));
                } else {
                    String contactText = formatContactDisplay();
                    binding.mobileText.setText(contactText);
                    binding.verifyMobileButton.setVisibility(View.VISIBLE);
                    binding.mobileStatusIcon.setVisibility(View.GONE);
                }
            } else {
                String contactText = formatContactDisplay();
                binding.mobileText.setText(contactText);
                binding.verifyMobileButton.setVisibility(View.GONE);
                binding.mobileStatusIcon.setVisibility(View.VISIBLE);
                binding.mobileStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_verified));
            }
        }
    }

    private OrderDetailsFragment createOrderDetailsFragment() {
        Bundle orderBundle = new Bundle();
        // The order list model is passed as a Parcelable under the key Model.
        orderBundle.putParcelable("Model", viewModel.getOrderListModel());
        return OrderDetailsFragment.newInstance(orderBundle);
    }

    private void fetchUserProfile() {
        viewModel.fetchProfile();
    }

    private void confirmCancelSubscription(PlayDialog dialog, View view) {
        // Positive button of the cancel-renewal dialog. It shows progress and sets the cancelling
        // flag before the REST call, and both outcomes go into cancelResult, which
        // onCancelSubscriptionResult observes. With no selected order, no request is sent.
        dialog.cancel();
        viewModel.showProgressBar();
        viewModel.setCancelling(true);
        Order order = viewModel.getSelectedOrder();
        if (order != null) {
            try {
                RestServiceFactory.getInstance().cancelSubscription(
                        String.valueOf(order.getId()),
                        new ResponseCallback<CancelSubscription>() {
                            @Override
                            public void onSuccess(CancelSubscription response) {
                                viewModel.cancelResult.setValue(response);
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                // A failure becomes a response with status error, so the
                                // observer's fail branch runs.
                                viewModel.cancelResult.setValue(new CancelSubscription("", "error"));
                            }
                        });
            } catch (Exception e) {
                // An exception while sending the request is only printed.
                e.printStackTrace();
            }
        }
    }

    private AccountFragment createAccountFragment() {
        return AccountFragment.Companion.newInstance(null);
    }

    private void observeViewModel() {
        viewModel.invoiceResponse.observe(this, this::onInvoiceResponse);
        viewModel.userState.observe(this, this::onUserStateChanged);
    }

    private void dismissCancelDialog(PlayDialog dialog, View view) {
        // Clears the cancelling flag and closes the dialog without sending any request.
        viewModel.setCancelling(false);
        dialog.cancel();
    }

    private void loadSubscriptions() {
        viewModel.fetchSubscriptions();
    }

    private LateStartFragment createNextBillingFragment(Order order) {
        Bundle nextBilling = new Bundle();
        // The order travels as a Serializable under the key NextBillingOrder.
        nextBilling.putSerializable("NextBillingOrder", order);
        return LateStartFragment.Companion.newInstance(nextBilling);
    }

    private void showDownloadsLogoutDialog(List downloads) throws Exception {
        // A logged-in user with at least one download gets the variant whose second button leads
        // to downloads; everyone else gets the plain network-error dialog. Both use
        // dialogCallback.
        if (UserPreferences.getInstance().isLoggedIn() && downloads != null && downloads.size() != 0) {
            DialogHandler.showPlayDialog(getActivity(), "networkErrorForRegisteredUser", LocalizedStrings.get("buttonRetryMultiple"), LocalizedStrings.get("buttonGotoDownloads"), dialogCallback);
        } else {
            DialogHandler.showPlayDialog(getActivity(), "networkError", LocalizedStrings.get("buttonRetryMultiple"), LocalizedStrings.get("buttonCancelMultiple"), dialogCallback);
        }
    }

    private void openSubscriptionActivity(Bundle data) {
        // Ignored when detached. The bundle is put into the intent extras: onSubscribeClick passes
        // an empty one and onUpgradeClick one with the upgrade flag.
        if (getActivity() != null) {
            Intent subscriptionIntent = new Intent(getActivity(), SubscriptionActivity.class);
            subscriptionIntent.putExtras(data);
            startActivity(subscriptionIntent);
        }
    }

    /**
     * Appends the next page of up to 5 orders to the adapter and clears the load-more flag
     * once every order is shown.
     */
    private void loadMoreOrders() {
        if (viewModel.getModel().getOrderHistory() != null) {
            ArrayList<OrderHistoryModel> allOrders = viewModel.getModel().getOrderHistory();
            // Example with 12 orders: the first call shows rows 0 to 4 (end 5 < 12), the second
            // rows 5 to 9 (end 10 < 12), and the third has end 15 ≥ 12, so it takes the else
            // branch and appends rows 10 and 11.
            int nextPageEnd = orderAdapter.getItemCount() + 5;
            if (nextPageEnd < allOrders.size()) {
                orderAdapter.appendItems(new ArrayList<>(allOrders.subList(orderAdapter.getItemCount(), nextPageEnd)));
                // Posting defers the flag update to a later message on the list's UI queue rather
                // than running it inside this call.
                binding.orderList.post(() -> updateLoadMoreState(allOrders));
            } else {
                orderAdapter.appendItems(new ArrayList<>(allOrders.subList(orderAdapter.getItemCount(), allOrders.size())));
                // Last page: every remaining order is appended and the flag is cleared.
                viewModel.getModel().setParentalLock(false);
            }
            // Runs after every page: when the first order asks to auto-expand, the adapter's click
            // event is fired for it.
            if (allOrders.size() != 0 && orderAdapter.getOrderAt(0).shouldAutoExpand()) {
                orderAdapter.getClickEvent().onClick(orderAdapter.getOrderAt(0));
            }
        }
    }

    private void showNetworkError(Throwable throwable) throws Exception {
        DialogHandler.showPlayDialog(getActivity(), "networkError", LocalizedStrings.get("buttonRetryMultiple"), LocalizedStrings.get("buttonCancelMultiple"), dialogCallback);
    }

    /**
     * Builds the text of the linked mobile field. A value that already contains {@code "-"} is used
     * as-is; otherwise {@code "+"}, the code and {@code " - "} are put in front when a code is set.
     * The result is also stored for analytics.
     *
     * @return text for the linked mobile field
     */
    private String formatContactDisplay() {
        AccountSettingObservableModel model = viewModel.getModel();
        String subscriptionId = model.getSubscriptionId();
        if (subscriptionId.contains("-") && subscriptionId.indexOf("-") < subscriptionId.length()) {
            updateAnalyticsAttributes(subscriptionId);
            return subscriptionId;
        }
        String formattedNumber = subscriptionId;
        if (!TextUtils.isEmpty(viewModel.getModel().getVerificationCode())) {
            // Example: code 44 and id 12345 give +44 - 12345; with no code, the bare id is
            // returned.
            formattedNumber = "+" + viewModel.getModel().getVerificationCode() + " - " + viewModel.getModel().getSubscriptionId();
        }
        updateAnalyticsAttributes(formattedNumber);
        return formattedNumber;
    }

    private void registerSubscribeReceiver() {
        // Registered against the activity in onCreate and removed in onDestroy. The filter names
        // both the BROADCAST_BINGE action and the text/plain type, so a matching intent must carry
        // both. A null activity is caught and printed.
        subscribeBroadcastReceiver = new SubscribeBroadCast();
        try {
            getActivity().registerReceiver(subscribeBroadcastReceiver, new IntentFilter("BROADCAST_BINGE", "text/plain"));
        } catch (IntentFilter.MalformedMimeTypeException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void writeInvoiceFile(String invoiceNumber, String invoiceContent, Handler handler) {
        // Worker-thread body. An existing file with the same name is deleted first, so a repeat
        // download replaces it. The file goes to the root of external storage, which is why the
        // write permission is requested first.
        String fileName = "StreamPlay_Invoice_" + invoiceNumber + ".pdf";
        File invoiceFile = new File(Environment.getExternalStorageDirectory(), fileName);
        if (invoiceFile.exists()) {
            invoiceFile.delete();
        }
        try (FileOutputStream fos = new FileOutputStream(invoiceFile)) {
            // Uses Base64.DEFAULT decoding; malformed input throws and ends up in the catch below.
            byte[] fileContent = Base64.decode(invoiceContent, Base64.DEFAULT);
            fos.write(fileContent);
            fos.flush();
            fos.close();
            // The notification needs the main thread, so it is posted through the main-looper
            // handler. If decoding or writing throws, the error is printed and a message is shown
            // instead of the notification.
            handler.post(() -> onInvoiceSaved(fileName, invoiceFile));
        } catch (Exception exception) {
            exception.printStackTrace();
            handler.post(() -> {
                // The activity may be gone when the posted toast runs, so it is checked again on
                // the main thread.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getString(R.string.label_file_not_found), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void observeLoadMore() {
        viewModel.loadMore.observe(this, this::handleLoadMoreChanged);
    }

    private void onInvoiceSaved(String invoiceFileName, File file) {
        showInvoiceNotification(invoiceFileName, file);
    }

    private void observeCancelSubscription() {
        viewModel.cancelResult.observe(this, this::onCancelSubscriptionResult);
    }

    private void observeLoading() {
        viewModel.loading.observe(this, this::updateLoadingVisibility);
    }

    private void onInvoiceResponse(InvoiceResponse response) {
        // The body is always stored first. Up to Android 5.1 there is no runtime grant, so the
        // body is written at once; later versions go through requestStoragePermission.
        if (response != null) {
            invoiceBody = response.getBody();
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                decodeAndSaveInvoice(response.getBody());
            } else {
                requestStoragePermission();
            }
        }
    }

    private void observeLogout() {
        viewModel.logout.observe(this, this::navigateHomeOnLogout);
    }

    private void observeProfile() {
        viewModel.userProfile.observe(this, this::updateProfileViews);
    }

    private void onUserStateChanged(Boolean status) {
        viewModel.setUserState(status);
    }

    /**
     * Shows a dialog asking the user to confirm the cancellation of the renewal,
     * then notifies the view model that the dialog was shown.
     */
    private void showCancelRenewalDialog() {
        String messageCancelRenewal = LocalizedStrings.get("messageCancelRenewal");
        String text = LocalizedStrings.get("buttonOKMultiple");
        String buttonNotNowMultiple = LocalizedStrings.get("buttonNotNowMultiple");
        PlayDialog dialog = new PlayDialog(getActivity());
        dialog.setMessage(messageCancelRenewal).setPositiveButtonText(text).setNegativeButtonText(buttonNotNowMultiple).setPositiveButtonClick(view -> confirmCancelSubscription(dialog, view)).setNegativeButtonClick(view -> dismissCancelDialog(dialog, view)).show();
        viewModel.trackCancelDialogShown();
    }

    private void showUnsubscribeSuccessDialog() {
        String unsubscribePGSuccess = LocalizedStrings.get("unsubscribePGSuccess");
        String text = LocalizedStrings.get("buttonOKMultiple");
        PlayDialog dialog = new PlayDialog(getActivity());
        // The success dialog has only an OK button, which closes it.
        dialog.setMessage(unsubscribePGSuccess).setPositiveButtonText(text).setPositiveButtonClick(view -> dialog.cancel());
        dialog.show();
    }

    private void onUpgradeClick(View view) {
        Bundle upgradeBundle = new Bundle();
        // Opens the subscription flow with IDENTIFIER_POST_PAYMENT_UPGRADE set to true.
        upgradeBundle.putBoolean("IDENTIFIER_POST_PAYMENT_UPGRADE", true);
        openSubscriptionActivity(upgradeBundle);
    }

    private void showDialogFragment(DialogFragment dialog) {
        // Only one dialog tagged DIALOG exists at a time, because an existing one is removed in
        // the same transaction. Adding to the back stack lets Back dismiss the new dialog, and
        // show commits the transaction.
        FragmentTransaction transaction = Objects.requireNonNull(requireActivity()).getSupportFragmentManager().beginTransaction();
        Fragment tagged = getActivity().getSupportFragmentManager().findFragmentByTag("DIALOG");
        if (tagged != null) {
            transaction.remove(tagged);
        }
        transaction.addToBackStack(null);
        dialog.show(transaction, "DIALOG");
    }

    /**
     * Logs the user out, first asking for confirmation when requested.
     *
     * @param subscribedType {@code true} to show the confirmation dialog before logging out
     */
    private void showLogoutConfirmation(boolean subscribedType) {
        // Every caller in this class passes true. Yes logs out and then closes the dialog; No only
        // closes it.
        if (subscribedType) {
            String logoutDeleteConfirmation = LocalizedStrings.get("logoutDeleteConfirmation");
            String positiveText = LocalizedStrings.get("buttonYesMultiple");
            String buttonNoMultiple = LocalizedStrings.get("buttonNoMultiple");
            PlayDialog dialog = new PlayDialog(getActivity());
            dialog.setMessage(logoutDeleteConfirmation).setPositiveButtonText(positiveText).setNegativeButtonText(buttonNoMultiple).setPositiveButtonClick(new View.OnClickListener() {
                public void onClick(View view) {
                    logout();
                    dialog.cancel();
                }
            }).setNegativeButtonClick(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.cancel();
                }
            }).show();
        } else {
            logout();
        }
    }

    private void initialize() {
        // A userDomain other than IN hides the domain section; for IN the section keeps the
        // visibility set in the layout.
        if (!UserPreferences.getInstance().getString("userDomain").equalsIgnoreCase("IN")) {
            binding.indiaDomainTitle.setVisibility(View.GONE);
            binding.indiaDomainDivider.setVisibility(View.GONE);
            binding.indiaDomainSection.setVisibility(View.GONE);
        }

        // The cancelled-payment message is two localized lines joined by a newline, with a third
        // line set as the hint.
        viewModel.getModel().setCancelledPaymentMessage(LocalizedStrings.get("cancelledPaymentMessageText1").concat("\n").concat(LocalizedStrings.get("cancelledPaymentMessageText2")));
        viewModel.getModel().setCancelledPaymentHint(LocalizedStrings.get("cancelledPaymentMessageText3"));

        // INVISIBLE keeps the button's space in the layout while it is hidden.
        binding.subscribeNowButton.setVisibility(View.INVISIBLE);
        binding.subscribeNowButton.setText(LocalizedStrings.get("buttonSubscribeNowMultiple"));
        binding.noSubscriptionText.setText(LocalizedStrings.get("settingsPurchasesNoSubscription"));
        binding.renewUpgradeButton.setText(LocalizedStrings.get("buttonSettingsRenewUpgrade"));

        binding.renewUpgradeButton.setOnClickListener(view -> onUpgradeClick(view));
        binding.subscribeNowButton.setOnClickListener(view -> onSubscribeClick(view));

        LinearLayoutManager orderListLayoutManager = new LinearLayoutManager(getActivity());
        orderListLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.orderList.setLayoutManager(orderListLayoutManager);
        // With no item animator, expand and collapse update without the change animation;
        // onOrderToggle sets it to null again before each change.
        binding.orderList.setItemAnimator(null);
        // Starts empty; loadMoreOrders fills it page by page from the model's order history.
        orderAdapter = new AccountOrderAdapter(
            new ArrayList<>(),
            (model) -> onOrderToggle(model),
            viewModel
        );
        binding.orderList.setAdapter(orderAdapter);

        ConsentDomain domain;
        // The consent set is chosen by country code: IN uses the IN list and any other code the
        // ROW list.
        if (AltUtil.getCountryCode().equalsIgnoreCase("IN")) {
            domain = AppPreferences.getInstance().getObject("CONSENTS_TO_SHOW", Consent.class).getIN();
        } else {
            domain = AppPreferences.getInstance().getObject("CONSENTS_TO_SHOW", Consent.class).getROW();
        }
        List<ConsentType> consentsToShow = new ArrayList<>();

        // Keeps only consents flagged for display and writes the filtered list back onto the
        // domain object that is handed to the consent adapter.
        for (int i = 0; i < domain.getList().size(); i++) {
            if (domain.getList().get(i).getDisplay()) {
                consentsToShow.add(domain.getList().get(i));
            }
        }
        domain.setList(consentsToShow);

        // The consent list is set up only when stored GDPR consents exist, as a vertical grid of
        // two columns.
        if (UserPreferences.getInstance().getGdprConsents() != null) {
            UserConsentRecyclerAdapter adapterUserConsent = new UserConsentRecyclerAdapter(
                UserPreferences.getInstance().getGdprConsents(),
                domain,
                (type, enabled) -> onConsentChanged(type, enabled)
            );
            binding.consentList.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false));
            binding.consentList.setAdapter(adapterUserConsent);
        }
    }

    private void onSubscribeClick(View view) {
        // ClickGuard drops rapid repeated taps.
        if (ClickGuard.isDoubleClick()) {
            return;
        }
        openSubscriptionActivity(new Bundle());
    }

    private void updateAnalyticsAttributes(String settingsPhoneText) {
        UserPreferences userPrefs = UserPreferences.getInstance();
        // An empty text leaves the stored phone unchanged. The tracker always receives the stored
        // phone, with the other four attributes null.
        if (!settingsPhoneText.isEmpty()) {
            userPrefs.setPhone(settingsPhoneText);
        }
        AnalyticsTracker.getInstance().updateAttributes(null, null, null, null, userPrefs.getPhone());
    }

    private void onOrderToggle(OrderHistoryModel model) {
        // Toggles the order the adapter reports as selected, then the tapped order when it is a
        // different row in range. Example: row 2 is selected and expanded and row 4 is tapped, so
        // row 2 collapses (tracked Collapsed) and row 4 expands (tracked Expanded). Tapping row 2
        // again only toggles row 2.
        OrderHistoryModel selectedOrder = orderAdapter.findSelectedOrder();
        String str = "Expanded";
        if (selectedOrder != null && selectedOrder.getIndex() != -1 && selectedOrder.getIndex() < orderAdapter.getItemCount()) {
            selectedOrder.setExpanded(!selectedOrder.isExpanded());
            binding.orderList.setItemAnimator(null);
            orderAdapter.notifyItemChanged(selectedOrder.getIndex());
            AccountSettingViewModel accountSettingViewModel = viewModel;
            String str2 = selectedOrder.isExpanded() ? "Expanded" : "Collapsed";
            accountSettingViewModel.trackOrderExpansion(str2, selectedOrder.getStatus());
        }
        int preselectedIndex = -1;
        if (selectedOrder != null) {
            preselectedIndex = selectedOrder.getIndex();
        }
        // An index of -1, or one at or past the adapter's count, is ignored.
        if (model.getIndex() != preselectedIndex && model.getIndex() != -1 && model.getIndex() < orderAdapter.getItemCount()) {
            model.setExpanded(!model.isExpanded());
            // Only an expansion of the tapped order is tracked, always with the label Expanded;
            // collapsing it here sends no event.
            if (model.isExpanded()) {
                AccountSettingViewModel accountSettingViewModel2 = viewModel;
                if (!model.isExpanded()) {
                    str = "Collapsed";
                }
                accountSettingViewModel2.trackOrderExpansion(str, model.getStatus());
            }
            binding.orderList.setItemAnimator(null);
            orderAdapter.notifyItemChanged(model.getIndex());
        }
    }

    private void onConsentChanged(ConsentType type, boolean enabled) {
        viewModel.updateConsent(type, enabled);
    }

    /**
     * Handles a click on the email field: when no verified or entered email exists,
     * opens the email dialog.
     *
     * @param view the clicked email field view
     */
    private void onEmailClick(View view) {
        // Opens only when the recurring flag is off and no email is stored, so the email passed to
        // the dialog is always empty.
        if (!viewModel.getModel().isRecurring() && TextUtils.isEmpty(viewModel.getModel().getEmail())) {
            showDialogFragment(EmailVerificationFragment.newInstance(viewModel.getModel().getEmail()));
        }
    }

    /** Triggers the email-field click handler via performClick. */
    private void performEmailClick(View view) {
        binding.emailText.performClick();
    }

    private void onVerifyEmailClick(View view) {
        // Marks the verification as pending, so the next profile with the recurring flag shows a
        // success toast.
        emailVerificationPending = true;
        viewModel.requestEmailVerification();
    }

    private void onLinkMobileClick(View view) {
        // A cancelled account cannot open linking. Otherwise the linking dialog receives this
        // fragment as its MobileVerficationListener.
        if (!viewModel.getModel().isCancelled()) {
            showDialogFragment(MobileLinkingFragment.newInstance(AccountSettingFragment.this));
        }
    }

    private void onMobileVerifyClick(View view) {
        // Both the Verify button and the status icon route to the mobile row's click handler,
        // onLinkMobileClick.
        binding.mobileText.performClick();
    }

    private void onMobileAddClick(View view) {
        binding.mobileText.performClick();
    }

    public void requestStoragePermission() {
        // Below Android 6 nothing happens. When the grant is present, a stored invoice body is
        // written at once. Otherwise the first call asks the system for write and read access with
        // request code 101, and later calls with no rationale to show offer the app settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = BaseApplication.getAppContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // After the first request, a permanently denied permission can only be granted in the app settings
                if (!storagePermissionRequested && !ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                    builder.setTitle("Need Storage Permission");
                    builder.setMessage("This app needs storage permission. \n Settings->Permission->Storage");
                    builder.setPositiveButton("Grant", (dialog, which) -> openAppSettings(dialog, which));
                    builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
                    builder.show();
                } else {
                    storagePermissionRequested = false;
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
                }
            } else {
                if (invoiceBody != null) {
                    decodeAndSaveInvoice(invoiceBody);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model comes from a provider scoped to this fragment, so it survives
        // configuration changes and is shared with every observer below.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(AccountSettingViewModel.class);
        }
        // Every observer uses the fragment as owner, so each one runs only while the fragment is
        // at least started and is removed when it is destroyed.
        observeProfile();
        observeLoadMore();
        observeLogout();
        observeLoading();
        observeCancelSubscription();
        registerSubscribeReceiver();
        observeViewModel();
    }

    @Override
    public void onDestroy() {
        // Unregistered only while attached. clear disposes pending download queries but keeps the
        // container usable.
        if (getActivity() != null) {
            getActivity().unregisterReceiver(subscribeBroadcastReceiver);
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onMobileVerified() {
        AppLogger.DEBUG("AccountSettingFragment", "onMobileVerified");
        // Refreshes purchases and marks the mobile row verified right away, then broadcasts
        // broadcastAccountMergeAction with type text/plain; this fragment's own receiver listens
        // for a different action.
        reloadPurchases();
        binding.verifyMobileButton.setVisibility(View.GONE);
        binding.mobileStatusIcon.setVisibility(View.VISIBLE);
        binding.mobileStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_verified));
        AltUtil.showToastMessage(getActivity(), LocalizedStrings.get("mobileNumberVerifiedSuccessfully"));
        Intent build = new Intent("broadcastAccountMergeAction");
        build.setType("text/plain");
        requireActivity().sendBroadcast(build);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 101 is handled. The first result decides, and that is the write
        // permission in the array requested by requestStoragePermission.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (invoiceBody != null) {
                    decodeAndSaveInvoice(invoiceBody);
                }
            } else {
                // A denial shows a toast. invoiceBody is kept, so a later grant can still write
                // it.
                Toast.makeText(requireActivity(), getString(R.string.label_permission_denied), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
        // The text fields get localized hints and labels, and each row and button gets its click
        // handler.
        binding.mobileText.setHint(LocalizedStrings.get("messageLinkMobileHint"));
        binding.emailText.setHint(LocalizedStrings.get("messageLinkEmailHint"));
        binding.verifyEmailButton.setText(LocalizedStrings.get("buttonVerify"));
        binding.verifyMobileButton.setText(LocalizedStrings.get("buttonVerify"));

        binding.emailText.setOnClickListener(this::onEmailClick);

        // The email icon forwards to the email text's click handler, onEmailClick.
        binding.emailStatusIcon.setOnClickListener(this::performEmailClick);

        binding.verifyEmailButton.setOnClickListener(this::onVerifyEmailClick);

        binding.mobileText.setOnClickListener(this::onLinkMobileClick);

        binding.verifyMobileButton.setOnClickListener(this::onMobileVerifyClick);

        binding.mobileStatusIcon.setOnClickListener(this::onMobileAddClick);
    }

    @Override
    protected void initViews() {
        // Hands AccountNavigation to the view model and binds the view model to the layout and the
        // menu, then refreshes profile, purchases and subscriptions when online. It reads
        // viewModel, so it needs onCreate to have created it.
        viewModel.setNavigation(new AccountNavigation());
        binding.setViewModel(viewModel);
        binding.accountMenu.setMenuModel(viewModel.getMenuModel());
        refreshAll();
    }

    public class SubscribeBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast reruns refreshAll, which does nothing without an internet
            // connection.
            AccountSettingFragment.this.refreshAll();
        }
    }

    /**
     * Click targets passed to the view model through setNavigation in initViews. Each screen
     * change replaces settingContainer and is added to the back stack under
     * AccountSettingFragment.
     */
    public class AccountNavigation {

        public void onCancelRenewalClick() {
            showCancelRenewalDialog();
        }

        public void onOpenOrderHistory() {
            if (getActivity() != null) {
                // commitAllowingStateLoss does not throw if the activity state has already been
                // saved; the other transitions here use commit.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.settingContainer, createOrderDetailsFragment())
                        .addToBackStack("AccountSettingFragment")
                        .commitAllowingStateLoss();
            }
        }

        public void onLoadMoreClick() {
            loadMoreOrders();
            // The event label carries the count after loading; for example, count_10 after a
            // second page of five.
            viewModel.trackEvent("click", "load_more", "count_" + orderAdapter.getItemCount());
        }

        /**
         * The host activity must implement SettingsNavigator, or the cast throws.
         */
        public void onOpenAppSettings() {
            ((SettingsNavigator) requireActivity()).showFragment(true, "replace", getString(R.string.settings_app_settings), new AppSettingsFragment());
        }

        public void onLogoutClick() {
            showLogoutConfirmation(true);
        }

        public void onOpenLinkedSettings() {
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.settingContainer, createAccountFragment())
                        .addToBackStack("AccountSettingFragment")
                        .commit();
            }
        }

        public void onNextBillingClick() {
            // Needs an attached activity and a selected order. The event label is Nextdate_ plus
            // the order's valid-to date converted from yyyy-MM-dd'T'HH:mm:ss to dd-MM-yyyy.
            Order order = viewModel.getSelectedOrder();
            if (getActivity() != null && order != null) {
                viewModel.trackEvent(
                        "click",
                        "next_billing_details",
                        "Nextdate_" + DateConverter.convert("yyyy-MM-dd'T'HH:mm:ss",
                                "dd-MM-yyyy", order.getDates().getValidTo()
                        )
                );
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.settingContainer, createNextBillingFragment(order))
                        .addToBackStack("AccountSettingFragment")
                        .commit();
            }
        }
    }
}
