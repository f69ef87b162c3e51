package io.wondrous.sns.data

import io.wondrous.sns.data.model.spotlight.SpotlightsDetails
import unnamed.Completable
import unnamed.RxSingle

interface SpotlightsRepository {

    /**
     * cursor may be null.
     */
    fun getSpotlightsDetails(
        userId: String,
        limit: Int,
        cursor: String?
    ): RxSingle<SpotlightsDetails>

    /**
     * Every id is required and non-null.
     */
    fun useSpotlight(
        orderId: String,
        productId: String,
        userId: String,
        broadcastId: String
    ): Completable

}
