/*
 * Immutable bundle of a user id, an optional broadcast id and a leaderboard period.
 */
package io.wondrous.sns.fans

import io.wondrous.sns.data.model.userids.TmgUserId

internal data class FansModel(
    @TmgUserId
    val userId: String,
    val broadcastId: String?,
    val period: String
)
