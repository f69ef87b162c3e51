/*
 * Discards the error and battle pair it is given and always returns an empty battle Option.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.SnsBattle
import sns.option.Option

/**
 * Uses:
 *  - [BattlesViewModel]
 */
internal object BattleOptionAfterCheckEmpty : (Pair<Throwable, Option<SnsBattle>>) -> Option<SnsBattle> {
    override fun invoke(unused: Pair<Throwable, Option<SnsBattle>>) = Option.empty<SnsBattle>()
}
