/*
 * Extension that wraps any mediator in a BiddingMediator driven by the given config repository.
 */
@file:JvmName("BiddingRewardProviderProtocolKt")

package sns.rewards.bidding

import com.lantabex.ads.bidding.mediator.BiddingMediator
import com.lantabex.ads.config.TmgAdsConfigRepository
import com.lantabex.ads.mediator.AdMediator

fun AdMediator.withBidding(configRepo: TmgAdsConfigRepository): AdMediator {
    return BiddingMediator(this, configRepo)
}
