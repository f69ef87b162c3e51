/*
 * Collects a partial update as a Gson JsonObject. Subclasses declare properties delegated to the
 * helpers below, and each assignment writes the new value into json under a fixed key. A key
 * appears only once its property has been assigned. Reading a property returns its last assigned
 * value, or null if it was never set. Assigning null stores an explicit JSON null rather than
 * removing the key.
 */
package io.wondrous.sns.api.model

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlin.jvm.JvmStatic
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

abstract class JsonPatch(val json: JsonObject = JsonObject()) {

    companion object {
        @JvmStatic
        fun createTypeAdapter(): JsonPatchTypeAdapter = JsonPatchTypeAdapter()
    }

    /**
     * Gson's addProperty turns a null value into JsonNull, so clearing a field sends "field": null
     * instead of leaving it out.
     */
    protected fun <T : Boolean?> booleanField(field: String): ReadWriteProperty<Any?, T?> =
            Delegates.observable(null as T?) { _, _, value -> json.addProperty(field, value as Boolean?) }

    protected fun <T : Number?> numberField(field: String): ReadWriteProperty<Any?, T?> =
            Delegates.observable(null as T?) { _, _, value -> json.addProperty(field, value) }

    protected fun <T : String?> stringField(field: String): ReadWriteProperty<Any?, T?> =
            Delegates.observable(null as T?) { _, _, value -> json.addProperty(field, value as String?) }

    /**
     * Each assignment copies the list into a new JsonArray, so later changes to the list are not
     * reflected in json. For example, listOf("a", "b") becomes ["a","b"], and null becomes
     * JsonNull.
     */
    protected fun <T : List<String>?> stringArrayField(field: String): ReadWriteProperty<Any?, T?> =
            Delegates.observable(null as T?) { _, _, value -> json.add(field, (value as List<String>?)?.let {
                JsonArray().apply { it.forEach { add(it) } }
            }) }

    // The mapper is invoked for every new value, including null
    protected fun <T> elementField(field: String, map: T.() -> JsonElement)
            : ReadWriteProperty<Any?, T?> =
            Delegates.observable(null as T?, { _, _, value -> json.add(field, map(value as T)) })
}
