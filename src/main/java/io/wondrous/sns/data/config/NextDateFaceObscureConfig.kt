package io.wondrous.sns.data.config

/**
 * Obscuring a Next Date contestant's video while no face is seen, by streamer and viewer level.
 */
data class NextDateFaceObscureConfig(
    val enabled: Boolean,
    val enabledForJuniorStreamerLevel: Boolean,
    val enabledForJuniorViewerLevel: Boolean,
    val blurRadius: Int
)
