/*
 * Returns a new no-argument TmgCrossNetworkCompatibilityConfig for any Throwable; the return type
 * is inferred from that constructor call.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.CrossNetworkCompatibilityConfig
import io.wondrous.sns.data.config.internal.TmgCrossNetworkCompatibilityConfig

internal object CrossNetworkCompatibilityConfigFallback : (Throwable) -> CrossNetworkCompatibilityConfig {
    override fun invoke(error: Throwable) = TmgCrossNetworkCompatibilityConfig()
}
