package io.wondrous.sns.data.tmg.converter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction
import java.lang.reflect.Type

/**
 * Reads what a client without a feature does with its messages; IGNORE for an action this client
 * does not know.
 */
class UnsupportedFeatureActionDeserializer : JsonDeserializer<UnsupportedFeatureAction> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): UnsupportedFeatureAction =
        UnsupportedFeatureAction.from(json.takeIf { it.isJsonPrimitive }?.asString) ?: UnsupportedFeatureAction.IGNORE
}
