package com.solvara.ikev2.retrofit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Runs call on the IO dispatcher and answers on the main thread: onSuccess with the body of a
 * successful reply, onError when the call fails, is unsuccessful or has no body.
 */
fun <T> ViewModel.request(call: suspend () -> Response<T>, onError: () -> Unit = {}, onSuccess: (T) -> Unit) {
    viewModelScope.launch {
        val body = try {
            withContext(Dispatchers.IO) {
                val response = call()
                // A null from here, from an unsuccessful status or no body, goes to onError just
                // like a thrown failure. Both callbacks run on the main thread.
                if (response.isSuccessful) response.body() else null
            }
        } catch (e: Exception) {
            null
        }
        if (body != null) onSuccess(body) else onError()
    }
}
