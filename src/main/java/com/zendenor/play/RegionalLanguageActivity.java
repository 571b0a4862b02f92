/*
 * Shows a list of regional languages and records the user's choice. onCreate wires the buttons,
 * builds a section-list view model and calls setupViews, which fills the RecyclerView; tapping an
 * entry only updates selectedLanguage. Anonymous users get a skip button, and their done button
 * returns a "register" result to the caller. Logged-in users submit the choice to the server,
 * which on success clears the view model's data, saves the language and broadcasts it. The
 * broadcast action depends on whether the launch intent carried a home-page title, and a sensor
 * listener flips between the two landscape orientations when the device is allowed.
 */
package com.zendenor.play;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendenor.analytics.AnalyticsTracker;
import com.zendenor.play.adapters.RegionalLanguageAdapter;
import com.zendenor.play.catalog.viewmodels.SectionListViewModel;
import com.zendenor.play.catalog.viewmodels.SectionListViewModelFactory;
import com.zendenor.play.custom.DialogHandler;
import com.zendenor.play.datamanager.AppPreferences;
import com.zendenor.play.datamanager.UserPreferences;
import com.zendenor.play.interfaces.DialogActionCallBack;
import com.zendenor.play.rest.model.content.Regional;
import com.zendenor.play.rest.model.content.UserProfile;
import com.zendenor.play.rest.services.RestServiceFactory;
import com.zendenor.play.rest.services.ResponseCallback;
import com.zendenor.play.utils.AltUtil;
import com.zendenor.play.utils.ClickDebouncer;
import com.zendenor.play.utils.LanguageUtil;
import com.zendenor.play.utils.LocalizedStrings;
import com.zendenor.play.v1.ErrorLogger;
import com.lanvevan.alt.R;

import java.util.ArrayList;
import java.util.List;

public class RegionalLanguageActivity extends AltActivity {
    /*
     * User Interface Holders
     */
    RecyclerView recyclerView;
    TextView headerTitle;
    ImageView closeButton;
    Button doneButton;
    Button skipButton;

    /*
     * Data Holders
     */
    private UserPreferences userPreferences;
    private AppPreferences appPreferences;

    /**
     * Seeded by setupViews from the stored language name and may stay null when no entry matches
     * it; tapping an entry in the list replaces it with that entry.
     */
    private Regional.UserLanguage selectedLanguage;
    private SectionListViewModel viewModel;
    private OrientationEventListener orientationListener;

    private String TAG = RegionalLanguageActivity.class.getSimpleName();
    /**
     * True when the launch intent has a non-empty "keyRegionalLanguagePageTitle" extra; it decides
     * which action broadcastLanguageSelected sends.
     */
    private boolean fromHomePage = false;

    /**
     * For anonymous users, a list whose first entry is named "none" (any case) has that entry
     * replaced by Hindi and English at positions 0 and 1. So [none, A, B] becomes [Hindi, English,
     * A, B]. Logged-in users, and lists without a leading "none", get LanguageUtil's list
     * unchanged.
     */
    private List<Regional.UserLanguage> getLanguageOptions() {
        if (!UserPreferences.getInstance().isLoggedIn()) {
            List<Regional.UserLanguage> regList = new ArrayList<>();
            regList = LanguageUtil.getLanguages();
            // Requires a non-empty language list, since get(0) throws on an empty one.
            Regional.UserLanguage none = regList.get(0);
            if (none.getName().equalsIgnoreCase("none")) {
                regList.remove(0);
                // UserLanguage is an inner class, so each entry needs an enclosing Regional
                // instance to be created.
                Regional.UserLanguage hindi = new Regional().new UserLanguage();
                hindi.setName("Hindi");
                hindi.setPageTitle("");
                hindi.setUrl("");
                regList.add(0, hindi);

                Regional.UserLanguage english = new Regional().new UserLanguage();
                english.setName("English");
                english.setPageTitle("");
                english.setUrl("");
                regList.add(1, english);
                return regList;
            }
        }
        return LanguageUtil.getLanguages();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_regional_lanugage);

        setupOrientationListener();

        recyclerView = (RecyclerView) findViewById(R.id.rv_regional_language);
        headerTitle = (TextView) findViewById(R.id.header_title);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        doneButton = (Button) findViewById(R.id.btn_done);
        skipButton = (Button) findViewById(R.id.btn_skip_now);

        doneButton.setOnClickListener(view -> onDoneClick(view));
        closeButton.setOnClickListener(view -> onCloseClick(view));
        skipButton.setOnClickListener(view -> onSkipClick(view));

