/*
 * Predicate on a boost-activated message that passes only timed boosts; any other boost type gives
 * false.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.consumables.boost.ConsumablesBoostType
import io.wondrous.sns.data.model.levels.realtime.LevelsBoostActivatedMessage

internal object StreamerTimedBoostReactiveIsTimed : Function1<LevelsBoostActivatedMessage, Boolean> {
    override operator fun invoke(it: LevelsBoostActivatedMessage): Boolean =
        it.boostType == ConsumablesBoostType.TIMED
}
