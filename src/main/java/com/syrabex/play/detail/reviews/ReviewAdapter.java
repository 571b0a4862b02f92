/*
 * Binds a PagedList of user reviews to rows of three text views. PagedListAdapter diffs each
 * submitted list using SAME_REVIEW, so only rows that changed are rebound.
 */
package com.syrabex.play.detail.reviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.alt.R;
import com.zendenor.play.detail.reviews.model.UserReviewModel;

import java.util.Objects;

/**
 * Rows of user reviews (item_review_row_layout): title, source and date, summary.
 */
class ReviewAdapter extends PagedListAdapter<UserReviewModel, ReviewAdapter.ViewHolder> {

    /**
     * Link plus title stand for a review's identity. Contents also compare the summary, so a
     * review that changed only its source or date counts as unchanged and is not rebound.
     */
    private static final DiffUtil.ItemCallback<UserReviewModel> SAME_REVIEW = new DiffUtil.ItemCallback<UserReviewModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull UserReviewModel oldItem, @NonNull UserReviewModel newItem) {
            return Objects.equals(oldItem.getLink(), newItem.getLink()) && Objects.equals(oldItem.getTitle(), newItem.getTitle());
        }

        @Override
        public boolean areContentsTheSame(@NonNull UserReviewModel oldItem, @NonNull UserReviewModel newItem) {
            return areItemsTheSame(oldItem, newItem) && Objects.equals(oldItem.getSummary(), newItem.getSummary());
        }
    };

    ReviewAdapter() {
        super(SAME_REVIEW);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review_row_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getItem also tells the paged list which position is in view, so nearby pages load. It
        // returns null for a placeholder that is not yet loaded, and the row is then left as it
        // is.
        UserReviewModel review = getItem(position);
        if (review != null) {
            holder.title.setText(review.getTitle());
            // The source line is one string resource, filled with the source first and then the
            // date.
            holder.source.setText(holder.itemView.getContext().getString(R.string.detail_review_source, review.getSource(), review.getDate()));
            holder.summary.setText(review.getSummary());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView source;
        final TextView summary;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.reviewTitle);
            source = view.findViewById(R.id.reviewSource);
            summary = view.findViewById(R.id.reviewSummary);
        }
    }
}
