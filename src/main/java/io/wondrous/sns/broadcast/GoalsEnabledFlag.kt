/*
 * Reads the enabled flag from a goals config.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.GoalsConfig

internal object GoalsEnabledFlag : (GoalsConfig) -> Boolean {
    override fun invoke(it: GoalsConfig) = it.enabled
}
