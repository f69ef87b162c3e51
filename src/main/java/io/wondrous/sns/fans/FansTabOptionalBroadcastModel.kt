/*
 * Public counterpart of FansTabModel that adds a broadcastDiamonds count and holds the nullable
 * broadcast object instead of its id.
 */
package io.wondrous.sns.fans

import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.userids.TmgUserId

data class FansTabOptionalBroadcastModel(
    @TmgUserId
    val userId: String,
    val allRecord: Long,
    val weekRecord: Long,
    val broadcastDiamonds: Long,
    val broadcast: SnsVideo?
)
