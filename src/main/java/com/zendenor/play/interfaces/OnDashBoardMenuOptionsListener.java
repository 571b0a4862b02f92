/*
 * Lets screens drive the toolbar menu items. They can show or hide the search, clear-all, delete
 * and cast icons, attach click handlers for clear-all and delete, reach the cast button view, and
 * hide or reset the whole menu. Several setters take a message string alongside the visibility
 * flag.
 */
package com.zendenor.play.interfaces;

import android.view.View;

import androidx.mediarouter.app.MediaRouteButton;

public interface OnDashBoardMenuOptionsListener {
    void setSearchToolBarIcon(boolean visibility);
    void setClearAllToolBarIcon(boolean visibility,String message);
    void setClearAllClickListener(View.OnClickListener listener);
    void setDeleteToolBarIcon(boolean visibility);
    void setDeleteItemToolBarIcon(boolean visibility,String selectedItem);
    void setDeleteItemClickListener(View.OnClickListener listener);
    MediaRouteButton getChromeCastView();
    boolean isChromeCastShowing();
    void setChromeCastToolBarIcon(boolean visibility);
    void hideOptionsMenu();
    void resetMenuOptions();
    void switchDeleteIcon(int position,String msg);
}
