package com.lantabex.ads.mediator

import com.lantabex.ads.plugin.AdPlugin

/**
 * Decides how long a response stays shown before the next refresh, in milliseconds; null leaves
 * the configured interval.
 */
fun interface RefreshOverrideHandler : AdPlugin {
    fun overrideRefreshInterval(response: TmgAdResponse): Long?
}
