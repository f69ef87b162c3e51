package io.wondrous.sns.api.tmg.scheduledshows.model

import com.google.gson.annotations.SerializedName

/**
 * A show to schedule or the new state of one: title, description and start time, in the unit the
 * caller's timestamp is in.
 */
data class TmgCreateShowRequest(
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("startTimestamp") val startTimestamp: Long
)
