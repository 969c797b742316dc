/*
 * Declares the backend HTTP endpoints as suspend Retrofit methods, which
 * RetrofitBuilder.buildService can turn into a proxy. Each one returns a Response wrapper, so
 * callers see the HTTP status and must check isSuccessful and a null body themselves. Relative
 * paths resolve against the configured base URL.
 */
package com.solvara.ikev2.retrofit

import com.solvara.ikev2.domain.model.ServerResponse
import com.solvara.ikev2.presentation.BooleanResponseData
import com.solvara.ikev2.presentation.ui.connect.ConnectViewModel
import com.solvara.ikev2.presentation.ui.connect.InfoAlertDialogData
import com.solvara.ikev2.presentation.ui.connect.NeedShowYaAdsData
import com.solvara.ikev2.presentation.ui.connect.ShowReviewData
import com.solvara.ikev2.presentation.ui.splash.AndrData

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface RetrofitRoutes {
    /**
     * Both alert routes send their parameter object as a Gson-serialized JSON body.
     */
    @POST("getAlertAllUsers")
    suspend fun getAlertAllUsers(@Body param: ConnectViewModel.AlertParam): Response<InfoAlertDialogData>

    @POST("getAlertByUser")
    suspend fun getAlertByUser(@Body param: ConnectViewModel.AlertTwoParam): Response<InfoAlertDialogData>

    @GET("needShowReview")
    suspend fun needShowReview(): Response<ShowReviewData>

    @GET("andr")
    suspend fun andr(): Response<AndrData>

    @GET("needShowYaAds")
    suspend fun needShowYaAds(): Response<NeedShowYaAdsData>

    @GET("log")
    suspend fun log(
        @Query("uid") uid: String,
        @Query("event") event: String,
        @Query("app") app: String,
        @Query("source") source: String,
        @Query("locale") locale: String,
    ): Response<BooleanResponseData>

    @GET
    suspend fun customUrl(@Url url: String): Response<BooleanResponseData>

    @GET("servers")
    suspend fun getServers(): Response<ServerResponse>
}
