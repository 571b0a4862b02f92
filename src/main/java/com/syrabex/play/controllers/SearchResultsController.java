/*
 * Built once per tab, with that tab's name and list. The constructor wires the tap listener and
 * then goes through updateResults, which is also the call for later pages or a new search. The
 * adapter is rebuilt only when it is missing, the list object changed or the autocomplete flag
 * changed; otherwise it is only notified. A tap goes through open, which either opens the details
 * at once or first fetches the full media for an autocomplete row. openDetails then builds the
 * link from the media's self link.
 */
package com.syrabex.play.controllers;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syrabex.play.adapters.SearchListAdapter;
import com.syrabex.play.adapters.SearchListAutoCompleteAdapter;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.rest.model.content.Link;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.Logger;

import java.util.List;

import rx.Subscriber;

/**
 * Shows one search tab's results in its grid: full rows (with a type label on the "all" tab), or
 * title-only rows for an autocomplete search. With no results the "no results" label shows
 * instead. A tap opens the title's page; an autocomplete row holds only a title, so its media is
 * fetched first.
 */
public class SearchResultsController {

    private static final String TAG = "SearchResultsController";
    private static final String CONTENT_SOURCE = "search";

    private final AppCompatActivity activity;
    private final GridView gridView;
    private final String typeOfItem;
    private final TextView noResultsLabel;
    private List<MediaModel> results;
    private boolean autoComplete;
    private ArrayAdapter<MediaModel> adapter;

    public SearchResultsController(AppCompatActivity activity, GridView gridView, List<MediaModel> results,
                                   String typeOfItem, TextView noResultsLabel, boolean autoComplete) {
        this.activity = activity;
        this.gridView = gridView;
        this.typeOfItem = typeOfItem;
        this.noResultsLabel = noResultsLabel;
        // The item is read from the grid's current adapter at tap time, so a rebuilt adapter needs
        // no new listener.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open((MediaModel) parent.getAdapter().getItem(position));
            }
        });
        updateResults(results, autoComplete);
    }

    /**
     * Shows the given list. The same list grown by a further page keeps its adapter, so the grid
     * stays where it was scrolled to.
     */
    public void updateResults(List<MediaModel> results, boolean autoComplete) {
        // Lists are compared by identity, so an equal but new list object still gets a new
        // adapter.
        if (adapter == null || results != this.results || autoComplete != this.autoComplete) {
            this.results = results;
            this.autoComplete = autoComplete;
            // A null list leaves the grid with no adapter. The label below then shows no results,
            // and refresh does nothing.
            if (results == null) {
                adapter = null;
            } else if (autoComplete) {
                adapter = new SearchListAutoCompleteAdapter(activity, results);
            } else {
                // Type labels show only on the tab whose name equals the first shared tab name.
                // When tabNames is empty, no tab shows them.
                boolean isAll = !SearchExecutor.tabNames.isEmpty() && SearchExecutor.tabNames.get(0).equals(typeOfItem);
                adapter = new SearchListAdapter(activity, results, isAll);
            }
            gridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Null and empty both count as no results. Grid and label are always toggled, so exactly
        // one of them is visible.
        boolean empty = results == null || results.isEmpty();
        noResultsLabel.setVisibility(empty ? View.VISIBLE : View.GONE);
        gridView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /** Redraws the rows, so their watch progress is read again. */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void open(final MediaModel media) {
        // Rows without media or without an id are ignored, since the id is needed both for the
        // fetch and for the fallback link.
        if (media == null || media.getId() == null) {
            return;
        }
        // Full rows already hold their media, and an autocomplete "Show" row is opened as it is.
        // Only the other autocomplete rows are fetched first.
        if (!autoComplete || "Show".equals(media.getType())) {
            openDetails(media);
            return;
        }
        RestServiceFactory.getInstance().searchMedia(media.getId(), new Subscriber<MediaModel>() {
            @Override
            public void onNext(MediaModel fullMedia) {
                openDetails(fullMedia);
            }

            @Override
            public void onError(Throwable e) {
                Logger.warn(TAG, "Media " + media.getId() + " not loaded: " + e);
                // When the fetch fails, the title-only media is opened anyway; without a self
                // link, its href is built from the id.
                openDetails(media);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    private void openDetails(MediaModel media) {
        // The fetch can end after the screen has closed, so nothing is opened for an activity that
        // is no longer valid.
        if (!AppUtils.isActivityValid(activity)) {
            return;
        }
        // Every type other than "Show" is opened as "Video", movies included.
        String contentType = "Show".equals(media.getType()) ? "Show" : "Video";
        Link self = media.getLinks() == null ? null : media.getLinks().get("self");
        // Without a self link the href is built from the id; for example, id 42 gives
        // "/media/videos/42".
        String href = self != null ? self.getHref() : "/media/videos/" + media.getId();
        AppUtils.openContent(activity, contentType, href, String.valueOf(media.getId()), CONTENT_SOURCE);
    }
}
