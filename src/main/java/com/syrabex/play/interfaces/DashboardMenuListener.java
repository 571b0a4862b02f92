/*
 * Implemented by the dashboard host and called by the fragments it shows, all of them shaping one
 * shared toolbar. The delete and clear-all setters take a menu string along with their state.
 * disableOptionsItems and enableOptionsItems act on all actions together.
 */
package com.syrabex.play.interfaces;

import android.view.View;

/**
 * The toolbar actions a dashboard screen offers the fragments it shows: search, delete and
 * clear-all, and switching all of them off and on.
 */
public interface DashboardMenuListener {

    void setSearchItemVisible(boolean visible);

    void setDeleteItemVisible(boolean visible);

    /**
     * resId is a drawable resource id for the delete action's icon.
     */
    void setDeleteItemIcon(int resId, String menu);

    void setDeleteItemState(boolean visible, String menu);

    void setDeleteItemClickListener(View.OnClickListener onClickListener);

    void setClearAllItem(boolean visible, String menu);

    void setClearAllClickListener(View.OnClickListener onClickListener);

    void disableOptionsItems();

    void enableOptionsItems();

    /** Builds the drawer rows again (a sign-in changes which are enabled). */
    void refreshMenu();

    /** Shows or hides the toolbar actions (a full-screen step such as sign-in hides them). */
    void setMenuVisible(boolean visible);
}
