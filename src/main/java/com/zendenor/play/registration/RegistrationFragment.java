package com.zendenor.play.registration;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvevan.alt.R;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.rest.requests.LogInRequest;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.utils.AppUtils;
import com.zendenor.play.altsubscription.views.base.BaseSubscriptionFragment;
import com.zendenor.play.rest.model.content.UserProfile;

import rx.Subscriber;

/**
 * Sign-in with email and password. A signed-in user's session is kept as the rest of the app
 * reads it (session token, logged-in flag, email), the app is told of the sign-in and the screen
 * that hosts the step is closed; a refused or failed sign-in says so and lets the user try again.
 */
public class RegistrationFragment extends BaseSubscriptionFragment {

    private Subscriber<UserProfile> loginSubscriber;
    private TextView infoLabel;
    private View signInButton;

    public static RegistrationFragment newInstance(Bundle args) {
        RegistrationFragment fragment = new RegistrationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signin, container, false);
        EditText emailEdit = view.findViewById(R.id.user_name_edit);
        EditText passwordEdit = view.findViewById(R.id.password_edit);
        infoLabel = view.findViewById(R.id.sign_in_info_label);
        signInButton = view.findViewById(R.id.sign_in_button);
        signInButton.setOnClickListener(v -> signIn(emailEdit.getText().toString().trim(), passwordEdit.getText().toString()));
        return view;
    }

    private void signIn(String email, String password) {
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            infoLabel.setText(R.string.registration_missing_fields);
            return;
        }
        infoLabel.setText("");
        signInButton.setEnabled(false);
        loginSubscriber = new Subscriber<UserProfile>() {
            @Override
            public void onNext(UserProfile profile) {
                keepSession(profile, email);
                AppUtils.sendBroadcast(requireContext(), "BROADCAST_UPDATE_SIGNIN", null);
                finishFlow();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (infoLabel != null) {
                    infoLabel.setText(R.string.registration_failed);
                    signInButton.setEnabled(true);
                }
            }
        };
        RestServiceFactory.getInstance().login(new LogInRequest(email, password), loginSubscriber);
    }

    private static void keepSession(UserProfile profile, String email) {
        UserPreferences preferences = UserPreferences.getInstance();
        preferences.setSessionToken(profile.getSessionToken());
        preferences.setEmail(TextUtils.isEmpty(profile.getEmail()) ? email : profile.getEmail());
        preferences.setLoggedIn(true);
    }

    @Override
    public void onDestroyView() {
        if (loginSubscriber != null) {
            loginSubscriber.unsubscribe();
        }
        infoLabel = null;
        signInButton = null;
        super.onDestroyView();
    }
}
