package io.wondrous.sns.api.tmg.sharedchat

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import io.wondrous.sns.api.tmg.sharedchat.model.TmgSharedMessageType
import java.lang.reflect.Type

/**
 * Reads a message kind by its API value, ignoring case; a kind this client does not know, or a
 * missing one, reads as [TmgSharedMessageType.UNKNOWN] instead of failing the whole response.
 */
class TmgSharedMessageTypeDeserializer : JsonDeserializer<TmgSharedMessageType> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): TmgSharedMessageType {
        val value = json?.takeIf { it.isJsonPrimitive }?.asString
        return TmgSharedMessageType.values().firstOrNull { it.apiValue.equals(value, ignoreCase = true) }
            ?: TmgSharedMessageType.UNKNOWN
    }
}
