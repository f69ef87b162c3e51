/*
 * Plugin extension that hands out a photo navigator; the companion looks it up through the
 * context's plugin registry.
 */
package io.wondrous.sns.photo

import android.content.Context
import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor
import sns.plugins.requirePluginRegistry

/**
 * Gives access to a [SnsPhotoNavigator]
 */
abstract class SnsPhotoNavigatorExtension : SnsPluginExtension {

    abstract fun navigator(): SnsPhotoNavigator

    companion object {

        /**
         * Convenience helper to grab the navigator from a [Context]
         */
        fun from(context: Context): SnsPhotoNavigator? {
            // Only the first registered extension is used; any others are ignored, and having none
            // makes this return null.
            val extension =
                context.requirePluginRegistry().getExtensions(SnsPhotoNavigatorExtension.Descriptor).firstOrNull()
            return extension?.navigator()
        }
    }

    /**
     * Key used to find this extension type in the plugin registry.
     */
    object Descriptor : SnsPluginExtensionDescriptor<SnsPhotoNavigatorExtension>(SnsPhotoNavigatorExtension::class.java)
}
