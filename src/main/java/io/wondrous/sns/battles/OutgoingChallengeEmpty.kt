/*
 * A predicate that is true when the Option for an outgoing challenge battle holds no battle.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.SnsBattle
import sns.option.Option

internal object OutgoingChallengeEmpty : (Option<SnsBattle>) -> Boolean {
    override fun invoke(it: Option<SnsBattle>): Boolean {
        return it.isEmpty
    }
}
