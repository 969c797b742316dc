/*
 * Shows a splash screen whose progress bar fills over about 2.3 seconds, then navigates to
 * onboarding on first start or to the connect screen otherwise. While setting up, it sends start
 * events and loads a small banner ad. On first start it also stores a generated id and fetches
 * server parameters, which may save a source and fire postback requests. The isFirstStart
 * preference links the steps: isFirstInstall reads it at setup, and only the timer's onFinish
 * clears it. The timer is built in initView, started in onResume and cancelled in onPause.
 */
package com.solvara.ikev2.presentation.ui.splash

import android.os.CountDownTimer
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.solvara.ikev2.R
import com.solvara.ikev2.databinding.FragmentSplashBinding
import com.solvara.ikev2.presentation.AppSharedPreferences
import com.solvara.ikev2.presentation.EventManager
import com.solvara.ikev2.presentation.base.BaseFragment
import com.solvara.ikev2.presentation.ui.MainActivity
import com.solvara.ikev2.presentation.ui.connect.AdsHandler
import com.solvara.ikev2.retrofit.RetrofitBuilder
import com.solvara.ikev2.retrofit.RetrofitRoutes
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class SplashFragment : BaseFragment<FragmentSplashBinding>(R.layout.fragment_splash) {
    private val viewModel: SplashViewModel by viewModels()
    /**
     * Stays null until initLoader runs, and timer?.start() in onResume does nothing while it is
     * null.
     */
    var timer: CountDownTimer? = null
    /**
     * Counts ticks of the current run. onResume resets it so each restart begins from an empty
     * bar.
     */
    private var progress = 0

    override fun initBinding(view: View): FragmentSplashBinding =
        FragmentSplashBinding.bind(view)

    override fun initView() {
        (activity as MainActivity).splashBackgroundColor()

        // Runs before the timer can finish, so it still sees isFirstStart as true on a first
        // launch.
        isFirstInstall()
        // The callback can arrive after the fragment is detached, hence the isAdded guard. The
        // flag is written before initSmallAds because that method reads it back from preferences.
        viewModel.needShowYaAds { needShow ->
            if (!isAdded) return@needShowYaAds
            AppSharedPreferences(requireContext()).needShowYaAds = needShow
            initSmallAds()
        }
        initLoader()
    }

    private fun initLoader() {
        // The timer is only built here. Starting it is left to onResume.
        lifecycleScope.launch {
            // Started in onResume, cancelled in onPause
            timer = object : CountDownTimer(2300, 50) {
                override fun onTick(l: Long) {
                    if (!isAdded) return
                    progress += 1
                    val totalSteps = 46 // Общее количество шагов для обновления прогресса (2300 / 50)
                    // Integer division truncates: tick 1 gives 100/46 = 2, and tick 23 gives
                    // 2300/46 = 50.
                    val progressPercent = (progress * 100) / totalSteps // Текущий процент выполнения
                    binding.progressBar.progress = progressPercent
                }

                override fun onFinish() {
                    if (!isAdded) return
                    progress += 1
                    // Sets 100 whatever the tick count reached, so the bar always ends full.
                    binding.progressBar.setProgress(100) // Устанавливаем итоговый процент на 100%
                    AppSharedPreferences(requireContext()).run {
                        if (isFirstStart) {
                            // This is the only place the flag is cleared. If the splash never
                            // finishes, the next launch takes the first-start path again.
                            isFirstStart = false
                            findNavController().navigate(R.id.action_splashFragment_to_onboardingFragment)
                        } else {
                            findNavController().navigate(R.id.action_splashFragment_to_connectFragment)
                        }
                    }
                }
            }
        }
    }

    private fun isFirstInstall() {
        AppSharedPreferences(requireContext()).run {
            if (isFirstStart) {
                val uuid = UUID.randomUUID().toString()
                // Removing the four hyphens turns the 36-character UUID into 32 hex characters.
                this.uuid = uuid.replace("-", "")
                EventManager(requireContext()).sendEvent(
                    "Install",
                    requireContext().resources.configuration.locale.country
                )
                getParametersFromServer()
            } else {
                EventManager(requireContext()).sendEvent(
                    "App_Start",
                    requireContext().resources.configuration.locale.country
                )
                EventManager(requireContext()).sendEvent(
                    "open_splash_screen",
                    requireContext().resources.configuration.locale.country
                )
            }
        }
    }

    private fun getParametersFromServer() {
        val service = RetrofitBuilder.buildService(RetrofitRoutes::class.java)
        // The reply can come after this fragment is gone, so it is handled with the app's context.
        val context = requireContext().applicationContext
        // This scope is not tied to the fragment's lifecycle, so the request outlives the
        // fragment. That is why it uses the application context captured above.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val serverResponse = withContext(Dispatchers.IO) {
                    val response = service.andr()
                    // Both a non-success status and a null body yield null, which skips all
                    // handling below.
                    if (response.isSuccessful) return@withContext response.body()
                    return@withContext null
                }
                if (serverResponse != null) {
                    // Both branches send open_splash_screen. Only this one also stores the source
                    // and fires one request per postback link. A null list sends none.
                    if (serverResponse.sendPostback) {
                        AppSharedPreferences(context).source = serverResponse.source
                        EventManager(context).sendEvent(
                            "open_splash_screen",
                            context.resources.configuration.locale.country
                        )
                        serverResponse.postbacks?.forEach { link -> sendPostback(link) }
                    } else {
                        EventManager(context).sendEvent(
                            "open_splash_screen",
                            context.resources.configuration.locale.country
                        )
                    }
                }
            } catch (e: Exception) {
                // Server parameters are optional; failures are ignored
            }
        }
    }

    private fun sendPostback(link: String) {
        val service = RetrofitBuilder.buildService(RetrofitRoutes::class.java)
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // Each link gets its own coroutine. The response body is discarded, so only
                // sending the request matters.
                withContext(Dispatchers.IO) {
                    val response = service.customUrl(link)
                    if (response.isSuccessful) return@withContext response.body()
                    return@withContext null
                }
            } catch (e: Exception) {
                // Postback failures are ignored
            }
        }
    }

    private fun initSmallAds() {
        if (!isAdded) return
        val currentCountry = requireContext().resources.configuration.locale.country
        // The binding.yandexSmallAds view is used only when the stored flag is true and the locale
        // country is "RU". Every other case falls back to binding.adView.
        if (AppSharedPreferences(requireContext()).needShowYaAds && currentCountry == "RU") {
            AdsHandler(
                context = requireActivity(),
                adsView = binding.yandexSmallAds,
                binding = binding
            ).initSmallADS {
                // The event name records which ad view was tapped, tagged with the country read
                // above.
                EventManager(requireContext()).sendEvent("Yandex_Small_ADS_Tap_FROM_splash_screen", currentCountry)
            }
        } else {
            AdsHandler(
                context = requireActivity(),
                adsView = binding.adView,
                binding = binding
            ).initSmallADS {
                EventManager(requireContext()).sendEvent("Google_Small_ADS_Tap_FROM_splash_screen", currentCountry)
            }
        }
    }

    override fun onPause() {
        // Cancelling while paused keeps the timer from navigating in the background. onResume
        // starts it again from the full 2300 ms and an empty bar.
        timer?.cancel()
        super.onPause()
    }

    override fun onResume() {
        // Reset before starting so a resumed timer refills the bar from zero instead of
        // overshooting 100.
        progress = 0
        timer?.start()
        super.onResume()
    }

}
