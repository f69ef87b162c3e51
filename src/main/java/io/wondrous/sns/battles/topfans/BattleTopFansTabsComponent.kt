package io.wondrous.sns.battles.topfans

/**
 * Field injection target of one tab of the battle top fans screen, reached from the SnsFragmentComponent.
 */
interface BattleTopFansTabsComponent {

    fun inject(fragment: BattleTopFansTabFragment)
}
