/*
 * Resolves a destination string by asking each plugin extension's adapter in turn. The first
 * non-null destination wins, and null is returned when no extension recognises the string or there
 * are none.
 */
package io.wondrous.sns.push.extension

import android.content.Context
import io.wondrous.sns.push.router.SnsPushDestination
import io.wondrous.sns.push.router.SnsPushDestinationAdapter
import sns.plugins.requirePluginRegistry

class SnsPushDestinationPluginAwareAdapter(
    private val context: Context
) : SnsPushDestinationAdapter {
    override fun createDestination(destination: String): SnsPushDestination? {
        // The registry is queried on every call, and the order of the returned collection decides
        // which extension wins when several match.
        for (adapter in getExtensions()) {
            val pushDestination = adapter.pushDestinationAdapter
                .createDestination(destination)
            if (pushDestination != null) {
                return pushDestination
            }
        }

        return null
    }

    private fun getExtensions(): Collection<SnsPushDestinationExtension> {
        return context.requirePluginRegistry()
            .getExtensions(SnsPushDestinationExtension.Descriptor)
    }
}
