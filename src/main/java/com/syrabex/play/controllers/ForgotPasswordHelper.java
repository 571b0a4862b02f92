/*
 * All the work happens in the constructor. It builds a ForgotPasswordViewModel, gives it the
 * trimmed address, registers the observer and only then triggers the send, so the result reaches
 * the observer.
 */
package com.syrabex.play.controllers;

import android.app.Application;
import android.content.Context;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanvevan.alt.R;
import com.syrabex.play.registration.forget_password.ForgotPasswordViewModel;
import com.syrabex.play.utils.FragmentNavigator;
import com.syrabex.play.views.EmailSentFragment;

/**
 * Asks for the reset-password mail of the typed address through ForgotPasswordViewModel; once it
 * is sent, the "e-mail sent" screen takes the reset screen's place.
 */
public class ForgotPasswordHelper {

    public ForgotPasswordHelper(Context context, EditText email) {
        // Built on the application context, so the view model is not tied to this screen's
        // lifecycle.
        ForgotPasswordViewModel viewModel = new ForgotPasswordViewModel((Application) context.getApplicationContext());
        viewModel.setEmailID(email.getText().toString().trim());
        viewModel.getForgotPasswordLiveData().observeForever(sent -> {
            // Requires the context to be a FragmentActivity; any other context fails this cast
            // when the result arrives.
            FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
            manager.popBackStack();
            FragmentNavigator.replaceFragment(new EmailSentFragment(), manager, R.id.fragment_container_fullscreen,
                    EmailSentFragment.class.getSimpleName(), true);
        });
        viewModel.sendForgotEmail();
    }
}
