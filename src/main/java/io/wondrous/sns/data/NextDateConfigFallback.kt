/*
 * Turns any Throwable into a new TmgNextDateConfig made with no arguments, discarding the error.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.NextDateConfig
import io.wondrous.sns.data.config.internal.TmgNextDateConfig

internal object NextDateConfigFallback : (Throwable) -> NextDateConfig {
    override fun invoke(error: Throwable): NextDateConfig = TmgNextDateConfig()
}
