/*
 * Shows banner and interstitial ads for one screen, picking the ad provider by the runtime type of
 * the given view and binding. initSmallADS loads an AdMob AdView directly. For a Yandex
 * BannerAdView, it first destroys the view from the layout, then builds a new banner and pins it
 * to the bottom of the binding's root. In both cases, ad clicks are passed to the caller's
 * callback. initBigADS loads an AdMob interstitial and shows it as soon as it arrives; bigAds
 * holds that interstitial from load until it is dismissed or fails to show.
 */
package com.solvara.ikev2.presentation.ui.connect

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.solvara.ikev2.R
import com.solvara.ikev2.databinding.FragmentConnectBinding
import com.solvara.ikev2.databinding.FragmentSettingsBinding
import com.solvara.ikev2.databinding.FragmentSplashBinding
import com.solvara.ikev2.presentation.EventManager
import com.yandex.mobile.ads.banner.AdSize
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

class AdsHandler(
    var context: Activity,
    var adsView: View?,
    var binding: ViewBinding?,
) {
    /**
     * Yandex banner currently attached to the root layout, or null after it is destroyed or when
     * adsView is not a BannerAdView.
     */
    private var bannerAd: BannerAdView? = null
    /**
     * Loaded interstitial waiting to be shown; non-null only between a successful load and a
     * dismissal or a failure to show.
     */
    internal var bigAds: InterstitialAd? = null

    /**
     * The two type checks are independent. A null adsView, or one of any other type, loads
     * nothing, and sendEvent is then never called.
     */
    fun initSmallADS(sendEvent:()->Unit) {
            if (adsView is AdView) {
                val adRequest = AdRequest.Builder().build()
                (adsView as AdView).loadAd(adRequest)
                addADSEvents{   sendEvent()
                }
            }
            if (adsView is BannerAdView) {
                // The layout's own banner is stored first so that destroyYandexSmallBanner
                // destroys it and removes it from the root before a fresh banner replaces it.
                bannerAd = adsView as BannerAdView
                loadYandexSmallBanner{ sendEvent()}
            }
    }

    /**
     * Only clicks are forwarded; load, open, close and impression events are ignored.
     */
    private fun addADSEvents(onAdClicked: () -> Unit) {
        (adsView as AdView).adListener = object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {}
            override fun onAdLoaded() {}
            override fun onAdOpened() {}
            override fun onAdClosed() {}
            override fun onAdImpression() {}
            override fun onAdClicked() {
                onAdClicked()
            }
        }
    }


     /**
      * showConnectedState runs on a load failure and again on several show-lifecycle events, so
      * one interstitial can trigger it more than once.
      */
     fun initBigADS(showConnectedState: ()-> Unit) {
         val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(
            context,
            "ADMOB_INTERSTITIAL_AD_UNIT_ID",
            adRequest,
            object : InterstitialAdLoadCallback() {
                // Running showConnectedState here lets the screen move on even when no ad is
                // available.
                override fun onAdFailedToLoad(adError: LoadAdError) {

                    showConnectedState()
                    Log.d("tag", adError.toString())
                    bigAds = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d("tag", "Ad was loaded")
                    bigAds = interstitialAd

                    // The full-screen callback is attached before showBigADS below, so events from
                    // that display are captured.
                    bigAds?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdClicked() {
                            showConnectedState()

                            // The device locale's country is sent with each analytics event; a
                            // click also advances the UI through showConnectedState.
                            EventManager(context).sendEvent("big_ads_tap_from_main",context.resources.configuration.locale.country)
                            Log.d(
                                TAG,
                                "Ad was clicked."
                            )

                        }

                        override fun onAdDismissedFullScreenContent() {
                            EventManager(context).sendEvent("BIG_ADS_close_FROM_MAIN",context.resources.configuration.locale.country)

                            showConnectedState()
                            Log.d(
                                TAG,
                                "Ad dismissed fullscreen content."
                            )
                            // Cleared after dismissal because an interstitial can be shown once; a
                            // later showBigADS then only logs instead of reshowing a used ad.
                            bigAds = null
                        }

                        // A failed show clears bigAds, just as a dismissal does, so the broken ad
                        // is not retried.
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            showConnectedState()
                            EventManager(context).sendEvent("BIG_ADS_fail_show_FROM_MAIN",context.resources.configuration.locale.country)

                            Log.e(
                                TAG,
                                "Ad failed to show fullscreen content."
                            )
                            bigAds = null
                        }

                        // Impressions also call showConnectedState, so the callback must be safe
                        // to run repeatedly.
                        override fun onAdImpression() {
                            showConnectedState()

                            Log.d(TAG, "Ad recorded an impression.")
                        }

                        override fun onAdShowedFullScreenContent() {
                            showConnectedState()

                            EventManager(context).sendEvent("BIG_ADS_SHOW_FROM_MAIN",context.resources.configuration.locale.country)

                            Log.d(TAG, "Ad showed fullscreen content.")
                        }
                    }
                    // Showing right after load means that each initBigADS call leads to at most
                    // one display.
                    showBigADS()
                }
            })
    }
    /**
     * Shows the held interstitial. If loading has not finished, or the ad was already cleared
     * after dismissal or failure, it only logs.
     */
    internal fun showBigADS() {
        if (bigAds != null) {
            bigAds.let {
                it?.show(context)
            }
        } else {
            Log.d(TAG, "The interstitial ad wasn't ready yet.")
        }
    }

    private fun loadYandexSmallBanner(sendEvent: () -> Unit) {
        Log.i("test_tag","load small banner")

        // Destroying before creating keeps a single banner with the id yandexSmallAds in the root.
        destroyYandexSmallBanner()
        createYandexSmallBannerBanner{sendEvent()}
        val adRequest = com.yandex.mobile.ads.common.AdRequest.Builder().build()
        bannerAd?.loadAd(adRequest)
    }

    /**
     * Removal happens only for the connect, settings and splash bindings; under any other binding,
     * the destroyed view stays attached.
     */
    private fun destroyYandexSmallBanner() {
        Log.i("test_tag","destroy small banner")

        bannerAd?.destroy()
        if(binding is FragmentConnectBinding)(binding as FragmentConnectBinding).root.removeView(bannerAd)
        if(binding is FragmentSettingsBinding)(binding as FragmentSettingsBinding).root.removeView(bannerAd)
        if(binding is FragmentSplashBinding)(binding as FragmentSplashBinding).root.removeView(bannerAd)
        // Cleared so that the later null-safe calls operate on the new banner, not on the
        // destroyed one.
        bannerAd = null
    }

    private fun createYandexSmallBannerBanner(sendEvent: () -> Unit) {
        var display: Display?
        var outMetrics = DisplayMetrics()
            // On R and newer, the display comes from the Activity; older versions use the window
            // manager's default display.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
             display = context.display
                display?.getRealMetrics(outMetrics)
        } else {
                @Suppress("DEPRECATION")
                display = context.windowManager.defaultDisplay

                @Suppress("DEPRECATION") display?.getMetrics(outMetrics)
        }

        Log.i("test_tag","create small banner")
        bannerAd =  BannerAdView(context)
        // The fixed id lets layout code find the banner by R.id.yandexSmallAds.
        bannerAd!!.id = R.id.yandexSmallAds
        // The ad unit is chosen by binding type. Under a binding of any other type, no ad unit is
        // set.
        if(binding is FragmentConnectBinding){ bannerAd!!.setAdUnitId("YANDEX_BANNER_AD_UNIT_ID_CONNECT")}
        if(binding is FragmentSettingsBinding){ bannerAd!!.setAdUnitId("YANDEX_BANNER_AD_UNIT_ID_SETTINGS")}
        if(binding is FragmentSplashBinding){ bannerAd!!.setAdUnitId("YANDEX_BANNER_AD_UNIT_ID_SPLASH")}
        // The sticky size uses the display width, falling back to 400 when no display was
        // obtained.
        bannerAd!!.setAdSize(AdSize.stickySize(display?.width ?: 400))
        bannerAd?.setBannerAdEventListener(object : BannerAdEventListener {
            override fun onAdLoaded() {
                // Called when an ad is loaded
                Log.i("test_tag","Реклама загружена")
                // Этот метод вызывается после успешной загрузки данных для рекламы
            }
            override fun onAdFailedToLoad(error: AdRequestError) {
                Log.i("test_tag","Ошибка загрузки рекламы")

                // Этот метод вызывается в случае возникновения ошибки при загрузке данных для рекламы
            }
            // Only clicks reach the caller's callback; every other listener event just logs.
            override fun onAdClicked() {
                // Called when a click is recorded for an ad
                sendEvent()
                Log.i("test_tag","Реклама нажата")

                // Этот метод вызывается в случае регистрации нажатия на рекламу.
            }
            override fun onLeftApplication() {
                // Called when user exited the application due to a link from an ad
                Log.i("test_tag","Вышли из прилы например в брауер по ссылке с рекламы")

                // Этот метод вызывается в случае, если нажатие на рекламу привело
                // к перехвату управления в другое приложение, например в браузер
            }
            override fun onReturnedToApplication() {
                Log.i("test_tag","Вернулись в прилу например из брауера по ссылке с рекламы")

                // Это событие вызывается в момент возврата из другого приложения,
                // открытого по клику на рекламе
            }
            override fun onImpression(data: ImpressionData?) {
                Log.i("test_tag","Забываю че делает ${data?.rawData}")

                // Called when an impression is recorded for an ad
                // Этот метод вызывается в случае, если за рекламой
                // зафиксирован рекламный показ.
            }
        }
        )
        // Full width with content height, anchored to the parent's bottom edge, so the banner sits
        // at the foot of the root ConstraintLayout.
        val params = ConstraintLayout.LayoutParams(
             ConstraintLayout.LayoutParams.MATCH_PARENT,
             ConstraintLayout.LayoutParams.WRAP_CONTENT)
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

        // Added only to the root of a matching binding; under any other binding, the banner is
        // created and loaded but never attached.
        if(binding is FragmentConnectBinding){(binding as FragmentConnectBinding).root.addView(bannerAd, params)}
        if(binding is FragmentSettingsBinding){(binding as FragmentSettingsBinding).root.addView(bannerAd, params)}
        if(binding is FragmentSplashBinding){(binding as FragmentSplashBinding).root.addView(bannerAd, params)}
    }

    companion object {
        const val TAG = "ADS_HANDLER"
    }
}
