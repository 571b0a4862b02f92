/*
 * Shows the confirmation screen after a password-reset email with localized texts and logs a
 * screen view on resume. The button and the back key both lead to goBack.
 */
package com.syrabex.play.views;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvevan.alt.R;
import com.syrabex.play.utils.LocalizedStrings;

public class EmailSentFragment extends BaseFragment2 {

    @BindView(R.id.back_home)
    Button backHome;
    @BindView(R.id.email_sent_label)
    TextView emailSentLabel;
    @BindView(R.id.back_home_info_label)
    TextView backHomeInfoLabel;
    private Unbinder binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_sent, container, false);
        view.setClickable(true);
        // The layout is inflated before this check, but with no container nothing is bound and
        // null is returned, so the fields and binding stay unset.
        if (container == null) {
            return null;
        }
        binding = ButterKnife.bind(this, view);
        backHome.setText(LocalizedStrings.getString("buttonForgotPasswordBackToHome"));
        backHomeInfoLabel.setText(LocalizedStrings.getString("forgotPasswordCheckEmailMessage"));
        return view;
    }

    @Override
    public void onRefresh() {

    }


    @Override
    public void onResume() {
        super.onResume();
        logScreenView(getClass().getSimpleName(), "EmailSentSuccess");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding is still null when onCreateView returned early, and in that case unbind is
        // skipped.
        if (binding != null) {
            binding.unbind();
        }
    }

    @OnClick(R.id.back_home)
    public void backHomeClick() {
        goBack();
    }

    @Override
    public boolean onBackPressed() {
        goBack();
        return true;
    }
}
