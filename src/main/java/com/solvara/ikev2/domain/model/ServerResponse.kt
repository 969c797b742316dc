/*
 * Moshi-mapped wrapper whose "data" field holds the server list.
 */
package com.solvara.ikev2.domain.model

import com.squareup.moshi.Json

import java.util.ArrayList

data class ServerResponse(
    @Json(name = "data") val data: ArrayList<Server>
)
