/*
 * Shows the account settings screen with a logout button, a clear-watching-history action and
 * show-password toggles for two password fields. Views are bound in onViewCreated and unbound in
 * onDestroyView, and on tablets the gender and date-of-birth label containers are hidden. Clearing
 * history first asks for confirmation, then calls the server delete. Only when the returned
 * profile status is ok does it clear the local media state and the watching-history view model for
 * the current profile. The host activity's progress dialog is shown while the server call runs.
 */
package com.syrabex.play.views;

import androidx.lifecycle.ViewModelProviders;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvevan.alt.R;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.account.viewmodels.WatchingHistoryViewModel;
import com.syrabex.play.controllers.LogoutDialog;
import com.syrabex.play.custom.DialogHandler;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.interfaces.DialogActionCallBack;
import com.syrabex.play.models.MediaState;
import com.zendenor.play.rest.model.content.UserProfile;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.utils.LocalizedStrings;

/**
 * Settings account screen: logout, clearing the watching history and password visibility toggles.
 */
public class SettingsAccountFragment extends BaseFragment {

    private Unbinder unbinder;

    @BindView(R.id.expandable_list_view_settings_account)
    android.widget.ExpandableListView accountExpandableListView;
    @BindView(R.id.gender_label_container)
    LinearLayout genderLabelContaienr;
    @BindView(R.id.dob_label_container)
    LinearLayout dobLabelContaienr;

    @BindView(R.id.account_profile_edit_view)
    LinearLayout profileEditView;

    @BindView(R.id.password_edit)
    EditText passwordEdit;

    @BindView(R.id.confirm_password_edit)
    EditText rePasswordEdit;

    @BindView(R.id.show_password_check_box)
    CheckBox showPasswordCheckBox;

    @BindView(R.id.show_password_check_box_confirm)
    CheckBox showPasswordCheckBoxConfrim;
    @BindView(R.id.tabletSideMenuList)
    ListView tabletSideMenuList;
    @BindView(R.id.logoutView)
    LinearLayout logoutView;
    @BindView(R.id.menuBottomLineView)
    View menuBottomLineView;
    @BindView(R.id.logout_button)
    Button logoutButton;

    /**
     * Arguments captured in onCreateView and released in onDestroy.
     */
    private Bundle arguments;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container nothing is inflated and the arguments are not captured.
        if (container == null) {
            return null;
        }
        arguments = getArguments();
        return inflater.inflate(R.layout.fragment_settings_account, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        logoutButton.setText(LocalizedStrings.get("buttonLogout"));
        // Runs after binding because it changes the bound label containers.
        hideProfileFieldsIfNeeded();
    }

    private void hideProfileFieldsIfNeeded() {
        if (BaseApplication.getInstance().isTablet()) {
            genderLabelContaienr.setVisibility(View.GONE);
            dobLabelContaienr.setVisibility(View.GONE);
        }
    }

    /**
     * On tablets shows the side menu list, the logout area and the bottom line; otherwise hides
     * all three.
     */
    private void updateSideMenuVisibility() {
        if (BaseApplication.getInstance().isTablet()) {
            tabletSideMenuList.setVisibility(View.VISIBLE);
            logoutView.setVisibility(View.VISIBLE);
            menuBottomLineView.setVisibility(View.VISIBLE);
        } else {
            tabletSideMenuList.setVisibility(View.GONE);
            logoutView.setVisibility(View.GONE);
            menuBottomLineView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.logout_button)
    public void logout() {
        // Only constructs a LogoutDialog with the context and true; no reference to it is kept
        // here.
        new LogoutDialog(getContext(), true);
    }

    @OnClick(R.id.btn_clear_history)
    public void clearWatchingHistory() {
        confirmClearWatchingHistory();
    }

    private void confirmClearWatchingHistory() {
        // Yes runs ok(), which starts the server delete; No runs cancel(), which does nothing.
        DialogHandler.showPlayDialog(getContext(), "clearAllConfirmation", LocalizedStrings.get("buttonYesMultiple"), LocalizedStrings.get("buttonNoMultiple"), new DialogActionCallBack() {
            @Override
            public void ok() {
                showLoading();
                RestServiceFactory.getInstance().deleteAllRecentlyWatched(new ServiceCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleProfile((UserProfile) result);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure the progress dialog is hidden and the local history is left
                        // as it was.
                        isLoading();
                    }

                    public void handleProfile(UserProfile result) {
                        isLoading();
                        // The status is compared case-insensitively, so "OK" also counts; local
                        // data is cleared only after the server reports ok.
                        if (result.getStatus().equalsIgnoreCase("ok")) {
                            MediaState.deleteAll();
                            clearWatchingHistoryData();
                        }
                    }
                });
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Builds the view-model factory with 50, 100, the current profile id and 60000, then gets the
     * activity-scoped WatchingHistoryViewModel and clears that profile's entries.
     * ViewModelProviders returns an existing instance for the activity if there is one. The
     * context must be a FragmentActivity or the cast throws.
     */
    private void clearWatchingHistoryData() {
        WatchingHistoryViewModel.Factory factory = new WatchingHistoryViewModel.Factory(
                BaseApplication.getInstance(), 50, 100, UserPreferences.getInstance().getProfileId(), 60000);
        final WatchingHistoryViewModel watchingHistoryViewModel
                = ViewModelProviders.of((FragmentActivity) getContext(), factory).get(WatchingHistoryViewModel.class);
        watchingHistoryViewModel.clearAll(UserPreferences.getInstance().getProfileId());
    }

    @Override
    public void onDestroy() {
        // Drops the arguments reference before the base class runs its own teardown.
        arguments = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        trackScreen(this.getClass().getSimpleName(), "SettingsAccount");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * The box is toggled first, so isChecked reports the new state. Checked removes the
     * transformation to show plain text; unchecked masks the text again.
     */
    @OnClick(R.id.show_password_check_box_container)
    public void setShowPassword() {
        showPasswordCheckBox.toggle();
        if (showPasswordCheckBox.isChecked()) {
            passwordEdit.setTransformationMethod(null);
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // Puts the cursor after the last character, for example at index 8 for an eight-character
        // password.
        passwordEdit.setSelection(passwordEdit.getText().length());
    }

    /**
     * Same steps as setShowPassword, applied to the confirm field and its own check box.
     */
    @OnClick(R.id.show_password_check_box_container_confirm)
    public void setShowPasswordConfirm() {
        showPasswordCheckBoxConfrim.toggle();
        if (showPasswordCheckBoxConfrim.isChecked()) {
            rePasswordEdit.setTransformationMethod(null);
        } else {
            rePasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        rePasswordEdit.setSelection(rePasswordEdit.getText().length());
    }
}
