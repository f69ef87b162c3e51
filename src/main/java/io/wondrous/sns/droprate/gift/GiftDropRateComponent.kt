package io.wondrous.sns.droprate.gift

/**
 * Field injection target of the gift drop rate dialog, reached from the SnsFragmentComponent.
 */
interface GiftDropRateComponent {

    fun inject(dialog: GiftDropRateDialog)
}
