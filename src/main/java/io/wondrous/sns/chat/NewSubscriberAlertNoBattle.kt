/*
 * Combines an enabled flag with the battle option, returning true only when enabled and no battle
 * is present.
 */
package io.wondrous.sns.chat

import io.wondrous.sns.data.model.battles.SnsBattle
import sns.option.Option

internal object NewSubscriberAlertNoBattle : ((Boolean, Option<SnsBattle>) -> Boolean) {

    override fun invoke(enabled: Boolean, battle: Option<SnsBattle>): Boolean {
        return enabled && battle.isEmpty()
    }
}
