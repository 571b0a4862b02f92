/*
 * Runs the search screen: a text field inside the toolbar, a grid of recent-search suggestions for
 * the current profile, and result tabs shown in a ViewPager with a TabLayout. Typing more than two
 * characters starts an autocomplete search. The keyboard search action, the search icon or a
 * tapped suggestion starts a full search. Both paths end in performSearch, which hands the query,
 * pager and tabs to a new SearchExecutor. A fresh suggestions adapter is built whenever the stored
 * list may have changed, and one shared DataSetObserver keeps the grid and its header visible only
 * while that adapter has items. Views are bound in onCreateView, then onViewCreated runs
 * initToolbar before bindListeners, and initToolbar fetches UserPreferences before the first
 * setupSuggestions reads the profile id.
 */
package com.syrabex.play.views;

import android.database.DataSetObserver;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvevan.alt.R;
import com.crashlytics.android.Crashlytics;
import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.adapters.SearchSuggestionsAdapter;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.controllers.SearchExecutor;
import com.syrabex.play.custom.SyrabexEditText;
import com.syrabex.play.custom.SyrabexFont;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.models.RecentSearch;
import com.syrabex.play.constants.AppConstants;
import com.syrabex.play.utils.ActivityHelper;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.LocalizedStrings;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment2 {

    @BindView(R.id.viewpager_drawer_options)
    ViewPager _viewPager;

    @BindView(R.id.tab_layout_drawer_options)
    TabLayout _tabLayout;
    private ImageView searchIcon;
    private ImageView clearIcon;
    private SyrabexEditText searchEditText;
    private SearchSuggestionsAdapter suggestionsAdapter;
    @BindView(R.id.delete_icon)
    ImageView historyDeleteButton;

    @BindView(R.id.search_tool_bar)
    Toolbar _searchPageToolBar;
    private UserPreferences userPreferences;
    private Unbinder unbinder;

    @BindView(R.id.recent_search_bottom_line)
    TextView recentSearchBottomLine;

    @BindView(R.id.search_bottom_line)
    TextView searchBottomLine;

    @BindView(R.id.searchHeader)
    RelativeLayout searchHeader;

    @BindView(R.id.search_suggestion_grid_view)
    GridView searchSuggestionGridView;
    /**
     * Set to true by each explicit submission (keyboard action, search icon, tapped suggestion)
     * and back to false by every text change the watcher sees. Being static, it is shared by all
     * instances and outlives this one.
     */
    public static boolean searchSubmitted = false;
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
            // lengthAfter is the number of characters the latest edit inserted, so typing one
            // letter stores 1 and clearing the field stores 0.
            lastChangeCount = lengthAfter;
            // Any text hides the suggestions. Emptying the field shows them again (only if there
            // are any), rebuilt with the latest stored list, and clears the previous result pages and tabs.
            if (text.length() > 0) {
                setSuggestionsVisible(false);
            } else {
                setupSuggestions();
                setSuggestionsVisible(true);
                _viewPager.removeAllViews();
                _viewPager.setVisibility(View.GONE);
                _tabLayout.setVisibility(View.GONE);
            }
            // The length is counted before trimming, so "ab " (three characters) starts an
            // autocomplete search for "ab", while "ab" alone does not.
            if (text.length() > 2) {
                performSearch(text.toString().trim(), true);
            }
            // Reset after any search above, so only submissions that bypass the watcher leave the
            // flag true.
            searchSubmitted = false;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    public static int lastChangeCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().logPageView("Search", "", "Recent Search");
        AnalyticsTracker.getInstance().logPageView("search", new MediaModel());
        trackScreen(getClass().getSimpleName(), "Search");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //Always In fullscreen and No toolbar
        View view = inflater.inflate(R.layout.fragment_search_results, container, false);
        // Binding goes through SearchFragment_ViewBinding, and the bound fields stay set until
        // unbind in onDestroyView clears them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setFragmentType(AppConstants.FragmentType.FRAGMENT_FULL_SCREEN_WITH_OUT_TOOL_BAR);
        initToolbar();
        bindListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * userPreferences is null until initToolbar assigns it, so calling this any earlier throws a
     * NullPointerException.
     */
    private List<RecentSearch> getRecentSearches() {
        return RecentSearch.getAll(userPreferences.getProfileId());
    }

    /**
     * Builds a new adapter on each call and registers the observer on it, so the grid reflects the
     * latest stored list. Called when the field is emptied and after clearing.
     */
    private void setupSuggestions() {
        suggestionsAdapter = new SearchSuggestionsAdapter(getContext(), getRecentSearches());
        searchSuggestionGridView.setAdapter(suggestionsAdapter);
        searchSuggestionGridView.setTextFilterEnabled(true);
        registerSuggestionObserver();
    }

    private void initToolbar() {
        // These toolbar children are looked up by hand rather than bound, so unbind does not clear
        // them.
        searchIcon = (ImageView) _searchPageToolBar.findViewById(R.id.search_icon);
        ActivityHelper.setupIcon(searchIcon);
        clearIcon = (ImageView) _searchPageToolBar.findViewById(R.id.clear_icon);
        searchEditText = (SyrabexEditText) _searchPageToolBar.findViewById(R.id.auto_complete_text);
        searchEditText.setTag(SyrabexFont.GOTHAM_HTF_BOOK);
        searchEditText.setHint(LocalizedStrings.get("messageSearchHint"));
        AppUtils.showKeyboard(getContext(), searchEditText);
        // Must come before setupSuggestions below, which reads the profile id from it.
        userPreferences = UserPreferences.getInstance();

        // Debug mode fixes the grid at three columns with extra horizontal spacing and hides the
        // recent-search divider. Otherwise the column count comes from an integer resource and the
        // divider shows.
        if (BaseApplication.getInstance().getDebugMode()) {
            searchSuggestionGridView.setNumColumns(3);
            searchSuggestionGridView.setHorizontalSpacing((int) getResources().getDimension(R.dimen.search_suggestion_horizontal_spacing));
            recentSearchBottomLine.setVisibility(View.GONE);
        } else {
            searchSuggestionGridView.setNumColumns(getResources().getInteger(R.integer.phone_search_grid_rows));
            recentSearchBottomLine.setVisibility(View.VISIBLE);
        }

        // The first adapter and its observer are set up here, before bindListeners attaches the
        // text watcher.
        setupSuggestions();
        updateSuggestionVisibility();
    }

    /**
     * Registered on each adapter that setupSuggestions builds, so a data change or invalidation of
     * the current list re-runs the count check that shows or hides the grid.
     */
    DataSetObserver suggestionsObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            updateSuggestionVisibility();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            updateSuggestionVisibility();
        }
    };

    /**
     * Empty text gets the book weight and any other text the medium weight. Only the suggestion
     * tap path calls this.
     */
    private void updateSearchFont(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            searchEditText.setFont(SyrabexFont.GOTHAM_HTF_BOOK);
        } else {
            searchEditText.setFont(SyrabexFont.GOTHAM_HTF_MEDIUM);
        }
    }

    private void bindListeners() {
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled: the trimmed text is searched in full mode.
                // Returning false leaves the event to the field's default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchSubmitted = true;
                    AppUtils.hideKeyboard(getContext(), searchEditText);
                    performSearch(searchEditText.getText().toString().trim(), false);
                }
                return false;
            }
        });

        searchEditText.addTextChangedListener(searchTextWatcher);
        historyDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearRecentSearches();
            }
        });
        searchSuggestionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSuggestionClicked(parent, position);
            }
        });
        clearIcon.setOnTouchListener(clearTouchListener);
    }

    /**
     * With an empty field the icon acts as back: it hides the keyboard and 150 ms later presses
     * back if canNavigateBack allows it. With text, it clears the field, which makes the watcher
     * rebuild the suggestions and hide the pager and tabs, then hides the result bottom line and
     * reopens the keyboard. Returning true consumes every touch on the icon.
     */
    View.OnTouchListener clearTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (TextUtils.isEmpty(searchEditText.getText())) {
                        AppUtils.hideKeyboard(getContext(), searchEditText);
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        if (canNavigateBack()) {
                                            (getActivity()).onBackPressed();
                                        }
                                    }
                                },
                                150);
                    } else {
                        searchEditText.setText("");
                        _tabLayout.setVisibility(View.GONE);
                        _viewPager.setVisibility(View.GONE);
                        searchBottomLine.setVisibility(View.GONE);
                        AppUtils.showKeyboard(getContext(), searchEditText);
                    }
                }

            } catch (Exception ex) {
                // Exceptions from the steps above are reported to Crashlytics instead of leaving
                // the touch callback.
                Crashlytics.logException(ex);
            }
            return true;
        }
    };

    private void registerSuggestionObserver() {
        suggestionsAdapter.registerDataSetObserver(suggestionsObserver);
    }

    /**
     * The tapped item's toString text is what gets searched. A null item at the position does
     * nothing.
     */
    private void onSuggestionClicked(AdapterView<?> parent, int position) {
        Object item = parent.getAdapter().getItem(position);
        if (item == null) {
            return;
        }

        // Detaching the watcher while the text is set stops it from hiding the suggestions, from
        // starting an extra autocomplete search for text over two characters, and from resetting
        // searchSubmitted. It is reattached before the full search below.
        searchEditText.removeTextChangedListener(searchTextWatcher);
        searchEditText.setText(item.toString());
        updateSearchFont(searchEditText.getText());
        searchEditText.addTextChangedListener(searchTextWatcher);
        searchSubmitted = true;
        // Unlike the other submit paths, the suggestion text is searched without trimming.
        performSearch(searchEditText.getText().toString(), false);
    }

    /**
     * Grid and header follow one rule: both visible when the current adapter has at least one
     * item, both gone at zero.
     */
    private void updateSuggestionVisibility() {
        if (suggestionsAdapter.getCount() > 0) {
            searchSuggestionGridView.setVisibility(View.VISIBLE);
            searchHeader.setVisibility(View.VISIBLE);
        } else {
            searchSuggestionGridView.setVisibility(View.GONE);
            searchHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Wired through SearchFragment_ViewBinding, whose debouncing listener calls this when
     * search_icon is tapped.
     */
    @OnClick(R.id.search_icon)
    public void onSearchIcon(View view) {
        searchSubmitted = true;
        performSearch(searchEditText.getText().toString().trim(), false);
    }

    private void performSearch(String query, boolean autocomplete) {
        // Empty input stops here without touching the screen.
        if (TextUtils.isEmpty(query)) {
            return;
        }

        // Removes every character outside ASCII letters and digits. The result only decides
        // whether to search, and the unfiltered query is what gets sent. For example "!!!" becomes
        // empty and shows the no-results message, while "ab!" keeps "ab" and searches for "ab!".
        String filteredQuery = query.replaceAll("[^A-Za-z0-9]", "");

        if (filteredQuery.length() == 0) {
            AppUtils.showMessage(getContext(), LocalizedStrings.get("noResultsFoundMessage"));
        } else {

            _viewPager.removeAllViews();
            _tabLayout.setVisibility(View.GONE);
            _viewPager.setVisibility(View.GONE);

            // Only full searches show the result bottom line. The autocomplete flag also travels
            // on to the executor.
            if (!autocomplete) {
                searchBottomLine.setVisibility(View.VISIBLE);
            }
            ArrayList<String> filters = new ArrayList<String>();
            // The executor is not kept, so constructing it is the whole call. It receives an empty
            // filter list.
            new SearchExecutor(getContext(), SearchFragment.this, query, _searchPageToolBar, _viewPager, _tabLayout, autocomplete, filters);
            // Suggestions are hidden while results are on screen (the executor's save of the
            // search is still queued; they are rebuilt when the field is emptied).
            searchSuggestionGridView.setVisibility(View.GONE);
            searchHeader.setVisibility(View.GONE);
        }

    }

    private void clearRecentSearches() {
        // After the profile's stored searches are deleted, a new adapter is built from the store,
        // so the grid and header hide once it holds nothing.
        RecentSearch.deleteAll(userPreferences.getProfileId());
        setupSuggestions();
        updateSuggestionVisibility();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppUtils.hideKeyboard(getContext(), searchEditText);
        // The watcher is removed before unbind because unbind nulls _viewPager and _tabLayout,
        // which the watcher uses when the text changes.
        searchEditText.removeTextChangedListener(searchTextWatcher);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void resetLayout() {
        setFragmentType(AppConstants.FragmentType.FRAGMENT_FULL_SCREEN_WITH_OUT_TOOL_BAR);
    }

    /**
     * Hiding always hides grid and header. Showing checks the adapter count the same way
     * updateSuggestionVisibility does, so an empty list stays hidden. Exceptions are reported to
     * Crashlytics rather than thrown.
     */
    private void setSuggestionsVisible(boolean visible) {
        try {
            if (visible) {
                if (suggestionsAdapter.getCount() > 0) {
                    searchSuggestionGridView.setVisibility(View.VISIBLE);
                    searchHeader.setVisibility(View.VISIBLE);
                } else {
                    searchSuggestionGridView.setVisibility(View.GONE);
                    searchHeader.setVisibility(View.GONE);
                }
            } else {
                searchSuggestionGridView.setVisibility(View.GONE);
                searchHeader.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }

    }
}