        userPreferences = UserPreferences.getInstance();
        appPreferences = AppPreferences.getInstance();
        SectionListViewModelFactory viewModelFactory = new SectionListViewModelFactory(BaseApplication.getInstance(),
                10,
                0,
                getResources().getInteger(R.integer.repository_ttl_ms));
        // The view model is scoped to this activity; submitLanguage clears its data after the
        // server accepts a change.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(SectionListViewModel.class);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromHomePage = !TextUtils.isEmpty(extras.getString("keyRegionalLanguagePageTitle"));
        }
        AnalyticsTracker.getInstance().logRegionalLanguagePopUpView();
        setupViews();
    }

    private void onDoneClick(View view) {
        onDoneClicked();
    }

    private void onCloseClick(View view) {
        onDoneRequested();
    }

    private void onSkipClick(View view) {
        onSkipNow();
    }

    private void setupOrientationListener() {
        // Rotation is in degrees. Readings from 81 to 99 switch to reverse landscape and readings
        // from 261 to 279 switch to landscape; other angles leave the orientation unchanged. For
        // example, 90 gives reverse landscape and 180 changes nothing.
        orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (BaseApplication.getInstance().isDeviceAllowed()) {
                    if (rotation < 100 && rotation > 80) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else if (rotation < 280 && rotation > 260) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        };

        // When the device cannot detect orientation the listener is dropped, so onDestroy's null
        // check skips it.
        if (orientationListener.canDetectOrientation())
            orientationListener.enable();
        else {
            orientationListener.disable();
            orientationListener = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Disabling stops sensor callbacks from reaching the activity after it is destroyed.
        if (orientationListener != null) {
            orientationListener.disable();
        }
        super.onDestroy();
    }


    /*
     * Button Click Event Handlers
     */
    public void onDoneClicked() {
        // Taps that ClickDebouncer treats as a double click are ignored.
        if (ClickDebouncer.isDoubleClick()) return;
        // Anonymous users submit nothing; the caller gets RESULT_OK with buttonClick "register"
        // and decides what happens next.
        if (!UserPreferences.getInstance().isLoggedIn()) {
            AnalyticsTracker.getInstance().logRegionalLanguagePopUpSelect("register_now");
            Intent returnIntent = new Intent();
            returnIntent.putExtra("buttonClick", "register");
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        } else {
            submitLanguage();
        }
    }

    /*
     * Button Click Event Handlers
     */
    public void onSkipNow() {
        if (ClickDebouncer.isDoubleClick()) return;
        AnalyticsTracker.getInstance().logRegionalLanguagePopUpSelect("skip_now");
        finish();
    }

    /*
     * Button Click Event Handlers
     */
    public void onDoneRequested() {
        // Closing broadcasts the language already stored, not selectedLanguage, because nothing is
        // saved on this path.
        if (ClickDebouncer.isDoubleClick()) return;
        broadcastLanguageSelected();
        finish();
    }

    private void submitLanguage() {
        // Nothing new was tapped and a language is already saved, so there is nothing to send.
        if (selectedLanguage == null && userPreferences.isLanguageSelected()) {
            finish();
            return;
        }

        if (AltUtil.isNetworkAvailable(getActivity())) {
            // If no entry was resolved or tapped, the stored language name is sent as it is.
            String selectedName = selectedLanguage != null ? selectedLanguage.getName() : userPreferences.getLanguage();
            // The second argument tells the server whether a language had already been chosen
            // before this request.
            RestServiceFactory.getInstance().setProfileDetails(selectedName, userPreferences.isLanguageSelected(), new ResponseCallback<UserProfile>() {
                @Override
                public void onSuccess(UserProfile response) {
                    // Only an "ok" status (any case) saves anything; any other status leaves the
                    // screen open with nothing changed.
                    if (response.getStatus().equalsIgnoreCase("ok")) {
                        viewModel.clearAll(0);
                        userPreferences.setLanguageSelected(true);
                        userPreferences.setLanguage(selectedName);
                        AnalyticsTracker.getInstance().logRegionalLanguagePopUpSelect(selectedName);
                        broadcastLanguageSelected();
                        finish();
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    // On failure the screen still closes and broadcasts the previously stored
                    // language, because setLanguage was never called.
                    broadcastLanguageSelected();
                    finish();
                    ErrorLogger.INSTANCE.logError(e.getMessage());
                }
            });

        } else {
            // Without a network, a dialog offers retry, which reruns submitLanguage and so checks
            // the network again; cancel leaves the screen open.
            DialogHandler.showPlayDialog(getActivity(), "networkError",
                    LocalizedStrings.getString("buttonRetryMultiple"), LocalizedStrings.getString("buttonCancelMultiple"), new DialogActionCallBack() {
                        @Override
                        public void ok() {
                            submitLanguage();
                        }

                        @Override
                        public void cancel() {
                        }
                    }
            );
        }
    }

    private void broadcastLanguageSelected() {
        // Both actions carry the stored language name under "userSelectedRegionalLanguage"; only
        // the action differs, depending on where the screen was opened from.
        if (fromHomePage) {
            sendBroadcast(new Intent("broadcastRegionalLanguageHomePageAction").putExtra("userSelectedRegionalLanguage", userPreferences.getLanguage()));
        } else {
            sendBroadcast(new Intent("broadcastRegionalLanguageSettingsOtherRowAction").putExtra("userSelectedRegionalLanguage", userPreferences.getLanguage()));
        }
    }

    public void setupViews() {
        // Anonymous users get the skip button and the submit label. Registered users have no skip
        // button and keep the layout's own done label.
        if (!UserPreferences.getInstance().isLoggedIn()) {
            headerTitle.setText(LocalizedStrings.getString("forAnonymousUsers"));
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setText(LocalizedStrings.getString("buttonSkipNowMultiple"));
            doneButton.setText(LocalizedStrings.getString("submitButtonText"));
        } else {
            headerTitle.setText(LocalizedStrings.getString("forRegisteredUsers"));
            skipButton.setVisibility(View.GONE);
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        selectedLanguage = LanguageUtil.getLanguageByName(userPreferences.getLanguage());
        // The boolean passed to the adapter is true for anonymous users; the click listener only
        // records the tapped entry.
        RegionalLanguageAdapter languageAdapter = new RegionalLanguageAdapter(getLanguageOptions(), !UserPreferences.getInstance().isLoggedIn(), new RegionalLanguageAdapter.OnItemClickListener() {
            @Override
            public void onClick(Regional.UserLanguage language) {
                selectedLanguage = language;
            }
        });
        recyclerView.setAdapter(languageAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The base class handles back first, then the same path as the close icon runs and
        // broadcasts the stored language.
        onDoneRequested();
    }
}
