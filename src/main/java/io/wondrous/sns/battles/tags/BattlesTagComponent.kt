package io.wondrous.sns.battles.tags

import io.wondrous.sns.battles.duration.BattlesDurationDialog

/**
 * Field injection target of the battle tag and battle duration dialogs, reached from the SnsFragmentComponent.
 */
interface BattlesTagComponent {

    fun inject(dialog: BattlesTagDialog)

    fun inject(dialog: BattlesDurationDialog)
}
