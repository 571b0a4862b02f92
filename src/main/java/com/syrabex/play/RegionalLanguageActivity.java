/*
 * Shows a list of regional languages and, on confirm, either returns control to the caller or
 * saves the choice to the user's profile. onCreate binds the views, builds the view model and
 * checks for a page title extra, then initHelper fills the list, whose row clicks record the
 * tapped language in selectedLanguage. For users who are not logged in, the done button returns a
 * "register" result. For logged-in users, startHideTimer sends the language to the server and, on
 * an ok response, stores it in preferences. hidePopup broadcasts the stored language to one of two
 * actions before the screen closes.
 */
package com.syrabex.play;

import androidx.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvevan.alt.R;
import com.crashlytics.android.Crashlytics;
import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.play.adapters.RegionalLanguageAdapter;
import com.syrabex.play.catalog.viewmodels.SectionListViewModel;
import com.syrabex.play.catalog.viewmodels.SectionListViewModelFactory;
import com.syrabex.play.custom.DialogHandler;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.interfaces.DialogActionCallBack;
import com.syrabex.play.rest.model.content.Regional;
import com.zendenor.play.rest.model.content.UserProfile;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.ClickGuard;
import com.syrabex.play.utils.LanguageUtil;
import com.syrabex.play.utils.LocalizedStrings;

import java.util.ArrayList;
import java.util.List;

public class RegionalLanguageActivity extends AltActivity {

