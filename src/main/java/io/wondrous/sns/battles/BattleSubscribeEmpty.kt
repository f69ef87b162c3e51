/*
 * Ignores the given BattleEnd and always returns an empty battle Option, whatever battle or winner
 * it carries.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.battles.end.BattleEnd
import io.wondrous.sns.data.model.battles.SnsBattle
import sns.option.Option

/**
 * Uses:
 *  - [BattlesViewModel]
 */
internal object BattleSubscribeEmpty : (BattleEnd) -> Option<SnsBattle> {
    override fun invoke(unused: BattleEnd) = Option.empty<SnsBattle>()
}
