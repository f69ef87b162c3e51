package io.wondrous.sns.data.model

/**
 * Which entries of the streamer's tools menu show: blocked users, stream history, social media
 * sharing, streamer details, scheduled shows, the streamer's own details and next date's dates.
 */
data class SnsStreamerToolsConfig(
    val isBlockUsersListEnabled: Boolean,
    val isStreamerBroadcastHistoryEnabled: Boolean,
    val isSocialMediaEnabled: Boolean,
    val isStreamerDetailsEnabled: Boolean,
    val isScheduledShowsEnabled: Boolean,
    val isMyDetailsEnabled: Boolean,
    val isMyDatesEnabled: Boolean
)
