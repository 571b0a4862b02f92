/*
 * Binds PostQuestionFragment's view fields to the views in its layout by id. It also routes taps
 * on the query type label and the attach, submit and back buttons to the fragment's handlers. The
 * constructor runs on the UI thread while the fragment builds its view. unbind reverses this,
 * setting each field to null and removing the four click listeners, and may run only once per
 * binding.
 */
package com.syrabex.play.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.alt.R;

/**
 * Keeps the fragment and the four clickable views so unbind can detach exactly the listeners it
 * set.
 */
public class PostQuestionFragment_ViewBinding implements Unbinder {
    private PostQuestionFragment target;

    private View queryTypeView;
    private View attachScreenshotButtonView;
    private View postQuestionButtonView;
    private View backButtonView;

    @UiThread
    public PostQuestionFragment_ViewBinding(final PostQuestionFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout, so a missing view fails
        // at bind time rather than on first use.
        target.questionEdit = Utils.findRequiredViewAsType(source, R.id.questionEdit, "field 'questionEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.queryType, "field 'queryType' and method 'showQueryTypePopup'");
        target.queryType = Utils.castView(view, R.id.queryType, "field 'queryType'", TextView.class);
        queryTypeView = view;
        // DebouncingOnClickListener drops a tap that follows another too closely, in addition to
        // the ClickGuard checks inside the fragment's handlers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.showQueryTypePopup();
            }
        });
        target.questionSubmitInfoText = Utils.findRequiredViewAsType(source, R.id.questionSubmitInfoText, "field 'questionSubmitInfoText'", LinearLayout.class);
        target.attachmentContainer = Utils.findRequiredViewAsType(source, R.id.attachmentContainer, "field 'attachmentContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.attachScreenshotButton, "field 'attachScreenshotButton' and method 'onClickAttachButton'");
        target.attachScreenshotButton = Utils.castView(view, R.id.attachScreenshotButton, "field 'attachScreenshotButton'", LinearLayout.class);
        attachScreenshotButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickAttachButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.postQuestionButton, "field 'postQuestionButton' and method 'postQuestionButton'");
        target.postQuestionButton = Utils.castView(view, R.id.postQuestionButton, "field 'postQuestionButton'", Button.class);
        postQuestionButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.postQuestionButton();
            }
        });
        target.sendUsAQuestionLabel = Utils.findRequiredViewAsType(source, R.id.sendUsAQuestionLabel, "field 'sendUsAQuestionLabel'", TextView.class);
        target.thankYouLabel = Utils.findRequiredViewAsType(source, R.id.thankYouLabel, "field 'thankYouLabel'", TextView.class);
        target.wordCounter = Utils.findRequiredViewAsType(source, R.id.wordCounter, "field 'wordCounter'", TextView.class);
        target.attachmentMoreInfo = Utils.findRequiredViewAsType(source, R.id.attachmentMoreInfo, "field 'attachmentMoreInfo'", TextView.class);
        target.questionFormContainer = Utils.findRequiredViewAsType(source, R.id.questionFormContainer, "field 'questionFormContainer'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onBackButtonPressed'");
        target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", Button.class);
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBackButtonPressed();
            }
        });
        // disabledView is declared as a plain View, so no cast is needed.
        target.disabledView = Utils.findRequiredView(source, R.id.disabledView, "field 'disabledView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PostQuestionFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else lets the guard above catch any repeat call.
        this.target = null;

        target.questionEdit = null;
        target.queryType = null;
        target.questionSubmitInfoText = null;
        target.attachmentContainer = null;
        target.attachScreenshotButton = null;
        target.postQuestionButton = null;
        target.sendUsAQuestionLabel = null;
        target.thankYouLabel = null;
        target.wordCounter = null;
        target.attachmentMoreInfo = null;
        target.questionFormContainer = null;
        target.backButton = null;
        target.disabledView = null;

        // Removing the listeners stops a late tap on a still-attached view from reaching the
        // fragment after its fields are null.
        queryTypeView.setOnClickListener(null);
        queryTypeView = null;
        attachScreenshotButtonView.setOnClickListener(null);
        attachScreenshotButtonView = null;
        postQuestionButtonView.setOnClickListener(null);
        postQuestionButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
