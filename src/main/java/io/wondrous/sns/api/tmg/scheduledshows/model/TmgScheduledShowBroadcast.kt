package io.wondrous.sns.api.tmg.scheduledshows.model

import com.google.gson.annotations.SerializedName

/**
 * The host's broadcast of a scheduled show, and whether it is on now.
 */
data class TmgScheduledShowBroadcast(
    @SerializedName("id") val id: String,
    @SerializedName("active") val isActive: Boolean
)
