/*
 * Immutable record of one battle streamer, bundling ids, counters, profile, top fans and attacks.
 */
package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.model.SnsTopFan
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.gifts.BattlesAttack

/**
 * Counters default to zero and lists to empty; streamClientId may be null, and subscribable must
 * always be given.
 */
data class BattleStreamer(
    val broadcastId: String,
    val userId: String,
    val streamClientId: Int?,
    val winsCount: Int = 0,
    val lifetimeDiamondsEarned: Long = 0,
    val votes: Int = 0,
    val profile: SnsUserDetails,
    val topFans: List<SnsTopFan> = listOf(),
    val attacks: List<BattlesAttack> = listOf(),
    val subscribable: Boolean
)
