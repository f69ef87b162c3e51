package io.wondrous.sns.data.config

/**
 * @param enabled feature flag
 * @param enabledForJuniorViewerLevel enable blurring for junior viewers
 * @param initialFramesCountThreshold threshold in frames
 * @param numberOfAllowedFramesWithoutFace number of frames without a face that will be tolerated
 * @param minimumFacePercentageInFrame face percentage in frame
 * @param blurRadius blur effect radius
 */
data class NextGuestFaceObscureConfig(
    val enabled: Boolean = false,
    val enabledForJuniorViewerLevel: Boolean = false,
    val initialFramesCountThreshold: Int = 0,
    val numberOfAllowedFramesWithoutFace: Int = 0,
    val minimumFacePercentageInFrame: Float = 0f,
    val blurRadius: Int = 0
)
