/*
 * Shows a form where a user picks a query type, writes a question of limited length, attaches
 * files and sends it all as a help desk ticket. onCreateView binds the views, sets the localized
 * labels, installs the length watcher, and picks the stored FAQ category whose id came in the
 * arguments; that category's query titles fill the type picker. The attach button first settles
 * the storage permission, then opens a file chooser. The picked file comes back through
 * onActivityResult, is checked against type and size limits, and is kept in attachments with a
 * removable row. Submitting builds a ticket from the chosen type and the text, posts it with those
 * files, and on success swaps the form for a thank-you panel.
 */
package com.syrabex.play.views;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvevan.alt.R;
import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.play.custom.AttachmentView;
import com.syrabex.play.custom.DialogHandler;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.dialog.SingleChoiceDialog;
import com.syrabex.play.constants.AppConstants;
import com.syrabex.play.rest.model.content.FaqQueryInfo;
import com.syrabex.play.rest.requests.FaqPostRequest;
import com.syrabex.play.rest.requests.HelpDeskTicket;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.ClickGuard;
import com.syrabex.play.utils.FileUtils;
import com.syrabex.play.utils.FragmentNavigator;
import com.syrabex.play.utils.LocalizedStrings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the picked category, the type picker and the attachment list for the life of one fragment
 * instance. The bound view fields are valid only between onCreateView and onDestroyView, when the
 * unbinder clears them.
 */
public class PostQuestionFragment extends BaseFragment2 {

    /**
     * Returned by the binding in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;


    @BindView(R.id.questionSubmitInfoText)
    LinearLayout questionSubmitInfoText;
    @BindView(R.id.questionEdit)
    EditText questionEdit;
    @BindView(R.id.postQuestionButton)
    Button postQuestionButton;
    @BindView(R.id.attachScreenshotButton)
    LinearLayout attachScreenshotButton;
    @BindView(R.id.attachmentContainer)
    LinearLayout attachmentContainer;
    @BindView(R.id.queryType)
    TextView queryType;
    @BindView(R.id.sendUsAQuestionLabel)
    TextView sendUsAQuestionLabel;
    @BindView(R.id.thankYouLabel)
    TextView thankYouLabel;

    @BindView(R.id.wordCounter)
    TextView wordCounter;

    @BindView(R.id.attachmentMoreInfo)
    TextView attachmentMoreInfo;

    @BindView(R.id.questionFormContainer)
    ScrollView questionFormContainer;

    @BindView(R.id.backButton)
    Button backButton;

    /**
     * Hidden once a query type is picked in the type dialog; nothing shown here makes it visible
     * again.
     */
    @BindView(R.id.disabledView)
    View disabledView;

    private Bundle arguments;

    /**
     * Category matched by id in onCreateView. It stays null when no stored category matches, and
     * then the type picker is never created.
     */
    private FaqQueryInfo.FaqCategoryQuery selectedCategory;

    private SingleChoiceDialog queryTypePopup;

    /**
     * Set on the first permission request, so a later refusal with no rationale leads to the
     * settings dialog. As a plain field it is not saved, so a recreated fragment starts over.
     */
    private boolean storagePermissionRequested;

    /**
     * Files to upload with the ticket, in the order they were added. validateAttachment sums their
     * lengths for the total size cap, and each row's remove button takes its own file out again.
     */
    private List<File> attachments = new ArrayList<>();


    /**
     * Character budget read from resources, counted with each line break as two.
     */
    private int wordLimit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View fragment = inflater.inflate(R.layout.post_question, container, false);
        fragment.setClickable(true);
        // Fields must be bound before any of them is used below; the returned unbinder later sets
        // them back to null.
        unbinder = ButterKnife.bind(this, fragment);
        questionEdit.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        questionEdit.setMinLines(5);
        questionEdit.setGravity(Gravity.TOP);
        initializeFragment(AppConstants.FragmentType.FRAGMENT_WITH_TOOL_BAR);
        arguments = getArguments();

