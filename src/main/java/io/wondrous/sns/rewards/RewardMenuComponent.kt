package io.wondrous.sns.rewards

/**
 * Field injection target of the reward menu sheet, reached from the SnsFragmentComponent.
 */
interface RewardMenuComponent {

    fun inject(fragment: RewardMenuFragment)
}
