package io.wondrous.sns.api.tmg.match.response

import com.google.gson.annotations.SerializedName

/**
 * Whether the vote made a match.
 */
data class TmgMatchVoteResponse(
    @SerializedName("match") val match: Boolean? = null
)
