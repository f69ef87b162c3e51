/*
 * Parcelable arguments naming the battle and broadcast and carrying the tab colors.
 */
package io.wondrous.sns.battles.topfans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BattleTopFansArgs(
        val battleId: String,
        val broadcastId: String,
        val colors: BattleTopFanColors
) : Parcelable
