/*
 * Returns a new no-argument TmgMagicMenuConfig, a type from this same package, for any Throwable.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.MagicMenuConfig
import io.wondrous.sns.data.TmgMagicMenuConfig

internal object MagicMenuConfigFallback : (Throwable) -> MagicMenuConfig {
    override fun invoke(error: Throwable): MagicMenuConfig = TmgMagicMenuConfig()
}
