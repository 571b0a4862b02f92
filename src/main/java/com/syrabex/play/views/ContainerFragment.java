/*
 * Its pageTag argument picks a tab controller in onViewCreated, and three callbacks given to that
 * controller drive the toolbar. dataSetObserver shows the delete menu item while there are items,
 * emptyStateObserver relabels the delete button with the selection count, and tabCallback leaves
 * select mode and reloads after a delete. selectMode is shared by the menu handler, back handling
 * and those callbacks, and each toggleSelectMode call flips it and sets the menu icon for the next
 * press. The host activity must implement DashboardMenuListener, through which every toolbar
 * change goes.
 */
package com.syrabex.play.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvevan.alt.R;
import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.adapters.SettingsTabAdapter;
import com.syrabex.play.controllers.DownloadsTab;
import com.syrabex.play.controllers.FavouritesTab;
import com.syrabex.play.controllers.RecentlyWatchedTab;
import com.syrabex.play.controllers.TabController;
import com.syrabex.play.controllers.TabFragment;
import com.syrabex.play.interfaces.ContainerCallback;
import com.syrabex.play.interfaces.DashboardMenuListener;
import com.syrabex.play.interfaces.PlayDataSetObserver;
import com.syrabex.play.constants.AppConstants;
import com.syrabex.play.utils.LocalizedStrings;

/**
 * Drawer-option page hosting the favourites, recently-watched, downloads or settings tabs, with a
 * multi-select delete flow.
 */
public class ContainerFragment extends BaseFragment2 implements ContainerListener {

    @BindView(R.id.viewpager_drawer_options)
    ViewPager _viewPager;
    @BindView(R.id.tab_layout_drawer_options)
    TabLayout _tabLayout;
    @BindView(R.id.no_results_label)
    TextView noResultsLabel;
    @BindView(R.id.delete_media_button)
    Button deleteMediaButton;

    private TabController tabController;
    private Unbinder unbinder;
    private Bundle arguments;
    /**
     * Set true and flipped in onViewCreated, so the page opens outside select mode, also when back brings it back.
     */
    private boolean selectMode = true;
    /**
     * The host activity, set in onAttach.
     */
    private DashboardMenuListener menuListener;
    /**
     * Chooses the tab set; read from the arguments in onCreateView.
     */
    private String pageTag;
    private FavouriteActionBroadCast favouriteReceiver;

    /***
     * Swipe is enabled only while the pager has items, so that no transition
     * to a hidden fragment is possible.
     */
    PlayDataSetObserver dataSetObserver = new PlayDataSetObserver() {
        @Override
        public void onDataSetChanged(int count) {
            if(isAdded())
                setSwipeEnabled(count > 0);
        }
    };

    /**
     * Relabels the delete button for the current count; the button's visibility follows
     * selectMode.
     */
    PlayDataSetObserver emptyStateObserver = new PlayDataSetObserver() {
        @Override
        public void onDataSetChanged(int count) {
            updateDeleteButton(selectMode, count);
        }
    };

    /**
     * After a delete, leaves select mode, reloads the tab's content and resets the button to its
     * count-zero state.
     */
    ContainerCallback tabCallback = new ContainerCallback() {
        @Override
        public void onDeleteCompleted() {
            toggleSelectMode();
            refreshContent();
            updateDeleteButton(selectMode, 0);
        }
    };

