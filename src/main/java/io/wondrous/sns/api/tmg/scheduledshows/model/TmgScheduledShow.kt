package io.wondrous.sns.api.tmg.scheduledshows.model

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.profile.model.TmgProfile

/**
 * A scheduled show as the API gives it: who hosts it, when it starts, and how the current user
 * relates to it. [category] is "hosted", "attending", "display" or "transient". [broadcast] is
 * set while the host's broadcast for the show exists.
 */
data class TmgScheduledShow(
    @SerializedName("id") val id: String,
    @SerializedName("streamerId") val streamerId: String,
    @SerializedName("startTimestamp") val startTimestamp: Long,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("category") val category: String?,
    @SerializedName("streamer") val streamer: TmgProfile?,
    @SerializedName("topStreamer") val isTopStreamer: Boolean,
    @SerializedName("topGifter") val isTopGifter: Boolean,
    @SerializedName("badgeTier") val badgeTier: Int?,
    @SerializedName("broadcast") val broadcast: TmgScheduledShowBroadcast?,
    @SerializedName("live") val isLive: Boolean,
    @SerializedName("subscribed") val isSubscribed: Boolean,
    @SerializedName("streamerFavorite") val isStreamerFavorite: Boolean
)
