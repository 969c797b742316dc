/*
 * Maps the single JSON flag needShowYaAdsRequest to a Boolean property.
 */
package com.solvara.ikev2.presentation.ui.connect

import com.squareup.moshi.Json

data class NeedShowYaAdsData(
    @Json(name = "needShowYaAdsRequest") val needShowYaAdsRequest: Boolean)
