package io.wondrous.sns.economy.reaction

/**
 * Field injection target of the reaction gifts panel, reached from the SnsFragmentComponent.
 */
interface ReactionGiftsComponent {

    fun inject(fragment: ReactionGiftsPanelFragment)
}
