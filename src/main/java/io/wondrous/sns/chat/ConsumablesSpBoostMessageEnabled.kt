/*
 * Reads the spBoostActivatedMessageEnabled flag from a ConsumablesConfig and returns it as the
 * result.
 */
package io.wondrous.sns.chat

import io.wondrous.sns.data.config.ConsumablesConfig

internal object ConsumablesSpBoostMessageEnabled : ((ConsumablesConfig) -> Boolean) {

    override fun invoke(it: ConsumablesConfig): Boolean {
        return it.spBoostActivatedMessageEnabled
    }
}
