/*
 * Holds a user's two record counts, allRecord and weekRecord, with an optional broadcast id.
 */
package io.wondrous.sns.fans

import io.wondrous.sns.data.model.userids.TmgUserId

internal data class FansTabModel(
    @TmgUserId
    val userId: String,
    val allRecord: Long,
    val weekRecord: Long,
    val broadcastId: String?
)
