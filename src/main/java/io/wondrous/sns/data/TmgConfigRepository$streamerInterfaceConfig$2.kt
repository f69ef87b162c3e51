package io.wondrous.sns.data

import io.wondrous.sns.data.config.StreamerInterfaceConfig
import io.wondrous.sns.data.config.internal.TmgStreamerInterfaceConfig

/**
 * If config fails to load, return a fallback.
 */
internal object TmgStreamerInterfaceConfigFallback : Function1<Throwable, StreamerInterfaceConfig> {
    /**
     * The Throwable is ignored, so every failure yields a new default TmgStreamerInterfaceConfig.
     */
    override fun invoke(it: Throwable) = TmgStreamerInterfaceConfig()
}
