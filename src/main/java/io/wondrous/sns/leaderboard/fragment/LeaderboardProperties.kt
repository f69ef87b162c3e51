package io.wondrous.sns.leaderboard.fragment

import java.io.Serializable

/**
 * Serializable so it can be stored in fragment arguments and read back by the module. The defaults
 * match the module's fallback.
 */
data class LeaderboardProperties(
    /** Set `false` if `Live Now` banner should open profile,
     * `true` if it should navigate to active broadcast
     * */
    val isLiveNowNavigateToStream: Boolean = true,

    /**  Set `false` if banner click should not trigger action
     * `true` if banner should trigger action. e.g modal website view
     * */
    val isBannerClickedByViewer: Boolean = true,
) : Serializable
