/*
 * Finds the menu's three rows on the menu's root view. In the constructor it sets the logout row's
 * label from LocalizedStrings under "buttonLogout", so that label comes from localized text rather
 * than the layout. The edit-profile and app-settings rows keep their layout text.
 */
package com.zendenor.play.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.lanvevan.alt.R;
import com.syrabex.play.databinding.LayoutBinding;
import com.syrabex.play.utils.LocalizedStrings;
import com.zendenor.play.settings.account.AccountSettingObservableModel;

/** Binding of layout/layout_account_menu.xml, the account page's menu (its rows' taps are joined by the page's binding). */
public class LayoutAccountMenuBinding extends LayoutBinding {

    public final TextView editProfileRow;
    public final TextView appSettingsRow;
    public final TextView logoutRow;
    private AccountSettingObservableModel menuModel;

    public LayoutAccountMenuBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        editProfileRow = root.findViewById(R.id.editProfileRow);
        appSettingsRow = root.findViewById(R.id.appSettingsRow);
        logoutRow = root.findViewById(R.id.logoutRow);
        logoutRow.setText(LocalizedStrings.get("buttonLogout"));
    }

    public void setMenuModel(AccountSettingObservableModel menuModel) {
        this.menuModel = menuModel;
    }
}
