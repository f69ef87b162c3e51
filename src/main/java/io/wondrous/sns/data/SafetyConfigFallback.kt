/*
 * Ignores the Throwable and returns a new TmgSafetyConfig built with no arguments.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.SafetyConfig
import io.wondrous.sns.data.config.internal.TmgSafetyConfig

internal object SafetyConfigFallback : (Throwable) -> SafetyConfig {
    override fun invoke(error: Throwable) = TmgSafetyConfig()
}
