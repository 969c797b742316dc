/*
 * Moshi-mapped single "ok" flag from a server reply.
 */
package com.solvara.ikev2.presentation

import com.squareup.moshi.Json

data class BooleanResponseData(
    @Json(name = "ok") val ok: Boolean
)
