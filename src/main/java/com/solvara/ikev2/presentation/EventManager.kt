/*
 * Sends a fire-and-forget event as a GET request whose query carries the stored uid and source
 * plus the event and locale. The request runs on the IO dispatcher. Only a successful body is
 * logged.
 */
package com.solvara.ikev2.presentation

import android.content.Context
import android.util.Log

import com.solvara.ikev2.retrofit.RetrofitBuilder
import com.solvara.ikev2.retrofit.RetrofitRoutes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EventManager(val context: Context) {

    fun sendEvent(event: String, locale: String) {
        val sharedPrefs = AppSharedPreferences(context)
        // A null source is not caught here and becomes the text "null".
        val source = if (sharedPrefs.source == "") "google_play_search" else sharedPrefs.source.toString()
        // A missing uuid is sent as the literal "null".
        val uid = sharedPrefs.uuid.toString()
        val customService = RetrofitBuilder.buildService(RetrofitRoutes::class.java)
        val customUrl = "${System.getProperty("eventlog.url", "https://eventlog.example/log")}?uid=$uid&event=$event&app=SafetyX_Android&source=$source&locale=$locale"

        // An unscoped coroutine, so sendEvent returns before the request finishes and nothing
        // cancels it.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val bool = withContext(Dispatchers.IO) {
                    val response = customService.customUrl(customUrl)
                    // Non-2xx responses yield null, which skips the log line.
                    if (response.isSuccessful) response.body()
                    else null
                }
                if (bool != null) Log.i("tag", "test Parce ${bool.ok}")
            } catch (e: Exception) {
                // delivery failures are ignored
            }
        }
    }
}
