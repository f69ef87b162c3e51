/*
 * Parcelable so it can travel in fragment arguments; both integer progress amounts default to
 * zero.
 */
package io.wondrous.sns.challenges.realtime.toast.progress.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ProgressChangedData(
    val challengeId: String,
    val previousAmount: Int = 0,
    val currentAmount: Int = 0
) : Parcelable
