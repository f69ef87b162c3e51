package io.wondrous.sns.consumables.usespotlight

/**
 * Field injection target of the dialog that uses a spotlight, reached from the SnsFragmentComponent.
 */
interface ConsumablesUseSpotlightComponent {

    fun inject(fragment: ConsumablesUseSpotlightDialogFragment)
}
