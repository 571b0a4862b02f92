/*
 * Shows notifications grouped under headers in an expandable list. Groups come from a TreeMap, so
 * they appear in sorted key order. Group and child lookups convert the key set to an array on each
 * call and index it by position. Headers are labelled TODAY, YESTERDAY or OLDER from their key,
 * every group is expanded as its header is drawn, and read notifications show a fading overlay.
 */
package com.syrabex.play.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.lanvevan.alt.R;
import com.syrabex.play.custom.CustomTextView;
import com.syrabex.play.models.Notification;

import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class NotificationExpandableAdapter extends BaseExpandableListAdapter {
    private TreeMap<String, List<Notification>> notificationGroup;
    private LayoutInflater inflater;
    /**
     * A view of the map's keys, so it follows later changes to the map; its sorted order defines
     * the group positions.
     */
    private Set<String> groups;

    public NotificationExpandableAdapter(Activity activity, TreeMap<String, List<Notification>> group) {
        this.notificationGroup = group;
        groups = group.keySet();
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (notificationGroup == null || groups == null) return 0;
        // Example: keys "001" and "003" give the array ["001", "003"], so groupPosition 1 reads
        // the list stored under "003".
        Object[] groupArray = groups.toArray();
        if (groupArray.length <= 0 || notificationGroup.get(groupArray[groupPosition]) == null) {
            return 0;
        }
        return notificationGroup.get(groupArray[groupPosition]).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (groups == null) {
            return null;
        }
        Object[] groupArray = groups.toArray();
        if (groupArray.length > 0) {
            return groupArray[groupPosition];
        } else {
            return null;
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (notificationGroup.get(groups.toArray()[groupPosition]).size() <= 0)
            return null;
        return notificationGroup.get(groups.toArray()[groupPosition]).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are always 0 and hasStableIds returns false, so the list cannot track rows by id.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // parent must be an ExpandableListView, because each group is expanded every time its
        // header is drawn, so groups do not stay collapsed.
        String groupTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            // Inflated with no parent, so the root layout params from the XML are not applied.
            convertView = inflater.inflate(R.layout.notification_row_header, null);
        }
        ((ExpandableListView) parent).expandGroup(groupPosition);

        setGroupItem(convertView, groupTitle);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Notification child = (Notification) getChild(groupPosition, childPosition);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.notification_row, null);
        }
        setChildItem(convertView, child);
        return convertView;
    }

    private void setGroupItem(View row, String group) {
        if (group != null) {
            ((CustomTextView) row.findViewById(R.id.headerName)).setText(formatName(group));
        }
    }

    private void setChildItem(View row, Notification child) {
        setChildProperty(child.isRead(), row);
        if (child != null) {
            ((CustomTextView) row.findViewById(R.id.message)).setText(child.getText());
        }
    }

    /**
     * Maps "001" to TODAY and "002" to YESTERDAY; any other key gives OLDER.
     */
    private String formatName(String key) {
        switch (key) {
            case "001":
                return "TODAY";
            case "002":
                return "YESTERDAY";
            default:
                return "OLDER";
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Read notifications show the fading overlay and unread ones hide it. Both cases are set so
     * that recycled rows are reset.
     */
    private void setChildProperty(boolean isRead, View convertView) {
        int watchedVisibility = View.GONE;
        if (isRead) {
            watchedVisibility = View.VISIBLE;
        }

        convertView.findViewById(R.id.seen_row_fading_view).setVisibility(watchedVisibility);
    }

    /**
     * Typed accessor for callers that need the Notification at a child position.
     */
    public Notification getChildNotification(int groupPosition, int childPosition) {
        return (Notification) getChild(groupPosition, childPosition);
    }
}
