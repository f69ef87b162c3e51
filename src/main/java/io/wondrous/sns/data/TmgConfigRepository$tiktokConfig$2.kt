package io.wondrous.sns.data

import io.wondrous.sns.data.config.TiktokConfig
import io.wondrous.sns.data.config.internal.TmgTiktokConfig

/**
 * If config fails to load, return a fallback.
 */
internal object TmgTiktokConfigFallback : Function1<Throwable, TiktokConfig> {
    /**
     * The Throwable is ignored; each failure builds a fresh default TmgTiktokConfig.
     */
    override fun invoke(it: Throwable) = TmgTiktokConfig()
}