        postQuestionButton.setText(LocalizedStrings.get("buttonSubmit"));
        sendUsAQuestionLabel.setText(LocalizedStrings.get("buttonFAQSendUsAQuestion"));
        thankYouLabel.setText(LocalizedStrings.get("messageFAQSuccess"));
        questionEdit.setHint(LocalizedStrings.get("messageFAQWriteAQuestion"));
        backButton.setText(LocalizedStrings.get("buttonGoBack"));

        wordLimit = getResources().getInteger(R.integer.faq_user_input_limit);
        // The counter reads as current/limit, for example 37/500 with a limit of 500.
        final String wordLimitLabel = "/" + wordLimit;
        questionEdit.addTextChangedListener(new TextWatcher() {
            // Scratch total shared with countWords, which resets it on each call.
            int wordCount = 0;

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the count goes over the limit, the end of the newly entered text is dropped
                // in one step until the text fits, and the cursor stays where the entry stopped.
                int words = countWords(s.toString());
                if (words > wordLimit) {
                    // The range start..end is the text just inserted. With a limit of 10, 9
                    // characters present and "xyz" pasted at the end (start 9, count 3), the total
                    // is 12. The loop steps cut from 12 down to 10, so only "x" is kept, and the
                    // text becomes ten characters with the cursor at 10.
                    int end = start + count;
                    int cut = end;
                    // cut never goes below start, so only newly entered text is removed, never
                    // what was there before.
                    while (cut > start && words > wordLimit) {
                        cut--;
                        words -= s.charAt(cut) == '\n' ? 2 : 1;
                    }
                    // setText fires this watcher again; once the trimmed text fits, that nested
                    // call changes nothing.
                    questionEdit.setText(TextUtils.concat(s.subSequence(0, cut), s.subSequence(end, s.length())));
                    questionEdit.setSelection(cut);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                String currentText = s.toString();
                // Runs after every edit, including the trim above, so the counter shows the length
                // after any trimming.
                wordCounter.setText(countWords(currentText) + wordLimitLabel);
            }

            // A line break counts as two characters towards the limit.
            private int countWords(String s) {
                wordCount = 0;
                for (char ch : s.toCharArray()) {
                    if (ch == '\n') {
                        wordCount += 2;
                    } else {
                        wordCount++;
                    }
                }
                return wordCount;
            }
        });

        // The FAQ structure is read from stored preferences; anything not of that type is treated
        // as absent.
        Object object = AppPreferences.getInstance().getObject("faqQueryInfo", FaqQueryInfo.class);

        FaqQueryInfo faqQueryInfo = null;
        if (object instanceof FaqQueryInfo) {
            faqQueryInfo = (FaqQueryInfo) object;

        }
        if (faqQueryInfo != null) {
            String faqMode = "global";
            if (!faqMode.equalsIgnoreCase("dialog")) {
                // The category id passed in the arguments selects whose query list feeds the type
                // picker; the first match wins.
                long categoryId = arguments.getLong("categoryId");
                for (FaqQueryInfo.FaqCategoryQuery faqCategoryQuery : faqQueryInfo.getFaqCategoryQuery()) {
                    if (faqCategoryQuery.getCategoryId() == categoryId) {
                        selectedCategory = faqCategoryQuery;
                        break;
                    }
                }
            } else {
                for (FaqQueryInfo.FaqCategoryQuery faqCategoryQuery : faqQueryInfo.getFaqCategoryQuery()) {
                    selectedCategory = faqCategoryQuery;
                    break;
                }
            }
        }

