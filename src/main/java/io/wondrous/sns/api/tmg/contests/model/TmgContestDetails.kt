package io.wondrous.sns.api.tmg.contests.model

import com.google.gson.annotations.SerializedName

/**
 * How a contest runs and looks. [timeLeftToShowTimer] is in seconds; [showPlacementInMode] is
 * "all", "live" or "battles". Gson skips Kotlin defaults, so absent lists read as null.
 */
data class TmgContestDetails(
    @SerializedName("awards") val awards: List<TmgContestAward>,
    @SerializedName("timeLeftToShowTimer") val timeLeftToShowTimer: Long,
    @SerializedName("streamMinStartPosition") val streamMinStartPosition: Int,
    @SerializedName("sweetSpotPositions") val sweetSpotPositions: List<Int>?,
    @SerializedName("showPlacementInMode") val showPlacementInMode: String?,
    @SerializedName("style") val style: TmgContestStyle
)
