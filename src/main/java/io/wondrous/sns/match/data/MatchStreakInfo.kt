/*
 * Parcelable record of how many streak steps are completed against how many are required.
 */
package io.wondrous.sns.match.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MatchStreakInfo(
    val completed: Int,
    val required: Int
) : Parcelable
