/*
 * onCreateView reads the stored user preferences to decide which of the three inputs to show.
 * saveAnswers reads only the inputs that are shown and stores each answer locally first. It then
 * sends the server requests without waiting for them, and consentsToShow derives the consent slugs
 * from the stored config for the user's domain. Saving happens before dismiss, and the host is
 * told after every close.
 */
package com.syrabex.play.views;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.lanvevan.alt.R;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.detail.FragmentNavigator;
import com.syrabex.play.rest.model.content.Consent;
import com.syrabex.play.rest.model.content.ConsentDomain;
import com.syrabex.play.rest.model.content.ConsentResponseModel;
import com.syrabex.play.rest.model.content.ConsentType;
import com.syrabex.play.rest.requests.ConsentRequest;
import com.syrabex.play.rest.requests.UpdateProfileRequest;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.Logger;
import com.zendenor.play.rest.model.content.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Asks a signed-in user for what the profile still lacks: gender, state and the consents the
 * current domain shows. Only the missing parts are shown; Save stores the answers (on the server
 * too) and closes the dialog, and the host activity hears of the close
 * through FragmentNavigator.onDialogDismissed.
 */
public class PreferenceDialog extends DialogFragment {

    private static final String TAG = "PreferenceDialog";

    /**
     * These fields are set in onCreateView and read in saveAnswers, so saving works only once the
     * view has been built.
     */
    private RadioGroup genderGroup;
    private EditText stateInput;
    private CheckBox gdprConsent;

    /** Creation in the form the callers use: PreferenceDialog.Companion.newInstance(). */
    public static final class Companion {
        private Companion() {
        }

        public static PreferenceDialog newInstance() {
            return new PreferenceDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.registered_user_info_consent_dialog, container, false);
        genderGroup = view.findViewById(R.id.preferenceGenderGroup);
        stateInput = view.findViewById(R.id.preferenceState);
        gdprConsent = view.findViewById(R.id.preferenceGdpr);
        Button save = view.findViewById(R.id.preferenceSave);

        UserPreferences preferences = UserPreferences.getInstance();
        // TextUtils.isEmpty treats null and empty alike, so either one shows the choice.
        genderGroup.setVisibility(TextUtils.isEmpty(preferences.getUserGender()) ? View.VISIBLE : View.GONE);
        stateInput.setVisibility(TextUtils.isEmpty(preferences.getUserLocation()) ? View.VISIBLE : View.GONE);
        HashMap<String, ConsentResponseModel> consents = preferences.getGdprConsents();
        // The consent box shows only when no consents are stored at all, and one stored entry of
        // any status hides it.
        gdprConsent.setVisibility(consents == null || consents.isEmpty() ? View.VISIBLE : View.GONE);

        // The answers are saved before dismiss while the views still hold them, and closing the
        // dialog any other way stores nothing.
        save.setOnClickListener(v -> {
            saveAnswers();
            dismiss();
        });
        return view;
    }

    private void saveAnswers() {
        UserPreferences preferences = UserPreferences.getInstance();
        // Gender and state are kept on the profile too, as the edit-profile page keeps them.
        UpdateProfileRequest profile = new UpdateProfileRequest();
        // A hidden group is skipped, and no selection (NO_ID) leaves gender unset. Any checked
        // button other than the male one is saved as "Female".
        if (genderGroup.getVisibility() == View.VISIBLE && genderGroup.getCheckedRadioButtonId() != View.NO_ID) {
            String gender = genderGroup.getCheckedRadioButtonId() == R.id.preferenceGenderMale ? "Male" : "Female";
            preferences.setUserGender(gender);
            profile.getDetails().setGender(gender);
        }
        String state = stateInput.getText().toString().trim();
        // A blank or whitespace-only entry is ignored, because of the trim above.
        if (stateInput.getVisibility() == View.VISIBLE && !state.isEmpty()) {
            preferences.setUserLocation(state);
            profile.getDetails().setState(state);
        }
        // The request goes out only when gender or state was set above, and the account and
        // profile ids are added only then.
        if (profile.getDetails().getGender() != null || profile.getDetails().getState() != null) {
            profile.setAccountId(preferences.getAccountId());
            profile.setProfileId(preferences.getProfileId());
            // The call is not awaited, so a failure is only logged and the local values already
            // saved are kept.
            RestServiceFactory.getInstance().updateProfile(profile, PreferenceDialog.<UserProfile>logFailure());
        }
        // An unchecked box stores nothing, so the stored consents stay empty and the box shows
        // again next time.
        if (gdprConsent.getVisibility() == View.VISIBLE && gdprConsent.isChecked()) {
            HashMap<String, ConsentResponseModel> consents = new HashMap<>();
            // For example, if the config marks slugs a and b for the domain, two accept requests
            // go out and the map holds a and b with status "accept". With no slugs the map stays
            // empty.
            for (String slug : consentsToShow()) {
                ConsentResponseModel accepted = new ConsentResponseModel();
                accepted.setStatus("accept");
                consents.put(slug, accepted);
                ConsentRequest request = new ConsentRequest();
                request.setAction("accept");
                RestServiceFactory.getInstance().updateConsent(slug, request, PreferenceDialog.<Void>logFailure());
            }
            // Replaces any stored map and is written locally whether or not the server calls
            // succeed.
            preferences.setGdprConsents(consents);
        }
    }

    /** A callback for a save whose answer is not needed: a failure is only logged. */
    private static <T> ServiceCallback<T> logFailure() {
        return new ServiceCallback<T>() {
            @Override
            public void onSuccess(T data) {
            }

            @Override
            public void onFailure(Throwable throwable) {
                // The caller never hears of the failure; it is only logged under the dialog's tag.
                Logger.error(TAG, throwable);
            }
        };
    }

    /** The slugs of the consent types the config marks for display in the user's domain. */
    private List<String> consentsToShow() {
        List<String> slugs = new ArrayList<>();
        Consent consent = AppPreferences.getInstance().getObject("CONSENTS_TO_SHOW", Consent.class);
        // With no stored config, no consent is accepted.
        if (consent == null) {
            return slugs;
        }
        // The domain "IN" in any letter case picks the IN list, and every other domain, including
        // a null one, uses ROW.
        ConsentDomain domain = "IN".equalsIgnoreCase(AppUtils.getDomain()) ? consent.getIN() : consent.getROW();
        if (domain != null && domain.getList() != null) {
            for (ConsentType type : domain.getList()) {
                // Only types whose display flag is set are included, in the order the config
                // gives.
                if (type.getDisplay()) {
                    slugs.add(type.getSlug());
                }
            }
        }
        return slugs;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // instanceof is false for null, so a detached dialog or a host that is not a
        // FragmentNavigator is not told.
        if (getActivity() instanceof FragmentNavigator) {
            ((FragmentNavigator) getActivity()).onDialogDismissed();
        }
    }
}
