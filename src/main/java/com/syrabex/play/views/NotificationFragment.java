/*
 * Shows the user's stored notifications in an expandable list grouped into date buckets, and acts
 * on the one that is tapped. refreshNotifications rebuilds a single TreeMap from
 * Notification.getNotifsExpIn7Days(), and the adapter reads that same map instance, so changes
 * appear only after notifyDataSetChanged. The list is refreshed when the view is created, on every
 * resume, and whenever a "sns-notification" broadcast arrives between onResume and onPause.
 * Tapping a child marks it read and routes on its call-to-action string to a subscription screen,
 * a media page or a URL, and each route logs an analytics event.
 */
package com.syrabex.play.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvevan.alt.R;
import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.play.MainActivity;
import com.syrabex.play.adapters.NotificationExpandableAdapter;
import com.syrabex.play.constants.AppConstants.FragmentType;
import com.syrabex.play.custom.CustomTextView;
import com.syrabex.play.custom.PlayDialog;
import com.syrabex.play.interfaces.DashboardMenuListener;
import com.syrabex.play.models.Notification;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.LocalizedStrings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends BaseFragment {

    public static String updateAction = "updateNotification";
    @BindView(R.id.notifFragExpandableLV)
    ExpandableListView notifLV;
    @BindView(R.id.no_results_label)
    CustomTextView noResultsLabel;
    private Unbinder unbinder;
    private DashboardMenuListener menuListener;
    private NotificationExpandableAdapter adapter;
    /**
     * Keys are date-group codes, and TreeMap keeps them in string order, so "001" (today) sorts
     * before "002" (yesterday) and "006" (older). The map is created once in initAdapter and
     * shared with the adapter, so it is cleared and refilled, never replaced.
     */
    private TreeMap<String, List<Notification>> notificationsByDate;
    /**
     * Refreshes only while attached to an activity; it is registered in onResume and unregistered
     * in onPause.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() != null) {
                onNotificationsUpdated();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement DashboardMenuListener because it is used later to toggle toolbar
        // menu items, so attaching to any other context fails at once.
        if (context instanceof DashboardMenuListener) {
            menuListener = (DashboardMenuListener) context;
        } else {
            throw new IllegalArgumentException(context.getClass().getSimpleName() + " should implement OnDashBoardMenuOptionsListener");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, parent, false);
        unbinder = ButterKnife.bind(this, view);
        // A clickable root consumes touches, so they do not fall through to views underneath this
        // fragment.
        view.setClickable(true);
        // The title is read before updateToolbar so the toolbar can show it; initAdapter must run
        // here because onViewCreated attaches the adapter and onActivityCreated reads the map.
        readArguments();
        updateToolbar();
        initAdapter();
        setFragmentType(FragmentType.FRAGMENT_WITH_TOOL_BAR);
        setHasOptionsMenu(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notifLV.setAdapter(adapter);
        notifLV.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Notification tmp = adapter.getChildNotification(groupPosition, childPosition);
                if (!tmp.isRead()) {
                    // The group index becomes a key by its position in the map's sorted key set,
                    // which assumes the adapter orders groups the same way; the flag is set on the
                    // object held in the map.
                    notificationsByDate.get(notificationsByDate.keySet().toArray()[groupPosition]).get(childPosition).setRead(true);
                    adapter.notifyDataSetChanged();
                }
                handleNotificationClick(tmp);
                // Returning true marks the child click as handled.
                return true;
            }
        });
        noResultsLabel.setText(LocalizedStrings.getString("notificationsNoNewNotifications"));
        // The empty label is shown first; refreshNotifications hides it again if any notifications
        // exist.
        setNoResultsVisible(true);
        refreshNotifications();
        AnalyticsTracker.getInstance().logPageView("Notifications", "", "");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        menuListener.setSearchItemVisible(false);
        menuListener.setDeleteItemVisible(false);
        // refreshNotifications has already filled the map in onViewCreated, which runs before this
        // callback; with no notifications, the clear-all item is not offered here.
        if (notificationsByDate.size() != 0) {
            menuListener.setClearAllItem(true, LocalizedStrings.getString("buttonClearAllMultiple"));
            menuListener.setClearAllClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showClearAllDialog(getContext());
                }
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering and then refreshing picks up any changes that arrived while paused.
        registerUpdateReceiver();
        onNotificationsUpdated();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must stay paired with registerUpdateReceiver in onResume, because unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        unregisterUpdateReceiver();
    }

    private void initAdapter() {
        notificationsByDate = new TreeMap<>();
        adapter = new NotificationExpandableAdapter(getActivity(), notificationsByDate);
    }

    private void setNoResultsVisible(boolean visible) {
        noResultsLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void readArguments() {
        if (getArguments() != null) {
            Bundle args = getArguments();
            String pageTitle = args.getString("PAGE_TITLE");
            setPageTitle(pageTitle);
        }
    }

    /**
     * Example: three items stamped today, today and last week produce {"001": [two items], "006":
     * [one item]}; items with empty text are dropped, and no key is created for an empty bucket.
     */
    private Map groupNotificationsByDate() {
        Map<String, List<Notification>> map = new TreeMap<>();
        ArrayList<Notification> allNotifs = Notification.getNotifsExpIn7Days();
        // The sort is skipped for zero or one item, where order cannot change.
        if (allNotifs != null && allNotifs.size() > 1) {
            Collections.sort(allNotifs, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    Notification a = (Notification) lhs;
                    Notification b = (Notification) rhs;
                    try {
                        // Newest validTo comes first; because items are appended to their bucket
                        // in this order, each bucket lists the latest-expiring notification first.
                        return Long.compare(b.getValidTo(), a.getValidTo());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return 0;
                }
            });
        }
        for (Notification notification : allNotifs) {
            if (TextUtils.isEmpty(notification.getText())) {
                continue;
            }
            if (map.containsKey(getDateGroupKey(notification.getTimestamp()))) {
                map.get(getDateGroupKey(notification.getTimestamp())).add(notification);
                continue;
            }
            List<Notification> list = new ArrayList<>();
            list.add(notification);
            map.put(getDateGroupKey(notification.getTimestamp()), list);
        }
        return map;
    }

    /**
     * Example: today is 15 March and a timestamp on 14 March of the same year gives a day
     * difference of 1, so the key is "002". A timestamp on 31 December of the previous year
     * differs in YEAR and gives "006", as does any later day in the current month, where the
     * difference is negative.
     */
    public String getDateGroupKey(long ts) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(ts);
        Calendar today = Calendar.getInstance();
        int diff = today.get(Calendar.YEAR) - date.get(Calendar.YEAR);
        if (diff == 0) { // YEAR
            diff = today.get(Calendar.MONTH) - date.get(Calendar.MONTH);
            if (diff == 0) {//MONTH
                diff = today.get(Calendar.DAY_OF_MONTH) - date.get(Calendar.DAY_OF_MONTH);
                if (diff == 0) {
                    return "001";//TODAY
                } else if (diff == 1) {
                    return "002";//YESTERDAY
                }
            }
        }
        return "006";
    }

    /**
     * Clearing and refilling keeps the same instance the adapter holds; the empty label follows
     * the resulting size.
     */
    private void refreshNotifications() {
        notificationsByDate.clear();
        notificationsByDate.putAll(groupNotificationsByDate());
        adapter.notifyDataSetChanged();
        if (notificationsByDate.size() > 0) {
            setNoResultsVisible(false);
        } else {
            setNoResultsVisible(true);
        }
    }

    private void showClearAllDialog(Context context) {
        String title = LocalizedStrings.getString("clearAllConfirmation");
        String positiveH = LocalizedStrings.getString("buttonNotificationDeleteAll");
        String negativeH = LocalizedStrings.getString("buttonNotificationDeleteLater");
        final PlayDialog dialog = new PlayDialog(context, false);
        dialog.setMessage(title)
                .setPositiveButtonText(positiveH)
                .setNegativeTextWithoutUnderline(negativeH)
                .setPositiveButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before clearing, so the list update happens
                        // without the dialog on screen.
                        dialog.cancel();
                        clearAllNotifications();
                    }
                })
                .setNegativeButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Clears the in-memory groups, the stored notifications through
     * Notification.clearAllNotifications, and the toolbar clear-all item, and shows the empty
     * label because the list is now empty.
     */
    private void clearAllNotifications() {
        notificationsByDate.clear();
        setNoResultsVisible(true);
        adapter.notifyDataSetChanged();
        Notification.clearAllNotifications();
        menuListener.setClearAllItem(false, "");
    }

    private void handleNotificationClick(Notification tmp) {
        routeNotificationAction(tmp);
    }

    /**
     * Exact matches are checked before the substring test, so an action equal to either identifier
     * never reaches the URL branch; actions that match no branch do nothing and are not tracked.
     */
    private void routeNotificationAction(Notification tmp) {
        if (tmp.getCallToAction().equals("IDENTIFIER_POST_PAYMENT_UPGRADE")) {
            Bundle pendingOpenNotificationTagBundle = new Bundle();
            pendingOpenNotificationTagBundle.putBoolean("IDENTIFIER_POST_PAYMENT_UPGRADE", true);
            // Navigation to the subscription screen goes through a broadcast carrying the upgrade
            // flag, not through a direct fragment change.
            AppUtils.sendBroadcast(getActivity(), "BROADCAST_GO_TO_SUBSCRIBE", pendingOpenNotificationTagBundle);
            String messageType = tmp.getType() == Notification.TYPE_PUSH ? "push" : "inapp";
            String source = "app";
            String action = tmp.getCallToAction();
            String label = tmp.getText(); //use notification  text
            trackNotificationSelect(messageType, source, action, label);
        } else if (tmp.getCallToAction().equals("IS_TVOD")) {
            openMediaNotification(tmp);
        } else if (tmp.getCallToAction().contains("url")) {
            openUrlNotification(tmp);
        }
    }

    private void openUrlNotification(Notification data) {
        String url = "";
        try {
            JSONObject json = new JSONObject(data.getCallToAction());
            if (json.has("url") && json.get("url") != null) {
                url = json.getString("url");
            } else {
                // Without a url key, the method returns before navigating or tracking.
                return;
            }
        } catch (JSONException e) {
            // A parse failure leaves url as an empty string, and navigation and tracking still run
            // with it.
            e.printStackTrace();
        }

        Intent openPlayer = new Intent(getActivity(), MainActivity.class);
        // The cast keeps only the low 32 bits of the current time, which is used as this request's
        // id.
        int requestID = (int) System.currentTimeMillis();
        openPlayer.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        openPlayer.putExtra("extraURLFromPush", url);
        openPlayer.putExtra("notificationId", requestID);
        ((MainActivity) getActivity()).handleIntent(openPlayer);

        String messageType = data.getType() == Notification.TYPE_PUSH ? "push" : "inapp";
        String source = "app";
        String action = url;
        String label = data.getText();
        trackNotificationSelect(messageType, source, action, label);
    }

    private void trackNotificationSelect(String messageType, String source, String action, String label) {
        AnalyticsTracker.getInstance().logNotificationSelect(messageType, source, action, label);
    }

    private void openMediaNotification(Notification data) {
        String mediaId = String.valueOf(data.getMediaId());
        String linkUrl = "/media/videos/" + mediaId;
        // A media id of 0 means there is nothing to open, but the select event is still logged
        // with "/media/videos/0".
        if (!mediaId.equals("0")) {
            AppUtils.openMediaPage(getActivity(), "Video", linkUrl, mediaId, ((MainActivity) getActivity()).getCurrentSectionTitle());
        }
        String messageType = data.getType() == Notification.TYPE_PUSH ? "push" : "inapp";
        String source = "app";
        String action = linkUrl;
        String label = data.getText();
        trackNotificationSelect(messageType, source, action, label);
    }

    private void registerUpdateReceiver() {
        if (getActivity() != null) {
            getActivity().registerReceiver(updateReceiver, new IntentFilter("sns-notification"));
        }
    }

    private void unregisterUpdateReceiver() {
        if (getActivity() != null) {
            getActivity().unregisterReceiver(updateReceiver);
        }
    }

    /**
     * Common entry point for both the broadcast receiver and onResume.
     */
    private void onNotificationsUpdated() {
        refreshNotifications();
    }

    @Override
    public void setupToolbar() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields when the fragment is destroyed.
        if (unbinder != null) {
            if (unbinder != null) {
                unbinder.unbind();
            }
        }
    }

}
