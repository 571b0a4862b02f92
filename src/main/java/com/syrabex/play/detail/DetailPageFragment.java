package com.syrabex.play.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanvevan.alt.R;
import com.syrabex.play.altplayer.models.MediaModel;

/**
 * The detail page of one title, opened with the rail's bundle (href, mediaId, isSeries,
 * typeOfItem, contentSource): loads the title from its href through DetailPageViewModel and shows
 * its title, genre/language line and description.
 */
public class DetailPageFragment extends Fragment {

    /** The call path of the page's own load; the view model reports it through errorMessage when done. */
    private static final String MEDIA_CALL = "MEDIA_CALL";

    private DetailPageViewModel viewModel;
    private TextView title;
    private TextView info;
    private TextView description;
    private TextView message;
    private ProgressBar progress;

    public static DetailPageFragment newInstance(Bundle bundle) {
        DetailPageFragment fragment = new DetailPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_page_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title = view.findViewById(R.id.detailTitle);
        info = view.findViewById(R.id.detailInfo);
        description = view.findViewById(R.id.detailDescription);
        message = view.findViewById(R.id.detailMessage);
        progress = view.findViewById(R.id.detailProgress);

        viewModel = new ViewModelProvider(this).get(DetailPageViewModel.class);
        viewModel.loadingState.observe(getViewLifecycleOwner(), loading ->
                progress.setVisibility(loading != null && loading ? View.VISIBLE : View.GONE));
        viewModel.errorMessage.observe(getViewLifecycleOwner(), this::onCallFinished);

        // The media is loaded once per view model; a recreated view shows what is already there.
        if (viewModel.getMedia() == null) {
            Bundle args = getArguments() != null ? getArguments() : new Bundle();
            viewModel.setMedia(new MediaModel());
            viewModel.pageSource = args.getString("href");
            viewModel.mediaUid = args.getString("mediaId");
            viewModel.pageName = "Detail Page";
            if (args.getBoolean("isSeries")) {
                viewModel.contentType = "Show";
            }
            viewModel.loadMedia(MEDIA_CALL);
        }
    }

    private void onCallFinished(String callPath) {
        if ("NOT_FOUND".equals(callPath)) {
            message.setText(R.string.detail_not_found);
            message.setVisibility(View.VISIBLE);
        } else if (MEDIA_CALL.equals(callPath)) {
            MediaModel media = viewModel.getMedia();
            title.setText(media.getTitle());
            info.setText(media.getConcatenatedGenreLanguage());
            description.setText(media.getConcatenatedLongDesc());
            message.setVisibility(View.GONE);
        }
    }
}
