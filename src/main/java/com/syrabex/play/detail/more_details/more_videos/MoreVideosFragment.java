/*
 * Builds the episode screen around a MediaListViewModel that outlives the view: the first creation
 * fills the view model from the series argument and starts the loads, and later creations only
 * rebind. Two LiveData sources feed one adapter, episodesLive for Recent and getEpisodes for All.
 * The useLocalList flag decides which of them may push into the adapter, and showRecent flips the
 * flag and pushes the current value at once. Tapping a row opens DetailPageActivity for that
 * episode.
 */
package com.syrabex.play.detail.more_details.more_videos;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.alt.R;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.altplayer.player.MediaUrlResolver;
import com.syrabex.play.detail.DetailPageActivity;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.utils.MediaSortResult;

/**
 * All episodes of a series (MediaListViewModel), shown over its detail page: "Recent" lists the
 * latest episodes (how many, and from which end, as the preferences say), "All" every episode in
 * pages. A tapped episode opens its page; an episode list that does not load shows the page's own
 * message.
 */
public class MoreVideosFragment extends Fragment {

    private MediaListViewModel viewModel;
    private MoreVideosAdapter adapter;
    private TextView recent;
    private TextView all;
    private TextView message;

    /**
     * The series travels as a Serializable under "media" and is read back in onViewCreated.
     */
    public static MoreVideosFragment newInstance(MediaModel series) {
        MoreVideosFragment fragment = new MoreVideosFragment();
        Bundle args = new Bundle();
        args.putSerializable("media", series);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_additional_detail_list_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recent = view.findViewById(R.id.moreVideosRecent);
        all = view.findViewById(R.id.moreVideosAll);
        message = view.findViewById(R.id.moreVideosMessage);
        RecyclerView list = view.findViewById(R.id.moreVideosList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MoreVideosAdapter(this::openEpisode);
        list.setAdapter(adapter);

        viewModel = new ViewModelProvider(this).get(MediaListViewModel.class);
        // Null episodes means this view model is new. It is kept across configuration changes, so
        // the set-up and fetch below run once per fragment, not once per view.
        if (viewModel.getEpisodes() == null) {
            MediaModel series = (MediaModel) requireArguments().getSerializable("media");
            // Preferences are loaded before the fields below are set, and the data source and
            // paged list are then built in this order, before any fetch starts.
            viewModel.loadPreferences();
            viewModel.media = series;
            viewModel.contentType = "Show";
            // The episodes endpoint is the series' resolved URL with /episodes appended.
            viewModel.episodesUrl = MediaUrlResolver.resolveUrl(series) + "/episodes";
            viewModel.initDataSource();
            viewModel.initPagedList();
            // Episodes are requested only after the series' own link has loaded. If that fails,
            // only the message is shown and the lists stay as they are.
            viewModel.fetchSelfLink(series, new ServiceCallback<MediaModel>() {
                @Override
                public void onSuccess(MediaModel response) {
                    viewModel.loadEpisodesFor(response);
                    viewModel.fetchRemoteEpisodes();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    message.setVisibility(View.VISIBLE);
                }
            });
        }
        recent.setText(viewModel.recentLabel);
        all.setText(viewModel.allEpisodesLabel);
        recent.setOnClickListener(v -> showRecent(true));
        all.setOnClickListener(v -> showRecent(false));
        // Each observer pushes only while its own mode is active, so a late update of the other
        // list does not replace what is on screen.
        viewModel.episodesLive.observe(getViewLifecycleOwner(), episodes -> {
            if (viewModel.useLocalList) {
                adapter.setItems(episodes);
            }
        });
        viewModel.getEpisodes().observe(getViewLifecycleOwner(), episodes -> {
            if (!viewModel.useLocalList) {
                adapter.setItems(episodes);
            }
        });
        // Any status other than FAILED hides the message, so a later successful sort clears it
        // again.
        viewModel.getSortResults().observe(getViewLifecycleOwner(), result ->
                message.setVisibility(result.getStatus() == MediaSortResult.FAILED ? View.VISIBLE : View.GONE));
        // Restores the mode kept in the view model, so a rebuilt view shows the same tab.
        showRecent(viewModel.useLocalList);
    }

    /** Recent: the short list of latest episodes; else the paged list of every episode. */
    private void showRecent(boolean showRecent) {
        viewModel.useLocalList = showRecent;
        viewModel.isPagedMode = !showRecent;
        recent.setSelected(showRecent);
        all.setSelected(!showRecent);
        // The current value is pushed at once because the observers fire only on new values. It
        // may be null, which the adapter shows as an empty list.
        adapter.setItems(showRecent ? viewModel.episodesLive.getValue() : viewModel.getEpisodes().getValue());
    }

    private void openEpisode(MediaModel episode) {
        Bundle bundle = new Bundle();
        // DetailPageActivity reads these three keys from the "Bundle" extra; the episode id is
        // sent as text.
        bundle.putString("href", MediaUrlResolver.resolveUrl(episode));
        bundle.putString("mediaId", String.valueOf(episode.getId()));
        bundle.putString("typeOfItem", "Episode");
        startActivity(new Intent(getActivity(), DetailPageActivity.class).putExtra("Bundle", bundle));
    }
}
