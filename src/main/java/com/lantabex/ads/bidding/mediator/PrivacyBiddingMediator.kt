package com.lantabex.ads.bidding.mediator

import com.lantabex.ads.BIDDER_VENDOR_IDS
import com.lantabex.ads.mediator.AdMediator
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdResponse
import com.lantabex.ads.privacy.DataUsagePolicyProducer
import com.lantabex.ads.privacy.getPolicies
import com.lantabex.ads.utils.describeNext
import io.reactivex.Observable
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * Wraps an instance of a [BiddingMediator] with [AdMediator] checks for user's privacy settings.
 *
 * If bidding is not allowed, the delegate's initialization is deferred
 * and requests are marked so that bidding is blocked for them.
 */
class PrivacyBiddingMediator(
        private val delegate: BiddingMediator,
        private val dataUsage: DataUsagePolicyProducer,
        private val vendorIdsToCheck: IntArray = BIDDER_VENDOR_IDS
) : AdMediator {

    /**
     * The policy lookup is deferred, so it runs again on every subscription, from both initialize
     * and each requestAd.
     */
    private val isBiddingAllowed = Maybe.defer {
        dataUsage.getPolicies(*vendorIdsToCheck)
    }.flatMapSingleElement {
        it.personalizedAdsAllowed
    }.onErrorComplete().toSingle(/* blocked by default */ false)

    override fun describe(): String {
        return "PrivacyBiddingMediator(${vendorIdsToCheck.toList()})${delegate.describeNext()}"
    }

    override fun initialize(): Completable {
        return isBiddingAllowed.flatMapCompletable {
            // defer the delegate's initialization while bidding is not allowed
            delegate.deferInit = !it
            delegate.initialize()
        }
    }

    override fun requestAd(request: TmgAdRequest): Observable<out TmgAdResponse> {
        return isBiddingAllowed.flatMapObservable {
            if (it) {
                delegate.requestAd(request)
            } else {
                // Blocked requests still reach the delegate, marked so that bidding is skipped and
                // it can serve without bidding.
                delegate.requestAd(request.blockBidding())
            }
        }
    }

    override fun destroy() {
        return delegate.destroy()
    }
}
