/*
 * Reads the loaded config through ConfigLoader and the app's preferences, parsing JSON afresh with
 * Gson on each call, so results follow the current config and nothing is cached.
 */
package com.lanvevan.alt.uttils

import android.content.Context
import android.util.Patterns
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.lanvevan.alt.model.model.controller.AppControllerResponse
import com.lanvevan.alt.model.model.controller.inner.InnerJsonResponse
import com.lanvevan.alt.model.model.controller.message.Message
import com.lanvevan.alt.model.model.controller.message.Messages
import com.syrabex.play.datamanager.AppPreferences
import com.syrabex.play.datamanager.ConfigLoader
import com.syrabex.play.utils.AppUtils as PlayAppUtils

/** Where the device is: its country (from the app's geolocation lookup) and region, when known. */
class Location(val countryCode: String?, val regionName: String?)

/** The sign-up screen's helpers: the config's form settings and messages, input checks, images. */
object AppUtils {

    /** The form settings of the config's "appController"; null until the config is loaded. */
    @JvmStatic
    fun getAppController(context: Context): AppControllerResponse? =
        ConfigLoader.getConfig().value?.appController?.let { Gson().fromJson(it, AppControllerResponse::class.java) }

    /**
     * The same appController JSON as getAppController, read into InnerJsonResponse; null until the
     * config is loaded.
     */
    @JvmStatic
    fun getInnerJson(context: Context): InnerJsonResponse? =
        ConfigLoader.getConfig().value?.appController?.let { Gson().fromJson(it, InnerJsonResponse::class.java) }

    /** The config's messages, under the keys the screen reads. */
    @JvmStatic
    fun getMessage(context: Context): Message {
        val messages = ConfigLoader.getConfig().value?.messages ?: emptyMap<String, String>()
        // The map is turned into a JSON tree and read as Messages: {"genderError":"Pick one"}
        // fills only genderError. With no config, the list still holds one Messages with every
        // field null.
        return Message(listOf(Gson().fromJson(Gson().toJsonTree(messages), Messages::class.java)))
    }

    @JvmStatic
    fun getLocation(context: Context): Location {
        val country = AppPreferences.getInstance().getString("isoCode")
        // An empty stored code becomes null, and regionName is never filled here.
        return Location(if (country.isNullOrEmpty()) null else country, null)
    }

    /** Tells the app's screens that the user's state changed (a sign-in or sign-up). */
    @JvmStatic
    fun updateUserState(context: Context, state: String) {
        PlayAppUtils.sendBroadcast(context, "BROADCAST_UPDATE_SIGNIN", null)
    }

    @JvmStatic
    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /** At least 6 characters, as the accounts service asks. */
    @JvmStatic
    fun isValidPassword(password: String): Boolean = password.length >= 6

    /**
     * Exactly ten digit characters: "9876543210" passes and "+919876543210" fails. isDigit also
     * accepts non-Latin digits.
     */
    @JvmStatic
    fun isValidMobile(number: String): Boolean = number.length == 10 && number.all { it.isDigit() }

    @JvmStatic
    fun loadImage(view: ImageView, url: String) {
        // Also skips the text "null"; when a load is skipped, the view keeps its current image.
        if (url.isNotEmpty() && url != "null") {
            Glide.with(view).load(url).into(view)
        }
    }
}
