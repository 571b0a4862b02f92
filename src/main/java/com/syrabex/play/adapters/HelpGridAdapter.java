/*
 * Shows help categories in a RecyclerView grid, where each cell holds the category name in upper
 * case and an icon chosen by its position. A click on a cell builds a FaqFragment whose arguments
 * carry the title, the category id and the ids of the category's General and Android folders. That
 * fragment then replaces the fragment holding the grid in its container.
 */
package com.syrabex.play.adapters;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvevan.alt.R;
import com.syrabex.play.custom.CustomTextView;
import com.syrabex.play.rest.model.content.FreshDeskCategory;
import com.syrabex.play.rest.model.content.FreshDeskFolders;
import com.syrabex.play.utils.FragmentNavigator;
import com.syrabex.play.views.FaqFragment;

import java.util.List;

public class HelpGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Its size is the item count, and adapter positions index it directly.
     */
    private List<FreshDeskCategory> freshDeskList;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.help_grid_row, parent, false);
        return new HelpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HelpViewHolder helpViewHolder = (HelpViewHolder) holder;
        updateUi(position, helpViewHolder);
       setRootClickListener(helpViewHolder, position);
    }

    @Override
    public int getItemCount() {
        return freshDeskList.size();
    }

    private void setRootClickListener(HelpViewHolder helpViewHolder, final int position) {
        helpViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addFragment(getFaqFragment(position), view);
            }
        });
    }

    @NonNull
    private FaqFragment getFaqFragment(int position) {
        Bundle bundle = new Bundle();
        // Example: a category named Account gives the title ACCOUNT FAQS.
        bundle.putString("FaqTitle", freshDeskList.get(position).getCategoryName().toUpperCase() + " FAQS");
        bundle.putLong("categoryId", freshDeskList.get(position).getCategoryId());
        // Folder names are matched ignoring case; if two folders share a name, the later one's id
        // wins, and a missing folder leaves its key out of the bundle.
        for (FreshDeskFolders freshDeskFolders: freshDeskList.get(position).getFreshDeskFolders()) {
            if (freshDeskFolders.getName().equalsIgnoreCase("General")){
                bundle.putLong("generalFolderId", freshDeskFolders.getFolderId());
            }
            if (freshDeskFolders.getName().equalsIgnoreCase("Android")){
                bundle.putLong("androidFolderId", freshDeskFolders.getFolderId());
            }
        }
        FaqFragment faqFragment = new FaqFragment();
        faqFragment.setArguments(bundle);
        return faqFragment;
    }

    private void updateUi(int position, HelpViewHolder holder) {
        // The name is trimmed here before upper-casing, but the FAQ title is built untrimmed.
        String text = freshDeskList.get(position).getCategoryName().trim();
        text = text.toUpperCase();
        holder.helpTextView.setText(text);
        holder.helpIcon.setImageResource(getImage(position));
    }

    private class HelpViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout rootView;
        public ImageView helpIcon;
        public CustomTextView helpTextView;

        private HelpViewHolder(View view) {
            super(view);
            rootView = (LinearLayout) view;
            helpIcon = (ImageView) view.findViewById(R.id.helpIcon);
            helpTextView = (CustomTextView) view.findViewById(R.id.helpTextView);
        }
    }

    public HelpGridAdapter(Context context, List<FreshDeskCategory> freshDeskList) {
        this.freshDeskList = freshDeskList;
        this.context = context;
    }

    private void addFragment(Fragment fragment, View row) {
        // Requires an activity context that is a FragmentActivity; the FAQ screen takes the place
        // of the grid's screen in its container, and the replace is added to the back stack.
        int containerId = FragmentManager.findFragment(row).getId();
        FragmentNavigator.replaceFragment(fragment, ((FragmentActivity) context).getSupportFragmentManager(), containerId, "FaqFragment", true);
    }

    private int getImage(int position) {
        // Positions 0 to 3 get fixed icons in list order, so position 2 gives the offers icon;
        // every later position gets the same fallback icon.
        switch (position+1) {
            case 1:
                return R.drawable.account;
            case 2:
                return R.drawable.datausage;
            case 3:
                return R.drawable.offers;
            case 4:
                return R.drawable.subscribes;
            default:
                return R.drawable.others;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }
}
