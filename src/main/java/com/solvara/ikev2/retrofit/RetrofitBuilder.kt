/*
 * Holds one shared Retrofit instance that uses a default OkHttp client and a Gson converter.
 * buildService creates typed API proxies, and their base URL comes from the backend.url system
 * property.
 */
package com.solvara.ikev2.retrofit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitBuilder {
    private val client: OkHttpClient = OkHttpClient.Builder().build()
    private val retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("backend.url", "https://backend.example/"))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun <T> buildService(service: Class<T>): T {
        return retrofit.create(service)
    }
}
