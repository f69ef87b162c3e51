/*
 * Groups the diamond milestone settings: the modal auto-dismiss and screenshot delays in seconds,
 * plus the nested battle settings.
 */
package io.wondrous.sns.data.config

data class DiamondMilestonesConfig(
    val enabled: Boolean,
    val viewerModalAutoDismissInSeconds: Long,
    val screenshotDelayInSeconds: Long,
    val battles: DiamondMilestonesBattlesConfig
)
