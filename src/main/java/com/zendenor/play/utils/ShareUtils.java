/*
 * Opens the system chooser with a plain-text send intent.
 */
package com.zendenor.play.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Sharing text through the system's share sheet.
 */
public class ShareUtils {

    public static void shareText(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        // A null title leaves the chooser's title to the system.
        Intent chooser = Intent.createChooser(send, null);
        // Needed when context is not an Activity; starting an activity from a non-activity context
        // without a new task fails.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
