/*
 * Lists regional languages in a RecyclerView in one of two modes: a read-only list where every
 * language shows its title with a tick, or a radio list where one language is checked. The
 * constructor preselects the language whose name matches the stored preference, ignoring case.
 * Tapping a radio records that position, redraws all rows so that only it stays checked, and
 * passes the chosen language to the listener.
 */
package com.syrabex.play.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanvevan.alt.R;
import com.syrabex.play.custom.PlayIconTextView;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.rest.model.content.Regional;

import java.util.List;

public class RegionalLanguageAdapter extends RecyclerView.Adapter<RegionalLanguageAdapter.RegionalLanguageViewHolder> {
    private List<Regional.UserLanguage> languageList;
    private final OnItemClickListener mListener;
    /**
     * -1 means no language is checked, since no row position equals it.
     */
    private int selectedPosition = -1;
    private boolean showAllLanguageSelected;

    public RegionalLanguageAdapter(List<Regional.UserLanguage> languages, boolean showAllLanguageSelected, OnItemClickListener clickListener) {
        this.showAllLanguageSelected = showAllLanguageSelected;
        this.languageList = languages;
        this.mListener = clickListener;

        //sets checked position.
        for (Regional.UserLanguage userLanguage : languageList) {
            // The loop stops at the first name match. indexOf returns the position of the first
            // element equal to the matched one.
            if (userLanguage.getName().equalsIgnoreCase(UserPreferences.getInstance().getSelectedRegionalLanguage())) {
                selectedPosition = languageList.indexOf(userLanguage);
                break;
            }
        }
    }

    @Override
    public RegionalLanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_regional_language, parent, false);
        return new RegionalLanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RegionalLanguageViewHolder holder, final int position) {
        // This mode sets no click listener, so its rows cannot change the selection.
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
            holder.languageSelection.setChecked(position == selectedPosition);
            // The position is stored as a tag so that the click handler knows which row was
            // tapped.
            holder.languageSelection.setTag(position);
            holder.languageSelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemChanged(v);
                }
            });
        }
    }

    public void itemChanged(View v) {
        // The full notifyDataSetChanged rebinds every row, which clears the previously checked
        // radio. mListener must not be null, because it is called on every tap.
        selectedPosition = (Integer) v.getTag();
        notifyDataSetChanged();
        mListener.onClick(languageList.get(selectedPosition));
    }

    @Override
    public int getItemCount() {
        return languageList != null ? languageList.size() : 0;

    }

    public class RegionalLanguageViewHolder extends RecyclerView.ViewHolder {
        public TextView languageTitle;
        public PlayIconTextView tick;
        public RadioButton languageSelection;

        public RegionalLanguageViewHolder(View v) {
            super(v);
            languageSelection = v.findViewById(R.id.rb_language);
            languageTitle = v.findViewById(R.id.language_title);
            tick = v.findViewById(R.id.tick);
        }
    }

    public interface OnItemClickListener {
        void onClick(Regional.UserLanguage userLanguage);
    }
}
