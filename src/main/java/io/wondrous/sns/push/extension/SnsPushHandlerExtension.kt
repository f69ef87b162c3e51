package io.wondrous.sns.push.extension

import io.wondrous.sns.push.SnsPushHandler
import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor

/**
 * A plugin's push handler, asked by the push router along with the registered handlers.
 */
interface SnsPushHandlerExtension : SnsPluginExtension {

    val pushHandler: SnsPushHandler

    companion object {
        @JvmField
        val Descriptor = SnsPluginExtensionDescriptor(SnsPushHandlerExtension::class.java)
    }
}
