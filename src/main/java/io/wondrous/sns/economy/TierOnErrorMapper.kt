/*
 * Maps any error to TIER_NONE, so a failure yields no tier.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.model.SnsBadgeTier

private object TierOnErrorMapper : (Throwable) -> SnsBadgeTier {

    override fun invoke(error: Throwable): SnsBadgeTier = SnsBadgeTier.TIER_NONE
}
