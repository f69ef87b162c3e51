package io.wondrous.sns.api.tmg.nextdate.model

import unnamed.aah

/**
 * The aah names differ from the property names: participantId feeds userNetworkId.
 */
data class TmgNextDateContestantIds(
        @field:aah(a = "participantId") val userNetworkId: String,
        @field:aah(a = "streamClientId") val streamClientId: String
)
