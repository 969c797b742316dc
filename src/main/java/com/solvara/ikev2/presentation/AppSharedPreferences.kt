/*
 * Stores app settings and the last-connected server in a private SharedPreferences file named
 * "settings", with one key per property. Every getter reads the file afresh and every setter
 * writes at once with apply(), so nothing is cached in this object and several instances stay in
 * step. getLastConnectionServer rebuilds a Server from the individually stored fields. The two
 * dialog checks compare stored epoch-second timestamps against the current clock.
 */
package com.solvara.ikev2.presentation

import android.content.Context
import android.content.SharedPreferences

import com.solvara.ikev2.domain.model.Server

class AppSharedPreferences(val context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    fun getLastConnectionServer(): Server? {
        // Copies into locals because properties with custom getters cannot be smart-cast, and so
        // each key is read only once.
        val id = id
        val country = country
        val ipAddress = ipAddress
        // Only id, country and ipAddress are required; other fields pass through as null or as
        // their false defaults.
        if (id != null && country != null && ipAddress != null) return Server (
            id = id,
            country = country,
            countyImage = countyImage,
            ipAddress = ipAddress,
            premium = premium,
            recommend = recommend,
            state = state,
            countryCode = countryCode,
            caFile = ca_file,
            ca_fileName = ca_fileName,
            p_nsm = p_nsm,
            u_nsm = u_nsm
        )
        // Reached whenever any of the three required keys is absent, for example before any server
        // has been saved.
        return null
    }

    var uuid: String?
        get() = prefs.getString("uuid", null)
        set(value) = prefs.edit().putString("uuid", value).apply()

    var id: String?
        get() = prefs.getString("id", null)
        set(value) = prefs.edit().putString("id", value).apply()

    var country: String?
        get() = prefs.getString("country", null)
        set(value) = prefs.edit().putString("country", value).apply()

    var countyImage: String?
        get() = prefs.getString("countyImage", null)
        set(value) = prefs.edit().putString("countyImage", value).apply()

    var ipAddress: String?
        get() = prefs.getString("ipAddress", null)
        set(value) = prefs.edit().putString("ipAddress", value).apply()

    var premium: Boolean
        get() = prefs.getBoolean("premium", false)
        set(value) = prefs.edit().putBoolean("premium", value).apply()

    var recommend: Boolean
        get() = prefs.getBoolean("recommend", false)
        set(value) = prefs.edit().putBoolean("recommend", value).apply()

    var state: String?
        get() = prefs.getString("state", null)
        set(value) = prefs.edit().putString("state", value).apply()

    var countryCode: String?
        get() = prefs.getString("countryCode", null)
        set(value) = prefs.edit().putString("countryCode", value).apply()

    var ca_file: String?
        get() = prefs.getString("ca_file", null)
        set(value) = prefs.edit().putString("ca_file", value).apply()

    var ca_fileName: String?
        get() = prefs.getString("ca_fileName", null)
        set(value) = prefs.edit().putString("ca_fileName", value).apply()

    var p_nsm: String?
        get() = prefs.getString("p_nsm", null)
        set(value) = prefs.edit().putString("p_nsm", value).apply()

    var u_nsm: String?
        get() = prefs.getString("u_nsm", null)
        set(value) = prefs.edit().putString("u_nsm", value).apply()

    /**
     * Defaults to true, so a fresh install counts as a first start until false is written.
     */
    var isFirstStart: Boolean
        get() = prefs.getBoolean("isFirstStart", true)
        set(value) = prefs.edit().putBoolean("isFirstStart", value).apply()

    /**
     * Also true until explicitly cleared.
     */
    var isShowReview: Boolean
        get() = prefs.getBoolean("isShowReview", true)
        set(value) = prefs.edit().putBoolean("isShowReview", value).apply()

    /**
     * Defaults to an empty string rather than null; EventManager treats "" as no recorded source.
     */
    var source: String?
        get() = prefs.getString("source", "")
        set(value) = prefs.edit().putString("source", value).apply()

    /**
     * Defaults to true when the key has never been written.
     */
    var prefIgnorePowerWhitelist: Boolean
        get() = prefs.getBoolean("pref_ignore_power_whitelist", true)
        set(value) = prefs.edit().putBoolean("pref_ignore_power_whitelist", value).apply()

    /**
     * True once the current epoch second is past the stored one; with the default 0 this is true
     * until a date is saved. Example: stored 1000, now 1001, result true.
     */
    fun needShowInfoAlertForAllUsersDialog(): Boolean {
        val showDialogTimeInSeconds = infoAlertForAllUsersDialogDate
        val nowTimeInSeconds = System.currentTimeMillis() / 1000
        return nowTimeInSeconds > showDialogTimeInSeconds
    }

    /**
     * Holds epoch seconds, not milliseconds, to match the /1000 comparison above.
     */
    var infoAlertForAllUsersDialogDate: Long
        get() = prefs.getLong("infoAlertForAllUsersDialogDate", 0)
        set(value) = prefs.edit().putLong("infoAlertForAllUsersDialogDate", value).apply()

    /**
     * Same rule as the all-users check, read against its own key.
     */
    fun needShowInfoAlertByUserDialog(): Boolean {
        val showDialogTimeInSeconds = showInfoAlertByUserDialogDate
        val nowTimeInSeconds = System.currentTimeMillis() / 1000
        return nowTimeInSeconds > showDialogTimeInSeconds
    }

    /**
     * Epoch seconds; the default 0 means the dialog is due.
     */
    var showInfoAlertByUserDialogDate: Long
        get() = prefs.getLong("showInfoAlertByUserDialogDate", 0)
        set(value) = prefs.edit().putLong("showInfoAlertByUserDialogDate", value).apply()

    /**
     * Off unless explicitly enabled.
     */
    var needShowYaAds: Boolean
        get() = prefs.getBoolean("needShowYaAds", false)
        set(value) = prefs.edit().putBoolean("needShowYaAds", value).apply()

}