    private String className = RegionalLanguageActivity.class.getSimpleName();
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rv_regional_language)
    RecyclerView rvRegionalLanguage;

    @BindView(R.id.header_title)
    TextView titleMsg;

    @BindView(R.id.btn_done)
    Button btnRegionalSelectionDone;
    @BindView(R.id.btn_skip_now)
    Button btnSkipNow;
    private Unbinder unbinder;
    private UserPreferences userPreferences;
    private AppPreferences appPreferences;
    /**
     * Starts from the stored language as resolved by LanguageUtil.findLanguage, and each row tap
     * replaces it. A null value makes startHideTimer use the stored name instead.
     */
    private Regional.UserLanguage selectedLanguage;
    private SectionListViewModel sectionListViewModel;
    /**
     * True only when the launching intent carried a non-empty keyRegionalLanguagePageTitle extra.
     * hidePopup uses it to pick which broadcast action to send.
     */
    private boolean hasPageTitle = false;
    /**
     * Disabled in onDestroy so the sensor stops reporting once the screen is gone.
     */
    private OrientationEventListener orientationEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_regional_lanugage);
        initProgressDialog();
        // Binding must come before initHelper, which writes to titleMsg and the buttons. The
        // returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(RegionalLanguageActivity.this);
        userPreferences = UserPreferences.getInstance();
        appPreferences = AppPreferences.getInstance();
        SectionListViewModelFactory factory = new SectionListViewModelFactory(BaseApplication.getInstance(),
                10,
                0,
                getResources().getInteger(R.integer.repository_ttl_ms));
        // ViewModelProviders scopes the view model to this activity, so a configuration change
        // reuses the existing instance rather than calling the factory again.
        sectionListViewModel = ViewModelProviders.of(this, factory)
                .get(SectionListViewModel.class);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing or empty title leaves hasPageTitle false, which routes broadcasts to the
            // settings action.
            hasPageTitle = !TextUtils.isEmpty(extras.getString("keyRegionalLanguagePageTitle"));
        }
        AnalyticsTracker.getInstance().logRegionalLanguagePopUpView();
        initHelper();

    }


    private void initProgressDialog() {
        // Acts only in debug mode. A reading strictly between 80 and 100 degrees requests reverse
        // landscape, and one strictly between 260 and 280 requests landscape. Any other angle,
        // including the unknown-orientation value of -1, leaves the requested orientation
        // unchanged.
        orientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (BaseApplication.getInstance().getDebugMode()) {
                    if (orientation < 100 && orientation > 80) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);

                    } else if (orientation < 280 && orientation > 260) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        };

        // On devices where orientation can't be detected, the listener is never enabled and never
        // fires.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        }

    }


    /**
     * Title and buttons depend on login state. Anonymous users get a visible skip button and a
     * submit label, while logged-in users have the skip button hidden and keep the layout's own
     * done label.
     */
    public void initHelper() {
        if (!UserPreferences.getInstance().isLoggedIn()) {
            titleMsg.setText(LocalizedStrings.getString("forAnonymousUsers"));
            btnSkipNow.setVisibility(View.VISIBLE);
            btnSkipNow.setText(LocalizedStrings.getString("buttonSkipNowMultiple"));
            btnRegionalSelectionDone.setText(LocalizedStrings.getString("submitButtonText"));
        } else {
            titleMsg.setText(LocalizedStrings.getString("forRegisteredUsers"));
            btnSkipNow.setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvRegionalLanguage.setLayoutManager(linearLayoutManager);
        rvRegionalLanguage.setItemAnimator(new DefaultItemAnimator());
        // Lets done work without a tap by preselecting the stored language. If no match is found,
        // startHideTimer handles the null.
        selectedLanguage = LanguageUtil.findLanguage(userPreferences.getSelectedRegionalLanguage());
        // The second argument tells the adapter whether the user is anonymous. A tap only records
        // the language; nothing is sent until done is pressed.
        RegionalLanguageAdapter regionalLanguageAdapter = new RegionalLanguageAdapter(loadLanguageList(), !UserPreferences.getInstance().isLoggedIn(), new RegionalLanguageAdapter.OnItemClickListener() {
            @Override
            public void onClick(Regional.UserLanguage userLanguage) {
                RegionalLanguageActivity.this.selectedLanguage = userLanguage;
            }
        });
        rvRegionalLanguage.setAdapter(regionalLanguageAdapter);
    }

    @OnClick(R.id.btn_done)
    public void submitSelectedLanguage() {
        // Drops a press that ClickGuard reports as a double click, so the result or the save
        // request isn't issued twice.
        if (ClickGuard.isDoubleClick()) {
            return;
        }
        // Anonymous users save nothing here. The caller receives RESULT_OK with buttonClick set to
        // register and decides what follows.
        if (!UserPreferences.getInstance().isLoggedIn()) {
            AnalyticsTracker.getInstance().logRegionalLanguagePopUpSelect("register_now");
            Intent intent = new Intent();
            intent.putExtra("buttonClick", "register");
            setResult(RESULT_OK, intent);
            finish();
        } else {
            startHideTimer();
        }
    }

    private void startHideTimer() {
        // With no new pick and a language already saved, there is nothing to send, so the screen
        // just closes without a broadcast.
        if (selectedLanguage == null && userPreferences.isRegionalLanguageSet()){
            finish();
            return;
        }
        // When offline, a dialog offers retry, which re-runs this method from the top, or cancel,
        // which leaves the screen open as it is.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            DialogHandler.showPlayDialog(getActivity(),
                    "networkError",
                    LocalizedStrings.getString("buttonRetryMultiple"),
                    LocalizedStrings.getString("buttonCancelMultiple"),
                    new DialogActionCallBack() {
                        @Override
                        public void ok() {
                            startHideTimer();
                        }

                        @Override
                        public void cancel() {
                            return;
                        }
                    });
            return;
        }
        // Reaching here with selectedLanguage null means no language was saved yet, so the stored
        // name is sent as is. For example, a stored "Hindi" sends "Hindi".
        String languageName = selectedLanguage != null ? selectedLanguage.getName() :
                userPreferences.getSelectedRegionalLanguage();
        // The second argument tells the request whether a regional language was already saved
        // before this call.
        RestServiceFactory.getInstance().saveProfileExtraDetails(
                languageName,
                userPreferences.isRegionalLanguageSet(),
                new ServiceCallback() {
            @Override
            public void onSuccess(Object object) {
                handleProfile((UserProfile) object);
            }

            public void handleProfile(UserProfile object) {
                // Only a status of ok, in any case, commits the choice; any other status changes
                // nothing and keeps the screen open. Preferences are written before hidePopup
                // because the broadcast reads the language from preferences.
                if (object.getStatus().equalsIgnoreCase("ok")) {
                    sectionListViewModel.clearAll(0);
                    userPreferences.setRegionalLanguageSet(true);
                    userPreferences.setSelectedRegionalLanguage(languageName);
                    AnalyticsTracker.getInstance().logRegionalLanguagePopUpSelect(languageName);
                    hidePopup();
                    finish();
                }

            }

            @Override
            public void onFailure(Throwable error) {
                // On failure the screen still closes, and since preferences weren't changed, the
                // broadcast carries the previously stored language. The error message goes to the
                // Crashlytics log.
                hidePopup();
                finish();
                Crashlytics.log(error.getMessage());
            }
        });
    }

    @OnClick(R.id.btn_skip_now)
    public void setBtnSkipNow() {
        if (ClickGuard.isDoubleClick()) {
            return;
        }
        // Skipping logs the event and closes without saving or broadcasting.
        AnalyticsTracker.getInstance().logRegionalLanguagePopUpSelect("skip_now");
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the close-button path, which broadcasts the
        // stored language.
        super.onBackPressed();
        submitCloseButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind clears the bound view fields and their click listeners.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
    }




    @OnClick(R.id.iv_close)
    public void submitCloseButton() {
        if (ClickGuard.isDoubleClick()) {
            return;
        }
        hidePopup();
        finish();
    }

    private void hidePopup() {
        // Both actions carry the language read from preferences, not selectedLanguage, so they
        // report the last saved value. A passed page title selects the home page action; otherwise
        // the settings action is used.
        if (hasPageTitle) {
            sendBroadcast(new Intent("broadcastRegionalLanguageHomePageAction")
                    .putExtra("userSelectedRegionalLanguage", userPreferences.getSelectedRegionalLanguage()));

        } else {
            sendBroadcast(new Intent("broadcastRegionalLanguageSettingsOtherRowAction")
                    .putExtra("userSelectedRegionalLanguage", userPreferences.getSelectedRegionalLanguage()));
        }
    }

    /**
     * For anonymous users, a leading entry named "none" is replaced by Hindi and English at
     * positions 0 and 1, so [none, Tamil] becomes [Hindi, English, Tamil]. Otherwise the list from
     * LanguageUtil is returned unchanged. The list must hold at least one entry, since get(0) is
     * read first.
     */
    private List<Regional.UserLanguage> loadLanguageList() {
        if (!UserPreferences.getInstance().isLoggedIn()) {
            List<Regional.UserLanguage> userLanguageList = new ArrayList<>();
            userLanguageList = LanguageUtil.getLanguages();
            if (userLanguageList.get(0).getName().equalsIgnoreCase("none")) {
                userLanguageList.remove(0);
                Regional regional = new Regional();
                Regional.UserLanguage userLanguage = regional.new UserLanguage();
                userLanguage.setName("Hindi");
                userLanguage.setPageTitle("");
                userLanguage.setUrl("");
                userLanguageList.add(0, userLanguage);


                Regional regionall = new Regional();
                Regional.UserLanguage english = regionall.new UserLanguage();
                english.setName("English");
                english.setPageTitle("");
                english.setUrl("");
                userLanguageList.add(1, english);
                return userLanguageList;
            } else {
                return LanguageUtil.getLanguages();
            }
        }
        return LanguageUtil.getLanguages();
    }

}
