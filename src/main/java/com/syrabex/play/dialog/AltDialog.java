/*
 * Creates a Dialog themed by the given activity and records that activity as its owner, so
 * getOwnerActivity returns it.
 */
package com.syrabex.play.dialog;

import android.app.Activity;
import android.app.Dialog;

/**
 * The app's plain dialog, owned by an activity (used for the progress spinner).
 */
public class AltDialog extends Dialog {

    public AltDialog(Activity activity) {
        super(activity);
        setOwnerActivity(activity);
    }
}
