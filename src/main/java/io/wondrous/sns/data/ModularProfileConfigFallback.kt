/*
 * Maps any Throwable, passed in as e and never read, to a new no-argument TmgModularProfileConfig.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.ModularProfileConfig
import io.wondrous.sns.data.config.internal.TmgModularProfileConfig

internal object ModularProfileConfigFallback : (Throwable) -> ModularProfileConfig {
    override fun invoke(e: Throwable) = TmgModularProfileConfig()
}
