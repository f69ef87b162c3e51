package io.wondrous.sns.api.tmg.match.response

import com.google.gson.annotations.SerializedName

/**
 * The viewer's current or latest boost, its times in epoch seconds; all null when there is none.
 */
data class TmgMatchBoostStatusResponse(
    @SerializedName("boostSessionId") val boostSessionId: String? = null,
    @SerializedName("startTime") val startTime: Long? = null,
    @SerializedName("endTime") val endTime: Long? = null
)
