package sns.plugins.typeadapter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import sns.experimental.SnsInternal
import sns.plugins.SnsPluginRegistry

/**
 * Type adapter factory that should accept plugin instances.
 * This factory will delegate any custom extension support to [PluginTypeAdapter]
 * This factory can very well be used in multiple type adapters depending on your object types
 */
@SnsInternal
class PluginTypeAdapterFactory(
    private val plugins: SnsPluginRegistry,
    private val baseType: Class<*>,
): TypeAdapterFactory {

    override fun <A : Any?> create(gson: Gson, type: TypeToken<A>): TypeAdapter<A>? {
        // Exact raw type match only; subclasses of baseType are left to other factories.
        if (type.rawType != baseType) return null

        // Skips this factory, so the delegate is the adapter gson would pick without it and cannot
        // call back into it.
        val delegateAdapter = gson.getDelegateAdapter(this, type)
        return PluginTypeAdapter(
            gson,
            plugins,
            type.rawType,
            delegateAdapter
        )
    }
}
