/*
 * Runs the product tour screen: a start panel with start and launch buttons, then a pager of tour
 * pages with arrows and a page indicator. onCreate hides the drawer and sets full-screen mode,
 * onCreateView binds the views, and onViewCreated sets the button texts and a page listener. The
 * listener updates the arrows and logs each selected page. Starting the tour swaps the start panel
 * for the pager and attaches the adapter. Launch now, or the label on the last page, restores the
 * drawer and broadcasts an event for the handler of BROADCAST_EVENT_HANDLER to act on.
 */
package com.syrabex.play.views.producttour;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvevan.alt.R;
import com.syrabex.play.adapters.ProductTourPagerAdapter;
import com.syrabex.play.constants.AppConstants;
import com.syrabex.play.custom.PageIndicator;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.LocalizedStrings;
import com.syrabex.play.views.BaseFragment2;

public class TourBaseFragment extends BaseFragment2 {

    /**
     * Logged page names are this prefix plus the zero-based position, so the third page logs "PAGE
     * 2".
     */
    private static final String PAGE_PREFIX = "PAGE ";

    @BindView(R.id.view_pager_product_tour)
    ViewPager tourViewPager;

    @BindView(R.id.product_tour_left_arrow_view)
    TextView leftArrow;

    @BindView(R.id.product_tour_right_arrow_view)
    TextView rightArrow;

    @BindView(R.id.product_tour_right_arrow_text_view)
    TextView rightArrowText;

    @BindView(R.id.tour_options_layout)
    RelativeLayout tourOptionsLayout;

    @BindView(R.id.pager_indicator_layout)
    RelativeLayout pagerIndicatorLayout;

    @BindView(R.id.page_indicator)
    PageIndicator pageIndicator;

    @BindView(R.id.start_tour)
    Button startTour;

    @BindView(R.id.launch_now)
    Button launchNow;

    private Unbinder unbinder;
    /**
     * The arrows move by this many pages, and the last index is the page count minus this value:
     * with 1 and four pages, the last index is 3.
     */
    private int pageStep = 1;
    private String launchLabel;

    private AppPreferences appPreferences;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDrawerStateEnabled(View.GONE);
        setFragmentType(AppConstants.FragmentDisplayType.FRAGMENT_FULL_SCREEN_WITH_OUT_TOOL_BAR);
        setToolbarHeader(3);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_product_tour, container, false);
        unbinder = ButterKnife.bind(this, parentView);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTexts();
        setupPager();
    }

    private void setupTexts() {
        appPreferences = AppPreferences.getInstance();
        launchLabel = getString(R.string.launch);
        startTour.setText(LocalizedStrings.getString("buttonTourStartTheTour"));
        launchNow.setText(LocalizedStrings.getString("buttonTourLaunchNow"));
        rightArrowText.setText(LocalizedStrings.getString("buttonTourLaunch"));
    }

    /**
     * Setup On page Change listener
     */
    private void setupPager() {
        // Clearing first leaves this as the pager's only listener, so each selection updates the
        // arrows and logs once.
        tourViewPager.clearOnPageChangeListeners();
        tourViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateArrows(position);
                trackEvent("ProductTour", PAGE_PREFIX + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Example with four pages: position 0 hides the left arrow, positions 1 and 2 show both
     * arrows, and position 3 equals 4 - 1, so the right arrow gives way to the launch label.
     */
    private void updateArrows(int position) {
        leftArrow.setVisibility(position <= 0 ? View.GONE : View.VISIBLE);
        boolean lastPage = (position == (getPageCount() - pageStep));
        rightArrow.setVisibility(lastPage ? View.GONE : View.VISIBLE);
        rightArrowText.setVisibility(lastPage ? View.VISIBLE : View.GONE);
    }

    private void showTourViews() {
        tourOptionsLayout.setVisibility(View.GONE);
        tourViewPager.setVisibility(View.VISIBLE);
        pagerIndicatorLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.start_tour)
    public void onStartTheTour() {
        // The adapter is set only here, so getPageCount, and with it onSuccess and updateArrows,
        // depends on the tour having been started.
        showTourViews();
        ProductTourPagerAdapter adapter = new ProductTourPagerAdapter(getChildFragmentManager());
        tourViewPager.setAdapter(adapter);
        pageIndicator.setViewPager(tourViewPager);
    }

    @OnClick(R.id.launch_now)
    public void onLaunchNow() {
        // Restores the drawer before broadcasting. The event id in the bundle tells the receiving
        // handler which action was taken.
        setDrawerStateEnabled(View.VISIBLE);
        updateToolbarHeader(3);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EVENT_ID_BROADCAST", AppConstants.ActionEvent.LAUNCH_NOW_OF_TOUR_CLICK);
        AppUtils.sendBroadcast(getActivity(), "BROADCAST_EVENT_HANDLER", bundle);
    }

    @OnClick(R.id.product_tour_left_arrow_view)
    public void onPrevious() {
        // The guard keeps the index from going below page 0.
        if (tourViewPager.getCurrentItem() > 0) {
            tourViewPager.setCurrentItem(tourViewPager.getCurrentItem() - pageStep);
        }
    }

    @OnClick(R.id.product_tour_right_arrow_view)
    public void onSuccess() {
        // Example: with four pages at item 2, 2 is less than 3, so it moves to 3. At item 3, the
        // click does nothing.
        if (tourViewPager.getCurrentItem() < (getPageCount() - pageStep)) {
            tourViewPager.setCurrentItem(tourViewPager.getCurrentItem() + pageStep);
        }
    }

    @OnClick(R.id.product_tour_right_arrow_text_view)
    public void onRightArrowText() {
        // The last-page label does the same as the launch-now button.
        onLaunchNow();
    }

    /**
     * Get Current Page Count
     *
     * @return number of pages.
     */
    private int getPageCount() {
        // Reads the pager's adapter, so this throws until onStartTheTour has set one.
        return tourViewPager.getAdapter().getCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a tour view on every resume, including returns from the background.
        trackEvent(getClass().getSimpleName(), "ProductTour");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields and the click listeners set on the binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void applyFragmentType() {
        // Reapplies the full-screen, no-toolbar mode that onCreate set.
        setFragmentType(AppConstants.FragmentDisplayType.FRAGMENT_FULL_SCREEN_WITH_OUT_TOOL_BAR);
    }
}