    /**
     * Shared by the in-page delete button and, in debug mode, the toolbar delete item; does
     * nothing until a tab controller exists, which never happens on the settings page.
     */
    View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (tabController != null) {
                tabController.deleteSelectedItems();
            }
        }
    };

    public String getPageTag() {
        return pageTag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        if (context instanceof DashboardMenuListener) {
            menuListener = (DashboardMenuListener) context;
        } else {
            throw new IllegalArgumentException(context.getClass().getSimpleName() +
                    " should implement OnDashBoardMenuOptionsListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFavouriteReceiver();
        setToolbarColor(getResources().getColor(R.color.navigation_background));
        setHasOptionsMenu(false);
        setFragmentType(AppConstants.FragmentType.FRAGMENT_WITH_TOOL_BAR);
    }

    private void initFavouriteReceiver() {
        favouriteReceiver = new FavouriteActionBroadCast();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Traced from normal mode: toggleSelectMode makes selectMode true and shows the close
        // icon, the button appears with the clear-all label, and the controller enters select
        // mode; a second press reverses all three.
        if (id == R.id.action_delete) {
            toggleSelectMode();
            updateDeleteButton(selectMode, 0);
            applySelectMode(selectMode);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The filter has both an action and a MIME type, so only broadcasts of that action carrying
     * the text/plain type match.
     */
    private void registerFavouriteReceiver() {
        try {
            getActivity().registerReceiver(favouriteReceiver, new IntentFilter("BROADCAST_FAVOURITE_UPDATE", "text/plain"));
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }
    }

    /**
     * unregisterReceiver throws when the receiver is not registered, for example after a failed
     * registration; that case is ignored.
     */
    private void unregisterFavouriteReceiver() {
        try {
            getActivity().unregisterReceiver(favouriteReceiver);
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_drawer_options, container, false);
        view.setClickable(true);
        // Without a container no view is returned, so binding, reading the arguments and
        // onViewCreated are all skipped.
        if (container == null) {
            return null;
        }
        unbinder = ButterKnife.bind(this, view);
        deleteMediaButton.setText(LocalizedStrings.get("buttonClearAllMultiple"));
        // Must run before onViewCreated and onResume, which both depend on pageTag.
        readArguments();
        return view;
    }

    private void readArguments() {
        arguments = getArguments();
        if (arguments != null) {
            setPageTitle(arguments.getString("PAGE_TITLE"));
            updateToolbar();
            pageTag = arguments.getString("PAGE_TAG");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A favourites page tracks the Favourites screen and then runs the recently-watched case
        // too, logging a page view under its own tag and a RecentlyWatched screen.
        if (pageTag != null) {
            switch (pageTag) {
                case "favourites":
                    if (AppConstants.DRAWER_TAB_HEADERS.size() > 0) {
                        trackScreen("Favourites", AppConstants.DRAWER_TAB_HEADERS.get(0));
                    }
                    // falls through
                case "recently-watched":
                    if (AppConstants.DRAWER_TAB_HEADERS.size() > 0) {
                        AnalyticsTracker.getInstance().logPageView(pageTag, "", AppConstants.DRAWER_TAB_HEADERS.get(0));
                        trackScreen("RecentlyWatched", AppConstants.DRAWER_TAB_HEADERS.get(0));
                    }
                    break;
                case "settings":
                    if (AppConstants.DRAWER_TAB_HEADERS.size() > 0) {
                        AnalyticsTracker.getInstance().logPageView(pageTag, "", SettingsTabAdapter.TAB_HEADERS.get(0));
                        trackScreen("Settings", SettingsTabAdapter.TAB_HEADERS.get(0));
                    }
                    break;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the user selects an item from the drawer which is not support actionbar , we have to disable it
        menuListener.setSearchItemVisible(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered with each view and unregistered in onDestroyView, so a view brought back from
        // the back stack receives the updates again.
        registerFavouriteReceiver();
        bindDeleteButton();
        // A null pageTag leaves the page with no tabs and no controller.
        if (pageTag != null) {
            createTabController(pageTag, arguments);
            // The toggle flips selectMode from true to false and sets the delete icon.
            selectMode = true;
            toggleSelectMode();
            // In debug mode deleting goes through the toolbar item, so that item gets the same
            // click listener as the in-page button.
            if (BaseApplication.getInstance().getDebugMode()) {
                menuListener.setDeleteItemClickListener(deleteClickListener);
            }
        }
    }

    private void bindDeleteButton() {
        deleteMediaButton.setOnClickListener(deleteClickListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterFavouriteReceiver();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    /**
     * Builds the controller for pageTag and stores it in tabController; any tag that does not
     * match exactly, including one differing only in case, gets the recently-watched controller.
     * Settings instead wires a SettingsTabAdapter straight to the pager, leaves tabController
     * unchanged and returns null.
     */
    private TabFragment createTabController(String pageTag, Bundle arguments) {
        switch (pageTag) {
            case "favourites":
                tabController = new FavouritesTab(getContext(),
                        this, _viewPager, _tabLayout,
                        tabCallback,
                        dataSetObserver,
                        emptyStateObserver,
                        getChildFragmentManager());
                return tabController;
            case "downloads":
                tabController = new DownloadsTab(getContext(), this, _viewPager, _tabLayout, tabCallback,
                        dataSetObserver, emptyStateObserver, getChildFragmentManager());
                return tabController;
            case "recently-watched":
                tabController = new RecentlyWatchedTab(getContext(),
                        this,
                        _viewPager,
                        _tabLayout,
                        tabCallback,
                        dataSetObserver,
                        emptyStateObserver,
                        getChildFragmentManager());
                return tabController;
            case "settings":
                // The settings tabs (Account when signed in, and About), opened on the tab named
                // by KEY_SETTINGS_SELECTION_TAB; they hold no list to delete from.
                SettingsTabAdapter settingsTabAdapter = new SettingsTabAdapter(getContext(), getChildFragmentManager(), arguments);
                _viewPager.setAdapter(settingsTabAdapter);
                _tabLayout.setupWithViewPager(_viewPager);
                // A negative index from the tab lookup, e.g. -1, is clamped to the first tab.
                _viewPager.setCurrentItem(Math.max(0, settingsTabAdapter.getIndexOfTab(arguments.getString("KEY_SETTINGS_SELECTION_TAB"))));
                return null;

            default:
                tabController = new RecentlyWatchedTab(
                        getContext(),
                        this,
                        _viewPager,
                        _tabLayout,
                        tabCallback,
                        dataSetObserver,
                        emptyStateObserver,
                        getChildFragmentManager());
                return tabController;
        }
    }


    @Override
    public void refreshTabs() {
        if (tabController != null) {
            tabController.refresh();
        }
    }

    private void refreshContent() {
        if (tabController != null) {
            tabController.loadContent();
        }
    }

    /**
     * In debug mode the state and label go to the toolbar delete item; otherwise the in-page
     * button is shown in select mode and hidden outside it.
     */
    public void updateDeleteButton(boolean selectMode, int finalCount) {
        String msg = getDeleteButtonLabel(finalCount);
        boolean debugOn = BaseApplication.getInstance().getDebugMode();
        if (debugOn) {
            menuListener.setDeleteItemState(selectMode, msg);
        } else {
            showDeleteButton(selectMode, msg);
        }
    }

    /**
     * Sets the icon for the state being left, then flips selectMode: leaving normal mode shows the
     * close icon with the cancel label, and leaving select mode shows the delete icon with the
     * delete label.
     */
    public void toggleSelectMode() {
        int iconId = selectMode ? R.drawable.delete : R.drawable.close;
        String label = LocalizedStrings.get(selectMode ? "buttonDeleteMultiple" : "buttonCancelMultiple");
        menuListener.setDeleteItemIcon(iconId, label);
        selectMode = !selectMode;
    }

    /**
     * Controls only whether the toolbar delete item is visible.
     */
    private void setSwipeEnabled(boolean status) {
        menuListener.setDeleteItemVisible(status);
    }

    protected void showDeleteButton(boolean selectMode, String msg) {
        deleteMediaButton.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        deleteMediaButton.setText(msg);
    }

    /**
     * With one or more selected items, e.g. 3, the label is the clear-selected string; with 0 it
     * is clear-all.
     */
    private String getDeleteButtonLabel(int finalCount) {
        String buttonText = finalCount > 0 ? "buttonClearSelectedMultiple" : "buttonClearAllMultiple";
        return LocalizedStrings.get(buttonText);
    }


    /**
     * Without a tab controller, as on the settings page, there is nothing to switch.
     */
    private void applySelectMode(boolean selectMode) {
        if (tabController != null)
            tabController.setSelectMode(selectMode);
    }


    /**
     * Favourites reloads its content each time it becomes visible; other pages show the delete
     * item without reloading.
     */
    @Override
    public void onFragmentVisible() {
        menuListener.setSearchItemVisible(false);
        if ("favourites".equalsIgnoreCase(pageTag))
            refreshContent();
        else
            setSwipeEnabled(true);
        setToolbarColor(getResources().getColor(R.color.navigation_background));
        setFragmentType(AppConstants.FragmentType.FRAGMENT_WITH_TOOL_BAR);

    }

    /**
     * In select mode, back leaves select mode, hides the button, turns off the controller's select
     * state and is consumed; otherwise it returns false so the host handles back.
     */
    @Override
    public boolean onBackPressed() {
        try {
            if (selectMode) {
                toggleSelectMode();
                updateDeleteButton(selectMode, 0);
                applySelectMode(selectMode);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reloads favourites only when the current controller is a FavouritesTab; on other pages the
     * broadcast is ignored, as is any exception from the reload.
     */
    public class FavouriteActionBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                if (tabController instanceof FavouritesTab)
                    ((FavouritesTab) tabController).reloadFavourites();
            } catch (Exception e) {
            }
        }
    }

}
