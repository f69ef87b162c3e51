/*
 * Maps any battle Option, empty or not, to DEFAULT_UID, the constant -1 declared below.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.SnsBattle
import sns.option.Option

/**
 * Uses:
 *  - [BattlesViewModel]
 */
internal object ChallengerUidChangedDefault : (Option<SnsBattle>) -> Int {
    override fun invoke(it: Option<SnsBattle>) = DEFAULT_UID
}

internal const val DEFAULT_UID = -1
