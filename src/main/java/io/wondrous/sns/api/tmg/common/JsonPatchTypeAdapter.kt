/*
 * Writes a JsonPatch as its accumulated json object, or as JSON null for a null patch; reading a
 * patch throws.
 */
package io.wondrous.sns.api.tmg.common

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import kotlin.NotImplementedError

class JsonPatchTypeAdapter : TypeAdapter<JsonPatch>() {

    // Patches are write-only; reading one back is not supported.
    override fun read(reader: JsonReader): JsonPatch = error(NotImplementedError())

    /**
     * jsonValue emits the serialized string as raw JSON without parsing it again.
     */
    override fun write(writer: JsonWriter, value: JsonPatch?) {
        when (value) {
            null -> writer.nullValue()
            else -> writer.jsonValue(value.json.toString())
        }
    }
}
