/*
 * Holds the identifiers and display flags for a streamer profile screen as one immutable value
 * that can travel inside an Android Bundle, since it is Parcelable.
 */
package io.wondrous.sns.streamerprofile

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel writing and reading from the primary constructor's properties, so
 * any new property must itself be parcelable. Callers must give the five leading strings, while
 * the flags and nullable ids may fall back to their defaults.
 */
@Parcelize
data class StreamerProfileArgs(
    val userNetworkId: String,
    val userId: String,
    val socialNetwork: String,
    val parseUserId: String,
    val streamerProfileSource: String,
    val isViewingBroadcaster: Boolean = false,
    val isBouncer: Boolean = false,
    val isBlockEnabled: Boolean = true,
    val isReportEnabled: Boolean = true,
    val isOwnProfile: Boolean = false,
    val isFromNotification: Boolean = false,
    val isBroadcasting: Boolean = false,
    val isBackBtnVisible: Boolean = true,
    val isNameVisible: Boolean = true,
    val isDisplayNameVisible: Boolean = true,
    val broadcastId: String? = null,
    val battleId: String? = null,
    val participantId: String? = null,
    val broadcastSource: String? = null
) : Parcelable
