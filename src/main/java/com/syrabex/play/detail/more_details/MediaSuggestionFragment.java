/*
 * Loads the title's catalogue tags once through a view model scoped to this fragment, then acts on
 * them. Each time the tags arrive or are replayed, onTags hides the parent page's download status
 * layout if the tags call for it, and adds a behind-the-scenes child fragment at most once. The
 * view model outlives view recreation, so a recreated view gets the stored tags again without a
 * second lookup. getTags lets the host read the same stored result.
 */
package com.syrabex.play.detail.more_details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanvevan.alt.R;
import com.syrabex.play.detail.more_details.behind_the_scenes.BehindTheScenesFragment;
import com.syrabex.play.detail.more_details.suggestions.SuggestionsResult;

/**
 * The part of a detail page that the title's catalogue tags decide (MediaSuggestionViewModel): its
 * behind-the-scenes clips when it has a "bts-media"/"bts-series" tag, and no download icon on the
 * page when it is tagged "no-download".
 */
public class MediaSuggestionFragment extends Fragment {

    /**
     * Set in onViewCreated; until then it is null, which getTags allows for.
     */
    private MediaSuggestionViewModel viewModel;

    /**
     * The arguments are read only on the first onViewCreated of a fresh view model.
     */
    public static MediaSuggestionFragment newInstance(String mediaId, boolean isSeries) {
        MediaSuggestionFragment fragment = new MediaSuggestionFragment();
        Bundle args = new Bundle();
        args.putString("mediaId", mediaId);
        args.putBoolean("isSeries", isSeries);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_media_suggestion_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the same model, with its loaded tags, comes back after the
        // view is recreated.
        viewModel = new ViewModelProvider(this).get(MediaSuggestionViewModel.class);
        // LiveData hands its last value to a new observer, so a recreated view runs onTags again
        // with tags already loaded.
        viewModel.suggestions.observe(getViewLifecycleOwner(), this::onTags);
        // A null mediaId means the model is new; a model kept from an earlier view skips the
        // second load.
        if (viewModel.mediaId == null) {
            viewModel.mediaId = requireArguments().getString("mediaId");
            viewModel.isRemote = true;
            viewModel.isSeries = requireArguments().getBoolean("isSeries");
            viewModel.loadSuggestions();
        }
    }

    /** The tags came (null: the lookup failed, and the page stays as it is). */
    private void onTags(SuggestionsResult result) {
        if (result == null) {
            return;
        }
        viewModel.parseTags(result.getTags());
        // The parent fragment, or its view, may not be there, so both are checked before searching
        // its layout.
        if (viewModel.noDownload && getParentFragment() != null && getParentFragment().getView() != null) {
            getParentFragment().getView().findViewById(R.id.downloadStatusLayout).setVisibility(View.GONE);
        }
        // Tags can be delivered more than once (after view recreation), and the child fragment
        // manager keeps its fragments, so the lookup stops a second clip fragment from being
        // added.
        if (viewModel.btsTag != null && getChildFragmentManager().findFragmentById(R.id.behindTheScenesContainer) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.behindTheScenesContainer, BehindTheScenesFragment.newInstance(viewModel.btsTag))
                    .commit();
        }
    }

    /** The title's catalogue tags, once they came. */
    public SuggestionsResult getTags() {
        // Null before onViewCreated has run or before the lookup answered.
        return viewModel != null ? viewModel.suggestions.getValue() : null;
    }
}
