/*
 * Hosts the content detail screen: it adds a DetailFragment built from the intent's "Bundle" extra
 * into R.id.detailContainer, and fragments then swap further screens into that same container
 * through onFragmentTransaction. On devices BaseApplication allows, it requests landscape at
 * creation, and an OrientationEventListener switches between landscape and reverse landscape as
 * the device turns. For that reason the first fragment is added only once the activity is in
 * landscape. Each onResume may show a consent dialog to logged-in users who lack profile data, and
 * activity results and the Back key go to whichever fragment currently occupies the container.
 */
package com.zendenor.play.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.OrientationEventListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zendenor.play.BaseApplication;
import com.zendenor.play.ChromeCastController;
import com.zendenor.play.altplayer.models.MediaModel;
import com.zendenor.play.datamanager.UserPreferences;
import com.zendenor.play.detail.reviews.ReviewsFragment;
import com.zendenor.play.utils.AltUtil;
import com.zendenor.play.v1.ErrorLogger;
import com.zendenor.play.views.ScreenStateProvider;
import com.lanvevan.alt.R;

public class DetailPageActivity extends AppCompatActivity implements IFragmentTransactionListener
{
    /**
     * Set to null when the sensor can't report orientation, so onDestroy checks for null before
     * disabling it.
     */
    private OrientationEventListener orientationListener;
    /**
     * One dialog instance for the activity's whole life; showConsentDialogIfNeeded reuses it on
     * every resume.
     */
    private ScreenStateProvider consentDialog = ScreenStateProvider.Companion.newInstance();
    private void showDetailFragment()
    {
        // Without the extra there is nothing to show, so the activity closes rather than leaving
        // an empty container.
        if (getIntent().getBundleExtra("Bundle") != null)
        {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.detailContainer, DetailFragment.newInstance(getIntent().getBundleExtra("Bundle")))
                    .commit();
        }
        else
        {
            finish();
        }
    }

    private void showConsentDialogIfNeeded() {
        UserPreferences preferences = UserPreferences.getInstance();
        boolean isGenderAvailable = !TextUtils.isEmpty(preferences.getUserGender());
        boolean isLocationAvailable = !TextUtils.isEmpty(preferences.getUserLocation());
        boolean isGdprConsentAvailable = preferences.getGdprConsents() != null;

        // Only logged-in users are asked, and only when at least one of gender, location or GDPR
        // consents is missing; the three flags tell the dialog which of them are already present.
        if (UserPreferences.getInstance().isLoggedIn()) {
            if (isGenderAvailable && isLocationAvailable && isGdprConsentAvailable)
                return;


            try {
                Bundle params = new Bundle();
                params.putBoolean("gender", isGenderAvailable);
                params.putBoolean("state", isLocationAvailable);
                params.putBoolean("gdpr", isGdprConsentAvailable);
                consentDialog.setArguments(params);
                // onResume calls this each time the screen returns, so this check keeps the same
                // dialog instance from being shown twice.
                if (consentDialog.isVisible() || consentDialog.isAdded())
                     return;

                consentDialog.show(getSupportFragmentManager(), "userConsent");
            } catch (Exception e) {
                e.printStackTrace();
                ErrorLogger.ErrorLogger.logException(e);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            // Cancelled or failed results are ignored, since the fragment is looked up only for
            // RESULT_OK.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.detailContainer);
            switch (requestCode)
            {
                case 5001:
                    // For request code 5001 the result carries a serialized MediaModel, which is
                    // played in the detail fragment along with its isTrailerPlayBack flag.
                    MediaModel mediaModelTrailer = (MediaModel) data.getExtras().getSerializable("MEDIAMODELDATA");
                    if (mediaModelTrailer != null)
                    {
                        if (fragment instanceof DetailFragment)
                        {
                            DetailFragment detailFragment = (DetailFragment) fragment;
                            mediaModelTrailer = (MediaModel) data.getExtras().getSerializable("MEDIAMODELDATA");
                            detailFragment.playMedia(mediaModelTrailer, mediaModelTrailer.isTrailerPlayBack);
                        }

                    }
                    break;
                // For request code 5002 the detail fragment is asked to refresh; if another
                // fragment is in the container, nothing happens.
                case 5002:
                    if (fragment instanceof DetailFragment) {
                        DetailFragment detailFragment = (DetailFragment) fragment;
                        detailFragment.refreshAfterResult();
                    }
                    break;
            }

        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Runs before super.onCreate, so an allowed device that starts in portrait requests
        // landscape before any content is built.
        if (BaseApplication.getInstance().isDeviceAllowed() && getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (BaseApplication.getInstance().isDeviceAllowed()) {
                    // Orientation is in degrees, and only two windows change the request. For
                    // example, 90 selects reverse landscape and 270 selects landscape, while any
                    // other reading, including -1 when the device lies flat, keeps the current
                    // request.
                    if (orientation < 100 && orientation > 80) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else if (orientation < 280 && orientation > 260) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        };
        // A device without a usable orientation sensor keeps no listener at all.
        if(orientationListener.canDetectOrientation()){
            orientationListener.enable();
        }else{
            orientationListener.disable();
            orientationListener = null;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_page_activity);
        try
        {
            // A cast connection failure is logged and does not stop the detail screen from
            // opening.
            ChromeCastController.getInstance().connect();
        }
        catch (Exception e)
        {
            ErrorLogger.ErrorLogger.logException(e);
        }
        // On allowed devices the fragment is added here only when restoring or already in
        // landscape; the first launch in portrait is recreated in landscape and restored then, so
        // adding it now would place it twice.
        if (BaseApplication.getInstance().isDeviceAllowed())
        {
            if (savedInstanceState != null || getResources().getConfiguration().orientation !=
                    Configuration.ORIENTATION_PORTRAIT)
            {
                showDetailFragment();
            }
        }
        else
        {
            showDetailFragment();
        }

    }

    @Override
    protected void onDestroy() {
        // Stops orientation callbacks, so the listener no longer calls setRequestedOrientation
        // after the activity is destroyed.
        if(orientationListener!=null){
            orientationListener.disable();
            orientationListener = null;
        }
        super.onDestroy();
    }

    /**
     * @param isAddToBackStack whether to add fragment to stack
     * @param key              name to identify back stack
     * @param transactionType  add or replace transaction
     * @param fragment         fragment to be added
     */
    @Override
    public void onFragmentTransaction(boolean isAddToBackStack, String transactionType, String key, Fragment fragment)
    {
        if (!AltUtil.isActivityAlive(this) )
        {
            return;
        }
        if (fragment != null)
        {
            // Only "add", in any letter case, adds on top of the current fragment; every other
            // value replaces it. The key names a back stack entry only when isAddToBackStack is
            // true.
            if (transactionType.equalsIgnoreCase("add"))
            {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction()
                        .add(R.id.detailContainer, fragment);
                if (isAddToBackStack) fragmentTransaction.addToBackStack(key);
                fragmentTransaction.commit();
            }
            else
            {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction()
                        .replace(R.id.detailContainer
                                , fragment);
                if (isAddToBackStack) fragmentTransaction.addToBackStack(key);
                fragmentTransaction.commit();
            }

        }
    }

    @Override
    public void finishFragment()
    {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {

            case KeyEvent.KEYCODE_BACK:
                // findFragmentById returns the fragment most recently added to the container, so
                // Back is taken over only while the reviews screen is on top; otherwise the key
                // falls through to the default handling.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.detailContainer);
                if (fragment instanceof ReviewsFragment)
                {
                    ((ReviewsFragment) fragment).handleBackPress();
                    return true;
                }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the prompt comes back each time the screen returns while an
        // item is still missing.
        showConsentDialogIfNeeded();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Clearing after super discards the state it just saved, including fragment state, so on
        // recreation onCreate adds a fresh DetailFragment from the intent instead of restoring an
        // old one.
        outState.clear();
    }

}
