package io.wondrous.sns.data.config

/**
 * Face detection while streaming: the share of the frame a face must fill, how often frames are
 * sampled, and how many sampled frames without (or with) a face change the state.
 */
data class LiveFaceDetectionConfig(
    val enabled: Boolean,
    val minimumFacePercentageInFrame: Int,
    val sampleRate: Int,
    val consecutiveSampledFramesWithoutFace: Int,
    val minFramesWithFaceToResume: Int
)
