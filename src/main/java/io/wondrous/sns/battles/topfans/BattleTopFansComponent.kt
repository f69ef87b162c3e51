package io.wondrous.sns.battles.topfans

/**
 * Field injection target of the battle top fans screen, reached from the SnsFragmentComponent.
 */
interface BattleTopFansComponent {

    fun inject(fragment: BattleTopFansFragment)
}
