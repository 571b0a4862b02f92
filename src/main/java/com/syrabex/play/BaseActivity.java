/*
 * The shared base for the app's activities: it fulfils ActivityCallbacks with neutral defaults,
 * such as not busy, no progress to hide and no reaction to network changes. It also adds keyboard
 * helpers, form field checks and forwarding of activity results to fragments. Subclasses override
 * only the callbacks they need.
 */
package com.syrabex.play;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.views.ActivityCallbacks;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements ActivityCallbacks{

    @Override
    public void showMessage(String message) {
        AppUtils.showToast(this, message);
    }

    @Override
    public void showSoftKeyboard(View view) {
        // SHOW_IMPLICIT marks the request as implicit rather than one the user asked for directly.
        getInputMethodManager().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void hideSoftKeyboard() {
        // With no focused view there is no window token to pass, so nothing is done.
        if (getCurrentFocus() != null) {
            getInputMethodManager().hideSoftInputFromWindow(getCurrentFocus()
                    .getApplicationWindowToken(), 0);
        }
    }

    private InputMethodManager getInputMethodManager() {
        return (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    public boolean isSafeToShow() {
        return AppUtils.isSafeToShow(this);
    }

    @Override
    public String getTrimmedText(TextView editTextView) {
        return editTextView.getText().toString().trim();
    }

    /** True when any of the form's fields is left empty. */
    public boolean isAnyFieldEmpty(EditText... fields) {
        // Fields are trimmed, so input of only spaces counts as empty; the loop stops at the first
        // empty field, and no fields at all give false.
        for (EditText field : fields) {
            if (getTrimmedText(field).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The same check as isAnyFieldEmpty under another name.
     */
    public boolean hasEmptyFields(EditText... fields) {
        return isAnyFieldEmpty(fields);
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public boolean hideProgress() {
        // There is no progress to hide at this level; AltActivity calls this after dismissing its
        // own dialog.
        return false;
    }

    @Override
    public void onNetworkDisconnected() {
        /*Empty by default*/
    }

    @Override
    public void onNetworkConnected() {
        /*Empty by default*/
    }
    /** A screen shown in this activity changed its state: the toolbar actions are worked out again. */
    public void updateScreenState() {
        supportInvalidateOptionsMenu();
    }

    @Override
    public void updateTitle(String title, int refresh) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Guards against a null fragment list before iterating.
        if(getSupportFragmentManager().getFragments() == null)
            return;
        for (Fragment fragment : getSupportFragmentManager().getFragments()){
            if(fragment != null) {
                // Every attached fragment gets the result, not only the one that asked for it, so
                // each fragment has to check requestCode itself.
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
