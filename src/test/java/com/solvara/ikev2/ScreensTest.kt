/*
 * Walks the app's screens under Robolectric and checks what each shows and where its controls
 * lead. The checks cover splash timing and status bar colour, the onboarding text in each locale
 * and the privacy screen. They also cover the settings rows, with their events, opened links,
 * battery switch and uid copy. Each step is a click followed by idle on the main looper, and the
 * current screen is read from the nav host through screen().
 */
package com.solvara.ikev2

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.solvara.ikev2.presentation.ui.confidentiality.ConfidentialityFragment
import com.solvara.ikev2.presentation.ui.connect.ConnectFragment
import com.solvara.ikev2.presentation.ui.onboarding.OnboardingFragment
import com.solvara.ikev2.presentation.ui.settings.SettingsFragment
import com.solvara.ikev2.presentation.ui.splash.SplashFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ScreensTest : AppTest() {
    /**
     * The window's status bar colour as an int, compared against resolved colour resources.
     */
    private fun statusBar() = activity.window.statusBarColor
    private fun color(id: Int) = ContextCompat.getColor(app, id)

    @Test
    fun splashFillsItsBarThenOpensOnboardingFirstAndTheConnectScreenLater() {
        launch()
        val splash = screen() as SplashFragment
        assertEquals(color(R.color.splashBackgroundColor), statusBar())
        // At 1150 ms, half of the 2300 ms used elsewhere, the bar must be about half full. While
        // paused, the splash must not move on even after five seconds. Once resumed, it fills the
        // bar and opens onboarding.
        idle(1150)
        assertTrue(splash.binding.progressBar.progress in 40..60)
        controller.pause()
        idle(5000)
        assertTrue(screen() is SplashFragment)
        controller.resume()
        idle(2300)
        assertEquals(100, splash.binding.progressBar.progress)
        assertTrue(screen() is OnboardingFragment)
        // Onboarding is pushed on top of the splash, which remains the previous back stack entry.
        assertEquals(R.id.splashFragment, screen().findNavController().previousBackStackEntry!!.destination.id)

        // A second launch in the same test leads from the splash to the connect screen and
        // switches the status bar to the main background colour.
        launch()
        idle(2300)
        assertTrue(screen() is ConnectFragment)
        assertEquals(color(R.color.mainBackgroundColor), statusBar())
    }

    @Test
    fun onboardingShowsItsTextAndOpensThePrivacyScreen() {
        launch(); idle(2300)
        val text = screen().requireView().findViewById<TextView>(R.id.textViewOnboarding).text
        assertEquals(app.getString(R.string.onboarding_text), text)
        waitFor("open_preview_text_screen") { "open_preview_text_screen" in events() }
        click(R.id.continueButton)
        assertTrue(screen() is ConfidentialityFragment)
    }

    @Test
    fun onboardingInRussiaShowsTheRussianText() {
        // Qualifiers are set before launch, so the activity starts with Russian resources.
        RuntimeEnvironment.setQualifiers("ru-rRU")
        launch(); idle(2300)
        assertTrue(texts()[0].startsWith("Привет!"))
    }

    @Test
    fun privacyScreenOpensTheConnectScreenWithAlerts() {
        launch(); idle(2300)
        click(R.id.continueButton)
        waitFor("open_pp_screen_from_launch") { "open_pp_screen_from_launch" in events() }
        click(R.id.continueButton)
        // Reaching the connect screen from the privacy screen passes isShowAlert true.
        assertTrue(screen().requireArguments().getBoolean("isShowAlert"))
        assertTrue(screen() is ConnectFragment)
    }

    /**
     * Opens settings from the connect screen and returns the list's laid-out children in display
     * order.
     */
    private fun settingsRows(): List<View> {
        click(R.id.settingsViewButton)
        assertTrue(screen() is SettingsFragment)
        val list = screen().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun settingsListsItsRowsAndTheMainButtonGoesBackWithoutAlerts() {
        toConnect()
        val rows = settingsRows()
        assertEquals(
            listOf("Ignore battery optimizations", "Get IP info", "Check internet speed", "Privacy Policy",
                "Terms Of Use", "Support", "Send Idea"),
            rows.map { it.findViewById<TextView>(R.id.textViewTitle).text.toString() })
        assertEquals(
            listOf(R.drawable.low_battery, R.drawable.ic_central_button_vpn_icon_svg, R.drawable.ic_settings_speed_test_icon_svg,
                R.drawable.ic_settings_terms_icon_svg, R.drawable.ic_settings_privacy_icon_svg,
                R.drawable.ic_settings_support_icon_svg, R.drawable.ic_settings_send_idea_icon_svg),
            rows.map { shadowOf(it.findViewById<ImageView>(R.id.image).drawable).createdFromResId })
        click(R.id.mainViewButton)
        assertTrue(screen() is ConnectFragment)
        // The main button returns with isShowAlert false, so the connect screen skips its alerts.
        assertFalse(screen().requireArguments().getBoolean("isShowAlert"))
    }

    @Test
    fun settingsRowsSendTheirEventAndOpenTheirAddresses() {
        prefs.uuid = "0123456789abcdef0123456789abcdef"
        toConnect()
        val rows = settingsRows()
        // Rows 1 to 6 must each start an ACTION_VIEW activity; row 0, the battery row, is left out
        // here.
        val opened = (1..6).map { i ->
            rows[i].performClick(); idle()
            shadowOf(app).nextStartedActivity.also { assertEquals(Intent.ACTION_VIEW, it.action) }.data.toString()
        }
        assertEquals(listOf("https://app.multiloginapp.com/whatismyip", "https://speedtest.net", "https://clck.ru/wuec2",
            "https://clck.ru/wueB4"), opened.take(4))
        // The last two rows open a mail link that ends with the stored uid.
        opened.drop(4).forEach { assertTrue(it.startsWith("mailto:support@vpnapp.example") && it.endsWith(prefs.uuid!!)) }
        val keys = listOf("get_ip_info", "check_internet_speed", "pp", "tou", "support", "send_idea")
        // Each row logs an event named Tap_ plus its key plus _from_settings_screen.
        waitFor("the rows' events") { events().containsAll(keys.map { "Tap_${it}_from_settings_screen" }) }
    }

    @Test
    fun batteryRowAndSwitchEachFlipTheFlagOnce() {
        toConnect()
        val row = settingsRows()[0]
        val switch = row.findViewById<SwitchMaterial>(R.id.switchBatteryIgnore)
        // The switch starts checked, matching a preference that starts on.
        assertTrue(switch.isChecked && prefs.prefIgnorePowerWhitelist)
        // A click on the row container flips both the switch and the preference off.
        row.findViewById<View>(R.id.settings_item_container).performClick()
        assertFalse(switch.isChecked || prefs.prefIgnorePowerWhitelist)
        // isPressed is set before the switch click, as a user's touch would set it, and the click
        // turns both back on.
        switch.isPressed = true
        switch.performClick()
        assertTrue(switch.isChecked && prefs.prefIgnorePowerWhitelist)
        waitFor("both battery events") {
            events().containsAll(listOf("disable_switch_battery_optimisation_from_settings_screen",
                "Enable_switch_battery_optimisation_from_settings_screen"))
        }
    }

    @Test
    fun settingsLabelCopiesTheUid() {
        prefs.uuid = "0123456789abcdef0123456789abcdef"
        toConnect()
        settingsRows()
        // Clicking the settings title copies the stored uid to the clipboard and confirms with a
        // toast.
        click(R.id.settingsLabel)
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        assertEquals(prefs.uuid, clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("UID Copied", ShadowToast.getTextOfLatestToast())
    }
}
