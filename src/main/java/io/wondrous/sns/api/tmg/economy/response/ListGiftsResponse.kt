package io.wondrous.sns.api.tmg.economy.response

import io.wondrous.sns.api.tmg.common.TmgListResponse
import io.wondrous.sns.api.tmg.economy.model.LiveGift

/**
 * A page of a gift catalog; [nextCursor] is null on the last page.
 */
class ListGiftsResponse(
    items: List<LiveGift>,
    nextCursor: String?
) : TmgListResponse<LiveGift>(items, nextCursor)
