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
     * The Maybe itself may be null, and its element type is unspecified.
     */
    fun getLatestPurchase(): Maybe<*>?
}
