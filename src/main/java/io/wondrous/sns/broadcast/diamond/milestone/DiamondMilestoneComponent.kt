package io.wondrous.sns.broadcast.diamond.milestone

import io.wondrous.sns.broadcast.diamond.milestone.battlesMilestone.BattlesMilestoneToastFragment

/**
 * Field injection target of the diamond milestone screen and its battles toast, reached from the SnsFragmentComponent.
 */
interface DiamondMilestoneComponent {

    fun inject(fragment: DiamondMilestoneFragment)

    fun inject(fragment: BattlesMilestoneToastFragment)
}
