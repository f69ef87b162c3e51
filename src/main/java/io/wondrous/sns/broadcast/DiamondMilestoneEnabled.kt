/*
 * Decides whether diamond milestones are on for a broadcast mode: the global flag must be set, and
 * in Battle mode the battles flag must be set too.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.LiveConfig

internal object DiamondMilestoneEnabled : Function2<LiveConfig, BroadcastMode, Boolean> {

    override fun invoke(config: LiveConfig, broadcastMode: BroadcastMode): Boolean {
        // Check battle mode config if needed
        val battlesEnabled = if (broadcastMode == BroadcastMode.Battle) config.diamondMilestonesConfig.battles.enabled else true
        return config.diamondMilestonesConfig.enabled && battlesEnabled
    }
}
