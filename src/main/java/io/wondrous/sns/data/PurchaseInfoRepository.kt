package io.wondrous.sns.data

import io.wondrous.sns.data.model.SnsPurchaseInfo
import io.reactivex.Flowable
import io.reactivex.Maybe

interface PurchaseInfoRepository {

    /**
     * Emits notifications of new [SnsPurchaseInfo] items for the current
     * user after making a purchase.
     */
    fun purchases(): Flowable<SnsPurchaseInfo>

    /**
     * The current user's latest purchase, or empty when there is none.
     */
    fun getLatestPurchase(): Maybe<SnsPurchaseInfo>
}
