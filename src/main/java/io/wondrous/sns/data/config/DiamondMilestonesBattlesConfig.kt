/*
 * Holds the on/off switch and the viewer toast auto-dismiss time for battles.
 */
package io.wondrous.sns.data.config

data class DiamondMilestonesBattlesConfig(
    val enabled: Boolean,
    val viewerToastAutoDismissInSeconds: Long
)
