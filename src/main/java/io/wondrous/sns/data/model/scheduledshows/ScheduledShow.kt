package io.wondrous.sns.data.model.scheduledshows

import android.os.Parcelable
import io.wondrous.sns.data.model.SnsBadgeTier
import kotlinx.parcelize.Parcelize

/**
 * A show a streamer scheduled: when it starts ([startTimestamp], epoch ms), what it is about, who
 * streams it, whether it is live now, and the current user's relation to it (subscribed to the
 * reminder, streamer favorited). The streamer's network id, social network name and TMG user id
 * open the streamer's profile.
 */
@Parcelize
data class ScheduledShow(
    val id: String,
    val streamerId: String,
    val startTimestamp: Long,
    val title: String,
    val description: String?,
    val category: String?,
    val streamerFirstName: String?,
    val streamerLastName: String?,
    val streamerProfilePhotoUrl: String?,
    val isTopStreamer: Boolean = false,
    val isTopGifter: Boolean = false,
    val badgeTier: SnsBadgeTier? = null,
    val broadcastId: String? = null,
    val isBroadcastActive: Boolean = false,
    val isLive: Boolean = false,
    val isSubscribed: Boolean = false,
    val isStreamerFavorite: Boolean = false,
    val streamerNetworkId: String,
    val streamerSocialNetworkName: String,
    val streamerTmgUserId: String
) : Parcelable {

    /**
     * Same as [isSubscribed]: the user asked to be reminded of the show.
     */
    val subscribed: Boolean
        get() = isSubscribed
}
