package io.wondrous.sns.consumables.useboost

/**
 * Field injection target of the dialog that picks how many boosts to use, reached from the SnsFragmentComponent.
 */
internal interface ConsumablesMultiUseSelectorComponent {

    fun inject(fragment: ConsumablesMultiUseSelectorDialogFragment)
}
