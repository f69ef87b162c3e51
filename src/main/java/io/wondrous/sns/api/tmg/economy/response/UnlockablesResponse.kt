/*
 * One page of unlockable items; the items and the next-page cursor are handed to TmgListResponse.
 */
package io.wondrous.sns.api.tmg.economy.response

import io.wondrous.sns.api.tmg.common.TmgListResponse
import io.wondrous.sns.api.tmg.economy.model.UnlockablesResponseItem

class UnlockablesResponse(
    items: List<UnlockablesResponseItem>,
    nextCursor: String?
) : TmgListResponse<UnlockablesResponseItem>(items, nextCursor)
