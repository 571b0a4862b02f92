/*
 * Sets up a UserReviewViewModel once per fragment, then on every new view wires a list and a
 * message to it. The paged reviews go to a ReviewAdapter through submitList, and the network state
 * shows or hides the message. handleBackPress leaves the reviews page.
 */
package com.syrabex.play.detail.reviews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.alt.R;
import com.syrabex.play.utils.MediaSortResult;

/**
 * The user reviews page of a title (UserReviewViewModel, 10 reviews a page), shown over the detail
 * page in its container; reviews that do not load show the page's own message. Back closes it
 * (DetailPageActivity hands the back key to handleBackPress).
 */
public class ReviewsFragment extends Fragment {

    /**
     * The content id is kept in the arguments, so a recreated fragment can read it again.
     */
    public static ReviewsFragment newInstance(int contentId) {
        ReviewsFragment fragment = new ReviewsFragment();
        Bundle args = new Bundle();
        args.putInt("contentId", contentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_media_review_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserReviewViewModel viewModel = new ViewModelProvider(this).get(UserReviewViewModel.class);
        // A null paged list marks a fresh view model. contentId must be set before setupReviews,
        // which builds the reviews from it; a kept view model skips this step and reuses its list.
        if (viewModel.getPagedReviews() == null) {
            viewModel.contentId = requireArguments().getInt("contentId");
            viewModel.setupReviews();
        }
        RecyclerView list = view.findViewById(R.id.reviewList);
        TextView message = view.findViewById(R.id.reviewMessage);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        ReviewAdapter adapter = new ReviewAdapter();
        list.setAdapter(adapter);
        // Observers tied to the view's lifecycle stop when that view is destroyed, so a rebuilt
        // view does not receive each list twice.
        viewModel.getPagedReviews().observe(getViewLifecycleOwner(), adapter::submitList);
        // Any state other than FAILED hides the message, so a later successful load clears it.
        viewModel.getNetworkState().observe(getViewLifecycleOwner(), state ->
                message.setVisibility(state.getStatus() == MediaSortResult.FAILED ? View.VISIBLE : View.GONE));
    }

    /** Goes back to the page under the reviews; with nothing under them the activity closes. */
    public void handleBackPress() {
        FragmentManager manager = getParentFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
