/*
 * Hosts the settings screens in one container, starting with a SettingsFragment and swapping in
 * further fragments whenever one calls onFragmentTransaction, which also sets the toolbar title.
 * On devices where BaseApplication.isDeviceAllowed() is true, it requests landscape and uses an
 * OrientationEventListener to switch between the two landscape directions. That listener is
 * enabled in onCreate and disabled in onDestroy. The back button closes the activity from the root
 * SettingsFragment. Activity results are passed on to any AccountFragment.
 */
package com.zendenor.play.settings;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zendenor.play.BaseApplication;
import com.zendenor.play.databinding.SettingLayoutBinding;
import com.zendenor.play.settings.account.details.AccountFragment;
import com.lanvevan.alt.R;

import java.util.List;

public class SettingActivity extends AppCompatActivity
        implements ISettingActivityInteractionListener {

    /**
     * Assigned by setContentView in onCreate; setToolbarTitle dereferences it, so it must not run
     * before that point.
     */
    private SettingLayoutBinding binding;
    /**
     * Null when the device cannot detect orientation, and again after onDestroy; onDestroy checks
     * for that.
     */
    private OrientationEventListener orientationListener;


    /**
     * When the container shows a SettingsFragment, the root screen, the activity finishes.
     * Otherwise the fragment manager's h1 is called and the activity stays open.
     */
    private void onBackClicked(View view) {
        if (getSupportFragmentManager().findFragmentById(R.id.settingContainer) instanceof SettingsFragment) {
            finish();
        } else {
            getSupportFragmentManager().h1();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only AccountFragment instances in this list get the result forwarded; other fragments
        // are skipped.
        List<Fragment> fragList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragList) {
            if (fragment instanceof AccountFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView. It only switches a portrait start to
        // landscape; a landscape start is left as it is.
        if (BaseApplication.getInstance().isDeviceAllowed() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Switches between the two landscape orientations as the device is turned
        orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int orientation) {
                if (BaseApplication.getInstance().isDeviceAllowed()) {
                    // Angles are degrees 0 to 359, or -1 when unknown. Only the open windows 81–99
                    // and 261–279 act: 90 gives reverse landscape, 270 gives landscape. Values
                    // such as 0, 180, 100 or -1 leave the requested orientation unchanged.
                    if (orientation < 100 && orientation > 80) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else if (orientation < 280 && orientation > 260) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        };

        // The listener is enabled only when a sensor can report orientation. Otherwise the field
        // is nulled, so onDestroy skips it.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
            orientationListener = null;
        }

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.setting_layout);

        // A null title falls back to the settings string; this must follow setContentView, which
        // sets binding.
        setToolbarTitle(null);

        boolean isShowAccountView = false;
        // An absent intent or extra leaves the flag false, the same as the getBooleanExtra
        // default.
        if (getIntent() != null && getIntent().hasExtra("is_show_account_view")) {
            isShowAccountView = getIntent().getBooleanExtra("is_show_account_view", false);
        }

        // On allowed devices the fragment is added only on a fresh start, since a restore brings
        // back the existing one; otherwise it is added on every start.
        if (BaseApplication.getInstance().isDeviceAllowed()) {
            if (savedInstanceState == null) {
                Fragment fragInst = SettingsFragment.newInstance(isShowAccountView);
                getSupportFragmentManager().beginTransaction().
                        add(R.id.settingContainer, fragInst).commit();
            }

        } else {
            Fragment fragment = SettingsFragment.newInstance(isShowAccountView);
            getSupportFragmentManager().beginTransaction().
                    add(R.id.settingContainer, fragment).commit();
        }
        ImageView imgBack = findViewById(R.id.imgBack);
        // The toolbar back image follows the same root-or-pop rule as onBackClicked.
        imgBack.setOnClickListener(this::onBackClicked);
    }


    @Override
    protected void onDestroy() {
        // Stops sensor callbacks before the activity goes away; the null check covers both the
        // undetectable case and repeated calls.
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onFragmentTransaction(boolean addToBackStack, String containerId, String title, Fragment fragment) {

        // A null fragment is ignored entirely, and the title is left unchanged.
        if (fragment != null) {
            setToolbarTitle(title);
            // containerId is compared as a mode word, not an id. For example, "Add" or "ADD"
            // stacks the fragment over the current one, and any other non-null value replaces it.
            // A null containerId with a fragment throws NullPointerException here.
            if (containerId.equalsIgnoreCase("add")) {
                FragmentTransaction ft = getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.settingContainer, fragment);

                if (addToBackStack) {
                    // Names the back stack entry after the fragment's simple class name, so two
                    // entries of the same class share a name.
                    ft.addToBackStack(fragment.getClass().getSimpleName());
                }
                ft.commit();
            } else {
                FragmentTransaction ft = getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.settingContainer, fragment);

                if (addToBackStack) {
                    ft.addToBackStack(fragment.getClass().getSimpleName());
                }
                ft.commit();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void setToolbarTitle(String title) {
        // An empty title, like null, shows the default settings string rather than blank text.
        if (!TextUtils.isEmpty(title)) {
            binding.toolbarTitle.setText(title);
        } else {
            binding.toolbarTitle.setText(getString(R.string.settings));
        }
    }


    @Override
    public void finishFragment() {

    }
}
