/*
 * Binds navigation menu rows. Each row shows a title, an optional notification count and, for
 * subscribe-type items, section lines above and below it. getView decides whether each row is
 * enabled, either from its login requirement or, when the menu was loaded offline, through
 * setOffline. It records disabled positions in disabledPositions so that isEnabled can answer the
 * list's clickability queries. The title colour then depends on whether the row is checked in a
 * ListView, enabled or disabled. Login state is read from UserPreferences on every bind, so each
 * row reflects it as of its last bind.
 */
package com.syrabex.play.adapters;

import android.content.Context;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevan.alt.R;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.models.MenuData;
import com.syrabex.play.models.Notification;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuAdapter extends ArrayAdapter<MenuData> {

    private LayoutInflater mInflater;
    /**
     * Read only under offline load; when true, setOffline disables every row.
     */
    private boolean disableCompleteMenu;
    /**
     * True when the menu was loaded offline; getView then takes each row's enabled state from
     * setOffline instead of the login rule.
     */
    private boolean isOfflineLoad;
    /**
     * Holds only the disabled positions, because enabled positions are removed, so a missing key
     * means the row is enabled. Keys are list positions, not items.
     */
    private Map<Integer, Boolean> disabledPositions = new HashMap<>();

    public MenuAdapter(Context context, List<MenuData> menuDataList, boolean isOfflineLoad,boolean disableCompleteMenu) {
        super(context, 0, menuDataList);
        mInflater = LayoutInflater.from(context);
        this.isOfflineLoad = isOfflineLoad;
        this.disableCompleteMenu = disableCompleteMenu;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.navigation_menu_row, parent, false);
            // The cast requires the inflated row root to be a RelativeLayout. The holder is stored
            // as the row's tag so that a recycled row skips the view lookups.
            viewHolder = ViewHolder.create((RelativeLayout) convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MenuData menuData = getItem(position);
        viewHolder.menuTitleText.setText(menuData.getMenuTitle());
        setNotifCount(viewHolder.count, menuData);
        setSectionLinesIfNeeded(viewHolder, menuData.getType());
        // Rows that need no login are always enabled here, and rows that need login are enabled
        // only when the user is logged in. Under offline load this value still picks the text
        // colour, even though setOffline sets the enabled state.
        boolean shouldEnabled = isItemShouldEnabled(menuData.isLoginRequired());
        if (isOfflineLoad) {
            setOffline(viewHolder, menuData, position);
        } else {
            viewHolder.menuTitleText.setEnabled(shouldEnabled);
            setDisabledMap(position, shouldEnabled);
        }
        // A checked row in a ListView with a non-empty item colour uses that colour, which takes
        // precedence over enabled or disabled colouring. Color.parseColor throws
        // IllegalArgumentException on a malformed colour string.
        if (!TextUtils.isEmpty(menuData.getColor()) && parent != null && parent instanceof ListView && ((ListView) parent).isItemChecked(position)) {
            viewHolder.menuTitleText.setTextColor(Color.parseColor(menuData.getColor()));
        } else if (shouldEnabled) {
            viewHolder.menuTitleText.setTextColor(Color.parseColor(menuData.getDefaultColor()));
        } else {
            viewHolder.menuTitleText.setTextColor(ContextCompat.getColor(getContext(), R.color.menu_disabled_text_color));
        }
        // Stores the login-derived flag as a tag on the row root under the title view's id, so
        // code holding the row view can read it.
        viewHolder.rootView.setTag(R.id.menuTitleText, shouldEnabled);
        return viewHolder.rootView;
    }

    private void setOffline(ViewHolder viewHolder, MenuData menuData, int position) {
        if (disableCompleteMenu) {
            viewHolder.menuTitleText.setEnabled(false);
            // The title is disabled and the position is recorded, so isEnabled reports this row
            // as disabled.
            setDisabledMap(position, false);
        } else {
            // Offline, a row whose title contains "Download" (case-sensitive) is enabled when
            // logged in, since isOfflineLoad is true here, and disabled when logged out; every
            // other row is disabled. Example: a logged-in user with title "Downloads" gives
            // enabled, while title "Home" gives disabled.
            if (menuData.getMenuTitle().contains("Download")) {
                if (isLoggedIn()) {
                    viewHolder.menuTitleText.setEnabled(isOfflineLoad);
                    setDisabledMap(position, isOfflineLoad);
                } else {
                    viewHolder.menuTitleText.setEnabled(!isOfflineLoad);
                    setDisabledMap(position, !isOfflineLoad);
                }
            } else {
                viewHolder.menuTitleText.setEnabled(!isOfflineLoad);
                setDisabledMap(position, !isOfflineLoad);
            }
        }
    }

    /**
     * Both branches set visibility because a recycled row view may have last shown a subscribe
     * item. Only the hide branch checks the line views for null.
     */
    private void setSectionLinesIfNeeded(ViewHolder viewHolder, String type) {
        if ("subscribe".equalsIgnoreCase(type)) {
            viewHolder.topLine.setVisibility(View.VISIBLE);
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            if (viewHolder.topLine != null && viewHolder.bottomLine != null) {
                viewHolder.topLine.setVisibility(View.GONE);
                viewHolder.bottomLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Enabling removes the position and disabling stores it with a false value; isEnabled reads
     * only whether the key is present.
     */
    private void setDisabledMap(int position, boolean isEnabled) {
        if (isEnabled) {
            if (disabledPositions.containsKey(position)) {
                disabledPositions.remove(position);
            }
        } else {
            disabledPositions.put(position, isEnabled);
        }
    }


    /**
     * Uses a non-short-circuit OR, so isLoggedIn is evaluated even when login is not required.
     * Example: login required and logged out gives false || false, which is false.
     */
    private boolean isItemShouldEnabled(boolean isLoginReq) {
        return (!isLoginReq | isLoggedIn());
    }

    private boolean isLoggedIn() {
        return UserPreferences.getInstance().isLoggedIn();
    }

    @Override
    public boolean isEnabled(int position) {
        // Positions not yet bound have no entry and so count as enabled.
        return !disabledPositions.containsKey(position);
    }


    /**
     * Only the row titled "notifications", in any case, shows a count, and only when logged in
     * with a non-zero count. Every other case hides the view so a recycled row does not keep a
     * stale count.
     */
    private void setNotifCount(TextView countView, MenuData menuData) {
        if (menuData.getMenuTitle().equalsIgnoreCase("notifications") && isLoggedIn()) {
            int count = Notification.getNotificationCount();
            if (count == 0) {
                countView.setVisibility(View.GONE);
            } else {
                countView.setVisibility(View.VISIBLE);
                countView.setText(String.valueOf(count));
            }
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    /**
     * Child views looked up once when the row is inflated and reused while the row view is
     * recycled through its tag.
     */
    private static class ViewHolder {
        public final RelativeLayout rootView;
        public final TextView menuTitleText;
        public final TextView topLine;
        public final TextView bottomLine;
        public final TextView count;

        private ViewHolder(RelativeLayout rootView, TextView titleText, TextView topLine, TextView bottomLine, TextView countText) {
            this.rootView = rootView;
            this.menuTitleText = titleText;
            this.topLine = topLine;
            this.bottomLine = bottomLine;
            this.count = countText;
        }

        public static ViewHolder create(RelativeLayout rootView) {
            TextView menuTitleText = (TextView) rootView.findViewById(R.id.menuTitleText);
            TextView topSectionLine = (TextView) rootView.findViewById(R.id.top_section_line);
            TextView bottomSectionLine = (TextView) rootView.findViewById(R.id.bottom_section_line);
            TextView countText = (TextView) rootView.findViewById(R.id.count);
            return new ViewHolder(rootView, menuTitleText, topSectionLine, bottomSectionLine, countText);
        }

    }
}
