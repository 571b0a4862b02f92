/*
 * Shows one title's details in a dialog. setDetails must be called before the view is created: the
 * data lives only in fields, not in the arguments or saved state. onCreateView hands the data to a
 * MoreDetailDialogModel, which builds every text and span, and copies each into its TextView. A
 * dialog without media closes itself at once.
 */
package com.syrabex.play.detail.more_details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanvevan.alt.R;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.rest.model.content.Language;
import com.zendenor.play.detail.model.entity.ContentTags;
import com.zendenor.play.detail.more_details.more_detail_dialog.MoreDetailDialogModel;

import java.util.List;

/**
 * The more-details dialog of a detail page (MoreDetailDialogModel): title, genres and the
 * languages it is available in, cast, director, description and what its "ott_" tags tell.
 */
public class MoreDetailsDialogFragment extends DialogFragment {

    /**
     * Held in memory only, so a dialog the system recreates starts with these null.
     */
    private MediaModel media;
    private List<Language> languages;
    private ContentTags tags;

    /** What the dialog shows: the title, its language versions and its catalogue tags (may be null). */
    public void setDetails(MediaModel media, List<Language> languages, ContentTags tags) {
        this.media = media;
        this.languages = languages;
        this.tags = tags;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_details_dialog_layout, container, false);
        // Without media there is nothing to show (setDetails not called, or the dialog was
        // recreated); the state-loss variant lets the dismiss go through even when it runs after
        // state was saved.
        if (media == null) {
            dismissAllowingStateLoss();
            return view;
        }
        MoreDetailDialogModel model = new MoreDetailDialogModel();
        // The model gets the context and the more_details_lead_space dimension in pixels for
        // building its spans.
        model.setMediaData(media, languages, tags, requireContext(),
                getResources().getDimensionPixelSize(R.dimen.more_details_lead_space));
        ((TextView) view.findViewById(R.id.moreDetailsTitle)).setText(model.getTitle());
        ((TextView) view.findViewById(R.id.moreDetailsGenreLanguage)).setText(model.getGenreLanguage());
        ((TextView) view.findViewById(R.id.moreDetailsStarring)).setText(model.getStarring());
        ((TextView) view.findViewById(R.id.moreDetailsDirector)).setText(model.getDirector());
        ((TextView) view.findViewById(R.id.moreDetailsDescription)).setText(model.getDescriptionSpan());
        ((TextView) view.findViewById(R.id.moreDetailsContext)).setText(model.getContextSpan());
        ((TextView) view.findViewById(R.id.moreDetailsAdvisory)).setText(model.getAdvisorySpan());
        // With no advisory from the model, the advisory row is removed from the layout.
        view.findViewById(R.id.moreDetailsAdvisory).setVisibility(model.getAdvisory() != null ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.moreDetailsClose).setOnClickListener(v -> dismiss());
        return view;
    }
}
