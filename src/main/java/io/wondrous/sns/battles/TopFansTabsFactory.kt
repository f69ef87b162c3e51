/*
 * Builds TopFansTabsData for one battle fixed at construction, and each call supplies the
 * isLeftBattler flag.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.battles.topfans.BattlerInfo
import io.wondrous.sns.battles.topfans.TopFansTabsData
import io.wondrous.sns.data.model.battles.SnsBattle

internal class TopFansTabsFactory(private val battle: SnsBattle) : (Boolean) -> TopFansTabsData {

    override fun invoke(isLeftBattler: Boolean): TopFansTabsData {
        // Each side is described by its user id, broadcast id and profile full name, read from the
        // battle on every call.
        val left = BattlerInfo(
            battle.leftStreamer.userId,
            battle.leftStreamer.broadcastId,
            battle.leftStreamer.profile.fullName
        )
        val right = BattlerInfo(
            battle.rightStreamer.userId,
            battle.rightStreamer.broadcastId,
            battle.rightStreamer.profile.fullName
        )
        // Left always precedes right, and the caller's flag passes through unchanged.
        return TopFansTabsData(battle.battleId, left, right, isLeftBattler)
    }
}
