/*
 * Maps a JSON modal description: whether to show it, title, subtitle, a close time, and two
 * buttons.
 */
package com.solvara.ikev2.presentation.ui.connect

import com.squareup.moshi.Json

data class InfoAlertData(
    @Json(name = "needShowModal") val needShowModal: Boolean,
    @Json(name = "title") val title: String,
    @Json(name = "subtitle") val subtitle: String,
    @Json(name = "closeModalForTime") val closeModalForTime: Long,
    @Json(name = "button") val button: InfoAlertButtonData,
    @Json(name = "secondButton") val secondButton: InfoAlertButtonData
)
