/*
 * Shows a list of strings where at most one row, the selected position, displays a tick icon;
 * setSelection moves the tick and redraws the list.
 */
package com.syrabex.play.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanvevan.alt.R;
import com.syrabex.play.custom.PlayIconTextView;

public class SelectionListAdapter extends ArrayAdapter<String> {

    /**
     * -1 means no row is ticked, since no position matches it.
     */
    private int selectedPosition = -1;
    private Context context;
    private SelectionHolder holder = null;
    private int listItemLayoutId = R.layout.selector_list_item;

    public SelectionListAdapter(Context context, int listItemLayoutId, String[] strings) {
        // The layout passed to the superclass is fixed, but getView inflates listItemLayoutId
        // itself, and that layout must hold views with the ids tick and title.
        super(context, R.layout.selector_list_item, strings);
        this.context = context;
        this.listItemLayoutId = listItemLayoutId;
    }

    public SelectionListAdapter(Context context, String[] strings) {
        super(context, R.layout.selector_list_item, strings);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            // The cast requires the context to be an Activity.
            convertView = ((Activity) context).getLayoutInflater().inflate(listItemLayoutId, parent, false);
            holder = new SelectionHolder();
            holder.tickIcon = (PlayIconTextView) convertView.findViewById(R.id.tick);
            holder.seasonTitle = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (SelectionHolder) convertView.getTag();
        }
        holder.seasonTitle.setText(getItem(position));
        // Both branches set visibility because a recycled row may still carry the tick from an
        // earlier position.
        if (position == selectedPosition) {
            holder.tickIcon.setVisibility(View.VISIBLE);
        } else {
            holder.tickIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setSelection(int selectionPosition) {
        selectedPosition = selectionPosition;
        // notifyDataSetChanged makes the visible rows rebind, so the old tick is hidden and the
        // new one shown.
        notifyDataSetChanged();
    }

    class SelectionHolder {
        TextView seasonTitle;
        PlayIconTextView tickIcon;
    }
}
