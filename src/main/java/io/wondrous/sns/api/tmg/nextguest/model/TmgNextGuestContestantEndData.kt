/*
 * Gson model naming a contestant by network and stream client id, with the end reason kept as a
 * raw string.
 */
package io.wondrous.sns.api.tmg.nextguest.model

import com.google.gson.annotations.SerializedName

data class TmgNextGuestContestantEndData(
    @SerializedName("userNetworkId")
    val userNetworkId: String,
    @SerializedName("streamClientId")
    val streamClientId: String,
    @SerializedName("reason")
    val reason: String
)
