/*
 * Activity base that lays a full-screen message overlay over its content to show either a progress
 * spinner or a message with zero, one or two buttons. The overlay is inflated and attached when
 * the content changes, and its child views are cached in fields that the show methods then toggle.
 * Every show method first makes the overlay visible and restyles the message text, and
 * dismissInAppView hides it again.
 */
package com.syrabex.play;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevan.alt.R;
import com.syrabex.play.utils.ActivityHelper;

public class InAppActivity extends BaseActivity {

    /**
     * The content root that receives the overlay; this field and the view fields stay null until
     * onContentChanged runs.
     */
    private ViewGroup container;
    private RelativeLayout messageLayer;
    private ProgressBar progressBar;
    private LinearLayout messageContainer;
    private TextView messageText;
    private Button positiveButton;
    private TextView negativeButton;

    @SuppressWarnings("ConstantConditions") @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        container = (ViewGroup) findViewById(R.id.content);
        // Inflated without a parent, then added to the content root below at match-parent size, so
        // it covers the whole screen.
        messageLayer = (RelativeLayout) getLayoutInflater().inflate(R.layout.inflater_inapp, null);

        progressBar = (ProgressBar) messageLayer.findViewById(R.id.inflater_inapp_pb);
        messageContainer = (LinearLayout) messageLayer.findViewById(R.id.inflater_inapp_ll_message);
        messageText = (TextView) messageLayer.findViewById(R.id.inflater_inapp_tv_message);
        positiveButton = (Button) messageLayer.findViewById(R.id.inflater_inapp_btn_positive);
        negativeButton = (TextView) messageLayer.findViewById(R.id.inflater_inapp_tv_negative);

        container.addView(messageLayer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public void showMessage(String message) {
        showMessageLayer();
        // The spinner and the message area are mutually exclusive: the message methods hide the
        // spinner, and showProgress hides the message area.
        progressBar.setVisibility(View.GONE);
        messageContainer.setVisibility(View.VISIBLE);
        messageText.setText(message);
        // hide both buttons
        positiveButton.setVisibility(View.GONE);
        negativeButton.setVisibility(View.GONE);
    }

    public void showMessageWithButton(String message, String button, View.OnClickListener onClickListener) {
        showMessageLayer();
        progressBar.setVisibility(View.GONE);
        messageContainer.setVisibility(View.VISIBLE);
        // show only one button
        messageText.setText(message);
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(button);
        // Each call sets the listener, replacing whatever an earlier call attached.
        positiveButton.setOnClickListener(onClickListener);
        negativeButton.setVisibility(View.GONE);
    }

    public void showMessageWithTwoButtons(String message, String positiveButton, View.OnClickListener onClickListener,
            String negativeButton, View.OnClickListener onClickListener2) {
        showMessageLayer();
        progressBar.setVisibility(View.GONE);
        messageContainer.setVisibility(View.VISIBLE);
        // show both buttons
        messageText.setText(message);
        // The parameters share their names with the button fields, so the fields are reached
        // through this.
        this.positiveButton.setVisibility(View.VISIBLE);
        this.positiveButton.setText(positiveButton);
        this.positiveButton.setOnClickListener(onClickListener);
        this.negativeButton.setVisibility(View.VISIBLE);
        this.negativeButton.setText(negativeButton);
        this.negativeButton.setOnClickListener(onClickListener2);
    }

    @Override
    public void showProgress() {
        showMessageLayer();
        messageContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean dismissInAppView() {
        // Returns false instead of throwing when hiding fails, for example when the overlay was
        // never created because no content was set yet.
        boolean success = false;
        try {
            hideMessageLayer();
            progressBar.setVisibility(View.GONE);
            success = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return success;
    }

    public void showMessageLayer() {
        messageLayer.setVisibility(View.VISIBLE);
        // Text styling is reapplied each time the overlay is shown.
        ActivityHelper.styleText(messageText);
    }

    public void hideMessageLayer() {
        messageLayer.setVisibility(View.GONE);
    }

    @SuppressWarnings("deprecation") public int getColorCompat(Context context, int colorResId) {
        Resources resources = context.getResources();
        // API 23 and newer use the theme-aware overload with no theme; older versions use the
        // deprecated single-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return resources.getColor(colorResId, null);
        } else {
            return resources.getColor(colorResId);
        }
    }

}
