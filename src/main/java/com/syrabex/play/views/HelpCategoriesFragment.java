/*
 * Builds the help screen. onCreateView inflates the help_categories layout and binds its views
 * through ButterKnife. It then hands the grid to a HelpGridPresenter, fills the message text and
 * logs page views. onDestroy releases the bindings. The toolbar title and toolbar setup run before
 * the container check, so they happen even when no view is created.
 */
package com.syrabex.play.views;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvevan.alt.R;
import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.controllers.HelpGridPresenter;
import com.syrabex.play.constants.AppConstants;
import com.syrabex.play.utils.LocalizedStrings;

public class HelpCategoriesFragment extends BaseFragment2 {
    @BindView(R.id.helpGrid)
    RecyclerView helpGridView;
    @BindView(R.id.staticProgressBar)
    ProgressBar staticProgressBar;
    @BindView(R.id.messageTextView)
    TextView messageTextView;

    private Bundle fragmentArguments;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setToolbarTitle("help".toUpperCase());
        prepareToolbar();

        // With no parent container, no view is shown and binding, the presenter and analytics are
        // all skipped; unbinder then stays null, which onDestroy checks for.
        if (container == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.help_categories, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The presenter attaches itself to the help grid
        new HelpGridPresenter(getContext(), helpGridView);
        setFragmentConfig(AppConstants.FragmentConfig.FRAGMENT_WITH_TOOL_BAR);

        setupMessageView();
        // Two page-view calls go out: one with a section name and empty strings, one with a fresh,
        // empty MediaModel.
        AnalyticsTracker.getInstance().logPageView("Help", "", "");
        AnalyticsTracker.getInstance().logPageView("help", new MediaModel());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        logScreen(getClass().getSimpleName(), "FAQCategories");
    }

    @Override
    public void setupToolbar() {
        setFragmentConfig(AppConstants.FragmentConfig.FRAGMENT_WITH_TOOL_BAR);
    }

    private void setupMessageView() {
        // Only in debug mode is the message centered; otherwise the gravity set by the layout
        // stays.
        if (BaseApplication.getInstance().getDebugMode()) {
            messageTextView.setGravity(Gravity.CENTER);
        }
        messageTextView.setText(LocalizedStrings.get("helpScreenMessage"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the early return in onCreateView, where ButterKnife.bind was never
        // reached.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
