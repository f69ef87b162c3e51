/*
 * Maps any Throwable to a new no-argument TmgLevelsConfig, ignoring the error.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.LevelsConfig
import io.wondrous.sns.data.config.internal.TmgLevelsConfig

internal object LevelsConfigFallback : (Throwable) -> LevelsConfig {
    override fun invoke(error: Throwable) = TmgLevelsConfig()
}
