package io.wondrous.sns.data.config

/**
 * Blind dates in Next Date: the contestant's video starts blurred and clears up, fading out over
 * blurFadeOutDuration seconds; the last notBlurredSecondsInRound seconds of a round are not
 * blurred.
 */
data class NextDateBlindDateConfig(
    val enabled: Boolean,
    val blurRadius: Int,
    val blurFadeOutDuration: Int,
    val notBlurredSecondsInRound: Int
)
