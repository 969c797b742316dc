/*
 * Maps the single JSON flag needShowReviewRequest to a Boolean property.
 */
package com.solvara.ikev2.presentation.ui.connect

import com.squareup.moshi.Json

data class ShowReviewData(
    @Json(name = "needShowReviewRequest")
    val needShowReviewRequest: Boolean)
