package io.wondrous.sns.api.tmg.contests.model

import com.google.gson.annotations.SerializedName

/**
 * The award of one place in a contest: [value] of the award [type] (e.g. "diamonds").
 */
data class TmgContestAward(
    @SerializedName("type") val type: String?,
    @SerializedName("value") val value: Int
)
