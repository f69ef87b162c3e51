package io.wondrous.sns.data

import io.wondrous.sns.data.config.SocialsConfig
import io.wondrous.sns.data.config.internal.TmgSocialsConfig

/**
 * If config fails to load, return a fallback.
 */
internal object TmgSocialsConfigFallback : Function1<Throwable, SocialsConfig> {
    /**
     * The Throwable is ignored; each failure builds a fresh default TmgSocialsConfig.
     */
    override fun invoke(it: Throwable) = TmgSocialsConfig()
}
