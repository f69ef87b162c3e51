/*
 * Holds flags for the For You recommended pill and stream previews.
 */
package io.wondrous.sns.data.config

data class ForYouConfig(
    val debugRecommendedPillEnabled: Boolean,
    val previewEnabled: Boolean,
    val previewEnabledForSmallScreen: Boolean,
    val previewSizeMode: String?
)
