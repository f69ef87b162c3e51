package io.wondrous.sns.spotlights

/**
 * The mini profile to open from a spotlight row: the clicked user, whether the viewer is the
 * streamer of the spotlight, and whether the clicked user is the viewer.
 */
data class MiniProfileParams(
    val userId: String,
    val isCurrentUserStreamer: Boolean,
    val isOwnProfile: Boolean
)
