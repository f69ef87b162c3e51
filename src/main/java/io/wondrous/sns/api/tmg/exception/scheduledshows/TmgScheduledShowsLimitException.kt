package io.wondrous.sns.api.tmg.exception.scheduledshows

import com.google.gson.annotations.SerializedName

/**
 * See [TmgScheduledShowsErrorConverter]
 */
class TmgScheduledShowsLimitException(
    @SerializedName("type") val type: ScheduledShowsLimitsEnum,
    @SerializedName("limitResetsAt") val limitResetsTimestamp: Long?
)
