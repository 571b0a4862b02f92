/*
 * Lists the user's purchased downloads of one kind in a grid and keeps that list current while the
 * page is showing. Each resume reloads the downloads through the view model, filters them by the
 * screen type given at creation, rebuilds the phone list adapter or the tablet grid adapter, and
 * registers a download broadcast receiver that onPause removes again. Broadcast events go through
 * onDownloadEvent, which edits the downloads list in place, logs analytics events and tells the
 * active adapter to redraw. Delete mode is shared with the adapters and the options menu, and it
 * stops a tap from opening details.
 */
package com.syrabex.play.views;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import androidx.lifecycle.ViewModelProvider;

import com.lanvevan.alt.R;
import com.syrabex.downloadmanager.DownloadBroadcasts;
import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.know.KNOWMobileClient;
import com.syrabex.play.MainActivity;
import com.syrabex.play.adapters.DownloadsGridAdapter;
import com.syrabex.play.adapters.DownloadsListAdapter;
import com.syrabex.play.altdownload.viewmodels.DownloadDataViewModel;
import com.syrabex.play.custom.CustomTextView;
import com.syrabex.play.rest.model.content.Media;
import com.syrabex.play.utils.DeviceUtils;
import com.syrabex.play.utils.LocalizedStrings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadsFragment extends PlayFragment implements DownloadDataViewModel.DownloadCallback {

    @Bind(R.id.list_view_downloads)
    GridView downloadsListView;

    @Bind(R.id.no_results_label)
    CustomTextView noResultsLabel;

    /**
     * Set by loadDownloads on each resume and edited in place by onDownloadEvent; it is null until
     * the first load.
     */
    List<DownloadedMedia> downloads;

    private BroadcastReceiver receiver;

    DownloadsListAdapter listAdapter;

    DownloadsGridAdapter gridAdapter;

    private static final String SCREEN_TYPE_KEY = "screenType";

    private boolean deleteMode = false;

    /**
     * Set by updateList and read by onCreateOptionsMenu to show or hide the delete actions.
     */
    boolean hasResults = false;

    private String screenType;

    /**
     * Fixed in onCreate; it chooses between the list adapter (phone) and the grid adapter (tablet)
     * throughout.
     */
    private boolean isTablet = false;

    public static DownloadsFragment newInstance(String screenType) {
        Bundle args = new Bundle();
        // Kept in the fragment arguments so the value survives recreation; onCreate reads it back.
        args.putString(SCREEN_TYPE_KEY, screenType);
        DownloadsFragment fragment = new DownloadsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The "my lists" tab form: "position" names the tab (e.g. "Shows", "Movies") and becomes the
     * screen type; the other arguments ("PAGE_TITLE") are kept as given.
     */
    public static DownloadsFragment newInstance(Bundle args) {
        DownloadsFragment fragment = newInstance(args.getString("position"));
        // Entries from args are added after the screen type, so an args entry named "screenType"
        // would replace it.
        fragment.getArguments().putAll(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        isTablet = DeviceUtils.isTablet(getActivity());
        // Requires the arguments set by newInstance, and screenType must be non-null because
        // loadDownloads calls equals on it.
        screenType = getArguments().getString(SCREEN_TYPE_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container no view is returned, so the fields are never bound and onResume's
        // null check skips loading.
        if (container == null) {
            return null;
        }
        return inflater.inflate(R.layout.fragment_downloads, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before setupColumns, which uses the grid field.
        ButterKnife.bind(this, view);
        setupColumns();
    }

    /**
     * Offline, only playable downloads are listed; online, every stored download is considered
     * (the view model lists a season once, by its first episode). Only purchased items are kept in
     * either case.
     */
    private void loadDownloads() {
        DownloadManager manager = DownloadManager.getInstance(getActivity().getApplicationContext());
        DownloadDataViewModel model = new ViewModelProvider(this).get(DownloadDataViewModel.class);
        model.loadDownloads(manager, DeviceUtils.isNetworkAvailable(getActivity()), DownloadDataViewModel.MODE_ALL, null, this);
        // The list is read right after loadDownloads returns, and the loop below iterates it, so
        // it must not be null here.
        List<DownloadedMedia> allDownloads = model.getDownloads().getValue();
        downloads = new ArrayList<>();
        // Example: on the "Shows" screen a purchased Episode is kept, while a purchased Movie and
        // any unpurchased item are dropped; any other screen type keeps purchased items that are
        // neither Movie nor Episode.
        for (int i = 0; i < allDownloads.size(); i++) {
            DownloadedMedia media = allDownloads.get(i);
            if (media.isPurchased()) {
                if (screenType.equals("Shows")) {
                    if (media.getType().equals("Episode")) {
                        downloads.add(media);
                    }
                } else if (screenType.equals("Movies")) {
                    if (media.getType().equals("Movie")) {
                        downloads.add(media);
                    }
                } else {
                    if (!media.getType().equals("Movie") && !media.getType().equals("Episode")) {
                        downloads.add(media);
                    }
                }
            }
        }
    }

    private void updateList() {
        if (downloads != null) {
            // Phones get the list adapter and tablets the grid adapter, and both go into the same
            // GridView; a new adapter is built on every call.
            if (!isTablet) {
                listAdapter = new DownloadsListAdapter(getActivity(), downloads);
                downloadsListView.setAdapter(listAdapter);
                listAdapter.setDataSetObserver(dataSetObserver);
            } else {
                gridAdapter = new DownloadsGridAdapter(getActivity(), downloads);
                downloadsListView.setAdapter(gridAdapter);
                gridAdapter.setDataSetObserver(dataSetObserver);
            }
        }

        // An empty or missing list shows the localized no-downloads message, and hasResults then
        // hides the delete actions the next time the menu is built.
        if (downloads == null || downloads.size() < 1) {
            hasResults = false;
            noResultsLabel.setVisibility(View.VISIBLE);

            noResultsLabel.setText(LocalizedStrings.getString(getActivity(), "noDownladsMessage"));
        } else {
            hasResults = true;
            noResultsLabel.setVisibility(View.GONE);
        }
    }

    private void setupColumns() {
        if (DeviceUtils.isTablet(getActivity())) {
            // Column counts come from integer resources, so they can differ by configuration.
            downloadsListView.setNumColumns(getActivity().getResources().getInteger(R.integer.tab_search_grid_rows));
        } else {
            downloadsListView.setNumColumns(getActivity().getResources().getInteger(R.integer.phone_search_grid_rows));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The grid is null when no view was created or after unbinding; in that case nothing is
        // loaded and no receiver is registered.
        if (downloadsListView != null) {
            trackScreen(getClass().getSimpleName(), "Downloads");
            loadDownloads();
            updateList();
            // Paired with the unregister in onPause, so one receiver is live for each resumed
            // period.
            registerReceiver2();
        }
    }

    private void registerReceiver2() {
        receiver = DownloadBroadcasts.broadcastSubscriber(new DownloadBroadcastListener(this));
        getActivity().registerReceiver(receiver, DownloadBroadcasts.INTENT_FILTER);
    }

    void onDownloadEvent(DownloadedMedia media, DownloadBroadcasts.Type type) {
        // DELETEALL logs a delete for every listed item before clearing; dispatchStatusEvent then
        // returns early because the list is empty.
        if (type == DownloadBroadcasts.Type.DELETEALL) {
            for (DownloadedMedia download : downloads) {
                logDownloadEvent("delete", download);
            }
            downloads.clear();
        } else if (type == DownloadBroadcasts.Type.DELETE && media != null && media.getMediaId() != null) {
            // The iterator's remove drops every entry with the same media id without a concurrent
            // modification failure.
            Iterator<DownloadedMedia> mediaInstance = downloads.iterator();
            while (mediaInstance.hasNext()) {
                DownloadedMedia item = mediaInstance.next();
                if (item.getMediaId().equals(media.getMediaId())) {
                    mediaInstance.remove();
                }
            }
        } else if (media != null && media.getMediaId() != null) {
            // Other events replace the first entry with a matching media id. The index counts the
            // items visited, so a match on the third item is set at index 2; set keeps the list
            // size and the loop stops right after it.
            boolean hasUpdatedExisting = false;
            int index = -1;
            Iterator<DownloadedMedia> mediaInstance = downloads.iterator();
            while (mediaInstance.hasNext()) {
                index++;
                DownloadedMedia itemInstance = mediaInstance.next();
                if (itemInstance.getMediaId().equals(media.getMediaId())) {
                    downloads.set(index, media);
                    hasUpdatedExisting = true;
                    break;
                }
            }
            if (!hasUpdatedExisting) {
                if (media.getType().equals(type)) {
                    downloads.add(media);
                }
            }
        }
        // Runs after the list change, because it only logs for media that the list still contains.
        dispatchStatusEvent(media, type);
        // Notifies the adapter for this device type, which updateList must have built first.
        if (isTablet) {
            gridAdapter.notifyDataSetChanged();
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    final void dispatchStatusEvent(DownloadedMedia media, DownloadBroadcasts.Type eventType) {
        // Returns when media is null, when the list is empty, or when the list does not contain
        // media.
        if (media == null || downloads.size() == 0 || downloads.size() <= 0 || !downloads.contains(media)) {
            return;
        }
        if (eventType == DownloadBroadcasts.Type.STARTING) {
            logDownloadEvent("start", media);
        } else if (eventType == DownloadBroadcasts.Type.PAUSE) {
            // Pause and resume events are logged only when the DownloadStateChecker check returns
            // false.
            if (!DownloadStateChecker.isPauseSuppressed()) {
                logDownloadEvent("pause", media);
            }
        } else if (eventType == DownloadBroadcasts.Type.RESUME) {
            if (!DownloadStateChecker.isResumeSuppressed()) {
                logDownloadEvent("resume", media);
            }
        } else if (eventType == DownloadBroadcasts.Type.DELETE) {
            logDownloadEvent("delete", media);
        } else if (eventType == DownloadBroadcasts.Type.UPDATED) {
            // Only an UPDATED event whose status equals 6 is logged as complete.
            if (media.getStatus() == 6) {
                logDownloadEvent("complete", media);
            }
        }
    }

    /** The list shown is counted and updated by the page itself. */
    @Override
    public void onCountChanged(int count) {
    }

    @Override
    public void onItemChanged(int changedIndex, DownloadBroadcasts.Type type) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver that onResume registered.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, and onResume's check relies on that.
        ButterKnife.unbind(this);
    }

    @Override
    public void setDeleteMode(boolean deleteMode) {
        Log.e("delete", "delete option selected");
        this.deleteMode = deleteMode;
        // Every adapter that exists is told, whichever device type is in use.
        if (listAdapter != null) {
            listAdapter.enableDeleteOption(deleteMode);
        }

        if (gridAdapter != null) {
            gridAdapter.enableDeleteOption(deleteMode);
        }

        this.deleteMode = deleteMode;
    }

    @Override
    public int getSelectedCount() {
        if (!isTablet) {
            // Counts selections in the adapter for this device type, or returns 0 before
            // updateList has built it.
            return listAdapter != null ? listAdapter.getCountOfMediaToDelete() : 0;
        } else {
            return gridAdapter != null ? gridAdapter.getCountOfMediaToDelete() : 0;
        }
    }

    @Override
    public List<Media> getMediaList() {
        // Always null; this page hands out its downloads through getSelectedMedia.
        return null;
    }

    @Override
    public List<DownloadedMedia> getSelectedMedia() {
        Log.e("delete", "get selected videos");
        // Reading the selection ends delete mode here. The result comes from the list adapter, or
        // is an empty list if none was built.
        deleteMode = false;
        return listAdapter == null ? new ArrayList<DownloadedMedia>() : listAdapter.getMediaListToDelete();
    }

    @OnItemClick(R.id.list_view_downloads)
    public void downloadItemSelected(int pos) {
        // Taps open details only on phones and only outside delete mode.
        if (isTablet || deleteMode) {
            return;
        }

        // The host must be a MainActivity, since the intent is handed to its openDetails; for
        // media id 42 the href is "/media/videos/42", and the id is also passed as a string.
        DownloadedMedia detailsMedia = downloads.get(pos);
        Intent intent = new Intent();
        String detailsUrl = "/media/videos/" + detailsMedia.getMediaId();
        intent.putExtra("href", detailsUrl);
        intent.putExtra("typeOfItem", "Video");
        intent.putExtra("mediaId", String.valueOf(detailsMedia.getMediaId()));
        intent.putExtra("contentSource", "download");
        ((MainActivity) getActivity()).openDetails(intent);
    }

    protected void updateMenu(Menu menu, boolean visible) {
        // The delete toggle follows visible, while the confirm action needs both visible and
        // delete mode.
        MenuItem menuItem = menu.findItem(R.id.action_delete);
        if (menuItem != null) {
            menuItem.setVisible(visible);
        }

        menuItem = menu.findItem(R.id.action_delete_item);
        if (menuItem != null) {
            menuItem.setVisible(visible && deleteMode);
            if (gridAdapter != null) {
                String title = "";
                // The confirm title is set only when a grid adapter exists: with selections it
                // reads as clearing the selected items, otherwise as clearing all. The action view
                // must be a TextView.
                if (gridAdapter.getCountOfMediaToDelete() > 0) {
                    title = LocalizedStrings.getString(getActivity(), "buttonClearSelectedMultiple");
                } else {
                    title = LocalizedStrings.getString(getActivity(), "buttonClearAllMultiple");
                }
                ((TextView) menuItem.getActionView()).setText(title);
                menuItem.setTitle(title);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // hasResults comes from the last updateList, so the menu reflects the list as it stood at
        // that load.
        updateMenu(menu, hasResults);
        MenuItem deleteItem = menu.findItem(R.id.action_delete);
        if (deleteItem != null) {
            updateDeleteItem(deleteItem);
        }

    }


    public void updateDeleteItem(MenuItem item) {
        if (item != null) {
            // Delete mode shows the close icon and the cancel title; otherwise the delete icon and
            // title are shown.
            item.setIcon(deleteMode ? R.drawable.close : R.drawable.delete);
            item.setTitle(deleteMode ? LocalizedStrings.getString(getActivity(), "buttonCancelMultiple") : LocalizedStrings.getString(getActivity(), "buttonDeleteMultiple"));
        }
    }

    private void logDownloadEvent(String eventType, DownloadedMedia media) {
        try {
            // Any exception from the analytics client is caught and logged, so a logging failure
            // cannot break list updates; appending "" keeps a null message printable.
            KNOWMobileClient.defaultMobileClient().getMobileAnalyticsManager().getEventClient().logDownloadStatus(eventType, media);
        } catch (Exception e) {
            Log.i("EXCEPTION", e.getMessage() + "");
        }
    }

}
