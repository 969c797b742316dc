/*
 * Maps a JSON button object to a visibility flag and an optional label.
 */
package com.solvara.ikev2.presentation.ui.connect

import com.squareup.moshi.Json

data class InfoAlertButtonData(
    @Json(name = "isVisible") val isVisible: Boolean,
    @Json(name = "text") val text: String?
)
