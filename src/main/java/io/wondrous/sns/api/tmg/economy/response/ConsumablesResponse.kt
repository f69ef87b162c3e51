/*
 * One page of consumable items; the items and the next-page cursor are handed to TmgListResponse.
 */
package io.wondrous.sns.api.tmg.economy.response

import io.wondrous.sns.api.tmg.common.TmgListResponse
import io.wondrous.sns.api.tmg.economy.model.ConsumablesResponseItem

class ConsumablesResponse(
    items: List<ConsumablesResponseItem>,
    nextCursor: String?
) : TmgListResponse<ConsumablesResponseItem>(items, nextCursor)
