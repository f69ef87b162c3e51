/*
 * Parcelable settings for the main leaderboard screen. Every field has a default, so
 * LeaderboardMainFragmentArgs() gives ALL, no default leaderboard, and the flag values listed.
 */
package io.wondrous.sns.leaderboard.main

import android.os.Parcelable

import io.wondrous.sns.leaderboard.LeaderboardType

import kotlinx.parcelize.Parcelize

@Parcelize
data class LeaderboardMainFragmentArgs(
    val filterLeaderboard: LeaderboardTypeToShow = LeaderboardTypeToShow.ALL,
    val isLiveNowNavigateToStream: Boolean = true,
    val defaultLeaderboard: LeaderboardType? = null,
    val isBannerClickedByViewer: Boolean = true,
    val isDefaultActiveContestEnabled: Boolean = false,
) : Parcelable
