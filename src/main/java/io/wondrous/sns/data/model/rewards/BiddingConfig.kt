/*
 * Reads bidding settings from a RewardConfigContainer and wraps each "bidding.providers" entry in
 * a BidderConfig, re-reading the container on every access.
 */
package io.wondrous.sns.data.model.rewards

import io.wondrous.sns.data.config.RewardConfigContainer

class BiddingConfig(private val config: RewardConfigContainer) {
    val timeoutMillis: Long
        get() = config.getInt("timeoutMillis").toLong()
    val biddingProviders: List<BidderConfig>
        get() = config.getList("bidding.providers").map { BidderConfig(it) }
    /**
     * Rebuilds the provider list on each call and reports enabled only when at least one provider
     * is configured.
     */
    val isEnabled: Boolean
        get() = biddingProviders.isNotEmpty()
}
