/*
 * Ignores the given Throwable and returns a new no-argument ContestsConfig.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.ContestsConfig

internal object ContestsConfigFallback : (Throwable) -> ContestsConfig {
    override fun invoke(error: Throwable): ContestsConfig = ContestsConfig()
}
