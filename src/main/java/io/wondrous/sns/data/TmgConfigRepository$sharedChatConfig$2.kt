package io.wondrous.sns.data

import io.wondrous.sns.data.config.SharedChatConfig
import io.wondrous.sns.data.config.internal.TmgSharedChatConfig

/**
 * If config fails to load, return a fallback.
 */
internal object TmgSharedChatConfigFallback : Function1<Throwable, SharedChatConfig> {
    /**
     * The Throwable is ignored; each failure builds a fresh default TmgSharedChatConfig.
     */
    override fun invoke(it: Throwable) = TmgSharedChatConfig()
}
