/*
 * Returns a new ProfileConfig built with no arguments, whatever Throwable it gets.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.ProfileConfig

internal object ProfileConfigFallback : (Throwable) -> ProfileConfig {
    override fun invoke(error: Throwable): ProfileConfig = ProfileConfig()
}
