package io.wondrous.sns.battles

import io.wondrous.sns.battles.end.BattleEnd
import io.wondrous.sns.data.model.battles.SnsBattle
import sns.option.Option

/**
 * Builds a [BattleEnd] from the battle and winner id options.
 *
 * Uses:
 *  - [BattlesViewModel]
 */
internal object BattleEndedFromOptions : (Any, Option<SnsBattle>, Option<String>) -> BattleEnd {
    /**
     * The first argument is never read. An empty battle or winner option becomes a null field in
     * the result.
     */
    override fun invoke(ignored: Any, battleOption: Option<SnsBattle>, winnerId: Option<String>) =
        BattleEnd(
            battle = battleOption.orNull(),
            winnerId = winnerId.orNull()
        )
}
