package io.wondrous.sns.api.tmg.battles.response

import com.google.gson.annotations.SerializedName

/**
 * Skips used so far; unlimitedSkipsReason (TOP_GIFTER, TOP_STREAMER) is set when skips are not counted.
 */
data class TmgBattleSkipResponse(
    @SerializedName("count")
    val count: Int = 0,
    @SerializedName("unlimitedSkipsReason")
    val unlimitedSkipsReason: String? = null
)
