/*
 * Immutable feedback module settings; only the destination string has no default.
 */
package io.wondrous.sns.data.config

data class VideoFeedbackConfig(
    val isLiveFeedbackModuleEnabled: Boolean = false,
    val liveFeedbackModuleDestination: String,
    val isLiveFeedbackModuleOnlyForEnglish: Boolean = false
)
