/*
 * Derives a subscription eligibility from a streamer config and the user's inventory of key names
 * by checking whether each configured key name is in that set.
 */
package io.wondrous.sns.data

import sns.live.subs.data.StreamerSubscriptionConfig
import sns.live.subs.data.SubscriptionEligibility

internal object SubscriptionEligibilityResolver :
    (StreamerSubscriptionConfig, Set<String>) -> SubscriptionEligibility {

    override fun invoke(
        config: StreamerSubscriptionConfig,
        inventory: Set<String>
    ): SubscriptionEligibility {
        // A null key name in the config counts as not owned.
        val subscribable = (config.subscribableKeyName?.let { inventory.contains(it) } ?: false)
        val acknowledge = (config.acknowledgeEligibilityKeyName?.let { inventory.contains(it) } ?: false)
        // Subscribable is checked first, so owning both keys gives Subscribable; owning neither
        // gives NotEligible.
        return when {
            subscribable -> SubscriptionEligibility.Subscribable
            acknowledge -> SubscriptionEligibility.RequiresAcknowledgement
            else -> SubscriptionEligibility.NotEligible
        }
    }
}
