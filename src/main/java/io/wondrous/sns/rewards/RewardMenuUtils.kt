/*
 * Reports whether enough seconds have passed since the user's latest purchase, for use by reward
 * menu code.
 */
package io.wondrous.sns.rewards

import io.wondrous.sns.data.PurchaseInfoRepository

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

import io.reactivex.Single

class RewardMenuUtils {

    companion object {
        @JvmField
        val TAG: String = RewardMenuUtils::class.java.simpleName

        /**
         * Elapsed milliseconds are truncated to whole seconds: 59,999 ms counts as 59 s, so a
         * 60-second threshold is not yet met.
         */
        @JvmStatic
        fun hasRequiredTimeSincePurchaseElapsed(
            secondsAfterPurchase: Int,
            purchaseInfoRepository: PurchaseInfoRepository
        ) = purchaseInfoRepository.getLatestPurchase().map { latest ->
            val secondsSinceLastPurchase = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - latest.timestamp)
            // If the repository yields no purchase, the result is true.
            secondsSinceLastPurchase >= secondsAfterPurchase
        }.switchIfEmpty(Single.just(true))
    }
}
