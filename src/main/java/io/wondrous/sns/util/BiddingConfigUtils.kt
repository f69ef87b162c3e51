/*
 * Walks reward configuration down to one bidder: provider config, then the placement override,
 * then its bidding config, then the bidder with the given name. A null at any step returns null.
 * When several bidders share a name, the first one in the list wins. The bidding property builds a
 * new BiddingConfig on every read.
 */
@file:JvmName("BiddingConfigUtils")

package io.wondrous.sns.util

import io.wondrous.sns.data.config.RewardConfigContainer
import io.wondrous.sns.data.model.RewardProviderConfig
import io.wondrous.sns.data.model.rewards.BidderConfig
import io.wondrous.sns.data.model.rewards.BiddingConfig

fun BiddingConfig.bidder(name: String): BidderConfig? =
    biddingProviders.firstOrNull { it.name == name }

fun RewardProviderConfig?.findBiddingProviderPerPlacement(
    placementName: String,
    providerName: String,
) = this?.getPlacementOverride(placementName)?.bidding?.bidder(providerName)

val RewardConfigContainer.bidding: BiddingConfig get() = BiddingConfig(this)
