package com.solvara.ikev2.presentation.ui.splash

import androidx.lifecycle.ViewModel
import com.solvara.ikev2.retrofit.RetrofitBuilder
import com.solvara.ikev2.retrofit.RetrofitRoutes
import com.solvara.ikev2.retrofit.request

/**
 * Requests run in viewModelScope, so they stop when this view model is cleared.
 */
class SplashViewModel : ViewModel() {
    private val service = RetrofitBuilder.buildService(RetrofitRoutes::class.java)

    /**
     * Answers the backend's Yandex ads flag; nothing when the request fails.
     */
    fun needShowYaAds(onResult: (Boolean) -> Unit) =
        request({ service.needShowYaAds() }) { onResult(it.needShowYaAdsRequest) }
}
