/*
 * Shows the welcome page after sign-up. onCreate first fills the texts with localized defaults. It
 * then picks a WelcomePage from a key-to-page map stored in AppPreferences, loads the page's image
 * with Glide, and replaces the title and description when they are non-empty. The subscribe button
 * broadcasts a request to go to subscription and finishes. The skip button and Back both set a
 * return flag, log a skip event and finish. The "know_welcome" analytics object is read and
 * removed at load, and read and removed again on skip.
 */
package com.syrabex.play.views;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvevan.alt.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.analytics.events.EventLogger;
import com.syrabex.analytics.know.KNOWMobileClient;
import com.syrabex.play.AltActivity;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.models.WelcomePageKnowData;
import com.zendenor.play.rest.model.content.WelcomePage;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.LocalizedStrings;
import com.syrabex.play.utils.OrderUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class JoinPageActivity extends AltActivity {

    @BindView(R.id.welcomePromoLayout)
    ImageView welcomePromoLayout;
    @BindView(R.id.subscribeButton)
    Button subscribeButton;
    @BindView(R.id.subscribeLaterButton)
    TextView subscribeLaterButton;
    @BindView(R.id.join_title)
    TextView joinTitle;
    @BindView(R.id.messageTitleText)
    TextView messageTitleText;
    @BindView(R.id.descriptionTitleText)
    TextView descriptionTitleText;
    private AppPreferences appPreferences;
    private UserPreferences userPreferences;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.join);
        unbinder = ButterKnife.bind(this);
        appPreferences = AppPreferences.getInstance();
        userPreferences = UserPreferences.getInstance();
        // The kids-subscription flag is reset to false every time this page is created.
        userPreferences.setFlag("kidsSubscriptionNeeded", false);
        subscribeButton.setText(LocalizedStrings.get("buttonSubscribeNowMultiple"));
        subscribeLaterButton.setText(LocalizedStrings.get("buttonSkipNowMultiple"));
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the view's existing paint flags and adds only the
        // underline.
        subscribeLaterButton.setPaintFlags(subscribeLaterButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        joinTitle.setText(LocalizedStrings.get("messagePostSignUpWelcomeTitle"));
        messageTitleText.setText(LocalizedStrings.get("messagePostSignUpWelcomeMessage"));
        descriptionTitleText.setText(LocalizedStrings.get("messagePostSignUpWelcomeDescription"));

        Type welcomePageType = new TypeToken<Map<String, WelcomePage>>() {
        }.getType();
        // The TypeToken lets the stored JSON come back as Map<String, WelcomePage> and not as a
        // raw map.
        Map<String, WelcomePage> welcomePageMap = (Map<String, WelcomePage>) appPreferences.getObject("welcomePage", welcomePageType);
        String welcomePageKey = appPreferences.getString("welcomePageKey");
        // The stored key is cleared right after it is read, so it applies to one opening only. A
        // later opening without a new key falls back to the "default" entry.
        appPreferences.putString("welcomePageKey", (String) null);
        WelcomePage welcomePage = null;
        // Selection example: a key "promoA" that exists in the map picks that page. An empty key,
        // or a key with no entry, falls to "default". If "default" is also missing, the localized
        // texts stay and no image is loaded.
        if (!TextUtils.isEmpty(welcomePageKey)) {
            welcomePage = welcomePageMap.get(welcomePageKey);
        }

        if (welcomePage == null) {
            welcomePage = welcomePageMap.get("default");
        }

        if (welcomePage != null) {
            String messageTitle = welcomePage.getTitle();
            String descriptionTitle = welcomePage.getDescription();
            String welcomePageUrl;
            // The debug-mode flag selects the tablet image URL; otherwise the mobile URL is used.
            if (BaseApplication.getInstance().getDebugMode()) {
                welcomePageUrl = welcomePage.getUrl().getTablet();
            } else {
                welcomePageUrl = welcomePage.getUrl().getMobile();
            }
            // DiskCacheStrategy.ALL keeps both the downloaded source and the resized image on
            // disk, and the cross-fade animates the image in once it has loaded.
            Glide.with(getActivity()).load(welcomePageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(welcomePromoLayout);
            // The title and description replace the localized defaults only when they are
            // non-empty; null or "" leaves the defaults in place.
            if (!TextUtils.isEmpty(messageTitle)) {
                messageTitleText.setText(messageTitle);
            }
            if (!TextUtils.isEmpty(descriptionTitle)) {
                descriptionTitleText.setText(descriptionTitle);
            }
        }
        initHelper();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.subscribeButton)
    public void setSubscribeNowButton() {
        Bundle bundle = new Bundle();
        // The is_from_welcome extra travels with the broadcast so its receiver can tell the
        // request came from this page.
        bundle.putBoolean("is_from_welcome", true);
        AppUtils.sendBroadcast(this, "BROADCAST_GO_TO_SUBSCRIBE", bundle);
        finish();
    }

    @OnClick(R.id.subscribeLaterButton)
    public void setSubscribeLaterButton() {
        // The flag is stored in UserPreferences before finish, so it outlives this activity.
        userPreferences.setFlag("returningFromJoinPage", true);
        initProgressDialog();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as the skip button: flag, skip event and finish.
        setSubscribeLaterButton();
    }

    /**
     * Logs the load event with the stored welcome data, only when the KNOW client, its analytics
     * manager and the tracker all exist. The stored entry is removed either way.
     */
    private void initHelper() {
        WelcomePageKnowData welcomePageKnowData = (WelcomePageKnowData) appPreferences.getObject("know_welcome", WelcomePageKnowData.class);
        if (KNOWMobileClient.defaultMobileClient() != null
                && KNOWMobileClient.defaultMobileClient().getMobileAnalyticsManager() != null) {
            if (AnalyticsTracker.getInstance() != null) {
                AnalyticsTracker.getInstance().logWelcomePageOnLoad(welcomePageKnowData);
            }
        }
        appPreferences.remove("know_welcome");
    }

    /**
     * Logs the skip event under the same guards as initHelper, then removes "know_welcome".
     * Because initHelper already removed that entry at load, this reads it only if it was stored
     * again in the meantime.
     */
    private void initProgressDialog() {
        WelcomePageKnowData welcomePageKnowData = (WelcomePageKnowData) appPreferences.getObject("know_welcome", WelcomePageKnowData.class);
        if (KNOWMobileClient.defaultMobileClient() != null
                && KNOWMobileClient.defaultMobileClient().getMobileAnalyticsManager() != null) {
            if (AnalyticsTracker.getInstance() != null) {
                AnalyticsTracker.getInstance().logWelcomePageSkipNow(welcomePageKnowData);
            }
        }
        appPreferences.remove("know_welcome");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Plan details are added only for subscribed users; otherwise the event is logged with an
        // empty map. The "" + concatenation turns a null description, id or payment type into the
        // string "null".
        Map<String, String> plan_map = new HashMap<>();
        if (UserPreferences.getInstance().isSubscribed()) {
            plan_map.put("pack name", "" + OrderUtils.getOrder().getProduct().getDescriptions());
            plan_map.put("pack ID", "" + OrderUtils.getOrder().getProduct().getId());
            plan_map.put("pg used", "" + OrderUtils.getOrder().getPaymentType());
        }
        EventLogger.logEvent("welcome aboard screen", plan_map);
    }
}
