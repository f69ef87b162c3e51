/*
 * Parcelable arguments for the diamond milestone overlay. They carry the milestone, the gifter,
 * the streamer details and the battle state.
 */
package io.wondrous.sns.broadcast.diamond.milestone

import android.os.Parcelable

import io.wondrous.sns.broadcast.OverlayArgs

import kotlinx.parcelize.Parcelize

/**
 * isInBattle is a var, so it can be changed after construction.
 */
@Parcelize
data class DiamondMilestoneArgs(
    val milestone: Long,
    val gifterUserId: String,
    val isCurrentUserViewer: Boolean,
    val streamerId: String?,
    val streamerObjectId: String?,
    val streamerName: String?,
    val battlerType: DiamondMilestoneViewModel.BattlerType,
    val broadcastId: String?,
    var isInBattle: Boolean
) : Parcelable, OverlayArgs
