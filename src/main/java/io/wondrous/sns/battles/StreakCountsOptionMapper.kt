/*
 * Copies a battle's left and right streak counts into a new BattlesStreakCounts and wraps it with
 * toOption, returning an Option.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.SnsBattle
import sns.option.Option
import sns.option.toOption

internal object StreakCountsOptionMapper : Function1<SnsBattle, Option<BattlesStreakCounts>> {
    override fun invoke(it: SnsBattle): Option<BattlesStreakCounts> {
        return BattlesStreakCounts(it.leftStreakCount, it.rightStreakCount).toOption()
    }
}
