/*
 * Hosts a tabbed page of recently watched or favourite media, chosen by the PAGE_TAG argument, and
 * drives a delete mode for it. The host activity must implement OnDashBoardMenuOptionsListener; it
 * receives toolbar icon changes and, when isDeviceAllowed is true, the delete action, while on
 * other devices a button in this layout is used instead. onCreateView reads the title and tag.
 * onViewCreated registers a favourites broadcast receiver, builds the page view with three
 * callbacks, and toggles delete mode once. The page view reports item counts, selection counts and
 * finished refreshes back through those callbacks, which update the delete icon and button.
 */
package com.zendenor.play.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.zendenor.analytics.AnalyticsTracker;
import com.zendenor.play.BaseApplication;
import com.zendenor.play.adapters.SettingsTabAdapter;
import com.zendenor.play.constants.AppConstants;
import com.zendenor.play.interfaces.OnDashBoardMenuOptionsListener;
import com.zendenor.play.interfaces.PlayDataSetObserver;
import com.zendenor.play.interfaces.RefreshCallback;
import com.zendenor.play.mainscreen.FavouritesPageView;
import com.zendenor.play.mainscreen.PageView;
import com.zendenor.play.mainscreen.PageViewBase;
import com.zendenor.play.mainscreen.RecentlyWatchedPageView;
import com.zendenor.play.utils.LocalizedStrings;
import com.lanvevan.alt.R;
import com.google.android.material.tabs.TabLayout;

public class ContainerFragment extends BaseToolBarFragment implements ContainerView {

    private String pageType;
    /**
     * Starts true, and onViewCreated toggles it once, so a page that is built begins with delete
     * mode off and with the delete icon and "buttonDeleteMultiple" label showing.
     */
    private boolean deleteMode = true;
    private OnDashBoardMenuOptionsListener menuListener;

    private Bundle arguments;

    ViewPager viewPager;
    TabLayout tabLayout;
    Button deleteButton;
    private FavouriteActionBroadCast favouriteReceiver;
    private PageView pageView;

    /**
     * Shows the toolbar delete icon only while the page has items, for example hidden at 0 and
     * shown at 3. The isAdded check skips updates after the fragment is detached.
     */
    PlayDataSetObserver itemCountObserver = new PlayDataSetObserver() {
        @Override
        public void onDataSetChanged(int newItemCount) {
            if (isAdded())
                setDeleteIcon(newItemCount > 0);
        }
    };

    /**
     * A selection count above 0 changes the label to clear-selected, and 0 changes it to
     * clear-all.
     */
    PlayDataSetObserver selectionObserver = new PlayDataSetObserver() {
        @Override
        public void onDataSetChanged(int newItemCount) {
            updateDeleteButton(deleteMode, newItemCount);
        }
    };

    /**
     * After the page finishes a refresh, this flips delete mode, reloads the page and resets the
     * label to the zero-selection text.
     */
    RefreshCallback refreshCallback = new RefreshCallback() {
        @Override
        public void onRefreshFinished() {
            toggleDeleteMode();
            refreshContent();
            updateDeleteButton(deleteMode, 0);
        }
    };

    private void refreshContent() {
        if (pageView != null) pageView.refresh();
    }

