package io.wondrous.sns.api.tmg.scheduledshows.response

import com.google.gson.annotations.SerializedName

/**
 * How many shows the user scheduled this week, and how many the week allows.
 */
data class TmgScheduledShowsUserInfoResponse(
    @SerializedName("weeklyScheduledShowsCount") val weeklyScheduledShowsCount: Int,
    @SerializedName("weeklyLimit") val weeklyLimit: Int
)
