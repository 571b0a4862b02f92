/*
 * Holds one account settings row that contains six kinds of sub-row: profile, purchase header,
 * purchase, renew/upgrade button, other and settings. The constructor finds and initializes each
 * sub-row, and the set methods then choose which sub-row is visible for a list item and bind its
 * data. One holder is reused for different items, so each method that shows a sub-row sets the
 * visibility of all six, and nothing is left over from the previous item. setRenewUpgrade is the
 * exception: it changes only the purchase header's subscribe button.
 */
package com.syrabex.play.adapters.viewholders;

import android.app.Activity;
import android.view.View;

import com.lanvevan.alt.R;
import com.syrabex.play.adapters.AccountExpandableListAdapter;
import com.syrabex.play.custom.SyrabexButton;
import com.syrabex.play.custom.components.SettingsOtherRow;
import com.syrabex.play.custom.components.SettingsProfileRow;
import com.syrabex.play.custom.components.SettingsPurchaseHeaderRow;
import com.syrabex.play.custom.components.SettingsPurchaseRow;
import com.syrabex.play.custom.components.SettingsRenewUpgradeButtonRow;
import com.syrabex.play.custom.components.SettingsRow;
import com.zendenor.play.rest.model.content.AccountOther;
import com.syrabex.play.rest.model.content.Order;
import com.zendenor.play.rest.model.content.UserDetails;

public class SettingsAccountRowViewHolder {

    private SettingsProfileRow profileRow;
    private SettingsPurchaseHeaderRow purchaseHeaderRow;
    private SettingsPurchaseRow purchaseRow;
    private SettingsOtherRow otherRow;
    private SettingsRow settingsRow;
    private SettingsRenewUpgradeButtonRow renewUpgradeButtonRow;
    private  AccountExpandableListAdapter.Subscribe subscribe;
    private SyrabexButton setRenewSubscribeButton;

    /**
     * Every sub-row id must exist in the view, since each lookup is followed at once by a call on
     * the result. The purchase header receives the subscribe callback before it is initialized,
     * and the settings row is the only one initialized with the activity.
     */
    public SettingsAccountRowViewHolder(View view, Activity activity, AccountExpandableListAdapter.Subscribe subscribe) {
        profileRow = (SettingsProfileRow) view.findViewById(R.id.profile_row);
        profileRow.initialize();

        purchaseHeaderRow = (SettingsPurchaseHeaderRow) view.findViewById(R.id.purchase_header_row);

        purchaseHeaderRow.setContextValue(subscribe);

        purchaseHeaderRow.initialize();

        purchaseRow = (SettingsPurchaseRow) view.findViewById(R.id.purchase_row);
        purchaseRow.initialize();

        renewUpgradeButtonRow = (SettingsRenewUpgradeButtonRow) view.findViewById(R.id.renew_subscribe_row);
        renewUpgradeButtonRow.initialize();

        otherRow = (SettingsOtherRow) view.findViewById(R.id.account_row);
        otherRow.initialize();

        settingsRow = (SettingsRow) view.findViewById(R.id.settings_row);
        settingsRow.initialize(activity);
        this.subscribe = subscribe;
    }

    public SettingsProfileRow profileRow() {
        return profileRow;
    }

    public SettingsPurchaseHeaderRow purchaseHeaderRow() {
        return purchaseHeaderRow;
    }

    public SettingsPurchaseRow purchaseRow() {
        return purchaseRow;
    }

    public SettingsOtherRow otherRow() {
        return otherRow;
    }

    public SettingsRow settingsRow() {
        return settingsRow;
    }

    public void setProfileRow(UserDetails profile) {
        profileRow.setVisibility(View.VISIBLE);
        purchaseHeaderRow.setVisibility(View.GONE);
        purchaseRow.setVisibility(View.GONE);
        renewUpgradeButtonRow.setVisibility(View.GONE);
        otherRow.setVisibility(View.GONE);
        settingsRow.setVisibility(View.GONE);
        profileRow.bindData(profile);
    }



    /**
     * Hides all six sub-rows, leaving the item as an empty row.
     */
    public void hideRow() {
        profileRow.setVisibility(View.GONE);
        purchaseHeaderRow.setVisibility(View.GONE);
        purchaseRow.setVisibility(View.GONE);
        renewUpgradeButtonRow.setVisibility(View.GONE);
        otherRow.setVisibility(View.GONE);
        settingsRow.setVisibility(View.GONE);
    }

