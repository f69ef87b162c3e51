/*
 * Finds a GoogleProductNameResolver through the plugin registry attached to a Context, using
 * Descriptor to pick out this extension type.
 */
package sns.payments.data.internal

import android.content.Context
import sns.experimental.SnsInternal
import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor
import sns.plugins.requirePluginRegistry

@SnsInternal
interface GoogleProductNameResolverExtension : SnsPluginExtension {

    fun resolver(): GoogleProductNameResolver

    object Descriptor :
        SnsPluginExtensionDescriptor<GoogleProductNameResolverExtension>(GoogleProductNameResolverExtension::class.java)

    companion object {

        /**
         * Returns null when no extension of this type is registered, and uses only the first one
         * if there are several.
         */
        fun from(context: Context): GoogleProductNameResolver? {
            return context.requirePluginRegistry()
                .getExtensions(Descriptor)
                .firstOrNull()
                ?.resolver()
        }
    }
}
