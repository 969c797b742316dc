/*
 * Holds a payload that Moshi reads from JSON, binding each property to the key named in its
 * annotation.
 */
package com.solvara.ikev2.presentation.ui.splash

import com.squareup.moshi.Json

data class AndrData(
    @Json(name = "uid")
    val uid: String,
    @Json(name = "sendPostback")
    val sendPostback: Boolean,
    @Json(name = "source")
    val source: String,
    @Json(name = "postbacks")
    val postbacks: List<String>
)
