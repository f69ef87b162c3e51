/*
 * Tells whether a boost-activated message has the FLAT boost type, and every other type yields
 * false.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.consumables.boost.ConsumablesBoostType
import io.wondrous.sns.data.model.levels.realtime.LevelsBoostActivatedMessage

internal object IsFlatBoost : (LevelsBoostActivatedMessage) -> Boolean {

    override fun invoke(it: LevelsBoostActivatedMessage) = it.boostType == ConsumablesBoostType.FLAT
}
