/*
 * Feature flags for subscriber placements and decorations: in-stream, streamer-profile and
 * end-stream placements default on, battles cooldown defaults off, and the other three must be
 * given.
 */
package sns.live.subs.data

data class SubscriberConfig(
    val joinNotificationDecorationEnabled: Boolean,
    val viewerProfilePlacementEnabled: Boolean,
    val inStreamPlacementEnabled: Boolean = true,
    val streamerProfilePlacementEnabled: Boolean = true,
    val endStreamPlacementEnabled: Boolean = true,
    val badgeInStreamEnabled: Boolean,
    val battlesCooldownPlacementEnabled: Boolean = false,
)
