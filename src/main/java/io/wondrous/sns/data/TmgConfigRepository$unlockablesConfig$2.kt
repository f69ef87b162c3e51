package io.wondrous.sns.data

import io.wondrous.sns.data.config.UnlockablesConfig
import io.wondrous.sns.data.config.internal.TmgUnlockablesConfig

/**
 * If config fails to load, return a fallback.
 */
internal object TmgUnlockablesConfigFallback : Function1<Throwable, UnlockablesConfig> {
    /**
     * The Throwable is ignored; each failure builds a fresh default TmgUnlockablesConfig.
     */
    override fun invoke(it: Throwable) = TmgUnlockablesConfig()
}
