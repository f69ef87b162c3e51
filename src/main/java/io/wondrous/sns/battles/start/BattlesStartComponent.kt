package io.wondrous.sns.battles.start

/**
 * Field injection target of the dialog that starts a battle, reached from the SnsFragmentComponent.
 */
interface BattlesStartComponent {

    fun inject(dialog: BattlesStartDialog)
}
