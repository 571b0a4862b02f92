/*
 * Backs the account page. It loads the user profile, consents and orders from the REST service and
 * flattens them into one shared AccountSettingObservableModel, profileData, that the page binds
 * to. LiveData fields report loading, the profile, logout, session state and invoice results.
 * Calls that show progress set loading true before the request and clear it in both callbacks.
 * Order rows, order history and getSelectedOrder all read OrderUtils' cached profile, which is
 * filled by OrderUtils.loadOrders. Consent changes go to WebEngage and the backend, then into the
 * stored GDPR consents. The short wrapper methods give the page its own names for the same
 * operations.
 */
package com.syrabex.play.settings.account;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.lanvevan.alt.R;
import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.altsubscription.constants.AltSubscriptionKeys;
import com.syrabex.play.controllers.ActivationMailer;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.rest.model.content.Consent;
import com.syrabex.play.rest.model.content.ConsentResponseModel;
import com.syrabex.play.rest.model.content.ConsentType;
import com.syrabex.play.rest.model.content.Order;
import com.zendenor.play.rest.model.content.CancelSubscription;
import com.zendenor.play.rest.model.content.InvoiceResponse;
import com.zendenor.play.rest.model.content.UserProfile;
import com.syrabex.play.rest.requests.ConsentRequest;
import com.syrabex.play.rest.requests.LogOutRequest;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.settings.BaseAndroidViewModel;
import com.zendenor.play.settings.account.AccountSettingFragment;
import com.zendenor.play.settings.account.AccountSettingObservableModel;
import com.zendenor.play.settings.account.OrderHistoryModel;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.DateConverter;
import com.syrabex.play.utils.LocalizedStrings;
import com.syrabex.play.utils.Logger;
import com.syrabex.play.utils.OrderUtils;
import com.syrabex.play.utils.PlanNameUtils;
import com.syrabex.play.utils.SubscriptionChecker;
import com.google.gson.JsonObject;
import com.webengage.sdk.android.Channel;
import com.webengage.sdk.android.WebEngage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountSettingViewModel extends BaseAndroidViewModel {
    private static String TAG = "AccountSettingViewModel";
    public MutableLiveData<UserProfile> userProfile = new MutableLiveData<>();
    /**
     * Set true each time the order rows and history are rebuilt after loading.
     */
    public MutableLiveData<Boolean> loadMore = new MutableLiveData<>();
    /**
     * True after a successful logout call, false when the call failed or the session was refused;
     * the local sign-out runs in every case.
     */
    public MutableLiveData<Boolean> logout = new MutableLiveData<>();
    public MutableLiveData<CancelSubscription> cancelResult = new MutableLiveData<>();
    public MutableLiveData<InvoiceResponse> invoiceResponse = new MutableLiveData<>();
    /** Whether the session still holds: false once the backend refuses it. */
    public MutableLiveData<Boolean> userState = new MutableLiveData<>();
    private AccountSettingNavigator.AccountCallback callback;
    /**
     * Maps each WebEngage channel's user attribute key to its channel. It is created lazily and
     * filled in updateConsent on the first lookup miss.
     */
    private HashMap<String, Channel> channelCache;
    private AccountSettingObservableModel profileData = new AccountSettingObservableModel();
    private AccountSettingFragment.AccountNavigation navigation;
    /**
     * A plain flag for the page; setting it also refreshes the views bound to profileData.
     */
    private boolean cancelling;


    public AccountSettingViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * A successful call with a null profile only clears loading. A non-null profile fills
     * profileData first, then posts userProfile and userState true, so observers see a filled
     * model. On failure, userState becomes false only for a UserProfileException whose profile
     * code is 401; other failures just clear loading.
     */
    public void fetchProfile() {
        loading.setValue(true);
        RestServiceFactory.getInstance().getProfile(new ServiceCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile userProfile) {
                handleProfile(userProfile);
            }

            @Override
            public void onFailure(Throwable e) {
                Logger.error(TAG, e);
                loading.setValue(false);
                if (e instanceof RestServiceFactory.UserProfileException && ((RestServiceFactory.UserProfileException) e).getUserProfile().getCode() == 401) {
                    userState.setValue(false);
                }
            }

            public void handleProfile(UserProfile profile) {
                loading.setValue(false);
                if (profile != null) {
                    populateProfile(profile);
                    userProfile.setValue(profile);
                    userState.setValue(true);
                }
            }
        });

    }


    /**
     * The WebEngage opt-in is changed before the backend call and stays changed if that call
     * fails. The stored consents change only on success.
     */
    public void updateConsent(ConsentType consent, final boolean accepted) {
        if (channelCache == null) {
            channelCache = new HashMap<>();
        }
        final String slug = consent.getSlug();
        String userAttributeKey = consent.getWebEngageAttribute();
        // On a cache miss every channel is cached while searching for the match, so later calls
        // hit the map. A key that matches no channel sets no opt-in.
        if (channelCache.containsKey(userAttributeKey)) {
            WebEngage.get().user().setOptIn(channelCache.get(userAttributeKey), accepted);
        } else {
            for (Channel channel : Channel.values()) {
                channelCache.put(channel.getUserAttributeKey(), channel);
                if (channel.getUserAttributeKey().equals(userAttributeKey))
                    WebEngage.get().user().setOptIn(channel, accepted);
            }
        }
        // The WhatsApp key is also written as a plain user attribute carrying the accepted value.
        if ("whatsapp_opt_in".equals(userAttributeKey)) {
            WebEngage.get().user().setAttribute(userAttributeKey, accepted);
        }
        final UserPreferences userPrefs = UserPreferences.getInstance();
        loading.setValue(true);

        ConsentRequest request = new ConsentRequest();
        request.setAction(accepted ? "accept" : "reject");
        RestServiceFactory.getInstance().updateConsent(slug, request, new ServiceCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                handleResponse(aVoid);
            }

            @Override
            public void onFailure(Throwable e) {
                loading.setValue(false);
                Logger.error(TAG, e);
            }

            public void handleResponse(Void aVoid) {
                loading.setValue(false);
                // The slug must already be present in the stored consents, or consentModel is
                // null. The entry's status is rewritten, and the save time is recorded for the
                // cache check in refreshConsents.
                HashMap<String, ConsentResponseModel> currentConsents = userPrefs.getGdprConsents();
                ConsentResponseModel consentModel = currentConsents.get(slug);
                consentModel.setStatus(accepted ? "accept" : "reject");
                currentConsents.put(slug, consentModel);
                userPrefs.setGdprConsents(currentConsents);
                userPrefs.putString("USER_CONSENT_TIME", String.valueOf(System.currentTimeMillis()));
                profileData.setConsents(userPrefs.getGdprConsents());
            }
        });

    }

    /**
     * Does nothing until a consent save time has been stored. The cache lifetime is the consent
     * time from CONSENTS_TO_SHOW, in minutes. For example, 60 gives 3,600,000 ms, so a save at
     * time T is refetched from T + 3,600,000 onward; before that the stored consents are reused.
     * Either way profileData receives the stored consents, and fetch failures are only logged.
     */
    public void refreshConsents() {
        final UserPreferences userPrefs = UserPreferences.getInstance();
        AppPreferences appPrefs = AppPreferences.getInstance();
        if (!TextUtils.isEmpty(userPrefs.getPreference("USER_CONSENT_TIME"))) {
            long lastFetchTime = Long.valueOf(userPrefs.getPreference("USER_CONSENT_TIME"));
            long cacheTime = Long.valueOf(((Consent) appPrefs.getPreference("CONSENTS_TO_SHOW", Consent.class)).getConsentTime()) * 60 * 1000;
            // check with the configs to see if the consent details are to be refreshed.
            if (System.currentTimeMillis() >= lastFetchTime + cacheTime) {
                RestServiceFactory.getInstance().getConsent(new ServiceCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        handleConsents(jsonObject);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logger.error(TAG, e);
                    }

                    public void handleConsents(JsonObject jsonResponse) {
                        RestServiceFactory.getInstance().saveConsents(jsonResponse);
                        profileData.setConsents(userPrefs.getGdprConsents());
                    }
                });
            } else {
                profileData.setConsents(userPrefs.getGdprConsents());
            }
        }
    }

    public void loadOrders() {
        String xsSession = UserPreferences.getInstance().getSessionToken();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("XSSESSION", xsSession);
        // OrderUtils loads the orders with the application context and calls back when done; the
        // rows are then rebuilt from its cached profile.
        OrderUtils.loadOrders(getApplication().getApplicationContext(), () -> {
            buildOrderItems();
        });

    }

    /**
     * Works from OrderUtils' cached profile. With no orders it marks no valid orders and
     * ordersLoaded false. Otherwise it adds one OrderItem per order and recomputes the renew and
     * validity flags. Both cases rebuild the history and set loadMore.
     */
    private void buildOrderItems() {
        List<OrderItem> orderItems = new ArrayList<>();
        boolean noOrders = true;
        if (OrderUtils.getProfile() != null && OrderUtils.getProfile().getOrders() != null
                && OrderUtils.getProfile().getOrders().size() > 0) {
            noOrders = false;
        }
        if (!noOrders) {
            profileData.setProfile(OrderUtils.getProfile());
            boolean alt = false;
            for (Order order : OrderUtils.getProfile().getOrders()) {
                if (order.getPaymentType().equalsIgnoreCase(AltSubscriptionKeys.Payment.PaymentTypes.getNamedPlanPaymentType())
                        || order.getPaymentType().equalsIgnoreCase(AltSubscriptionKeys.Payment.PaymentTypes.getOtherNamedPlanPaymentType())) {
                    alt = true;
                }

                // For orders without a named-plan payment type, the label is the currency symbol
                // if one is known, otherwise the currency code and a space, then the real amount.
                // For example, code XYZ with no symbol and amount 10 gives "XYZ 10". The
                // for_string resource and the product title are then appended.
                String planName = alt ? PlanNameUtils.getPlanName(order.getProduct().getId(), order.getPaymentType())
                        : (LocalizedStrings.getCurrencySymbol(order.getPrice().getCurrency()).isEmpty() ? order.getPrice().getCurrency() + " " : LocalizedStrings.getCurrencySymbol(order.getPrice().getCurrency())) + order.getPrice().getRealAmount();
                planName += " " + getApplication().getApplicationContext().getString(R.string.for_string) + " " + order.getProduct().getTitle();
                // The created date is shown as the start, validTo as the expiry and validFrom as
                // the activation, each formatted by AppUtils.
                String startDate = AppUtils.formatDate(order.getDates().getCreated());
                String endDate = AppUtils.formatDate(order.getDates().getValidTo());
                String activeDate = AppUtils.formatDate(order.getDates().getValidFrom());
                orderItems.add(new OrderItem(planName, startDate, endDate, activeDate));
                Logger.debug("AccountSettingViewModel", "label " + planName + " date " + startDate + " expiry date " + endDate);
                profileData.setOrderItems(orderItems);
                SubscriptionChecker subscriptionChecker = new SubscriptionChecker(getApplication().getApplicationContext());
                // Renewal is offered only when canRenew allows it and SubscriptionChecker finds no
                // active subscription among the orders.
                profileData.setCanRenew(canRenew() && !subscriptionChecker.hasActiveSubscription(profileData.getProfile().getOrders()));
                profileData.setNoValidOrders(hasNoValidOrders());
            }
        } else {
            profileData.setNoValidOrders(true);
        }

        profileData.setOrdersLoaded(!noOrders);
        buildOrderHistory();
        loadMore.setValue(true);
    }

    /**
     * An order counts as valid when its status is ok or CANCELED in any case, its default title
     * contains neither "Binge" (case-sensitive) nor "TVOD" (any case), and validTo is zero or more
     * days after now. The current time is formatted in local time with no zone. For example, 0
     * days left still counts, while -1 does not.
     */
    private boolean hasNoValidOrders() {
        List<Order> orders = profileData.getProfile().getOrders();
        String todaysDate =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());

        boolean isNoActiveSubscription = true;
        if (orders != null) {
            for (Order order : orders) {
                if (order.getStatus().equalsIgnoreCase("ok")
                        || order.getStatus().equalsIgnoreCase("CANCELED")) {
                    if (!order.getProduct().getDefaultTitle().contains("Binge") && !order.getProduct().getDefaultTitle().toUpperCase().contains("TVOD")) {
                        long diff = AppUtils.getDaysBetween(todaysDate, order.getDates().getValidTo());

                        if (diff > 0) {
                            isNoActiveSubscription = false;
                        }

                        if (diff < 30 && diff >= 0) {
                            isNoActiveSubscription = false;
                        }
                    }
                }
            }
        }

        return isNoActiveSubscription;
    }

    /**
     * Renewal is blocked by the first ok order that is not Binge or TVOD and whose
     * DateConverter.diffInDays from the stored serverTime to its validTo exceeds
     * renewal_day_limit. For example, with a limit of 7, a difference of 10 blocks renewal and 7
     * does not. Null orders, empty statuses and empty titles are skipped rather than failing.
     */
    private boolean canRenew() {
        List<Order> orders = profileData.getProfile().getOrders();
        boolean enableRenew = true;
        if (orders != null) {
            for (Order order : orders) {
                if (order != null && !TextUtils.isEmpty(order.getStatus())
                        && order.getStatus().equalsIgnoreCase("ok") && order.getProduct() != null
                        && !TextUtils.isEmpty(order.getProduct().getDefaultTitle())
                        && !order.getProduct().getDefaultTitle().contains("Binge")
                        && !order.getProduct().getDefaultTitle().toUpperCase().contains("TVOD")
                        && DateConverter.diffInDays(AppPreferences.getInstance().getLong("serverTime"),
                        DateConverter.parse(order.getDates().getValidTo()))
                        > AppPreferences.getInstance().getInt("renewal_day_limit")) {
                    enableRenew = false;
                    break;
                }
            }
        }
        return enableRenew;
    }


    /**
     * Sends mail only when the model is not activated. The link is the stored websiteUrl with
     * "activate/" appended.
     */
    public void sendActivationEmail() {
        if (!profileData.isActivated()) {
            // send activation mail
            ActivationMailer activationMailer = new ActivationMailer(getApplication().getBaseContext());
            activationMailer.send("registration", UserPreferences.getInstance().getEmail(), AppPreferences.getInstance().getString("websiteUrl") + "activate/");
        }
    }

    /**
     * The full name is the first name, then a space and the last name when present, so a last name
     * alone gets a leading space. The password field always gets a fixed mask, never real data.
     * Birthday is copied even when null, state and gender overwrite only when non-null, and
     * country overwrites whenever its key exists.
     */
    private void populateProfile(UserProfile profile) {
        StringBuilder nameBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(profile.getFirstName())) {
            nameBuilder.append(profile.getFirstName());
        }

        if (!TextUtils.isEmpty(profile.getLastName())) {
            nameBuilder.append(" ").append(profile.getLastName());
        }
        profileData.setFullName(nameBuilder.toString());
        profileData.setPassword("******");
        profileData.setEmail(profile.getEmail());
        populatePhone(profile);

        if (profile.getDetails() != null) {
            Map<String, String> details = profile.getDetails();
            profileData.setDateOfBirth(details.get("birthday"));
            if (details.get("state") != null) {
                profileData.setState(details.get("state"));
            }
            if (details.containsKey("country")) {
                profileData.setCountry(details.get("country"));
            }

            if (details.get("gender") != null) {
                profileData.setGender(details.get("gender"));
            }
        }

        profileData.setEmailVerified(profile.isEmailVerified());
        profileData.setCountryCodeSet(!TextUtils.isEmpty(profile.getCountryCode()));
        // The email-verified state is also saved to user preferences, beyond the model.
        UserPreferences.getInstance().setFlag("isEmailVerified", profile.isEmailVerified());
    }

    /**
     * "+62-812" splits into code "62" and phone "812". A profile country code wins over the parsed
     * one. A trailing dash leaves an empty phone; any further dashes stay in the phone.
     */
    private void populatePhone(UserProfile profile) {
        if (TextUtils.isEmpty(profile.getPhoneNumber())) {
            return;
        }
        if (profile.getPhoneNumber().contains("-")) {
            String[] values = profile.getPhoneNumber().split("-", 2);
            String code = values[0];
            // Every plus sign in the code part is removed, not only a leading one.
            if (code.contains("+")) code = code.replace("+", "");
            profileData.setCountryCode(code);
            profileData.setPhone(values[1]);
        } else {
            profileData.setPhone(profile.getPhoneNumber());
        }

        if (!TextUtils.isEmpty(profile.getCountryCode())) {
            profileData.setCountryCode(profile.getCountryCode());
        }
    }

    public AccountSettingObservableModel getProfileData() {
        return profileData;
    }

    public void setProfileData(AccountSettingObservableModel profileData) {
        this.profileData = profileData;
    }

    public AccountSettingNavigator.AccountCallback getCallback() {
        return callback;
    }

    public void setCallback(AccountSettingNavigator.AccountCallback accountCallback) {
        this.callback = accountCallback;
    }

    /**
     * The country code gets its "+" back, reversing the strip in populatePhone. State is set only
     * when non-empty; the other fields are copied as they are, nulls included.
     */
    public AccountInfo buildAccountInfo() {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setGender(profileData.getGender());
        accountInfo.setName(profileData.getFullName());
        if (!TextUtils.isEmpty(profileData.getCountryCode())) {
            accountInfo.setCountryCode("+" + profileData.getCountryCode());
        }
        if (!TextUtils.isEmpty(profileData.getState())) {
            accountInfo.setState(profileData.getState());
        }
        accountInfo.setCountry(profileData.getCountry());
        accountInfo.setPhone(profileData.getPhone());
        accountInfo.setDob(profileData.getDateOfBirth());
        accountInfo.setEmail(profileData.getEmail());
        return accountInfo;
    }

    /**
     * Both outcomes clear loading and run the app-wide logout, so the user is signed out locally
     * even when the server call fails. Only success also resets the activation-mail resend
     * counters and posts true.
     */
    public void logOut() {
        loading.setValue(true);
        String accountId = UserPreferences.getInstance().getAccountId();
        String profileId = UserPreferences.getInstance().getProfileId();
        LogOutRequest logOutRequest = new LogOutRequest(accountId, profileId);
        RestServiceFactory.getInstance().logout(logOutRequest, new ServiceCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile s) {
                handleLogout(s);
            }

            @Override
            public void onFailure(Throwable e) {
                Logger.error(TAG, e);
                loading.setValue(false);
                BaseApplication.getInstance().logout();
                logout.setValue(false);
            }

            public void handleLogout(UserProfile userProfile) {
                AppPreferences.getInstance().putInt("resendAttemptMade", 0);
                AppPreferences.getInstance().putLong("lastResendEpochTime", 0L);
                loading.setValue(false);
                BaseApplication.getInstance().logout();
                logout.setValue(true);
            }
        });
    }

    // The account page (AccountSettingFragment) reads the same state under its own names.

    public AccountSettingObservableModel getModel() {
        return profileData;
    }

    public AccountSettingObservableModel getMenuModel() {
        return profileData;
    }

    public AccountSettingObservableModel getOrderListModel() {
        return profileData;
    }

    public void setNavigation(AccountSettingFragment.AccountNavigation navigation) {
        this.navigation = navigation;
    }

    public AccountSettingFragment.AccountNavigation getNavigation() {
        return navigation;
    }

    public void logoutUser() {
        logOut();
    }

    public void requestEmailVerification() {
        sendActivationEmail();
    }

    public void refreshAccount() {
        fetchProfile();
    }

    /** The profile (a number just linked shows) and the orders, loaded again. */
    public void refreshPurchases() {
        fetchProfile();
        loadOrders();
    }

    public void fetchSubscriptions() {
        refreshConsents();
    }

    /** Lists the loaded orders again (e.g. after one changed), without loading them. */
    public void reloadOrderHistory() {
        buildOrderHistory();
    }

    public void showProgressBar() {
        showLoading();
    }

    public void dismissProgressBar() {
        hideLoading();
    }

    /** A refused session ends the sign-in here too, and the page goes home. */
    public void setUserState(Boolean signedIn) {
        // Acts only on false while a sign-in is live, so a repeat, a null or true does nothing.
        if (Boolean.FALSE.equals(signedIn) && UserPreferences.getInstance().isLoggedIn()) {
            BaseApplication.getInstance().logout();
            logout.setValue(false);
        }
    }

    public void setCancelling(boolean cancelling) {
        this.cancelling = cancelling;
        // notifyChange on profileData prompts its bound views to refresh so they reflect the new
        // flag.
        profileData.notifyChange();
    }

    public boolean isCancelling() {
        return cancelling;
    }

    /** The order the renewal and billing actions are about: the subscription in force. */
    public Order getSelectedOrder() {
        // Returns the first order in force from the cached list, or null when none is. The cached
        // profile and its order list must be loaded, since a null one throws.
        for (Order order : OrderUtils.getProfile().getOrders()) {
            if (inForce(order)) {
                return order;
            }
        }
        return null;
    }

    /** An order is in force until it ends when paid ("ok") or when its renewal is cancelled ("CANCELED"). */
    private static boolean inForce(Order order) {
        // validTo is compared with the device clock, not the stored serverTime that canRenew uses.
        return ("ok".equalsIgnoreCase(order.getStatus()) || "CANCELED".equalsIgnoreCase(order.getStatus()))
                && order.getDates() != null && DateConverter.parse(order.getDates().getValidTo()) > System.currentTimeMillis();
    }

    /** Fetches an order's invoice (a PDF, Base64) for the page to save; the file is named by its number. */
    public void downloadInvoice(OrderHistoryModel order) {
        // The invoice number is stored before the call so the page can name the file when the
        // response arrives. On failure a localized toast is shown and invoiceResponse stays
        // unchanged.
        UserPreferences.getInstance().putString("invoiceNumber", order.getInvoiceNumber());
        Application app = getApplication();
        loading.setValue(true);
        RestServiceFactory.getInstance().getInvoice(order.getInvoiceNumber(), app.getString(R.string.pp_ms_id),
                app.getString(R.string.pp_ms_api_key), appVersion(app), new ServiceCallback<InvoiceResponse>() {
                    @Override
                    public void onSuccess(InvoiceResponse response) {
                        loading.setValue(false);
                        invoiceResponse.setValue(response);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        loading.setValue(false);
                        Logger.error(TAG, throwable);
                        AppUtils.showToast(app, LocalizedStrings.get("invoiceDownloadFailed"));
                    }
                });
    }

    /**
     * Falls back to an empty version name if the package lookup fails.
     */
    private static String appVersion(Application app) {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void notifyCancelResult(Order order, String result) {
        // Logs cancel_renewal_<result>, labelled with the order id, or with an empty label for a
        // null order.
        trackEvent("cancel_renewal", result, order == null ? "" : String.valueOf(order.getId()));
    }

    public void trackCancelDialogShown() {
        trackEvent("popup", "cancel_renewal", "shown");
    }

    public void trackOrderExpansion(String state, String status) {
        // For example, state "open" and status "ok" log click_order_open with the label ok.
        trackEvent("click", "order_" + state, status);
    }

    public void trackEvent(String category, String action, String label) {
        // The event name is the category and action joined by an underscore, for example
        // popup_cancel_renewal.
        AnalyticsTracker.getInstance().logClickEvent(category + "_" + action, label);
    }

    /** The order history rows, newest first as loaded; an order in force is shown as active. */
    private void buildOrderHistory() {
        ArrayList<OrderHistoryModel> history = new ArrayList<>();
        // A missing profile or order list gives an empty history instead of failing.
        List<Order> orders = OrderUtils.getProfile() == null ? null : OrderUtils.getProfile().getOrders();
        for (Order order : orders != null ? orders : new ArrayList<Order>()) {
            OrderHistoryModel row = new OrderHistoryModel();
            row.populate(getApplication(), order, inForce(order));
            history.add(row);
        }
        profileData.setOrderHistory(history);
    }

}
