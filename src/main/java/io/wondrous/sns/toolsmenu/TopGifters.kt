/*
 * Tools menu entry holding the three leaderboard gifters, an optional first name, and a tmgUserId.
 */
package io.wondrous.sns.toolsmenu

import io.wondrous.sns.data.model.SnsLeaderboardItem
import io.wondrous.sns.data.model.userids.TmgUserId

data class TopGifters(
    val first: SnsLeaderboardItem,
    val second: SnsLeaderboardItem,
    val third: SnsLeaderboardItem,
    val firstName: String?,
    @TmgUserId val tmgUserId: String
) : ToolsMenuItem()
