/*
 * Gson request body for a date night handshake that names the partner by user id.
 */
package io.wondrous.sns.api.tmg.nextdate.request

import com.google.gson.annotations.SerializedName

data class TmgDateNightHandshakeRequest(
    @SerializedName("partnerUserId")
    val partnerUserId: String
)
