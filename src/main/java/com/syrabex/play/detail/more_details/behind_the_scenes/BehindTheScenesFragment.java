/*
 * Shows the clips that carry one behind-the-scenes tag as a horizontal rail and plays a clip when
 * tapped. A view model scoped to this fragment loads the paged list once. Each new view
 * re-attaches an adapter to the list and the load state, so the list and the message follow the
 * view model across view recreation.
 */
package com.syrabex.play.detail.more_details.behind_the_scenes;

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
import com.syrabex.play.altplayer.views.PlayerActivity;
import com.syrabex.play.detail.more_details.more_videos.MoreVideosAdapter;
import com.syrabex.play.utils.MediaSortResult;

/**
 * The behind-the-scenes clips of a title (BehindTheScenesViewModel), as a rail; a tapped clip
 * plays. A title whose clips do not load shows the rail's own message instead.
 */
public class BehindTheScenesFragment extends Fragment {

    /**
     * btsTag is the tag the clips are filtered by, passed on to the view model.
     */
    public static BehindTheScenesFragment newInstance(String btsTag) {
        BehindTheScenesFragment fragment = new BehindTheScenesFragment();
        Bundle args = new Bundle();
        args.putString("btsTag", btsTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_behind_the_scenes_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BehindTheScenesViewModel viewModel = new ViewModelProvider(this).get(BehindTheScenesViewModel.class);
        // A null list means a fresh model; the tag is stored as mediaId and the list is built
        // once, and a kept model reuses its list.
        if (viewModel.getPagedList() == null) {
            viewModel.mediaId = requireArguments().getString("btsTag");
            viewModel.initialize();
        }
        RecyclerView clips = view.findViewById(R.id.behindTheScenesList);
        TextView message = view.findViewById(R.id.behindTheScenesMessage);
        clips.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        MoreVideosAdapter adapter = new MoreVideosAdapter(this::play);
        clips.setAdapter(adapter);
        // Each new paged list replaces the adapter's items.
        viewModel.getPagedList().observe(getViewLifecycleOwner(), adapter::setItems);
        // The message shows only when the load failed; loading and loaded both hide it.
        viewModel.getNetworkState().observe(getViewLifecycleOwner(), state ->
                message.setVisibility(state.getStatus() == MediaSortResult.FAILED ? View.VISIBLE : View.GONE));
    }

    /**
     * The clip's resolved URL goes to the player as a deeplink, flagged as trailer playback.
     */
    private void play(MediaModel clip) {
        startActivity(new Intent(getActivity(), PlayerActivity.class)
                .putExtra("deeplink", MediaUrlResolver.resolveUrl(clip))
                .putExtra("is_trailer_playback", true));
    }
}
