/*
 * Wires SettingsAccountFragment to its layout. The constructor finds every bound view by id,
 * checks its type and writes it into the fragment's field. It also sets debouncing click listeners
 * on four views, which call logout, clearWatchingHistory, setShowPassword and
 * setShowPasswordConfirm. unbind, allowed once, nulls the fragment fields and clears those
 * listeners.
 */
package com.syrabex.play.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.alt.R;

public class SettingsAccountFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment; unbind sets this to null to mark the bindings as cleared.
   */
  private SettingsAccountFragment target;

  /**
   * Views carrying click listeners, kept so unbind can remove those listeners.
   */
  private View logoutButtonView;

  /**
   * The clear-history view only carries a listener; the fragment has no field for it.
   */
  private View clearHistoryView;

  private View showPasswordView;

  private View showPasswordConfirmView;

  @UiThread
  public SettingsAccountFragment_ViewBinding(final SettingsAccountFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // so each id here must exist in the layout with that type.
    target.accountExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view_settings_account, "field 'accountExpandableListView'", ExpandableListView.class);
    target.genderLabelContaienr = Utils.findRequiredViewAsType(source, R.id.gender_label_container, "field 'genderLabelContaienr'", LinearLayout.class);
    target.dobLabelContaienr = Utils.findRequiredViewAsType(source, R.id.dob_label_container, "field 'dobLabelContaienr'", LinearLayout.class);
    target.profileEditView = Utils.findRequiredViewAsType(source, R.id.account_profile_edit_view, "field 'profileEditView'", LinearLayout.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", EditText.class);
    target.rePasswordEdit = Utils.findRequiredViewAsType(source, R.id.confirm_password_edit, "field 'rePasswordEdit'", EditText.class);
    target.showPasswordCheckBox = Utils.findRequiredViewAsType(source, R.id.show_password_check_box, "field 'showPasswordCheckBox'", CheckBox.class);
    target.showPasswordCheckBoxConfrim = Utils.findRequiredViewAsType(source, R.id.show_password_check_box_confirm, "field 'showPasswordCheckBoxConfrim'", CheckBox.class);
    target.tabletSideMenuList = Utils.findRequiredViewAsType(source, R.id.tabletSideMenuList, "field 'tabletSideMenuList'", ListView.class);
    target.logoutView = Utils.findRequiredViewAsType(source, R.id.logoutView, "field 'logoutView'", LinearLayout.class);
    // menuBottomLineView is a plain View, so the lookup needs no type check.
    target.menuBottomLineView = Utils.findRequiredView(source, R.id.menuBottomLineView, "field 'menuBottomLineView'");
    view = Utils.findRequiredView(source, R.id.logout_button, "field 'logoutButton' and method 'logout'");
    target.logoutButton = Utils.castView(view, R.id.logout_button, "field 'logoutButton'", Button.class);
    logoutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    // The description names only the method, because no fragment field is bound to this id.
    view = Utils.findRequiredView(source, R.id.btn_clear_history, "method 'clearWatchingHistory'");
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearWatchingHistory();
      }
    });
    // Clicks on the container rows, not on the check boxes themselves, drive the password toggles.
    view = Utils.findRequiredView(source, R.id.show_password_check_box_container, "method 'setShowPassword'");
    showPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setShowPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_password_check_box_container_confirm, "method 'setShowPasswordConfirm'");
    showPasswordConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setShowPasswordConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsAccountFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null and must not be used past onDestroyView.
    target.accountExpandableListView = null;
    target.genderLabelContaienr = null;
    target.dobLabelContaienr = null;
    target.profileEditView = null;
    target.passwordEdit = null;
    target.rePasswordEdit = null;
    target.showPasswordCheckBox = null;
    target.showPasswordCheckBoxConfrim = null;
    target.tabletSideMenuList = null;
    target.logoutView = null;
    target.menuBottomLineView = null;
    target.logoutButton = null;

    // The kept view references let the listeners be removed even though the fragment fields are
    // already null.
    logoutButtonView.setOnClickListener(null);
    logoutButtonView = null;
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
    showPasswordConfirmView.setOnClickListener(null);
    showPasswordConfirmView = null;
  }
}
