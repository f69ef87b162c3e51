/*
 * Returns a new TmgClientEventsConfig built with no arguments for any Throwable, without reading
 * the error.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.ClientEventsConfig
import io.wondrous.sns.data.config.internal.TmgClientEventsConfig

internal object ClientEventsConfigFallback: (Throwable) -> ClientEventsConfig {
    override fun invoke(error: Throwable): ClientEventsConfig = TmgClientEventsConfig()
}
