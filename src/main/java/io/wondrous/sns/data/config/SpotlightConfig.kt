package io.wondrous.sns.data.config

/**
 * Spotlights: the feature flag, the info page, the placement pills and the score tooltip.
 */
data class SpotlightConfig(
    val isEnabled: Boolean,
    val infoUrl: String?,
    val spotlightPlacementPillEnabled: Boolean,
    val vanityPlacementPillEnabled: Boolean,
    val scoreIncreasedTooltipEnabled: Boolean,
    val scoreIncreasedTooltipShowTimeSeconds: Long,
    val highlightRemainingTimeSeconds: Long
)
