package io.wondrous.sns.consumables.mysterybox

/**
 * Field injection target of the dialog that opens a mystery box, reached from the SnsFragmentComponent.
 */
interface ConsumablesUseMysteryBoxComponent {

    fun inject(fragment: ConsumablesUseMysteryBoxDialogFragment)
}
