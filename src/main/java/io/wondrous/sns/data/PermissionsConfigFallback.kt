/*
 * Maps any Throwable to a new no-argument TmgPermissionsConfig, leaving the error unread.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.PermissionsConfig
import io.wondrous.sns.data.config.internal.TmgPermissionsConfig

internal object PermissionsConfigFallback : (Throwable) -> PermissionsConfig {
    override fun invoke(error: Throwable) = TmgPermissionsConfig()
}
