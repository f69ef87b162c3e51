package sns.plugins.typeadapter

import com.google.gson.JsonElement
import sns.experimental.SnsInternal
import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor

/**
 *
 * For every SnsPluginExtension that needs to be dependent on type adapters,
 * An interface similar to this one should be provided.
 *
 * It is a requirement that each extension should be either have an associated Type
 * and whether it is applicable to the current json element.
 */
@SnsInternal
interface PluginTypeAdapterExtension : SnsPluginExtension {

    /**
     * The class that matching json is deserialized into.
     */
    val type: Class<*>

    /**
     * In its simplest form, it is very possible that the type cannot be used to
     * differentiate the views. For instance, embedded fields within a type could
     * be also differentiating for the mapping of the object to a platform object.
     *
     * Only use the type to differentiate between extensions if you are dealing
     * with initializer that creates instances that do not do any filtering based on the
     * incoming json.
     *
     * By default we return false.
     */
    fun isApplicable(json: JsonElement) = false

    /**
     * One descriptor shared by all type adapter extensions; PluginTypeAdapter sorts them out by
     * type and isApplicable.
     */
    object Descriptor : SnsPluginExtensionDescriptor<PluginTypeAdapterExtension>(PluginTypeAdapterExtension::class.java)
}
