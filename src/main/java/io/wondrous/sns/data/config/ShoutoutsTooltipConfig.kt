/*
 * Holds a single switch for the shoutouts tooltip, nested inside ShoutoutsConfig.
 */
package io.wondrous.sns.data.config

data class ShoutoutsTooltipConfig(
    val isEnabled: Boolean
)
