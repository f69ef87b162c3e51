/*
 * Builds a two-page pager of top-fans fragments: page 0 shows the left battler and page 1 the
 * right. Each page gets the shared battle id, that battler's broadcast id and its own text and
 * background colors. Both fragments are built once, lazily, on the first createFragment call.
 */
package io.wondrous.sns.battles.topfans

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import sns.battles.res.R

class BattleTopFansPagerAdapter(
    fragment: Fragment,
    topFansTabsData: TopFansTabsData
) : FragmentStateAdapter(fragment) {

    private val leftBattlerColors = BattleTopFanColors(
        textColor = R.color.sns_battle_top_fans_left_position,
        backgroundColor = R.color.sns_battle_top_fans_left_position_background
    )

    private val rightBattlerColors = BattleTopFanColors(
        textColor = R.color.sns_battle_top_fans_right_position,
        backgroundColor = R.color.sns_battle_top_fans_right_position_background
    )


    private val fragments: List<BattleTopFansFragment> by lazy {
        listOf(
            BattleTopFansFragment.newInstance(BattleTopFansArgs(
                topFansTabsData.battleId,
                topFansTabsData.leftBattlerData.broadcastId,
                leftBattlerColors
            )),
            BattleTopFansFragment.newInstance(BattleTopFansArgs(
                topFansTabsData.battleId,
                topFansTabsData.rightBattlerData.broadcastId,
                rightBattlerColors
            ))
        )
    }

    override fun getItemCount(): Int = 2

    /**
     * Position 0 or 1 indexes the lazy list, so the same instance comes back whenever a position
     * is asked for again.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
