/*
 * Starts an e-mail sign-in as soon as it is constructed, then reacts to the view model's answers.
 * The constructor reads the trimmed address and the raw password from the two fields, attaches two
 * observers and then fires the login. A profile answer either keeps the session at once or, when
 * its status is set and is not "ok", asks through offerDeviceReset before deleting all devices and
 * registering this one. The sign-up answer only switches the sign-in screen to its sign-up button.
 * The address held in email is the one passed to keepSession on both paths.
 */
package com.syrabex.play.tasks;

import android.app.Application;
import android.content.Context;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.syrabex.play.custom.DialogHandler;
import com.syrabex.play.interfaces.DialogActionCallBack;
import com.syrabex.play.registration.RegistrationManager;
import com.syrabex.play.registration.sign_in.EmailSignInViewModel;
import com.syrabex.play.utils.LocalizedStrings;
import com.syrabex.play.views.SignInFragment;
import com.zendenor.play.rest.model.content.UserProfile;

/**
 * Signs in with the e-mail and password typed on the sign-in screen, through EmailSignInViewModel
 * (login, then profile, consents and this device's registration). An account the server does not
 * know goes on to sign-up; a device that could not be registered (the account's limit) may take
 * the place of all the others.
 */
public class EmailLoginTask {

    private final Context context;
    private final EmailSignInViewModel viewModel;
    private final String email;

    public EmailLoginTask(Context context, EditText userNameEdit, EditText passwordEdit) {
        this.context = context;
        // The address is trimmed, but the password below is sent exactly as typed, so leading or
        // trailing spaces in a password still count.
        this.email = userNameEdit.getText().toString().trim();
        viewModel = new EmailSignInViewModel((Application) context.getApplicationContext());
        viewModel.setEmailID(email);
        // observeForever binds no lifecycle owner, so these observers stay attached until they are
        // removed, and they hear answers whatever state the screen is in.
        viewModel.getSignInCallback().observeForever(this::onLogin);
        viewModel.getDoSignUpCallback().observeForever(signUp -> openSignUp());
        viewModel.doLoginViaEmailID(passwordEdit.getText().toString());
    }

    private void onLogin(UserProfile profile) {
        // A null status counts as success, the same as "ok". Any other status is taken as the
        // device limit and leads to the reset offer.
        if (profile.getStatus() == null || "ok".equals(profile.getStatus())) {
            RegistrationManager.keepSession(context, profile, email);
        } else {
            // The callback returns kotlin.Unit because the view model takes a Kotlin function that
            // returns Unit, and Java must hand back its instance explicitly.
            offerDeviceReset(context, profile, () -> viewModel.deleteAllDevicesAndRegister(profile, registered -> {
                RegistrationManager.keepSession(context, registered, email);
                return kotlin.Unit.INSTANCE;
            }));
        }
    }

    /** Asks whether this device may take the place of the account's registered ones. */
    public static void offerDeviceReset(Context context, UserProfile profile, Runnable reset) {
        // Only a tap on the yes button runs reset. Cancel leaves the account's devices as they
        // are, and no session is kept.
        DialogHandler.showPlayDialog(context, "messageDeviceLimitReached", LocalizedStrings.get("buttonYesMultiple"),
                LocalizedStrings.get("buttonNoMultiple"), new DialogActionCallBack() {
                    @Override
                    public void ok() {
                        reset.run();
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    private void openSignUp() {
        // The cast relies on the context given to the constructor being a FragmentActivity. The
        // fragment is looked up by its class's simple name used as the tag.
        SignInFragment signIn = (SignInFragment) ((FragmentActivity) context).getSupportFragmentManager()
                .findFragmentByTag(SignInFragment.class.getSimpleName());
        // The fragment may be gone or detached by the time the answer arrives, so the button is
        // set only while the fragment is added.
        if (signIn != null && signIn.isAdded()) {
            signIn.setSignUpButton();
        }
    }
}
