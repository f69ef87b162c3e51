/*
 * Parcelable pair of color resource ids for top-fan text and background.
 */
package io.wondrous.sns.battles.topfans

import android.os.Parcelable
import androidx.annotation.ColorRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class BattleTopFanColors(
        @ColorRes val textColor: Int,
        @ColorRes val backgroundColor: Int
) : Parcelable
