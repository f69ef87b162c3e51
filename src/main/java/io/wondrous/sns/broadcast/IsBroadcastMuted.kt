/*
 * Returns the muted flag only when no battle is defined. While a battle is defined, the result is
 * always false.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.battles.SnsBattle
import sns.option.Option

internal object IsBroadcastMuted : (Boolean, Option<SnsBattle>) -> Boolean {
    override fun invoke(muted: Boolean, option: Option<SnsBattle>) = if (option.isDefined) false else muted
}
