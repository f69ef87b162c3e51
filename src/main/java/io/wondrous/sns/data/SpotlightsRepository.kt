/*
 * Declares spotlights: a paged Single of details for a user, and a Completable that applies an
 * order and product to a user's broadcast.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.model.spotlight.SpotlightsDetails
import io.reactivex.Completable
import io.reactivex.Single

interface SpotlightsRepository {

    /**
     * cursor may be null.
     */
    fun getSpotlightsDetails(
        userId: String,
        limit: Int,
        cursor: String?
    ): Single<SpotlightsDetails>

    fun useSpotlight(
        orderId: String,
        productId: String,
        userId: String,
        broadcastId: String
    ): Completable

}
