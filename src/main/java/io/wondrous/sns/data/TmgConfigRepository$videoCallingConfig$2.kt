package io.wondrous.sns.data

import io.wondrous.sns.data.config.VideoCallingConfig
import io.wondrous.sns.data.config.internal.TmgVideoCallingConfig

/**
 * If config fails to load, return a fallback.
 */
internal object TmgVideoCallingConfigFallback : Function1<Throwable, VideoCallingConfig> {
    /**
     * The Throwable is ignored; each failure builds a fresh default TmgVideoCallingConfig.
     */
    override fun invoke(it: Throwable) = TmgVideoCallingConfig()
}
