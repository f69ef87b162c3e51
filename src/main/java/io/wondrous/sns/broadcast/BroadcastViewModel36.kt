/*
 * True for any SnsBadgeTier other than TIER_NONE, which alone gives false.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsBadgeTier

private object BroadcastViewModel36 : (SnsBadgeTier) -> Boolean by ({ it != SnsBadgeTier.TIER_NONE })
