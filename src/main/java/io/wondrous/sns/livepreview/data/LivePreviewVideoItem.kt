/*
 * Immutable data class carrying what a live preview feed entry needs about one broadcast: its id,
 * active feature, streamer details, distance, follow state and viewer count.
 */
package io.wondrous.sns.livepreview.data

data class LivePreviewVideoItem(val broadcastId: String,
                                val activeFeature: ActiveFeature,
                                val streamerName: String?,
                                val streamerPhotoUrl: String?,
                                val streamDescription: String?,
                                val distanceInKm: Float?,
                                val distance: String? = null,
                                val isFollowing: Boolean,
                                val totalViewers: Int) {
}
