package com.solvara.ikev2.domain.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

import org.strongswan.android.logic.VpnStateService

/**
 * Servers are equal by their constructor fields, so one rebuilt from preferences equals the listed
 * one. Every field has a default, which gives Gson a no-argument constructor, so uuid and
 * connectionStatus start set on parsed servers too.
 */
data class Server(
    @Json(name = "id") val id: String = "",
    @Json(name = "country") val country: String = "",
    @Json(name = "countyImage") val countyImage: String? = null,
    @Json(name = "ipAddress") val ipAddress: String = "",
    @Json(name = "premium") val premium: Boolean? = null,
    @Json(name = "recommend") val recommend: Boolean? = null,
    @Json(name = "state") val state: String? = null,
    @Json(name = "countryCode") val countryCode: String? = null,
    @Json(name = "ca_file") @SerializedName("ca_file") val caFile: String? = null,
    @Json(name = "ca_fileName") val ca_fileName: String? = null,
    @Json(name = "p_nsm") val p_nsm: String? = null,
    @Json(name = "u_nsm") val u_nsm: String? = null
) {
    /**
     * The id of the strongSwan profile saved for this server.
     */
    var uuid: String? = null
    /**
     * Not a constructor field, so equals, hashCode and copy ignore it, as they do uuid. A copy
     * starts DISABLED again.
     */
    var connectionStatus: VpnStateService.State = VpnStateService.State.DISABLED

    /**
     * Makes this the server that the next connection starts with.
     */
    fun saveDraft() {
        draft = this
    }

    companion object {
        /**
         * One slot shared by the whole process. saveDraft on any server replaces it.
         */
        var draft: Server? = null
    }
}
