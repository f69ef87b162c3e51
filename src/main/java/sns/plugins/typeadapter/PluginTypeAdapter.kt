package sns.plugins.typeadapter

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.lang.reflect.Type
import sns.experimental.SnsInternal
import sns.plugins.SnsPluginRegistry

/**
 * Type adapter implementation that wil be injected into type adapter factories.
 * In order to support custom implementations, the class and its json read hook are open
 * in case extra hooks are needed.
 */
@SnsInternal
open class PluginTypeAdapter<T>(
    private val gson: Gson,
    private val plugins: SnsPluginRegistry,
    private val baseType: Class<in T>,
    private val delegate: TypeAdapter<T>? = null
): TypeAdapter<T>() {

    override fun read(reader: JsonReader): T {
        // Parse into a tree first so every extension and the delegate can read the same json.
        val json = JsonParser.parseReader(reader)
        return read(json)
    }

    override fun write(out: JsonWriter, value: T) {
        // Without a delegate nothing is written; extensions are used only for reading.
        delegate?.write(out, value)
    }

    /**
     * Given the current type adapter is a gson only implementation
     * for now (signature of this implementation is gson specific)
     * Pre-constraint: The type [T] almost always has to be the superclass of on or more PluginTypeAdapterExtension#type
     */
    @Suppress("UNCHECKED_CAST")
    protected open fun read(json: JsonElement): T {
        val extensions = plugins.getExtensions(PluginTypeAdapterExtension.Descriptor)
        // Keeps extensions whose type is a subtype of baseType and that accept this json; with the
        // default isApplicable none pass.
        val typedExtensions = extensions.filter {
            baseType.isAssignableFrom(it.type) && it.isApplicable(json)
        }

        // The first extension whose result casts to T wins, in registry order; a null from the
        // delegate also ends in the exception, unless the json itself is null.
        return typedExtensions
            .firstNotNullOfOrNull { gson.fromJson<Any?>(json, it.type as Type) as? T }
            ?: delegate?.fromJsonTree(json)
            ?: if (delegate != null && json.isJsonNull) null as T
            else throw NoSuchElementException("No valid type adapter found")
    }
}
