/*
 * Shows one landing tab's sections. newInstance stores the initial SectionList, an optional loaded
 * list, a menu title and a category flag in the arguments. onViewCreated binds the views, and
 * onActivityCreated reads the arguments back to build a SectionListController over the list and
 * grid views. The controller is notified when the tab becomes visible. It is refreshed on
 * watch-progress broadcasts received between onStart and onStop, and released in onDestroyView
 * before the views are unbound.
 */
package com.syrabex.play.views;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvevan.alt.R;
import com.crashlytics.android.Crashlytics;
import com.syrabex.play.controllers.SectionListController;
import com.zendenor.play.rest.model.content.SectionList;
import com.syrabex.play.utils.SingleScrollListView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

@SuppressLint("ValidFragment")
public class LandingTabContentFragment extends BaseFragment implements FragmentRefreshListener {
    /**
     * These keys are shared by createArguments and onActivityCreated, which must use the same
     * strings to read back what was stored.
     */
    private static final String INITIAL_LIST_KEY = "initialList";
    private static final String LOADED_LIST_KEY = "loadedList";
    private static final String MENU_TITLE_KEY = "menuTitle";
    private static final String CATEGORY_KEY = "category";

    @BindView(R.id.sectionListView)
    SingleScrollListView sectionListView;
    @BindView(R.id.categoryGridView)
    GridView _categoryGridView;
    @BindView(R.id.transparentView)
    View transparentView;
    @BindView(R.id.fourColumnGridView)
    GridViewWithHeaderAndFooter _fourColumnGridView;
    @BindView(R.id.threeColumnGridView)
    GridViewWithHeaderAndFooter _threeColumnGridView;
    @BindView(R.id.threeColumnGridViewMob)
    GridViewWithHeaderAndFooter _threeColumnGridViewMob;
    @BindView(R.id.twoColumnGridViewMob)
    GridViewWithHeaderAndFooter _twoColumnGridViewMob;

    private SectionListController sectionController;
    private Unbinder unbinder;

    public static LandingTabContentFragment newInstance(SectionList initialList,
                                                        SectionList loadedList,
                                                        String menuTitle,
                                                        boolean category) {
        LandingTabContentFragment landingTabContentFragment = new LandingTabContentFragment();
        landingTabContentFragment.setArguments(createArguments(initialList,loadedList,menuTitle,category));
        return landingTabContentFragment;
    }

    /**
     * This variant passes no loaded list, so onActivityCreated later reads null for it.
     */
    public static LandingTabContentFragment newInstance(SectionList initialList,
                                                        String menuTitle,
                                                        boolean category) {
        LandingTabContentFragment landingTabContentFragment = new LandingTabContentFragment();
        landingTabContentFragment.setArguments(createArguments(initialList,null,menuTitle,category));
        return landingTabContentFragment;
    }

    private static Bundle createArguments(SectionList initialList,
                                          SectionList loadedList,
                                          String menuTitle,
                                          boolean category) {
        Bundle args = new Bundle();
        args.putSerializable(INITIAL_LIST_KEY, initialList);
        // A null loaded list is left out of the bundle; reading the missing key returns null, the
        // same as storing null would.
        if (loadedList != null) {
            args.putSerializable(LOADED_LIST_KEY, loadedList);
        }
        args.putString(MENU_TITLE_KEY, menuTitle);
        args.putBoolean(CATEGORY_KEY,category);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_content_fragment, container, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding here fills the view fields before onActivityCreated, which runs later in the
        // lifecycle and hands them to the controller.
        unbinder = ButterKnife.bind(this, view);
        loadSections();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Any failure while reading the arguments or building the controller, such as a missing
        // initial list, is logged to Crashlytics. sectionController then stays null, so later
        // visibility, refresh and release calls do nothing.
        try {
            Bundle bundle = this.getArguments();
            SectionList initialList = (SectionList) bundle.getSerializable(INITIAL_LIST_KEY);
            SectionList loadedList = (SectionList) bundle.getSerializable(LOADED_LIST_KEY);
            boolean isCategory = bundle.getBoolean(CATEGORY_KEY);
            String menuTitle = bundle.getString(MENU_TITLE_KEY);

            adjustTransparentViewHeight();

            // The transparent spacer is hidden for category tabs or when the initial list's view
            // type is "banner" (any letter case); otherwise it is shown.
            if (isCategory || "banner".equalsIgnoreCase(initialList.getViewType())) {
                transparentView.setVisibility(View.GONE);
            } else {
                transparentView.setVisibility(View.VISIBLE);
            }


            sectionController = new SectionListController(this, getContext(),
                    initialList, loadedList,
                    sectionListView,
                    _categoryGridView,
                    _fourColumnGridView,
                    _threeColumnGridView,
                    _threeColumnGridViewMob,
                    _twoColumnGridViewMob,
                    menuTitle);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        // Re-applying the current hint makes a tab that is already visible call onBecameVisible
        // now, since earlier hints arrived while the controller was still null.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view or controller exist, so both are checked before the
        // controller is notified.
        if (isVisibleToUser && getView() != null && sectionController != null){
            sectionController.onBecameVisible();
        }
    }

    private void loadSections() {
        showDialog(3);
    }

    public void refreshSections() {
        if (sectionController != null) {
            sectionController.refreshWatchProgress();
        }
    }

    /**
     * Sets the spacer height to the toolbar, tab and multicolour-line heights added together, in
     * pixels from getDimension. The int cast truncates, so 56.0 + 48.0 + 4.5 = 108.5 gives 108.
     * The params object is changed in place and not set again.
     */
    private void adjustTransparentViewHeight() {
        float toolbarHeight =  getResources().getDimension(R.dimen.toolbar_height);
        float tabHeight = getResources().getDimension(R.dimen.tab_height);
        float multicolorViewHeight = getResources().getDimension(R.dimen.top_multicolor_line_height);
        float totalViewActualHeight = toolbarHeight+tabHeight+multicolorViewHeight;
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) this.transparentView.getLayoutParams();
        param.height = (int) totalViewActualHeight;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits watch-progress refreshes to
        // the time the fragment is started.
        registerWatchProgressReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The controller is released first, while the bound view fields it was given are still
        // set.
        if (sectionController != null) {
            sectionController.release();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterWatchProgressReceiver();
    }

    BroadcastReceiver watchProgressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshSections();
        }
    };

    private void registerWatchProgressReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("BROADCAST_UPDATE_VIDEO_WATCH_PROGRESS");
            // With a data type added, only intents carrying the text/plain MIME type match this
            // filter. addDataType can throw MalformedMimeTypeException, which the catch logs.
            intentFilter.addDataType("text/plain");
            getActivity().registerReceiver(watchProgressReceiver, intentFilter);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void unregisterWatchProgressReceiver() {
        try {
            // Unregistering a receiver that was never registered, for example after a failed
            // registration, throws; the catch logs it instead.
            getActivity().unregisterReceiver(watchProgressReceiver);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
}
