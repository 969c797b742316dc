/*
 * Drives the whole app against the test backend set up in AppTest and checks both the requests
 * that backend receives and what the screens show. A test may first reshape a route's canned
 * answer through answer. It then launches the app or reaches the connect screen and runs the main
 * looper with waitFor until replies arrive. Finally it asserts on recorded requests, logged event
 * names, preferences, dialogs and toasts.
 */
package com.solvara.ikev2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.play.core.review.ReviewManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.solvara.ikev2.domain.model.Server
import com.solvara.ikev2.presentation.ui.connect.ConnectFragment
import com.solvara.ikev2.presentation.ui.settings.SettingsFragment
import com.solvara.ikev2.presentation.ui.splash.SplashFragment
import com.solvara.ikev2.presentation.utils.interceptor.HashRequestObject
import com.yandex.mobile.ads.banner.BannerAdView
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.strongswan.android.data.VpnProfileDataSource

class BackendTest : AppTest() {
    /**
     * Returns the route's live JSON object, so adding a property changes what every later request
     * to that route receives.
     */
    private fun answer(route: String): JsonObject = backend.data.getAsJsonObject(route)
    /**
     * Visible texts of the newest dialog, or an empty list when no dialog has been shown.
     */
    private fun dialogTexts() = ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView) } ?: emptyList()

    @Test
    fun firstStartSavesAUidAndFiresThePostbacks() {
        launch()
        // The uid is read straight after launch, before any reply is awaited, so startup must
        // create it locally. It must be 32 lowercase hex characters.
        val uid = prefs.uuid!!
        assertTrue(uid.matches(Regex("[0-9a-f]{32}")))
        waitFor("both postbacks") { backend.requests.count { it.startsWith("/postback?event=install") } == 2 }
        waitFor("open_splash_screen") { "open_splash_screen" in events() }
        assertTrue("/andr" in backend.requests)
        // The source saved from the first-start answer then appears in later log requests, as the
        // splash event line shows.
        assertEquals("stand_in_campaign", prefs.source)
        assertTrue(backend.requests.any { it.startsWith("/log?uid=$uid&event=Install&") })
        assertTrue(backend.requests.any { "event=open_splash_screen&app=SafetyX_Android&source=stand_in_campaign" in it })
    }

    @Test
    fun firstStartWithoutPostbackSendsOnlyTheSplashEvent() {
        // With sendPostback off in the first-start answer, no source is saved and no postback is
        // requested, yet the splash event is still logged.
        answer("andr").addProperty("sendPostback", false)
        launch()
        waitFor("open_splash_screen") { "open_splash_screen" in events() }
        assertEquals("", prefs.source)
        assertFalse(backend.requests.any { it.startsWith("/postback") })
    }

    @Test
    fun firstStartKeepsTheSourceWhenTheServerAnswersAfterTheAppIsLeft() {
        // hold stops the backend from answering, so the splash moves on and the activity is
        // destroyed before any reply. Unlocking afterwards shows the late answer still saves the
        // source.
        backend.hold.lock()
        launch(); idle(2300)
        assertFalse(screen() is SplashFragment)
        controller.pause().stop().destroy()
        backend.hold.unlock()
        waitFor("both postbacks") { backend.requests.count { it.startsWith("/postback?event=install") } == 2 }
        assertEquals("stand_in_campaign", prefs.source)
    }

    @Test
    fun laterStartSendsItsEventsWithUidAppSourceAndLocale() {
        prefs.isFirstStart = false
        // A fixed uid makes the expected log line exact. With isFirstStart off, the first-start
        // request must not be sent.
        prefs.uuid = "0123456789abcdef0123456789abcdef"
        launch()
        waitFor("the start events") { events().containsAll(listOf("App_Start", "open_splash_screen")) }
        assertTrue("/log?uid=${prefs.uuid}&event=App_Start&app=SafetyX_Android&source=google_play_search&locale=US" in backend.requests)
        assertFalse("/andr" in backend.requests)
    }

    @Test
    fun theYandexBannerIsUsedOnlyWithTheFlagOnInRussia() {
        // Each case gives the flag, the locale qualifiers and whether the Yandex banner is
        // expected. Only the flag on under ru-rRU brings the Yandex banner; every other case gives
        // adView a listener instead.
        for ((flag, qualifiers, yandex) in listOf(Triple(true, "ru-rRU", true), Triple(true, "en-rUS", false), Triple(false, "ru-rRU", false))) {
            answer("needShowYaAds").addProperty("needShowYaAdsRequest", flag)
            RuntimeEnvironment.setQualifiers(qualifiers)
            launch()
            val binding = (screen() as SplashFragment).binding
            val banner = { binding.root.findViewById<View>(R.id.yandexSmallAds) }
            // The Yandex case puts a new view under the yandexSmallAds id, so findViewById stops
            // returning the binding's field. Either that or an adView listener shows the choice
            // has been made.
            waitFor("a banner") { binding.adView.adListener != null || banner() !== binding.yandexSmallAds }
            assertEquals(flag, prefs.needShowYaAds)
            assertEquals(yandex, banner() is BannerAdView && banner() !== binding.yandexSmallAds)
            assertEquals(!yandex, binding.adView.adListener != null)
        }
    }

    @Test
    fun connectScreenListsTheServersAndSavesARandomOneWhenTheSavedIsMissing() {
        // No server id is saved, so the screen picks one, stores its id and creates a strongSwan
        // profile under the server's uuid.
        toConnect()
        assertEquals(listOf("Germany", "Netherlands", "United States"),
            rows().map { it.findViewById<TextView>(R.id.country_name).text.toString() })
        assertTrue(rows().all { it.findViewById<TextView>(R.id.textViewConnect).text == "Tap to connect" })
        // The flag image's Glide target tag holds the load request, whose model must be the
        // backend base URL plus the flag path.
        val flag = rows()[0].findViewById<ImageView>(R.id.country_image).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
        assertTrue("[model=${backend.url()}flags/de.png," in flag.toString())
        val draft = Server.draft!!
        assertEquals(draft.id, prefs.id)
        assertNotNull(VpnProfileDataSource(app).open().getVpnProfile(draft.uuid))

        // The second start finds the saved id among the servers, so it must not set a new draft.
        Server.draft = null
        toConnect()
        assertNull(Server.draft)
    }

    @Test
    fun alertsShowInTurnAndTheSecondButtonKeepsOneAwayUntilItsTime() {
        toConnect(alerts = true)
        waitFor("the all-users alert") { "Scheduled maintenance" in dialogTexts() }
        // button2, the negative button, postpones the all-users alert.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button2).performClick()
        idle()
        val now = System.currentTimeMillis() / 1000
        // The stored date is in seconds, one day (86400) after now, with two seconds of slack for
        // the time between the click and this check.
        assertTrue(prefs.infoAlertForAllUsersDialogDate - now in 86398..86400)
        waitFor("the by-user alert") { "How is your connection?" in dialogTexts() }
        assertTrue(backend.requests.any { it.startsWith("/getAlertByUser {\"uid\":\"") })
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        idle()
        // button1, the positive button, resets the by-user date to 0, so that alert shows again on
        // the next start.
        assertEquals(0, prefs.showInfoAlertByUserDialogDate)

        ShadowDialog.reset()
        toConnect(alerts = true)
        waitFor("the by-user alert again") { "How is your connection?" in dialogTexts() }
        // On the second start the all-users alert is still postponed, so its route has been
        // requested only once in total.
        assertEquals(1, backend.requests.count { it.startsWith("/getAlertAllUsers") })

        val alertRequests = backend.requests.count { it.startsWith("/getAlert") }
        // Returning from settings opens the main screen a third time, but without the alert
        // argument, so no further alert request may appear.
        click(R.id.settingsViewButton)
        click(R.id.mainViewButton)
        waitFor("the connect screen again") { events().count { it == "open_main_screen" } == 3 }
        assertEquals(alertRequests, backend.requests.count { it.startsWith("/getAlert") })
    }

    @Test
    fun aFailedAllUsersAlertGoesOnToTheByUserAlert() {
        // Without an answer for this route its request fails, and the error path must still lead
        // on to the by-user alert.
        backend.data.remove("getAlertAllUsers")
        toConnect(alerts = true)
        waitFor("the by-user alert") { "How is your connection?" in dialogTexts() }
    }

    @Test
    fun theReviewFlowRunsOnceAfterAConnectWhenTheBackendAsks() {
        // The first connect asks the backend; after the false answer, isShowReview is set.
        answer("needShowReview").addProperty("needShowReviewRequest", false)
        toConnect()
        tapCentralButton()
        waitFor("the review question") { "/needShowReview" in backend.requests }
        idle()
        assertTrue(prefs.isShowReview)
        answer("needShowReview").addProperty("needShowReviewRequest", true)
        // Four more taps connect and disconnect twice. The flow must launch exactly once, and the
        // question must be asked only once more, two times in all.
        repeat(2) { tapCentralButton(); tapCentralButton() }
        waitFor("the review flow") { ReviewManager.launchedFlows == 1 }
        assertFalse(prefs.isShowReview)
        assertEquals(2, backend.requests.count { it == "/needShowReview" })
        assertEquals(1, ReviewManager.launchedFlows)
    }

    @Test
    fun hashRequestObjectGivesBundleIdTimeAndTheSaltedHash() {
        val before = System.currentTimeMillis() / 1000
        // time is epoch seconds as text, and hash must equal the lowercase hex SHA-256 of time, a
        // bar and the salt, recomputed here.
        val json = JsonParser.parseString(HashRequestObject().toJson()).asJsonObject
        val time = json["time"].asString
        assertEquals("free.vpn.turbo.proxy.safetyx", json["bundleId"].asString)
        assertTrue(time.toLong() in before..System.currentTimeMillis() / 1000)
        val digest = MessageDigest.getInstance("SHA-256").digest("$time|HASH_SALT_PLACEHOLDER".toByteArray())
        assertEquals(digest.joinToString("") { "%02x".format(it) }, json["hash"].asString)
    }

    @Test
    fun theBackendDownOrFailingLeavesEveryScreenWorking() {
        // The same path runs twice: first with the server stopped, then running but answering no
        // route.
        for (down in listOf(true, false)) {
            if (down) backend.stop() else backend.data = JsonObject()
            try {
                // Reset on each pass so both passes go through onboarding and the privacy screen,
                // which the two continue clicks step past.
                prefs.isFirstStart = true
                launch()
                assertEquals(32, prefs.uuid!!.length)
                idle(2300)
                click(R.id.continueButton)
                click(R.id.continueButton)
                assertTrue(screen() is ConnectFragment)
                // With the server stopped no reply can come, so the looper just runs for about
                // half a second (25 rounds of 20 ms). Otherwise the test waits until the by-user
                // request shows that the all-users failure was handled.
                if (down) repeat(25) { Thread.sleep(20); idle() }
                else waitFor("the by-user alert request after the all-users one failed") { backend.requests.any { it.startsWith("/getAlertByUser") } }
                assertTrue(rows().isEmpty() && dialogTexts().isEmpty())
                click(R.id.btnConnect)
                // With no server list, the connect button only shows this toast.
                assertEquals("Please select a server from the top list", ShadowToast.getTextOfLatestToast())
                click(R.id.settingsViewButton)
                assertTrue(screen() is SettingsFragment)
            } finally {
                // The server is restarted even after a failed assertion, so later tests find it
                // running.
                if (down) backend.start()
            }
        }
    }
}
