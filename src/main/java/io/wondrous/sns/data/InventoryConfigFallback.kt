/*
 * Returns a new TmgInventoryConfig built with no arguments, whatever Throwable it is given.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.InventoryConfig
import io.wondrous.sns.data.config.internal.TmgInventoryConfig

internal object InventoryConfigFallback : (Throwable) -> InventoryConfig {
    override fun invoke(error: Throwable) = TmgInventoryConfig()
}
