/*
 * Shows an array of strings as rows, with a tick icon visible only on the row at selectedPosition.
 * That position is set through setSelection. Rows are inflated from listItemLayoutId. The
 * three-argument constructor replaces that layout, while the superclass still receives the default
 * layout.
 */
package com.zendenor.play.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zendenor.play.custom.PlayIconTextView;
import com.lanvevan.alt.R;

public class SelectionListAdapter extends ArrayAdapter<String> {
    private Context context;
    /**
     * A value of -1 means no row shows a tick.
     */
    private int selectedPosition = -1;
    /**
     * Holds the holder of whichever row was bound most recently.
     */
    private SelectionHolder holder;
    private int listItemLayoutId = R.layout.selector_list_item;


    public SelectionListAdapter(Context context, String[] genreArray) {
        super(context, R.layout.selector_list_item, genreArray);
        this.context = context;
    }

    public SelectionListAdapter(Context context, int layoutId, String[] genreArray){
        super(context, R.layout.selector_list_item, genreArray);
        this.context = context;
        // Only getView uses this layout. The layout passed to super stays selector_list_item.
        listItemLayoutId = layoutId;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The context is cast to Activity, so the adapter must be built with an Activity.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(listItemLayoutId, parent, false);
            holder = new SelectionHolder();
            holder.tickIcon = (PlayIconTextView) convertView.findViewById(R.id.tick);
            holder.seasonTitle = (TextView) convertView.findViewById(com.razorpay.R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (SelectionHolder) convertView.getTag();
        }

        holder.seasonTitle.setText(getItem(position));
        // The tick is set in both branches so a recycled row never keeps a stale tick.
        if (position == selectedPosition) {
            holder.tickIcon.setVisibility(View.VISIBLE);
        } else {
            holder.tickIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Redraws all rows. Passing -1 removes every tick.
     */
    public void setSelection(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    class SelectionHolder {
        TextView seasonTitle;
        PlayIconTextView tickIcon;
    }
}
