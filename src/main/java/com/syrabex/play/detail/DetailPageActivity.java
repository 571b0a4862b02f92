/*
 * Hosts the content detail screen: on create it sets up orientation handling, starts cast support
 * and places a DetailPageFragment built from the intent into the detailContainer view, finishing
 * when the intent names no content. Later screens enter the same container through showFragment,
 * the FragmentNavigator callback. Each resume checks the stored user profile and shows a
 * PreferenceDialog to a logged-in user missing gender, location or GDPR consents. In debug mode
 * the screen is held in landscape and flipped between landscape and reverse landscape as the
 * device turns.
 */
package com.syrabex.play.detail;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.OrientationEventListener;

import com.lanvevan.alt.R;
import com.crashlytics.android.Crashlytics;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.CastManager;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.detail.reviews.ReviewsFragment;
import com.syrabex.play.views.PreferenceDialog;

public class DetailPageActivity extends AppCompatActivity implements FragmentNavigator {


    /**
     * One dialog object per activity, reused on every resume, which is why showPreferencesDialog
     * checks whether it is already shown or added.
     */
    private PreferenceDialog dialog = PreferenceDialog.Companion.newInstance();
    private OrientationEventListener mOrientationListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // In debug mode a portrait start requests landscape; the fragment is then left to a create
        // that is restoring or not in portrait, per the branch below.
        if (BaseApplication.getInstance().getDebugMode() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }
        mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (BaseApplication.getInstance().getDebugMode()) {
                    // Orientation is in degrees, and only narrow windows act: 81 to 99 gives
                    // reverse landscape and 261 to 279 gives landscape, so 95 flips the screen
                    // while 180 leaves it unchanged. The unknown value -1 reported when the device
                    // lies flat falls in neither window.
                    if (orientation < (90 + 10) && orientation > (90 - 10)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else if (orientation < (270 + 10) && orientation > (270 - 10)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        };
        // Enabled only when the device can report orientation. The listener is disabled in
        // onDestroy.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_page_activity);
        try {
            // A cast setup failure is logged to Crashlytics and the screen still opens.
            CastManager.getInstance().initialize();
        } catch (Exception e) {
            Crashlytics.logException(e);

        }
        // In debug mode the fragment is added only when restoring or when not starting in portrait;
        // outside debug mode it is added on every create.
        if (BaseApplication.getInstance().getDebugMode()) {
            if (savedInstanceState != null || getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                addInitialFragment();
            }
        } else {
            addInitialFragment();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        showPreferencesDialog();
    }

    @Override
    protected void onDestroy() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        super.onDestroy();
    }

    private void addInitialFragment() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        // A push names its title by id alone ("content_id").
        String contentId = getIntent().getStringExtra("content_id");
        // Used only when the "Bundle" extra is absent: content id "123" becomes a Video with href
        // "/media/videos/123" and mediaId "123".
        if (bundle == null && !TextUtils.isEmpty(contentId)) {
            bundle = new Bundle();
            bundle.putString("typeOfItem", "Video");
            bundle.putString("href", "/media/videos/" + contentId);
            bundle.putString("mediaId", contentId);
        }
        // Without the "Bundle" extra (or a content id) there is nothing to show, so the activity closes.
        if (bundle != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.detailContainer, DetailPageFragment.newInstance(bundle))
                    .commit();
        } else {
            finish();
        }
    }

    @Override
    public void showFragment(boolean backStack, String backStackName, String TAG, Fragment fragment) {
        if (fragment != null) {
            if (backStackName.equalsIgnoreCase("add")) {
                FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
                fragmentManager.add(R.id.detailContainer, fragment);
                if (backStack) {
                    fragmentManager.addToBackStack(TAG);
                }
                fragmentManager.commit();
            } else {
                FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
                fragmentManager.replace(R.id.detailContainer, fragment);
                if (backStack) {
                    fragmentManager.addToBackStack(TAG);
                }
                fragmentManager.commit();
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on a ReviewsFragment is handed to that fragment and consumed; every other key, or
        // back on another fragment, takes the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.detailContainer);
            if (currentFragment instanceof ReviewsFragment) {
                ((ReviewsFragment) currentFragment).handleBackPress();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Empties the state that super just wrote, including fragment state, so saved fragments
        // are not brought back from it.
        outState.clear();
    }

    private void showPreferencesDialog() {
        UserPreferences preferenceManager = UserPreferences.getInstance();
        boolean isGenderSet = !TextUtils.isEmpty(preferenceManager.getUserGender());
        boolean isStateSet = !TextUtils.isEmpty(preferenceManager.getUserLocation());
        // A null or empty consent map both count as consent not given.
        boolean isGDPRConsentSet = preferenceManager.getGdprConsents() != null && preferenceManager.getGdprConsents().size() > 0;


        // Gender, location and consents are checked only for a logged-in user; a logged-out user
        // never sees the dialog.
        if (UserPreferences.getInstance().isLoggedIn() && (!isGenderSet || !isStateSet || !isGDPRConsentSet)) {
            try {
                Bundle bundle = new Bundle();
                bundle.putBoolean("gender", isGenderSet);
                bundle.putBoolean("state", isStateSet);
                bundle.putBoolean("gdpr", isGDPRConsentSet);
                // Both checks keep a repeated resume from showing the same dialog object a second
                // time; errors while showing are logged rather than thrown.
                if (!dialog.isVisible() && !dialog.isAdded()) {
                    dialog.show(getFragmentManager(), "Dialog");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
    }

    @Override
    public void onDialogDismissed() {

    }
}
