/*
 * Reads whether the timed-boost activated animation is switched on in the consumables config.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.config.ConsumablesConfig

internal object IsTimedBoostAnimationEnabled : (ConsumablesConfig) -> Boolean {
    override fun invoke(it: ConsumablesConfig) = it.timedBoostActivatedAnimationEnabled
}
