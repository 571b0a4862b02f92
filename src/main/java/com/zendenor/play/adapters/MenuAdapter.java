/*
 * Renders the navigation menu entries and decides which ones can be selected. Each getView call
 * computes an enabled state from subscription, login and offline settings, colours the title to
 * match, and records disabled positions in a map that isEnabled reads. A position's enabled state
 * is therefore known only after its row has been bound. Rows also show a notification count on the
 * notifications entry for logged-in users, and section lines around subscribe entries.
 */
package com.zendenor.play.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zendenor.play.datamanager.UserPreferences;
import com.zendenor.play.models.MenuData;
import com.zendenor.play.models.Notification;
import com.lanvevan.alt.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuAdapter extends ArrayAdapter<MenuData> {

    private LayoutInflater mInflater;
    /**
     * Holds only disabled positions; every stored value is false, and the presence of a key alone
     * means disabled.
     */
    private Map<Integer, Boolean> disabledPositions = new HashMap<>();
    private boolean isOfflineLoad, disableCompleteMenu;

    public MenuAdapter(final Context context, final List<MenuData> objects, boolean isOfflineLoad, boolean disableCompleteMenu) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
        this.isOfflineLoad = isOfflineLoad;
        this.disableCompleteMenu = disableCompleteMenu;
    }


    /**
     * Enabled when no login is needed or the user is logged in. The non-short-circuit | evaluates
     * isLoggedIn in both cases.
     */
    private boolean isItemShouldEnabled(boolean isLoginRequired) {
        return (!isLoginRequired | isLoggedIn());
    }

    private boolean isLoggedIn() {
        return UserPreferences.getInstance().isLoggedIn();
    }

    /**
     * An enabled position is removed, so the map keeps only disabled positions and a rebind with a
     * new state updates it.
     */
    private void setDisabledMap(int position, boolean isEnabled) {
        if (isEnabled) {
            if (disabledPositions.containsKey(position))
                disabledPositions.remove(position);
        } else {
            disabledPositions.put(position, isEnabled);
        }
    }

    /**
     * The count shows only on a "notifications" title (in any case) for a logged-in user with a
     * non-zero count, so a count of 3 shows "3". Every other case sets the view to GONE, which
     * also clears a count left on a recycled row.
     */
    private void setNotifCount(TextView count, MenuData menuData) {
        if (menuData.getMenuTitle().equalsIgnoreCase("notifications") && isLoggedIn()) {
            int notificationCount = Notification.getNotificationCount();
            if (notificationCount == 0) {
                count.setVisibility(View.GONE);
            } else {
                count.setVisibility(View.VISIBLE);
                count.setText(String.valueOf(notificationCount));
            }
        } else {
            count.setVisibility(View.GONE);
        }
    }

    /**
     * Offline mode: a logged-in user gets only Download entries, a logged-out user gets everything
     * except them. When the whole menu is disabled the text is greyed and the position is
     * recorded as disabled.
     */
    private void setOffline(ViewHolder viewHolder, MenuData menuData, int position) {
        // Called only when isOfflineLoad is true, so logged-in users get only Download entries
        // enabled and logged-out users get all other entries enabled.
        if (!disableCompleteMenu) {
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
        } else {
            viewHolder.menuTitleText.setEnabled(false);
            setDisabledMap(position, false);
        }
    }

    /**
     * Subscribe entries show both lines. Other entries hide them when both views exist, which also
     * clears lines left on a recycled row.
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.navigation_menu_row, parent, false);
            viewHolder = ViewHolder.create((RelativeLayout) convertView);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        final MenuData menuData = getItem(position);

        viewHolder.menuTitleText.setText(menuData.getMenuTitle());
        setNotifCount(viewHolder.count, menuData);
        setSectionLinesIfNeeded(viewHolder, menuData.getType());
        boolean isEnabled = true;
        // Parental entries need a subscription; any other entry needs login only when it is marked
        // as login-required.
        if (menuData.getType().equalsIgnoreCase("parental") && !UserPreferences.getInstance().isSubscribed())
            isEnabled = false;
        else
            isEnabled = isItemShouldEnabled(menuData.isLoginRequired());

        // In offline mode, setOffline decides the shown and recorded state, while the local
        // isEnabled still drives the text colour below.
        if (isOfflineLoad) {
            setOffline(viewHolder, menuData, position);
        } else {
            viewHolder.menuTitleText.setEnabled(isEnabled);
            setDisabledMap(position, isEnabled);
        }

        // With a colour and a ListView parent, a checked row uses the item's colour. Otherwise
        // enabled rows use the default colour and disabled rows use the disabled colour resource.
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        if (!TextUtils.isEmpty(menuData.getColor())) {
            if (parent != null && parent instanceof ListView) {
                ListView list = (ListView) parent;
                boolean isChecked = list.isItemChecked(position);
                if (isChecked) {
                    viewHolder.menuTitleText.setTextColor(Color.parseColor(menuData.getColor()));
                } else if (isEnabled)
                    viewHolder.menuTitleText.setTextColor(Color.parseColor(menuData.getDefaultColor()));
                else
                    viewHolder.menuTitleText.setTextColor(ContextCompat.getColor(getContext(), R.color.menu_disabled_text_color));
            } else if (isEnabled)
                viewHolder.menuTitleText.setTextColor(Color.parseColor(menuData.getDefaultColor()));
            else
                viewHolder.menuTitleText.setTextColor(ContextCompat.getColor(getContext(), R.color.menu_disabled_text_color));
        } else if (isEnabled)
            viewHolder.menuTitleText.setTextColor(Color.parseColor(menuData.getDefaultColor()));
        else
            viewHolder.menuTitleText.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.menu_disabled_text_color));

        // Tags the root view with the computed isEnabled, not the offline result, under the
        // menuTitleText id key.
        viewHolder.rootView.setTag(R.id.menuTitleText, isEnabled);

        return viewHolder.rootView;
    }

    /**
     * A position that has not been bound yet, or was last bound as enabled, counts as enabled.
     */
    @Override
    public boolean isEnabled(final int position) {
        return !disabledPositions.containsKey(position);
    }

    private static class ViewHolder {
        public final RelativeLayout rootView;
        public final TextView menuTitleText;
        public final TextView topLine;
        public final TextView bottomLine;
        public final TextView count;

        private ViewHolder(RelativeLayout rootView, TextView menuTitleText,
                           TextView topLine, TextView bottomLine, TextView count) {
            this.rootView = rootView;
            this.menuTitleText = menuTitleText;
            this.topLine = topLine;
            this.bottomLine = bottomLine;
            this.count = count;
        }

        /**
         * findViewById returns null for an id the layout lacks, which is why
         * setSectionLinesIfNeeded checks the lines before hiding them.
         */
        public static ViewHolder create(RelativeLayout rootView) {
            TextView menuTitleText = (TextView) rootView.findViewById(R.id.menuTitleText);
            TextView topLine = (TextView) rootView.findViewById(R.id.top_section_line);
            TextView bottomLine = (TextView) rootView.findViewById(R.id.bottom_section_line);
            TextView count = (TextView) rootView.findViewById(R.id.count);
            return new ViewHolder(rootView, menuTitleText, topLine, bottomLine, count);
        }
    }
}
