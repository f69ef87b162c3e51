package io.wondrous.sns.battles.challenges

/**
 * Field injection target of the battle challenges screen, reached from the SnsFragmentComponent.
 */
interface BattlesChallengesComponent {

    fun inject(fragment: BattlesChallengesFragment)
}
