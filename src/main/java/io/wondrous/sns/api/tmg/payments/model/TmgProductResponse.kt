/*
 * A page of payment products, handing items and cursor to TmgListResponse.
 */
package io.wondrous.sns.api.tmg.payments.model

import io.wondrous.sns.api.tmg.common.TmgListResponse

class TmgProductResponse(
    items: List<TmgProduct>,
    nextCursor: String?
) : TmgListResponse<TmgProduct>(items, nextCursor)
