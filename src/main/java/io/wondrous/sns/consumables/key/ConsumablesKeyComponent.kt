package io.wondrous.sns.consumables.key

/**
 * Field injection target of the consumables key dialog, reached from the SnsFragmentComponent.
 */
interface ConsumablesKeyComponent {

    fun inject(fragment: ConsumablesKeyDialogFragment)
}
