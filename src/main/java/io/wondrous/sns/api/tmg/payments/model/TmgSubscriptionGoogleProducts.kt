package io.wondrous.sns.api.tmg.payments.model

import io.wondrous.sns.api.tmg.common.TmgListResponse

/**
 * The Google Play subscriptions of a streamer.
 */
class TmgSubscriptionGoogleProducts(
    items: List<TmgProduct>,
    nextCursor: String?
) : TmgListResponse<TmgProduct>(items, nextCursor)
