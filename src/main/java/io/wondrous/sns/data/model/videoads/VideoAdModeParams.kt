package io.wondrous.sns.data.model.videoads

/**
 * How a video ad is played over a broadcast: whether the viewer may leave the stream meanwhile,
 * whether the stream's audio is muted and the longest time the ad may run (milliseconds).
 */
data class VideoAdModeParams(
    val isLeaveStreamEnabled: Boolean,
    val shouldMuteStreamAudio: Boolean,
    val maxAdDuration: Long
)
