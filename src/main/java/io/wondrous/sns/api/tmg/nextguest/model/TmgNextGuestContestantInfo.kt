/*
 * Gson model returned by the next endpoint: one contestant's ids plus the queue count.
 */
package io.wondrous.sns.api.tmg.nextguest.model

import com.google.gson.annotations.SerializedName

data class TmgNextGuestContestantInfo(
    @SerializedName("userNetworkId")
    val userNetworkId: String,
    @SerializedName("streamClientId")
    val streamClientId: String,
    @SerializedName("queueCount")
    val queueCount: Int
)