    /**
     * This one listener is shared by the in-layout button and, when isDeviceAllowed is true, the
     * host toolbar.
     */
    android.view.View.OnClickListener deleteClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
            if (pageView != null) {
                pageView.deleteSelected();
            }
        }
    };

    /**
     * Without arguments, the title and pageType stay unset, so onViewCreated builds no page view.
     */
    private void readArguments() {
        arguments = getArguments();
        if (arguments != null) {
            setToolBarTitle(arguments.getString("PAGE_TITLE"));
            updateToolBar();
            pageType = arguments.getString("PAGE_TAG");
        }
    }

    /**
     * Any tag other than "favourites", including "settings", falls back to a recently watched
     * page. Every branch passes the same pager, tabs, callbacks and child fragment manager. The
     * result is also stored in pageView.
     */
    private PageViewBase createPageView(String pageType, Bundle arguments) {
        switch (pageType) {
            case "recently-watched": {
                pageView = new RecentlyWatchedPageView(getContext(), this, viewPager, tabLayout, refreshCallback, itemCountObserver, selectionObserver, getChildFragmentManager());
            } break;
            case "favourites": {
                pageView = new FavouritesPageView(getContext(), this, viewPager, tabLayout, refreshCallback, itemCountObserver, selectionObserver, getChildFragmentManager());
            } break;
            default:
                pageView = new RecentlyWatchedPageView(getContext(), this, viewPager, tabLayout, refreshCallback, itemCountObserver, selectionObserver, getChildFragmentManager());
                break;
        }
        return (PageViewBase) pageView;
    }

    private String getDeleteButtonText(int selectionCount) {
        if (selectionCount > 0) {
            return LocalizedStrings.getString("buttonClearSelectedMultiple");
        } else {
            return LocalizedStrings.getString("buttonClearAllMultiple");
        }
    }

    private void applyDeleteMode(boolean deleteMode) {
        if (pageView != null) pageView.setDeleteMode(deleteMode);
    }

    private void bindDeleteButton() {
        deleteButton.setOnClickListener(deleteClickListener);
    }

    private void registerFavouriteReceiver() {
        try {
            // The filter matches only intents that carry this action and a text/plain MIME type.
            IntentFilter intentFilter = new IntentFilter("BROADCAST_FAVOURITE_UPDATE", "text/plain");
            getActivity().registerReceiver(favouriteReceiver, intentFilter);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }
    }

    private void setDeleteIcon(boolean visible) {
        menuListener.setDeleteToolBarIcon(visible);
    }

    /**
     * Any exception, such as the receiver not being registered, is ignored so that tearing down
     * the view still completes.
     */
    private void unregisterFavouriteReceiver() {
        try {
            getActivity().unregisterReceiver(favouriteReceiver);
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver object is created here, before the view, so onViewCreated has one to
        // register.
        initialize();

        int toolBarColor = getResources().getColor(R.color.navigation_background);
        setToolBarColor(toolBarColor);
        setHasOptionsMenu(false);
        setFragmentLayoutMode(AppConstants.FragmentLayoutMode.FRAGMENT_WITH_TOOL_BAR);
    }

    private void initialize() {
        favouriteReceiver = new FavouriteActionBroadCast();
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {

        android.view.View view = inflater.inflate(R.layout.fragment_base_drawer_options, container, false);
        view.setClickable(true);

        // The layout is inflated before this check, but with no container no view is returned and
        // the arguments are not read.
        if (container == null) {
            return null;
        }
        viewPager = (ViewPager) view.findViewById(R.id.viewpager_drawer_options);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout_drawer_options);
        deleteButton = (Button) view.findViewById(R.id.delete_media_button);

        deleteButton.setText(LocalizedStrings.getString("buttonClearAllMultiple"));
        readArguments();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterFavouriteReceiver();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host does not implement the menu listener, because most toolbar
        // updates go through it.
        if (context instanceof OnDashBoardMenuOptionsListener) {
            menuListener = (OnDashBoardMenuOptionsListener) context;
        } else {
            throw new IllegalArgumentException(context.getClass().getSimpleName() + " should implement OnDashBoardMenuOptionsListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        menuListener.setSearchToolBarIcon(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The delete action flips the mode, resets the label to clear-all and passes the new mode
        // to the page.
        if (item.getItemId() == R.id.action_delete) {
            toggleDeleteMode();
            updateDeleteButton(deleteMode, 0);
            applyDeleteMode(deleteMode);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean handleBackPress() {
        try {
            // Back while in delete mode leaves that mode and consumes the press; otherwise it
            // returns false so the host handles it.
            if (deleteMode) {
                toggleDeleteMode();
                updateDeleteButton(deleteMode, 0);
                applyDeleteMode(deleteMode);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void clearSelection() {
        if (pageView != null) pageView.clearSelection();
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerFavouriteReceiver();
        bindDeleteButton();
        // With no page type, the method returns before any page is built and the initial toggle
        // does not run.
        if (pageType != null) {
            createPageView(pageType, arguments);
        } else {
            return;
        }
        toggleDeleteMode();
        // Toolbar delete taps reach the same listener as the in-layout button.
        if (BaseApplication.getInstance().isDeviceAllowed()) {
            menuListener.setDeleteItemClickListener(deleteClickListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logging uses the first default category; nothing is logged when that list is empty or
        // the type matches no case. The settings case logs the first settings tab header.
        if (pageType != null) {
            switch (pageType) {
                case "recently-watched": {
                    if (AppConstants.defaultCategoryList.size() > 0) {
                        AnalyticsTracker.getInstance().logPageView(pageType, "", AppConstants.defaultCategoryList.get(0), "", null);
                        logScreenView("RecentlyWatched", AppConstants.defaultCategoryList.get(0));
                    }
                } break;
                case "favourites": {
                    if (AppConstants.defaultCategoryList.size() > 0) {
                        logScreenView("Favourites", AppConstants.defaultCategoryList.get(0));
                    }
                    if (AppConstants.defaultCategoryList.size() > 0) {
                        AnalyticsTracker.getInstance().logPageView(pageType, "", AppConstants.defaultCategoryList.get(0), "", null);
                        logScreenView("RecentlyWatched", AppConstants.defaultCategoryList.get(0));
                    }
                } break;
                case "settings": {
                    if (AppConstants.defaultCategoryList.size() > 0) {
                        AnalyticsTracker.getInstance().logPageView(pageType, "", SettingsTabAdapter.TAB_HEADERS.get(0), "", null);
                        logScreenView("Settings", SettingsTabAdapter.TAB_HEADERS.get(0));
                    }
                } break;
            }
        }
    }

    /**
     * Chooses the toolbar item when isDeviceAllowed is true and the in-layout button otherwise;
     * the label depends only on the selection count.
     */
    public void updateDeleteButton(boolean deleteMode, int selectedItemCount) {
        String title = getDeleteButtonText(selectedItemCount);
        if (BaseApplication.getInstance().isDeviceAllowed()) {
            menuListener.setDeleteItemToolBarIcon(deleteMode, title);
        } else {
            setDeleteButton(deleteMode, title);
        }
    }

    protected void setDeleteButton(boolean show, String title) {
        // A hidden button is GONE, so it takes up no space.
        deleteButton.setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
        deleteButton.setText(title);
    }

    /**
     * The icon reflects the state being left: leaving delete mode shows the delete icon with
     * "buttonDeleteMultiple", and entering it shows the close icon with "buttonCancelMultiple".
     * The flag flips only after the icon is set.
     */
    public void toggleDeleteMode() {
        menuListener.switchDeleteIcon(deleteMode ? R.drawable.delete : R.drawable.close,
                LocalizedStrings.getString(deleteMode ? "buttonDeleteMultiple" : "buttonCancelMultiple"));
        deleteMode= !deleteMode;
    }

    @Override
    public void setupToolBar() {
        menuListener.setSearchToolBarIcon(false);

        // The match ignores case. The favourites page reloads its content, while any other page
        // only shows the delete icon.
        if ("favourites".equalsIgnoreCase(pageType)) {
            refreshContent();
        } else {
            setDeleteIcon(true);
        }
        int toolBarColor = getResources().getColor(R.color.navigation_background);
        setToolBarColor(toolBarColor);
        setFragmentLayoutMode(AppConstants.FragmentLayoutMode.FRAGMENT_WITH_TOOL_BAR);
    }

    public String getPageType() {
        return pageType;
    }

    /**
     * Reloads only when the current page is a favourites page; other pages ignore the broadcast,
     * and exceptions during the reload are swallowed.
     */
    public class FavouriteActionBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if(pageView instanceof FavouritesPageView) {
                    ((FavouritesPageView) pageView).reloadFavourites();
                }
            } catch (Exception e) {
            }
        }
    }
}
