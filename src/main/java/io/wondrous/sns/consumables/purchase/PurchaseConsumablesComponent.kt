package io.wondrous.sns.consumables.purchase

/**
 * Field injection target of the dialog that buys consumables, reached from the SnsFragmentComponent.
 */
interface PurchaseConsumablesComponent {

    fun inject(fragment: PurchaseConsumablesDialogFragment)
}
