/*
 * Maps an optional battle to true when no battle is present and to false when one is.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.battles.SnsBattle
import sns.option.Option

internal object BattleEmptySelector : (Option<SnsBattle>) -> Boolean? {
    override fun invoke(option: Option<SnsBattle>): Boolean? = option.isEmpty()
}
