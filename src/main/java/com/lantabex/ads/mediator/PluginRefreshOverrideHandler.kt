package com.lantabex.ads.mediator

import com.lantabex.ads.plugin.PluginsRegistry

/**
 * Asks every plugin of type [RefreshOverrideHandler] for a refresh interval and returns the largest one
 */
internal class PluginRefreshOverrideHandler(private val plugins: PluginsRegistry) : RefreshOverrideHandler {

    /**
     * Handlers returning null are ignored. The result is null when no handler gives an interval,
     * and otherwise the largest value wins.
     */
    override fun overrideRefreshInterval(response: TmgAdResponse): Long? {
        return plugins.ofType<RefreshOverrideHandler>()
                .mapNotNull { it.overrideRefreshInterval(response) }
                .maxOrNull()
    }
}
