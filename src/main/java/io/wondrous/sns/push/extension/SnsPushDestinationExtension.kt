/*
 * Pairs a destination adapter with a Descriptor that wraps this interface's class; @JvmField
 * exposes Descriptor to Java as a static field.
 */
package io.wondrous.sns.push.extension

import io.wondrous.sns.push.router.SnsPushDestinationAdapter
import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor

/**
 * A plugin's push destinations, asked by SnsPushDestinationPluginAwareAdapter.
 */
interface SnsPushDestinationExtension : SnsPluginExtension {

    val pushDestinationAdapter: SnsPushDestinationAdapter

    companion object {
        @JvmField
        val Descriptor = SnsPluginExtensionDescriptor(SnsPushDestinationExtension::class.java)
    }
}
