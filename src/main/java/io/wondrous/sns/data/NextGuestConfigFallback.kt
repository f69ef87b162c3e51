/*
 * Returns a new TmgNextGuestConfig built with no arguments for any Throwable it receives, ignoring
 * the error.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.NextGuestConfig
import io.wondrous.sns.data.config.internal.TmgNextGuestConfig

internal object NextGuestConfigFallback : (Throwable) -> NextGuestConfig {
    override fun invoke(error: Throwable): NextGuestConfig = TmgNextGuestConfig()
}
