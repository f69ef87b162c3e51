/*
 * Tells whether a realtime boost-activated message is for a timed boost, by comparing its boost
 * type with TIMED.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.consumables.boost.ConsumablesBoostType
import io.wondrous.sns.data.model.levels.realtime.LevelsBoostActivatedMessage

internal object IsTimedBoostActivated : (LevelsBoostActivatedMessage) -> Boolean by {
    it.boostType == ConsumablesBoostType.TIMED
}
