package io.wondrous.sns.data

import io.wondrous.sns.data.config.ViralityConfig
import io.wondrous.sns.data.config.internal.TmgViralityConfig

/**
 * If config fails to load, return a fallback.
 */
internal object TmgViralityConfigFallback : Function1<Throwable, ViralityConfig> {
    /**
     * The Throwable is ignored; each failure builds a fresh default TmgViralityConfig.
     */
    override fun invoke(it: Throwable) = TmgViralityConfig()
}
