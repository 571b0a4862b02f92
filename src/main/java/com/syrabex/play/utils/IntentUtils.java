/*
 * Sends a web address to a system chooser of apps that accept plain text.
 */
package com.syrabex.play.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Patterns;

/**
 * Hands content to other apps.
 */
public class IntentUtils {

    /**
     * Offers the url to the apps that can share text. False when the text is not a web address;
     * ActivityNotFoundException when no app can take it.
     */
    public static boolean shareUrl(Context context, String url) {
        if (url == null || !Patterns.WEB_URL.matcher(url.trim()).matches()) {
            return false;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, url.trim());
        Intent chooser = Intent.createChooser(send, null);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs a new task, so the flag is added only in that case.
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
        return true;
    }
}
