/*
 * Shows the FAQ articles of one category in an expandable list and lets the user send a question.
 * FaqHelper receives the arguments, the list and the title view. This fragment keeps at most one
 * group open, switches the list to auto-scroll when the last group opens, and logs each expansion
 * with its article id. The question button opens an in-app form for logged-in users with an email.
 * Anyone else gets an email chooser addressed to the configured support contact, with device
 * details in the body.
 */
package com.syrabex.play.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvevan.alt.R;
import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.adapters.FaqExpandableAdapter;
import com.syrabex.play.controllers.FaqHelper;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.constants.AppConstants;
import com.syrabex.play.rest.model.content.Article;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.FragmentNavigator;
import com.syrabex.play.utils.LocalizedStrings;

public class FaqFragment extends BaseFragment2 {

    @BindView(R.id.faqExpandableListView)
    ExpandableListView faqExpandableListView;
    @BindView(R.id.faqTitle)
    TextView faqTitle;
    @BindView(R.id.postQuestionButton)
    Button postQuestionButton;
    @BindView(R.id.lineView)
    View lineView;
    private FaqHelper faqHelper;
    private Unbinder binding;
    /**
     * Index of the open group, -1 until a group has been expanded.
     */
    private int expandedGroup = -1;
    private AppPreferences appPreferences;
    private UserPreferences userPreferences;
    private String faqTitleArg;
    private long categoryId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        View view = inflater.inflate(R.layout.faq, container, false);
        view.setClickable(true);
        binding = ButterKnife.bind(this, view);
        appPreferences = AppPreferences.getInstance();
        userPreferences = UserPreferences.getInstance();
        showFragment(AppConstants.FragmentConfig.FRAGMENT_WITH_TOOL_BAR);
        postQuestionButton.setText(LocalizedStrings.getString("buttonFAQSendUsAQuestion"));
        if ("global".equalsIgnoreCase("dialog")) {
            faqTitle.setText("Frequently Asked Questions");
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments leave faqTitleArg null and categoryId 0, and FaqHelper still receives
        // getArguments() as is, null included.
        Bundle args = getArguments();
        if (args != null) {
            faqTitleArg = args.getString("FaqTitle");
            categoryId = args.getLong("categoryId");
        }
        faqHelper = new FaqHelper(getContext(), getArguments(), faqExpandableListView, faqTitle);
        updateLineVisibility();
        // The listener casts the list's adapter to FaqExpandableAdapter, so any adapter set on
        // this list must be of that type.
        setupGroupExpandListener();
    }

    private void setupGroupExpandListener() {
        faqExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                FaqExpandableAdapter faqExpandableAdapter = (FaqExpandableAdapter) faqExpandableListView.getExpandableListAdapter();
                Object groupTitle = faqExpandableAdapter.getGroup(groupPosition);
                faqExpandableAdapter.getChildId(groupPosition, groupPosition);

                // Collapsing the previous group keeps only one open, and expanding the same group
                // again skips the collapse.
                if (groupPosition != expandedGroup) {
                    faqExpandableListView.collapseGroup(expandedGroup);
                }
                expandedGroup = groupPosition;

                // Stays empty when the helper has no article at that index, so the log call still
                // gets a non-null id.
                String articleId = "";
                if (faqHelper != null
                        && faqHelper.getArticles() != null
                        && faqHelper.getArticles().size() > groupPosition
                        && faqHelper.getArticles().get(groupPosition) != null) {
                    articleId = String.valueOf(((Article) faqHelper.getArticles().get(groupPosition)).getId());
                }

                // Example: with 5 groups, opening group 4 sets always-scroll so the list moves to
                // show the new children, while opening group 2 turns it off.
                if (faqExpandableListView.getExpandableListAdapter() != null
                        && faqExpandableListView.getExpandableListAdapter().getGroupCount() > 0
                        && faqExpandableListView.getExpandableListAdapter().getGroupCount() - 1 == groupPosition) {
                    faqExpandableListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                } else {
                    faqExpandableListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
                }

                AnalyticsTracker.getInstance().logFaqViews(articleId, faqTitleArg, groupTitle.toString());
            }
        });
    }

    private void updateLineVisibility() {
        if (BaseApplication.getInstance().getDebugMode()) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        logScreenView(this.getClass().getSimpleName(), "FAQDetails");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }

    @OnClick(R.id.postQuestionButton)
    public void postQuestion() {
        // The in-app form is used only when the user is logged in and a non-empty email is stored;
        // any other case falls back to an external email app.
        if (userPreferences.isLoggedIn() && !TextUtils.isEmpty(userPreferences.getEmail())) {
            PostQuestionFragment postQuestionFragment = new PostQuestionFragment();
            // The form gets this screen's arguments, so it sees the same FaqTitle and categoryId.
            postQuestionFragment.setArguments(getArguments());
            openFragment(postQuestionFragment);
        } else {
            Context context = getContext();
            String subText = context.getString(R.string.anonymous);
            Bundle bundle = getArguments();
            // With no arguments the subject extra is null.
            String subject = bundle != null ? bundle.getString("FaqTitle") : null;

            final Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setData(Uri.parse("mailto:"));
            // setType clears the data set just before, so the intent carries only the text/plain
            // type.
            emailIntent.setType("text/plain");

            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{appPreferences.getConfigValue("supportContact")});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            // The body starts with four blank lines, followed by one "label : value" line per
            // device or app detail, for example a Device Make line holding getDeviceMake().
            emailIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "\n" + "\n" + "\n" + "Device Make" + " : " + getDeviceMake() + "\nDevice Model" + " : " +
                    getDeviceModel() + "\nAccount Type" + " : " + subText + "\nApp Version" + " : " + getAppVersion() + "\nUser Timezone" + " : " +
                    getUserTimezone() + "\nUser Platform" + " : " + context.getString(R.string.platform) + "\nApp Name" + " : " + getContext().getResources().getString
                    (R.string.app_name) + "\nOS Version" + " : " + getOsVersion() + "\nCarrier Name" + " : " + getCarrierName());
            try {
                startActivity(Intent.createChooser(emailIntent, LocalizedStrings.getString("messageFAQChooseEmailClient")));
            } catch (android.content.ActivityNotFoundException ex) {
                AppUtils.showToast(getActivity(), LocalizedStrings.getString("messageFAQNoEmailClient"));
            }
        }
    }

    private void openFragment(Fragment fragment) {
        // The form takes this screen's place in its container.
        FragmentNavigator.replaceFragment(fragment, getActivity().getSupportFragmentManager(), getId(), FaqFragment.class.getSimpleName(), true);
    }

    @Override
    public void onRefresh() {
        // A refresh only restores the toolbar layout and does not reload the list.
        showFragment(AppConstants.FragmentConfig.FRAGMENT_WITH_TOOL_BAR);
    }
}