        if (selectedCategory != null && selectedCategory.getQueryList() != null) {
            // Dialog entries are the query titles in list order, so a picked position indexes the
            // same list again in onItemSelected.
            String[] strings = new String[selectedCategory.getQueryList().size()];
            for (int i = 0; i < strings.length; i++) {
                strings[i] = selectedCategory.getQueryList().get(i).getTitle();
            }

            queryTypePopup = new SingleChoiceDialog(getContext(),
                    LocalizedStrings.get("messageFAQSelectQueryType"), strings) {
                @Override
                public void onItemSelected(int position) {
                    // The chosen title becomes the queryType text, which buildFaqRequest later
                    // sends as the ticket subject. A non-empty description is shown in
                    // attachmentMoreInfo; otherwise that view is hidden.
                    queryType.setText(selectedCategory.getQueryList().get(position).getTitle());
                    if (!TextUtils.isEmpty(selectedCategory.getQueryList().get(position).getDescription())) {
                        attachmentMoreInfo.setText(selectedCategory.getQueryList().get(position).getDescription());
                        attachmentMoreInfo.setVisibility(View.VISIBLE);
                    } else {
                        attachmentMoreInfo.setVisibility(View.GONE);
                    }
                    disabledView.setVisibility(View.GONE);
                }
            };
        }
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.sendScreenViewAnalytics(getClass().getSimpleName(), "PostQuestion");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Clears the bound fields and click listeners. Code that runs later, such as the
            // submit callback, must check those fields for null.
            unbinder.unbind();
        }
    }

    @OnClick(R.id.backButton)
    public void onBackButtonPressed() {
        FragmentNavigator.popBackStack(getActivity().getSupportFragmentManager());
    }

    @OnClick(R.id.attachScreenshotButton)
    public void onClickAttachButton() {
        // Rapid repeat taps are dropped before any dialog or chooser opens.
        if (ClickGuard.isDoubleClick()) {
            return;
        }

        // Runtime permissions apply from Android 6.0 on. Older versions skip this block and go
        // straight to the chooser.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getContext().checkSelfPermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // The rationale case and the first request fall through to requestPermissions
                // below. The settings dialog is shown only after a request was made and Android
                // says no rationale is due, as after "don't ask again".
                if (!storagePermissionRequested || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {

                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle("Need Storage Permission");
                    alertDialogBuilder
                            .setMessage("This app needs storage permission. \n Settings->Permission->Storage");
                    alertDialogBuilder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, 101);
                        }
                    });
                    alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alertDialogBuilder.show();
                    return;
                }
                // Marks that a request was made, so the next tap without the permission and with
                // no rationale reaches the settings dialog.
                storagePermissionRequested = true;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE}, 106);
                return;
            }
        }

            // Any MIME type is offered; the type and size rules are applied only after a file
            // comes back.
            Intent intent = new Intent();
            intent.setType("*/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);// FileSelector will be local only and not from google drive
            try {
                // Request code 3030 must match the check in onActivityResult.
                startActivityForResult(Intent.createChooser(intent, LocalizedStrings.get("messageFAQSelectScreenshot")), 3030);
            } catch (ActivityNotFoundException ex) {
                // No app can handle the chooser, so only a toast is shown.
                Toast.makeText(getContext(), LocalizedStrings.get("errorFileManagerNotFound"), Toast.LENGTH_SHORT).show();
            }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful chooser result that carries data is handled; cancels and other request
        // codes end here.
        if (requestCode == 3030 && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (!isDriveUri(uri)) {
                addAttachment(uri);
            }
        }
    }

    /**
     * Matches the URI string against one content provider authority and tells the user that such
     * files cannot be attached. A true result stops the attach.
     */
    private boolean isDriveUri(Uri uri) {

        if (uri.toString().contains("com.google.android.apps.docs.storage")) {
            Toast.makeText(getContext(), LocalizedStrings.get("errorGoogleDriveFileAttachment"), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Each failing check shows its own toast and returns false, so the caller acts only on true.
     */
    private boolean validateAttachment(File file) {
        if (file == null) {
            Toast.makeText(getContext(), LocalizedStrings.get("errorUnknownAttachmentFileFormat"), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (file.isDirectory()) {
            Toast.makeText(getContext(), LocalizedStrings.get("errorCannotAttachFolder"), Toast.LENGTH_SHORT).show();
            return false;
        }
        String fileName = file.getName();
        if (TextUtils.isEmpty(fileName) || !fileName.contains(".")) {
            Toast.makeText(getContext(), LocalizedStrings.get("errorUnknownAttachmentFileFormat"), Toast.LENGTH_SHORT).show();
            return false;
        }
        // The extension runs from the last dot on and is lowercased: "Shot.PNG" gives ".png",
        // which is found in the allowed list.
        String fileFormat = fileName.substring(fileName.lastIndexOf(".")).toLowerCase();

        if (".pdf.doc.docx.odf.rtf.txt.bmp.png.ico.jpg.jpeg.tiff.gif".contains(fileFormat)) {
            // Limits are in bytes: a single file over 4,000,000 is refused.
            if (file.length() > 4000000) {
                Toast.makeText(getContext(), LocalizedStrings.get("errorIndividualFileSizeOver"), Toast.LENGTH_SHORT).show();
                return false;
            }

            long totalSize = 0;
            if (attachments != null && attachments.size() > 0) {

                for (File f : attachments) {
                    totalSize += f.length();
                }
            }

            // The cap covers every file already added plus this one. With 3,000,000 bytes held, a
            // 1,500,000-byte file makes 4,500,000, so it is refused.
            if (totalSize + file.length() > 4000000) {
                Toast.makeText(getContext(), LocalizedStrings.get("errorTotalAttachmentSizeOver"), Toast.LENGTH_SHORT).show();
                return false;
            }

            return true;
        }

        Toast.makeText(getContext(), LocalizedStrings.get("errorUnknownAttachmentFileFormat"), Toast.LENGTH_SHORT).show();
        return false;
    }

    private void addAttachment(Uri uri) {
        // The URI is first resolved to a local File; a null from that lookup is reported as an
        // unknown format.
        File file = FileUtils.getFileFromUri(getContext(), uri);
        final AttachmentView attachmentView;
        if (validateAttachment(file)) {
            // Duplicates are found with File.equals, which compares path names. The same file
            // picked twice shows a dialog instead of a second row.
            if (!attachments.contains(file)) {
                attachments.add(file);

                attachmentView = new AttachmentView(getContext());
                attachmentView.setAttachmentText(file.getName());
                // Each row's remove button drops only its own view and file, so the list and the
                // visible rows stay in step.
                attachmentView.setOnRemoveClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        attachmentContainer.removeView(attachmentView);
                        attachments.remove(file);
                    }
                });

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                attachmentContainer.addView(attachmentView, params);
            } else {
                DialogHandler.showDialog(getContext(),
                        LocalizedStrings.get("errorDuplicateFileAttachment"),
                        LocalizedStrings.get("buttonOKMultiple"));
            }
        }
    }

    @OnClick(R.id.queryType)
    public void showQueryTypePopup() {
        if (ClickGuard.isDoubleClick()) {
            return;
        }

        // Null when no category matched, and then tapping does nothing.
        if (queryTypePopup != null) {
            queryTypePopup.show();
        }
    }

    @OnClick(R.id.postQuestionButton)
    public void postQuestionButton() {
        if (ClickGuard.isDoubleClick()) {
            return;
        }
        // Text that is only whitespace counts as empty and just shows a prompt.
        if (questionEdit.getText().toString().trim().equals("")){
            AppUtils.showMessage(getActivity(), LocalizedStrings.get("messageFAQWriteAQuestion"));
        }else{
            FaqPostRequest faqRequest = buildFaqRequest();
            submitQuery(faqRequest);
        }
    }

    private void submitQuery(FaqPostRequest faqPostRequest) {
        showProgress();
        // Sends the current attachments list with the ticket to the endpoint stored under that
        // preferences key.
        RestServiceFactory.getInstance().postFaqWithScreenshot(AppPreferences.getInstance().getString("freshdeskApi"), faqPostRequest, attachments, new ServiceCallback<HelpDeskTicket>() {
            @Override
            public void onSuccess(HelpDeskTicket helpDeskTicket) {
                onTicketCreated(helpDeskTicket);
            }

            @Override
            public void onFailure(Throwable e) {
                // isProgressShowing hides the host's progress dialog, closing the one opened by
                // showProgress.
                isProgressShowing();
                AppUtils.showMessage(getContext(),LocalizedStrings.get("errorSubmitQuestionFailed"));
            }

            public void onTicketCreated(HelpDeskTicket helpDeskTicket) {
                isProgressShowing();

                // The callback can arrive after the view was destroyed and unbound, when these
                // fields are null.
                if (questionFormContainer != null && questionSubmitInfoText != null) {
                    questionFormContainer.setVisibility(View.GONE);
                    questionSubmitInfoText.setVisibility(View.VISIBLE);
                    hideKeyboard();
                }

                String ticketName = null;
                // This local name hides the queryType view field inside this method.
                String queryType = null;
                if (helpDeskTicket != null) {
                    ticketName = helpDeskTicket.getId();
                    queryType = helpDeskTicket.getDescription();
                }
                // Logs nulls when the service returns no ticket.
                AnalyticsTracker.getInstance().logFaqPost(ticketName, queryType);
            }
        });
    }

    private void hideKeyboard() {
        // With nothing focused there is no window token to use, so the keyboard is left as it is.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @NonNull
    private FaqPostRequest buildFaqRequest() {
        // The subject is the type label text as displayed, whatever it holds if no type was
        // picked.
        String subject = queryType.getText().toString();
        // The account type is one of two string resources, chosen by subscription state.
        String userType = UserPreferences.getInstance().isSubscribed() ? getContext().getString(R.string.subscribed) : getContext().getResources().getString(R.string.free);
        HelpDeskTicket helpDeskTicket = new HelpDeskTicket();
        // The trimmed text is sent, while the length cap was applied to the untrimmed edit text.
        helpDeskTicket.setDescription(questionEdit.getText().toString().trim());
        helpDeskTicket.setTicketType("Support");
        helpDeskTicket.setSubject(subject);
        helpDeskTicket.setEmail(UserPreferences.getInstance().getEmail());
        helpDeskTicket.setPriority(1);
        helpDeskTicket.setStatus(2);
        // CustomFields is an inner class, so it needs the ticket instance to be created.
        HelpDeskTicket.CustomFields customFields = helpDeskTicket.new CustomFields();
        customFields.setAccountType(userType);
        customFields.setAppVersion(getAppVersion());
        customFields.setAppName(getContext().getResources().getString(R.string.app_name));
        customFields.setCarrierName(getCarrierName());
        customFields.setTimeZone(getTimeZone());
        customFields.setDeviceMake(getDeviceMake());
        customFields.setDeviceModel(getDeviceModel());
        customFields.setMobileOsVersion(getOsVersion());
        customFields.setUserPlatform(getContext().getString(R.string.platform));
        customFields.setQuerySubType("null");
        customFields.setQueryType("null");
        customFields.setInput("null");
        helpDeskTicket.setCustomFeilds(customFields);
        FaqPostRequest faqPostRequest = new FaqPostRequest();
        faqPostRequest.setHelpDeskTicket(helpDeskTicket);
        return faqPostRequest;
    }


    @Override
    public void setupToolbar() {
        initializeFragment(AppConstants.FragmentType.FRAGMENT_WITH_TOOL_BAR);
    }

    @Override
    public void showProgress() {
        showHostProgress();
    }

    @Override
    public boolean isProgressShowing() {
        if (getActivity() instanceof AltInAppActivity) {
            // Returns false when the fragment has no activity or a host without that dialog, so
            // callbacks after detach do not crash here.
            return ((AltInAppActivity) getActivity()).hideProgressDialog();
        }
        return false;
    }
}
