package io.wondrous.sns.data

import io.wondrous.sns.data.config.ViewersOverflowConfig
import io.wondrous.sns.data.config.internal.TmgViewersOverflowConfig

/**
 * If config fails to load, return a fallback.
 */
internal object TmgViewersOverflowConfigFallback : Function1<Throwable, ViewersOverflowConfig> {
    /**
     * The Throwable is ignored; each failure builds a fresh default TmgViewersOverflowConfig.
     */
    override fun invoke(it: Throwable) = TmgViewersOverflowConfig()
}
