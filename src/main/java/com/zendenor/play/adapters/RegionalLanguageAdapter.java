/*
 * Lists regional languages in a RecyclerView, in one of two modes fixed when the adapter is built.
 * When all languages are shown as selected, each row has a title and a tick and nothing is
 * clickable. Otherwise each row has a radio button, checked only at selectedPosition. A click
 * moves the selection, redraws all rows and passes the chosen language to the listener. The first
 * selection is the first language whose name matches the stored preference, ignoring case.
 */
package com.zendenor.play.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendenor.play.custom.PlayIconTextView;
import com.zendenor.play.datamanager.UserPreferences;
import com.zendenor.play.rest.model.content.Regional;
import com.lanvevan.alt.R;

import java.util.List;

public class RegionalLanguageAdapter extends RecyclerView.Adapter<RegionalLanguageAdapter.RegionalLanguageViewHolder> {

    private List<Regional.UserLanguage> languageList;
    private boolean showAllLanguageSelected;
    /**
     * A value of -1 means no radio button is checked. It stays -1 when no name matches the stored
     * preference.
     */
    private int selectedPosition = -1;
    private final OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onClick(Regional.UserLanguage item);
    }

    public class RegionalLanguageViewHolder extends RecyclerView.ViewHolder {

        public RadioButton languageSelection;
        public TextView languageTitle;
        public PlayIconTextView tick;

        public RegionalLanguageViewHolder(View view) {
            super(view);
            languageSelection = (RadioButton) view.findViewById(R.id.rb_language);
            languageTitle = (TextView) view.findViewById(R.id.language_title);
            tick = (PlayIconTextView) view.findViewById(R.id.tick);
        }
    }

    public RegionalLanguageAdapter(List<Regional.UserLanguage> languageList, boolean allLangSelected, OnItemClickListener listener) {
        showAllLanguageSelected = allLangSelected;
        this.languageList = languageList;
        mListener = listener;
        // The loop stops at the first match. indexOf turns the matched element back into a
        // position.
        for (Regional.UserLanguage language : languageList) {
            if (language.getName().equalsIgnoreCase(UserPreferences.getInstance().getSelectedRegionalLanguage())) {
                selectedPosition = languageList.indexOf(language);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return languageList != null ? languageList.size() : 0;
    }

    /**
     * Reads the position from the tag set in onBindViewHolder, so only views bound there may be
     * passed in. All rows are redrawn before the listener is called.
     */
    public void itemChanged(View view) {
        selectedPosition = (int) view.getTag();
        notifyDataSetChanged();
        mListener.onClick(languageList.get(selectedPosition));
    }

    @Override
    public void onBindViewHolder(RegionalLanguageViewHolder holder, int position) {
        // Nothing in this branch attaches a click listener, so this mode is display-only.
        if (showAllLanguageSelected) {
            holder.languageTitle.setVisibility(View.VISIBLE);
            holder.tick.setVisibility(View.VISIBLE);
            holder.languageSelection.setVisibility(View.GONE);
            holder.languageTitle.setText(languageList.get(position).getName());
        } else {
            holder.languageTitle.setVisibility(View.GONE);
            holder.tick.setVisibility(View.GONE);
            holder.languageSelection.setText(languageList.get(position).getName());
            holder.languageSelection.setVisibility(View.VISIBLE);
            // The checked state is set on every bind, because recycled holders keep the state of
            // their previous row.
            holder.languageSelection.setChecked(position == selectedPosition);
            // Stores the position for itemChanged to read back.
            holder.languageSelection.setTag(position);
            holder.languageSelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemChanged(v);
                }
            });
        }


    }


    @Override
    public RegionalLanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_regional_language, parent, false);

        return new RegionalLanguageViewHolder(itemView);
    }
}
