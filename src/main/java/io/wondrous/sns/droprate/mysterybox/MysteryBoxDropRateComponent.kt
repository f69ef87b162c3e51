package io.wondrous.sns.droprate.mysterybox

/**
 * Field injection target of the mystery box drop rate dialog, reached from the SnsFragmentComponent.
 */
interface MysteryBoxDropRateComponent {

    fun inject(fragment: MysteryBoxDropRateDialogFragment)
}
