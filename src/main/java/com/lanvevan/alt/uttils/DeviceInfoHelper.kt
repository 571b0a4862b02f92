/*
 * Each method builds a map and returns it as a JSON string through Gson, with keys in the map's
 * insertion order.
 */
package com.lanvevan.alt.uttils

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.syrabex.play.BaseApplication
import com.syrabex.play.datamanager.AppPreferences

/** What the sign-up API is told about the device and about a social account, as JSON. */
class DeviceInfoHelper(private val context: Context) {

    fun getDeviceDetail(): String = Gson().toJson(mapOf(
        "device" to "android", "model" to Build.MODEL, "manufacturer" to Build.MANUFACTURER,
        "os_version" to Build.VERSION.RELEASE))

    /**
     * versionName comes from the app's own package info, and device_uuid is the same app-wide id
     * used to renew sessions.
     */
    fun getDeviceOtherDetail(): String = Gson().toJson(mapOf(
        "app_version" to context.packageManager.getPackageInfo(context.packageName, 0).versionName,
        "device_uuid" to BaseApplication.getInstance().deviceUuid))

    /** The device's country, as the geolocation lookup found it. */
    fun getLocation(): String? = AppPreferences.getInstance().getString("isoCode")

    /**
     * Gson drops map entries whose value is null, so giving only id and email yields just those
     * two keys.
     */
    fun getSocialDetail(id: String?, firstName: String?, lastName: String?, email: String?, photo: String?,
                        gender: String?, dob: String?): String = Gson().toJson(mapOf(
        "id" to id, "first_name" to firstName, "last_name" to lastName, "email" to email,
        "profile_pic" to photo, "gender" to gender, "dob" to dob))
}
