/*
 * Wraps one AlertDialog, built once in the constructor and reused by every call to show.
 * Subclasses supply onItemSelected, which gets the tapped index.
 */
package com.syrabex.play.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A titled list of choices; a tap on one closes the dialog and hands its position to
 * onItemSelected.
 */
public abstract class SingleChoiceDialog {

    private final AlertDialog dialog;

    public SingleChoiceDialog(Context context, String title, String[] items) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {
                        onItemSelected(position);
                    }
                })
                .create();
    }

    /**
     * Called from the list's click listener with position as an index into the items array given
     * to the constructor.
     */
    public abstract void onItemSelected(int position);

    public void show() {
        dialog.show();
    }
}
