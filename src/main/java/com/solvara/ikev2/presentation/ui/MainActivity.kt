/*
 * Runs the main activity screen: on creation it configures and starts two ad SDKs, then puts the
 * window into immersive mode with the navigation bar hidden. The layout binding reaches
 * BaseActivity through initBinding, and the two public colour methods let callers switch the
 * status bar between two colour resources.
 */
package com.solvara.ikev2.presentation.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.solvara.ikev2.R
import com.solvara.ikev2.databinding.ActivityMainBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : BaseActivity<ActivityMainBinding>() {
    override fun initView() {
    }

    override fun initBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The request configuration is set before MobileAds.initialize so that the test device
        // list and the child-directed tag apply to the ad requests that follow, each of which is
        // marked for child-directed treatment.
        val requestConfiguration = RequestConfiguration.Builder()
            .setTestDeviceIds(
                listOf(
                    "4F3C0B106A78BC2975C9F8373DB63821",
                    "15004702184150E70256A6676EB47674",
                )
            )
            .setTagForChildDirectedTreatment(
                RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
            )
            .build()
        MobileAds.setRequestConfiguration(requestConfiguration)

        // The completion listener is empty, so nothing waits for ad initialization to finish.
        MobileAds.initialize(this) {}

        // Инициализация SDK Yandex
        com.yandex.mobile.ads.common.MobileAds.initialize(this) {
        }

        // Logging is turned on every time, not only in debug builds.
        com.yandex.mobile.ads.common.MobileAds.enableLogging(true)

        fullScreencall()
    }

    /**
     * The decor view's whole flag mask is replaced, so any flags set earlier are cleared; sticky
     * immersive lets a swipe show the navigation bar briefly before it hides again.
     */
    fun fullScreencall() {
        val decorView: View = window.decorView
        val uiOptions: Int =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        decorView.systemUiVisibility = uiOptions
    }


    fun splashBackgroundColor() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.splashBackgroundColor)
    }

    fun connectBackgroundColor() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.mainBackgroundColor)
    }
}
