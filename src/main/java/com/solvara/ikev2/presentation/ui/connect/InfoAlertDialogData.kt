/*
 * Wraps the modal description under the JSON key infoModalData.
 */
package com.solvara.ikev2.presentation.ui.connect

import com.squareup.moshi.Json

data class InfoAlertDialogData(
    @Json(name = "infoModalData") val infoModalData: InfoAlertData
)
