/*
 * Builds the settings screen. On setup it sends a screen-open event with the locale's country,
 * loads one small banner ad, lets a tap on the label copy the stored uuid, and shows a fixed list
 * of rows. A tap on a row sends that row's eventKey, then starts an external view intent chosen by
 * the row's type. The main view button goes back to the connect screen. settingsList supplies both
 * the rows given to the adapter and the event keys they send, so a new row type also needs its own
 * branch in the when inside setupRecyclerView.
 */
package com.solvara.ikev2.presentation.ui.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdView
import com.solvara.ikev2.R
import com.solvara.ikev2.databinding.FragmentSettingsBinding
import com.solvara.ikev2.presentation.AppSharedPreferences
import com.solvara.ikev2.presentation.EventManager
import com.solvara.ikev2.presentation.base.BaseFragment
import com.solvara.ikev2.presentation.ui.connect.AdsHandler
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsFragment : BaseFragment<FragmentSettingsBinding>(R.layout.fragment_settings) {
    lateinit var mAdView: AdView

    /**
     * This list is passed unchanged to SettingsAdapter. Each entry's eventKey is the event name
     * sent when its row is tapped, and its type selects the action taken in setupRecyclerView.
     */
    var settingsList = arrayListOf<SettingsData>(
        SettingsData(
            R.drawable.low_battery, "Ignore battery optimizations", "",
            SettingsViewType.SWITCH_BATTERY_IGNORE, eventKey = ""
        ),
        SettingsData(
            R.drawable.ic_central_button_vpn_icon_svg, "Get IP info", "",
            SettingsViewType.IPINFO, eventKey = "Tap_get_ip_info_from_settings_screen"
        ),
        SettingsData(
            R.drawable.ic_settings_speed_test_icon_svg, "Check internet speed", "",
            SettingsViewType.INTERNETSPEEDCHECK, eventKey = "Tap_check_internet_speed_from_settings_screen"
        ),
        SettingsData(
            R.drawable.ic_settings_terms_icon_svg, "Privacy Policy", "",
            SettingsViewType.PP, eventKey = "Tap_pp_from_settings_screen"
        ),
        SettingsData(
            R.drawable.ic_settings_privacy_icon_svg, "Terms Of Use", "",
            SettingsViewType.TOU, eventKey = "Tap_tou_from_settings_screen"
        ),
        SettingsData(
            R.drawable.ic_settings_support_icon_svg, "Support", "",
            SettingsViewType.SUPPORT, eventKey = "Tap_support_from_settings_screen"
        ),
        SettingsData(
            R.drawable.ic_settings_send_idea_icon_svg, "Send Idea", "",
            SettingsViewType.SENDADVICE, eventKey = "Tap_send_idea_from_settings_screen"
        ),
    )

    override fun initBinding(view: View) = FragmentSettingsBinding.bind(view)

    /**
     * Steps run in this order: open event, ads, label listener, list, then back button. The
     * listeners call requireContext only when tapped, so they rely on the fragment still being
     * attached at that time.
     */
    override fun initView() {
        EventManager(requireContext())
            .sendEvent(
                "open_settings_screen",
                requireContext().resources.configuration.locale.country
            )

        initSmallAds()

        // Copies the uuid from AppSharedPreferences as plain text under an empty clip label. The
        // toast is shown whether or not getSystemService returned a ClipboardManager; when it
        // returns null, nothing is copied.
        binding.settingsLabel.setOnClickListener {
            val clipboard: ClipboardManager? = ContextCompat.getSystemService(
                requireContext(),
                ClipboardManager::class.java
            )
            if (clipboard != null) {
                val uuidClip: ClipData = ClipData.newPlainText(
                    "",
                    AppSharedPreferences(requireContext()).uuid
                )
                clipboard.setPrimaryClip(uuidClip)
            }
            Toast.makeText(requireContext(), "UID Copied", Toast.LENGTH_SHORT).show()
        }
        setupRecyclerView()
        // Passes false for isShowAlert, which overrides the true default in
        // SettingsFragmentDirections.
        binding.mainViewButton.setOnClickListener {
            findNavController()
                .navigate(SettingsFragmentDirections.actionSettingsFragmentConnectFragment(false))
        }
    }

    /**
     * The layout manager is vertical and not reversed. The adapter callback always sends the event
     * before branching on type, so even the battery row records a tap.
     */
    private fun setupRecyclerView() {
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = SettingsAdapter(settingsList) { settingsData ->
            EventManager(requireContext())
                .sendEvent(
                    settingsData.eventKey, requireContext().resources.configuration.locale.country
                )
            when(settingsData.type) {
                SettingsViewType.PP -> {
                    val openURL = Intent(Intent.ACTION_VIEW)
                    openURL.data = android.net.Uri.parse("https://clck.ru/wuec2")
                    startActivity(openURL)
                }
                SettingsViewType.TOU -> {
                    val openURL = Intent(Intent.ACTION_VIEW)
                    openURL.data = android.net.Uri.parse("https://clck.ru/wueB4")
                    startActivity(openURL)
                }
                SettingsViewType.SUPPORT -> {
                    val emailIntent = Intent(Intent.ACTION_VIEW)
                    // The mail body embeds the stored uuid, the same value the label tap copies.
                    emailIntent.data = android.net.Uri.parse("mailto:support@vpnapp.example?subject=SafetyX Support&body=Hello, I have a question about the app SafetyX. My uid - ${AppSharedPreferences(requireContext()).uuid}")
                    startActivity(emailIntent)
                }
                SettingsViewType.SENDADVICE -> {
                    val emailIntent = Intent(Intent.ACTION_VIEW)
                    // Uses the same mailto target as Support and changes only the body text.
                    emailIntent.data = android.net.Uri.parse("mailto:support@vpnapp.example?subject=SafetyX Support&body=Hello, I have an idea how to improve SafetyX app. My uid - ${AppSharedPreferences(requireContext()).uuid}")
                    startActivity(emailIntent)
                }
                SettingsViewType.IPINFO -> {
                    val openURL = Intent(Intent.ACTION_VIEW)
                    openURL.data = android.net.Uri.parse("https://app.multiloginapp.com/whatismyip")
                    startActivity(openURL)
                }
                SettingsViewType.INTERNETSPEEDCHECK -> {
                    val openURL = Intent(Intent.ACTION_VIEW)
                    openURL.data = android.net.Uri.parse("https://speedtest.net")
                    startActivity(openURL)
                }

                SettingsViewType.SWITCH_BATTERY_IGNORE -> {
                    //nothing
                }
            }
        }
    }

    /**
     * Reads the country once and uses it for both the slot choice and the tap events. The
     * yandexSmallAds view is used only when needShowYaAds is true and the country equals "RU"
     * exactly. For example, "RU" with needShowYaAds false, or any other country with it true,
     * falls through to the Google adView. Each branch logs a tap event named after its provider.
     */
    private fun initSmallAds() {
        val country = requireContext().resources.configuration.locale.country

        if (
            AppSharedPreferences(requireContext()).needShowYaAds &&
            country == "RU"
        ) {
            AdsHandler(
                requireActivity(),
                binding.yandexSmallAds,
                binding
            ).initSmallADS {
                EventManager(requireContext())
                    .sendEvent("Yandex_Small_ADS_Tap_FROM_settings_screen", country)
            }
        } else {
            AdsHandler(
                requireActivity(),
                binding.adView,
                binding
            ).initSmallADS {
                EventManager(requireContext())
                    .sendEvent("Google_Small_ADS_Tap_FROM_settings_screen", country)
            }
        }
    }
}
