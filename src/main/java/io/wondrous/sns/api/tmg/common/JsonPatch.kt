/*
 * Builds a partial JSON object by recording property writes. Subclasses declare delegated
 * properties through the field helpers, and each assignment writes the new value into the shared
 * json object under the given key. Every property starts as null and adds nothing until it is
 * assigned, so only fields that were set appear. JsonPatchTypeAdapter then serializes the
 * accumulated json.
 */
package io.wondrous.sns.api.tmg.common

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class JsonPatch(val json: JsonObject = JsonObject()) {

    protected fun <T : String> stringField(field: String): ReadWriteProperty<Any?, T?> =
        object : ObservableProperty<T?>(null) {
            // Gson's addProperty stores JsonNull for a null value, so assigning null writes an
            // explicit null and does not remove the key.
            override fun afterChange(property: KProperty<*>, oldValue: T?, newValue: T?) = json.addProperty(field, newValue)
        }

    protected fun <T : Number> numberField(field: String): ReadWriteProperty<Any?, T?> =
        object : ObservableProperty<T?>(null) {
            override fun afterChange(property: KProperty<*>, oldValue: T?, newValue: T?) = json.addProperty(field, newValue)
        }

    protected fun <T : Boolean> booleanField(field: String): ReadWriteProperty<Any?, T?> =
        object : ObservableProperty<T?>(null) {
            override fun afterChange(property: KProperty<*>, oldValue: T?, newValue: T?) = json.addProperty(field, newValue)
        }

    protected fun <T : List<String>> stringArrayField(field: String): ReadWriteProperty<Any?, T?> =
        object : ObservableProperty<T?>(null) {
            // A null list writes JsonNull; otherwise the items are copied into a new array in list
            // order.
            override fun afterChange(property: KProperty<*>, oldValue: T?, newValue: T?) = json.add(
                field,
                newValue?.let {
                    return@let JsonArray().apply {
                        it.forEach { item -> add(item) }
                    }
                }
            )
        }

    /**
     * The map function receives the value even when it is null, so it must handle null itself;
     * returning null makes json.add store JsonNull.
     */
    protected fun <T> elementField(field: String, map: T?.() -> JsonElement?): ReadWriteProperty<Any?, T?> =
        object : ObservableProperty<T?>(null) {
            override fun afterChange(property: KProperty<*>, oldValue: T?, newValue: T?) = json.add(
                field,
                newValue.map()
            )
        }

    companion object {

        @JvmStatic
        fun createTypeAdapter() = JsonPatchTypeAdapter()
    }
}
