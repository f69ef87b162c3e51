/*
 * Parcelable battle id plus both battlers' info, with a flag for the left battler.
 */
package io.wondrous.sns.battles.topfans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TopFansTabsData(
    val battleId: String,
    val leftBattlerData: BattlerInfo,
    val rightBattlerData: BattlerInfo,
    val isLeftBattler: Boolean
) : Parcelable
