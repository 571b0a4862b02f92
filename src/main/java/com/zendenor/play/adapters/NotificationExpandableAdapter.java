/*
 * Shows notifications grouped under the keys of a TreeMap, in the map's key order. Each key is
 * turned into a header label by formatName: "001" becomes TODAY, "002" becomes YESTERDAY, and any
 * other key becomes OLDER. Group and child positions are found by converting the key set to an
 * array on every call. Each group header expands its own group whenever it is drawn, so groups are
 * always shown open. Child rows show the message text and a fading overlay for notifications that
 * have been read.
 */
package com.zendenor.play.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.zendenor.play.custom.CustomTextView;
import com.zendenor.play.models.Notification;
import com.razorpay.R;

import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class NotificationExpandableAdapter extends BaseExpandableListAdapter {


    /**
     * A live key view of notificationGroup in ascending key order. With keys "001" and "002", the
     * TODAY group comes before YESTERDAY.
     */
    private Set<String> groups;
    private TreeMap<String, List<Notification>> notificationGroup;
    private LayoutInflater inflater;

    public NotificationExpandableAdapter(final Activity context,
                                         TreeMap<String, List<Notification>> notificationMap) {
        notificationGroup = notificationMap;
        groups = notificationMap.keySet();
        inflater = LayoutInflater.from(context);

    }

    @Override
    public long getChildId(int arg0, int arg1) {
        return 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object retval = null;
        // Returns null when the group's list is empty. Otherwise it returns the entry at
        // childPosition.
        if (notificationGroup.get(groups.toArray()[groupPosition]).size() > 0) {
            retval = notificationGroup.get(groups
                    .toArray()[groupPosition]).get(childPosition);
        }
        return retval;
    }

    /**
     * Retrieves {@link Notification} for the given group and child position.
     *
     * @param groupPosition
     * @param childPosition
     * @return notification {@link Notification} object
     */
    public Notification getChildNotification(int groupPosition, int childPosition) {
        return (Notification) getChild(groupPosition, childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final Notification notification;
        notification = (Notification) getChild(groupPosition, childPosition);
        View view;
        // A recycled view is reused as it is. A new row is inflated with no parent.
        if (convertView == null) {
            view = inflater.inflate(com.lanvevan.alt.R.layout.notification_row, null);
        } else {
            view = convertView;
        }

        setChildItem(view, notification);

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int retval = 0;
        // Gives 0 when the map or key set is missing, or when the group has no list.
        if (notificationGroup != null && groups != null) {
            Object[] strings = groups.toArray();
            if (strings.length > 0 && notificationGroup.get(strings[groupPosition]) != null) {
                retval = notificationGroup.get(strings[groupPosition]).size();
            }
        }
        return retval;
    }

    @Override
    public Object getGroup(int groupPosition) {
        Object retval = null;
        if (groups != null) {
            Object[] strings = groups.toArray();
            // Gives null for an empty key set instead of reading the array.
            if (strings.length > 0) {
                retval = strings[groupPosition];
            }
        }
        return retval;
    }

    @Override
    public int getGroupCount() {
        // The group count follows the map's current size, because the key set is a live view.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String groupName = (String) getGroup(groupPosition);
        View view;
        if (convertView == null) {
            view = inflater.inflate(com.lanvevan.alt.R.layout.notification_row_header, null);
        } else {
            view = convertView;
        }

        ((ExpandableListView) parent).expandGroup(groupPosition);
        setGroupItem(view, groupName);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }


    /**
     * Maps group keys to header labels. For example, "001" gives TODAY, "002" gives YESTERDAY, and
     * "005" gives OLDER.
     */
    private String formatName(String date) {
        String retval;
        switch (date) {
            case "002":
                retval = "YESTERDAY";
                break;
            case "001":
                retval = "TODAY";
                break;
            default:
                retval = "OLDER";
        }

        return retval;
    }

    private void setChildItem(View view, Notification notification) {
        // The overlay is shown for read notifications and hidden for unread ones. Both cases are
        // set each time, because recycled views carry over their old state.
        setChildProperty(notification.isRead(), view);
        if (notification != null) {
            CustomTextView textView = (CustomTextView) view.findViewById(R.id.message);
            textView.setText(notification.getText());
        }
    }

    private void setChildProperty(boolean isRead, View view) {
        View fadingView = view.findViewById(com.lanvevan.alt.R.id.seen_row_fading_view);
        fadingView.setVisibility(isRead? View.VISIBLE:View.GONE);
    }

    private void setGroupItem(View view, String groupTitle) {
        // A null title leaves the header text as it was.
        if (groupTitle != null) {
            CustomTextView groupTextView = (CustomTextView) view.findViewById(com.lanvevan.alt.R.id.headerName);
            groupTextView.setText(formatName(groupTitle));
        }
    }
}
