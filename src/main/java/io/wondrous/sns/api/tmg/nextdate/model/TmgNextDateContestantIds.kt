package io.wondrous.sns.api.tmg.nextdate.model

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName names differ from the property names: participantId feeds userNetworkId.
 */
data class TmgNextDateContestantIds(
        @field:SerializedName("participantId") val userNetworkId: String,
        @field:SerializedName("streamClientId") val streamClientId: String
)
