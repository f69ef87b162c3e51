/*
 * Serializes a JsonPatch by writing its accumulated json object straight into the output. Reading
 * a patch back is unsupported.
 */
package io.wondrous.sns.api.model

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class JsonPatchTypeAdapter : TypeAdapter<JsonPatch?>() {

    override fun read(reader: JsonReader): JsonPatch? {
        throw IllegalStateException(NotImplementedError().toString())
    }

    override fun write(writer: JsonWriter, value: JsonPatch?) {
        if (value == null) {
            writer.nullValue()
        }
        else {
            // jsonValue inserts the string as-is, so explicit nulls in the patch reach the output.
            writer.jsonValue(value.json.toString())
        }
    }
}
