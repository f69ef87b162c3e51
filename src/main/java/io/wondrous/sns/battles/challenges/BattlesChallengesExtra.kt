/*
 * Parcelable bundle of the ids, tag and round length for one battle challenge, with wins starting
 * at zero.
 */
package io.wondrous.sns.battles.challenges

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BattlesChallengesExtra(
    val broadcastId: String,
    val userId: String,
    val challengeId: String,
    val tag: String,
    val roundDurationSeconds: Int,
    val wins: Int = 0
) : Parcelable
