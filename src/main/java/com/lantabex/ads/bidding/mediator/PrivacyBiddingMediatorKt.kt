@file:JvmName("PrivacyBiddingMediatorKt")

package com.lantabex.ads.bidding.mediator

import com.lantabex.ads.BIDDER_VENDOR_IDS
import com.lantabex.ads.privacy.DataUsagePolicyProducer

/**
 * Wraps the given [BiddingMediator] in a [PrivacyBiddingMediator] that checks for user's privacy settings.
 */
fun BiddingMediator.withPrivacyCheck(dataUsage: DataUsagePolicyProducer, vendorIdsToCheck: IntArray = BIDDER_VENDOR_IDS): PrivacyBiddingMediator {
    // Consent for these vendor ids decides whether bidding is allowed. The default is
    // BIDDER_VENDOR_IDS.
    return PrivacyBiddingMediator(this, dataUsage, vendorIdsToCheck)
}
