/*
 * Turns a push into a stored notification of push type, valid until midnight of the expiry day in
 * the device's time zone.
 */
package com.lanvevan.alt.activities.notification

import android.content.Context
import com.syrabex.play.models.Notification
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shows a push in the app's notification list (the drawer's Notifications) until its expiry date
 * ("dd-MM-yyyy"); a content push's id makes its tap open the title.
 */
object NotificationHelper {
    @JvmStatic
    fun showNotification(id: String, title: String, desc: String, imageUrl: String, expiry: String, context: Context, content: Boolean = true) {
        val now = System.currentTimeMillis()
        // An unparseable expiry falls back to now. Parsing is lenient, so day 32 rolls over into
        // the next month.
        val validTo = runCatching { SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(expiry)?.time }.getOrNull() ?: now
        // Only an all-digit id gets the media link: "1234" links, "ab1" gets an empty link.
        val link = if (content && id.matches(Regex("\\d+"))) "app://media/videos/$id" else ""
        val action = JSONObject().put("url", link).put("message", desc).toString()
        // Empty parts are dropped, so a push with no title shows just its description. A
        // non-numeric id is stored as 0.
        Notification.createOrUpdate(listOf(title, desc).filter { it.isNotEmpty() }.joinToString("\n"), action, validTo, now, now, id.toIntOrNull() ?: 0, Notification.TYPE_PUSH)
    }
}
