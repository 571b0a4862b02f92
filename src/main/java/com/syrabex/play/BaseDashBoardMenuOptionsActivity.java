/*
 * Base screen that owns the dashboard options menu and keeps its cast button tied to CastManager.
 * The activity registers as a cast listener in onCreate and unregisters in onDestroy. Availability
 * callbacks decide whether the media route item is shown, then attach or release the button. The
 * inflated Menu is stored, and every prepare pass rewrites item visibility from the searchVisible,
 * dashboardEnabled and mediaRouteVisible flags, which DashboardMenuListener callers change through
 * the enable, disable and setter methods. routeSelectorPending marks that the button must be
 * attached again on the next setupMediaRoute call, for example after a new menu is inflated or the
 * button is released.
 */
package com.syrabex.play;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.MenuItemCompat;
import androidx.mediarouter.app.MediaRouteButton;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lanvevan.alt.R;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.interfaces.DashboardMenuListener;
import com.syrabex.play.utils.ActivityHelper;
import com.syrabex.play.views.AltInAppActivity;

public abstract class BaseDashBoardMenuOptionsActivity extends AltInAppActivity
        implements CastManager.MediaRouteListener, DashboardMenuListener {

    /**
     * Null until onCreateOptionsMenu runs; most setters below dereference it without a check, so
     * they may only be called once the menu exists.
     */
    private Menu menu;
    /**
     * The action view currently handed to CastManager; it is replaced when the menu item's action
     * view changes.
     */
    private MediaRouteButton mediaRouteButton;
    private boolean dashboardEnabled = true;
    private boolean searchVisible = true;
    /**
     * True when the button must be attached again on the next setupMediaRoute; it starts true so
     * the first prepare pass attaches it.
     */
    private boolean routeSelectorPending = true;
    private boolean mediaRouteVisible = true;

    // Shows the cast button only when casting is available and the menu items are enabled
    @Override
    public void onCastAvailabilityChanged(boolean z) {
        boolean z2 = true;
        if ("dialog".equalsIgnoreCase("global")) {
            if (!z || !this.dashboardEnabled || !UserPreferences.getInstance().isSubscribed()) {
                z2 = false;
            }
        } else if (!z || !this.dashboardEnabled) {
            z2 = false;
        }
        // Visibility is applied first, so the item is hidden even when the button is then
        // released.
        setMediaRouteVisible(z2);
        if (z2) {
            attachRouteSelector();
        } else {
            detachRouteButton();
        }
    }

    /** The screen hears from CastManager whether casting is available while it lives. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPopupHelper();
    }

    public void initPopupHelper() {
        CastManager.getInstance().addListener(this);
    }

    public void setupProgressDialog() {
        CastManager.getInstance().removeListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        this.getMenuInflater().inflate(R.menu.dashboard, menu);
        // A freshly inflated menu has a new action view, so the next prepare pass must attach it
        // again.
        routeSelectorPending = true;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        refreshMenuItems();

        return super.onPrepareOptionsMenu(menu);
    }

    private void refreshMenuItems() {
        // Prepare can run before a menu is stored, and the setters below would throw on a null
        // menu.
        if (menu == null) {
            return;
        }

        setupMediaRoute();
        setSearchItemVisible(searchVisible);
        // Clear-all and both delete items are hidden on every prepare pass; screens that need them
        // must show them again after this.
        setClearAllItem(false, "");
        setDeleteItemVisible(false);
        setDeleteItemState(false, "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            setPortraitOrientation();
            performSearch();
        } else {
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment != null) {
                currentFragment.onOptionsItemSelected(item);
            }
        }
        // Always reports the item as handled, even when no fragment is found.
        return true;
    }

    public Fragment getCurrentFragment() {
        try {
            // The top back-stack entry's name is used as the fragment tag. With an empty back
            // stack the index is 0 - 1 = -1, the lookup throws, and the catch returns null.
            String name = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
            return getSupportFragmentManager().findFragmentByTag(name);
        } catch (Exception e) {
            return null;
        }
    }

    public void setPortraitOrientation() {
        // Orientation is left unlocked while debug mode is on.
        if (!BaseApplication.getInstance().getDebugMode()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public abstract void performSearch();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from CastManager first, so availability changes no longer reach this screen,
        // and only then releases the button.
        setupProgressDialog();
        detachRouteButton();
    }

    @Override
    public void setMediaRouteVisible(boolean z) {
        if (menu != null) {
            MenuItem findItem = menu.findItem(R.id.media_route_menu_item);
            findItem.setVisible(z);
        }
        // The flag is kept even without a menu, so isMediaRouteVisible reports the requested
        // state.
        mediaRouteVisible = z;
    }

    public void setMediaRouteButtonColor(int i) {
        // Releases the current button first, so mediaRouteButton must already have been attached
        // before this is called.
        detachRouteButton();
        Drawable wrap = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.mr_button_light));
        // mutate() keeps the tint from changing other users of the same drawable.
        DrawableCompat.setTint(wrap.mutate(), i);
        mediaRouteButton.setRemoteIndicatorDrawable(wrap);
        // Forces the next setupMediaRoute to hand the recoloured button to CastManager again.
        routeSelectorPending = true;
    }

    @Override
    public void setSearchItemVisible(boolean z) {
        searchVisible = z;
        MenuItem findItem = menu.findItem(R.id.action_search);
        findItem.setVisible(searchVisible);
        if (searchVisible) {
            // Styling is applied only when the item is shown.
            ActivityHelper.styleMenuItem(findItem);
        }
    }

    @Override
    public void setDeleteItemVisible(boolean z) {
        menu.findItem(R.id.action_delete).setVisible(z);
    }

    @Override
    public void setDeleteItemIcon(int resId, String menu) {
        MenuItem findItem = this.menu.findItem(R.id.action_delete);
        findItem.setIcon(resId);
        findItem.setTitle(menu);
    }

    @Override
    public void setDeleteItemState(boolean visible, String menu) {
        MenuItem findItem = this.menu.findItem(R.id.action_delete_item);
        // Tolerates a menu without this item; when it is shown, both the title and the TextView
        // action view carry the same text.
        if (findItem != null) {
            findItem.setVisible(visible);
            if (visible) {
                findItem.setTitle(menu);
                ((TextView) findItem.getActionView()).setText(menu);
            }
        }
    }

    @Override
    public void setDeleteItemClickListener(View.OnClickListener onClickListener) {
        MenuItem findItem = menu.findItem(R.id.action_delete_item);
        if (findItem != null) {
            findItem.getActionView().setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setClearAllItem(boolean visible, String menu) {
        MenuItem findItem = this.menu.findItem(R.id.clear_all);
        findItem.setVisible(visible);
        if (visible) {
            findItem.setTitle(menu);
        }
    }

    @Override
    public void setClearAllClickListener(View.OnClickListener onClickListener) {
        MenuItem findItem = this.menu.findItem(R.id.clear_all);
        // Unlike the delete-item listener there is no null check here, so the clear_all item must
        // exist and have an action view.
        findItem.getActionView().setOnClickListener(onClickListener);
    }

    @Override
    public void disableOptionsItems() {
        // With dashboardEnabled false, setupMediaRoute no longer attaches the button during the
        // refresh.
        dashboardEnabled = false;
        searchVisible = false;
        mediaRouteVisible = false;
        refreshMenuItems();
    }

    @Override
    public void enableOptionsItems() {
        dashboardEnabled = true;
        searchVisible = true;
        mediaRouteVisible = true;
        refreshMenuItems();
    }

    /**
     * The remaining cast callbacks do nothing here; subclasses may override them.
     */
    @Override
    public void onCastSessionStarted() {
    }

    @Override
    public void onCastStateChanged(int state) {
    }

    @Override
    public void onCastSessionEnded() {
    }

    @Override
    public void onCastDeviceFound() {
    }

    @Override
    public void onCastConnecting() {
    }

    @Override
    public void onCastError() {
    }

    @Override
    public void onCastResumed() {
    }

    @Override
    public void onCastPaused() {
    }

    @Override
    public boolean isMediaRouteVisible() {
        return mediaRouteVisible;
    }

    @Override
    public MediaRouteButton getMediaRouteButton() {
        return mediaRouteButton;
    }

    public void setupMediaRoute() {
        // Attaches at most once per pending cycle, and never while the dashboard is disabled; the
        // CastManager refresh runs on every call.
        if (routeSelectorPending && dashboardEnabled) {
            routeSelectorPending = false;
            attachRouteSelector();
        }
        CastManager.getInstance().refresh();
    }

    private void attachRouteSelector() {
        if (menu == null) {
            return;
        }

        // Reads the action view of the current menu's media route item, which changes whenever the
        // menu is inflated again.
        MediaRouteButton currentButton = (MediaRouteButton) MenuItemCompat.getActionView(menu.findItem(R.id.media_route_menu_item));
        if (mediaRouteButton != currentButton) {
            // The previous button is handed back to CastManager before it is replaced.
            if (mediaRouteButton != null) {
                CastManager.getInstance().releaseMediaRouteButton(mediaRouteButton);
            }
            mediaRouteButton = currentButton;
        }
        // Only a button with an empty route selector is set up, so repeated attaches leave an
        // already configured button as it is.
        if (mediaRouteButton.getRouteSelector().isEmpty()) {
            CastManager.getInstance().setUpMediaRouteButton(mediaRouteButton);
        }
    }

    private void detachRouteButton() {
        if (mediaRouteButton != null) {
            CastManager.getInstance().releaseMediaRouteButton(mediaRouteButton);
        }
        // Marks the button for re-attachment even when there was none to release.
        routeSelectorPending = true;
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // CastManager sees each key first; the normal dispatch runs only when it does not consume
        // the event.
        return CastManager.getInstance().handleKeyEvent(event) || super.dispatchKeyEvent(event);
    }
}
