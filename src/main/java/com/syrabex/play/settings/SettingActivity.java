/*
 * Hosts the settings pages in one container. It starts with the settings list, lets pages swap
 * themselves in through showFragment, and drives the title bar and back button from the fragment
 * back stack. An empty title falls back to the localized settings string, and an empty back stack
 * resets the title the same way. In debug mode the screen is held in landscape and flipped between
 * its two sides by an orientation listener, which onDestroy disables. Activity results are passed
 * to fragments implementing ManagePgResultListener, and the dashboard menu callbacks are accepted
 * but do nothing.
 */
package com.syrabex.play.settings;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import androidx.databinding.DataBindingUtil;
import android.hardware.SensorManager;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;

import com.lanvevan.alt.R;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.databinding.SettingLayoutBinding;
import com.syrabex.play.interfaces.DashboardMenuListener;
import com.syrabex.play.settings.account.managepg.ManagePgResultListener;

import java.util.List;

public class SettingActivity extends AppCompatActivity implements SettingsNavigator, DashboardMenuListener {
    private SettingLayoutBinding binding;
    private OrientationEventListener resetListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // In debug mode a portrait start is switched to landscape before the layout is set; a
        // landscape start is left as it is.
        boolean isDebugMode = BaseApplication.getInstance().getDebugMode();
        if (isDebugMode && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // The listener gets the device rotation in degrees and re-reads debug mode on every event.
        // Only the open bands 80–100 and 260–280 switch sides, so other tilts keep the current
        // landscape side. For example, 85 gives reverse landscape and 265 gives landscape, while
        // exactly 100 or 260 changes nothing.
        resetListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (BaseApplication.getInstance().getDebugMode()) {
                    if ((orientation < 100) && (orientation > 80)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else if ((orientation < 280) && (orientation > 260)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        };
        // Without a usable sensor the listener is never enabled, so the orientation chosen above
        // stays in place.
        if (resetListener.canDetectOrientation()) {
            resetListener.enable();
        }
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.setting_layout);
        // A null title makes setTitle show the localized settings label.
        setTitle(null);
        boolean showAccountView = false;
        // The flag is passed on to the list page. A missing intent or extra leaves it false.
        if (getIntent() != null && getIntent().hasExtra("is_show_account_view")) {
            showAccountView = getIntent().getBooleanExtra("is_show_account_view", false);
        }
        // The list fragment is added only on a fresh start; when restoring state the fragment
        // manager brings back the existing one.
        if (BaseApplication.getInstance().getDebugMode()) {
            if(savedInstanceState==null) {
                getSupportFragmentManager().beginTransaction().add(R.id.settingContainer, 
                        SettingsListFragment.newInstance(showAccountView)).commit();
            }
        }else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.settingContainer,
                    SettingsListFragment.newInstance(showAccountView)).commit();
        }
        ((ImageView) findViewById(R.id.imgBack)).setOnClickListener(v -> onBackClicked(v));
        // Whenever a pop or commit leaves no entries, the title returns to its default through
        // onBackStackEmpty.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                onBackStackEmpty();
            }
        });
    }

    /**
     * On the list page, back closes the screen. On any other page it pops one back stack entry,
     * which restores the previous page.
     */
    private void onBackClicked(View v) {
        if (getSupportFragmentManager().findFragmentById(R.id.settingContainer) instanceof SettingsListFragment) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the orientation callbacks started in onCreate before the activity is destroyed.
        if (resetListener != null) {
            resetListener.disable();
        }
        super.onDestroy();
    }

    /** Back on the first page: the title bar shows the screen's own title again. */
    @Override
    public void onBackStackEmpty() {
        setTitle(null);
    }

    /**
     * A null or empty title shows the localized settings string, so callers pass null to restore
     * the default.
     */
    @Override
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            binding.txtTitle.setText(title);
        } else {
            binding.txtTitle.setText(getString(R.string.settings));
        }
    }

    /**
     * A null fragment is ignored entirely, including its title. A transactionType of "add" in any
     * letter case stacks the page over the current one; any other value replaces it. A null
     * transactionType throws NullPointerException. With shouldAddToBackStack the entry is tagged
     * with the fragment's simple class name, so back pops it; without it, back cannot return to
     * the previous page.
     */
    @Override
    public void showFragment(boolean shouldAddToBackStack, String transactionType, String title, Fragment fragment) {
        if (fragment != null) {
            setTitle(title);
            if (transactionType.equalsIgnoreCase("add")) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                        .add(R.id.settingContainer, fragment);
                if (shouldAddToBackStack) {
                    transaction.addToBackStack(fragment.getClass().getSimpleName());
                }
                transaction.commit();
            } else {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                        .replace(R.id.settingContainer, fragment);
                if (shouldAddToBackStack) {
                    transaction.addToBackStack(fragment.getClass().getSimpleName());
                }
                transaction.commit();
            }
        }
    }

    /**
     * The activity handles the result first. Results then go only to fragments implementing
     * ManagePgResultListener; other fragments get nothing from here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof ManagePgResultListener) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    // The settings page (SettingsListFragment) asks for the dashboard's toolbar actions; this
    // screen's title bar has none, so these do nothing.
    @Override
    public void setSearchItemVisible(boolean visible) {
    }

    @Override
    public void setDeleteItemVisible(boolean visible) {
    }

    @Override
    public void setDeleteItemIcon(int resId, String menu) {
    }

    @Override
    public void setDeleteItemState(boolean visible, String menu) {
    }

    @Override
    public void setDeleteItemClickListener(View.OnClickListener onClickListener) {
    }

    @Override
    public void setClearAllItem(boolean visible, String menu) {
    }

    @Override
    public void setClearAllClickListener(View.OnClickListener onClickListener) {
    }

    @Override
    public void disableOptionsItems() {
    }

    @Override
    public void enableOptionsItems() {
    }

    @Override
    public void refreshMenu() {
    }

    @Override
    public void setMenuVisible(boolean visible) {
    }
}
