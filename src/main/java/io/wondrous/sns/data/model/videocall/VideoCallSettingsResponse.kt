package io.wondrous.sns.data.model.videocall

/**
 * Whether the user takes incoming calls, and until when (epoch seconds) an opt-out lasts.
 */
data class VideoCallSettingsResponse(
    val acceptIncomingCalls: Boolean,
    val optOutUntil: Long?
)