    /**
     * Shows only the purchase header; for a user who is not subscribed, it also turns on the
     * header's subscribe button.
     */
    public void setPurchaseHeaderRow(boolean isSubscribed) {
        profileRow.setVisibility(View.GONE);
        purchaseHeaderRow.setVisibility(View.VISIBLE);
        purchaseRow.setVisibility(View.GONE);
        renewUpgradeButtonRow.setVisibility(View.GONE);
        otherRow.setVisibility(View.GONE);
        settingsRow.setVisibility(View.GONE);
        if (!isSubscribed) {
            purchaseHeaderRow.setSubscribeButton(true);
            renewUpgradeButtonRow.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the header's subscribe button to the opposite of the flag (false turns it on, true
     * turns it off) and leaves visibility unchanged.
     */
    public void setRenewUpgrade(boolean isRenewOrSubscribe) {
        if (!isRenewOrSubscribe) {
            purchaseHeaderRow.setSubscribeButton(true);
        } else {
            purchaseHeaderRow.setSubscribeButton(false);
        }
    }

    /**
     * Picks one of three outcomes. With (true, false), only the renew/upgrade row shows, with its
     * renew button on, and the header's subscribe button is off. With (true, true), the header
     * shows with its subscribe button on, and the renew row is hidden with its button off. With
     * false as the first flag, every sub-row is hidden, isExpired is ignored, and both buttons are
     * off.
     */
    public void setRenewUpgradeButton(boolean isRenewOrSubscribe, boolean isExpired) {
        if(isRenewOrSubscribe) {
            profileRow.setVisibility(View.GONE);
            purchaseRow.setVisibility(View.GONE);
            settingsRow.setVisibility(View.GONE);
            otherRow.setVisibility(View.GONE);
            if (!isExpired) {
                renewUpgradeButtonRow.setVisibility(View.VISIBLE);
                renewUpgradeButtonRow.setRenewSubscribeButton(isRenewOrSubscribe);
                purchaseHeaderRow.setVisibility(View.GONE);
                purchaseHeaderRow.setSubscribeButton(false);
            } else {
                renewUpgradeButtonRow.setVisibility(View.GONE);
                renewUpgradeButtonRow.setRenewSubscribeButton(!isRenewOrSubscribe);
                purchaseHeaderRow.setVisibility(View.VISIBLE);
                purchaseHeaderRow.setSubscribeButton(true);
            }
        } else {
            profileRow.setVisibility(View.GONE);
            purchaseHeaderRow.setVisibility(View.GONE);
            purchaseRow.setVisibility(View.GONE);
            settingsRow.setVisibility(View.GONE);
            otherRow.setVisibility(View.GONE);
            renewUpgradeButtonRow.setVisibility(View.GONE);
            renewUpgradeButtonRow.setRenewSubscribeButton(isRenewOrSubscribe);
            purchaseHeaderRow.setSubscribeButton(false);
        }
    }
    /**
     * Shows only the purchase row and binds the order together with the extra text passed in.
     */
    public void setPurchaseRow(Order order, String extraText) {
        profileRow.setVisibility(View.GONE);
        purchaseHeaderRow.setVisibility(View.GONE);
        purchaseRow.setVisibility(View.VISIBLE);
        renewUpgradeButtonRow.setVisibility(View.GONE);
        settingsRow.setVisibility(View.GONE);
        otherRow.setVisibility(View.GONE);
        purchaseRow.bindData(order, extraText);

    }

    /**
     * Shows only the other row; setSettingsRow does the same for the settings row, and both bind
     * an AccountOther.
     */
    public void setOtherRow(AccountOther accountOther) {
        profileRow.setVisibility(View.GONE);
        purchaseHeaderRow.setVisibility(View.GONE);
        purchaseRow.setVisibility(View.GONE);
        renewUpgradeButtonRow.setVisibility(View.GONE);
        settingsRow.setVisibility(View.GONE);
        otherRow.setVisibility(View.VISIBLE);
        otherRow.bindData(accountOther);
    }

    public void setSettingsRow(AccountOther accountOther) {
        profileRow.setVisibility(View.GONE);
        purchaseHeaderRow.setVisibility(View.GONE);
        purchaseRow.setVisibility(View.GONE);
        renewUpgradeButtonRow.setVisibility(View.GONE);
        otherRow.setVisibility(View.GONE);
        settingsRow.setVisibility(View.VISIBLE);
        settingsRow.bindData(accountOther);
    }
}
