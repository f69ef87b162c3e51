/*
 * Selected-item data that records which battle side was chosen.
 */
package io.wondrous.sns.feed2

data class BattleItemData(
    val selectedBattleSide: BattleSide
) : SelectedLiveFeedItemData()
