/*
 * Maps any Throwable to a new no-argument TmgInstagramConfig, leaving the error unread.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.InstagramConfig
import io.wondrous.sns.data.config.internal.TmgInstagramConfig

internal object InstagramConfigFallback : (Throwable) -> InstagramConfig {
    override fun invoke(error: Throwable) = TmgInstagramConfig()
}
