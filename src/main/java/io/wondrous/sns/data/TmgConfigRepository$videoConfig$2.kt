package io.wondrous.sns.data

import io.wondrous.sns.data.config.VideoConfig
import io.wondrous.sns.data.config.internal.TmgVideoConfig

/**
 * If config fails to load, return a fallback.
 */
internal object TmgVideoConfigFallback : Function1<Throwable, VideoConfig> {
    /**
     * The Throwable is ignored; each failure builds a fresh default TmgVideoConfig.
     */
    override fun invoke(it: Throwable) = TmgVideoConfig()
}
