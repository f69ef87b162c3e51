/*
 * Gson factory that reads and writes the abstract broadcast feature by its JSON "type" string.
 * Reading first parses the element into a tree. It then looks the type up in a fixed map of known
 * feature classes and decodes with Gson's own adapter for that class. Unknown types, elements
 * without a readable type, and payloads that throw or read as null go to the TmgSnsUnknownFeature
 * adapter. Writing picks the adapter from the feature's type field in the same way.
 */
package io.wondrous.sns.api.tmg.metadata.adapter

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsBattleFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsBroadcastFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsContestsBroadcastFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsGuestFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsNextDateFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsNextGuestFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsPollsFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsSubscriptionsFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsUnknownFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsViewerContestsBroadcastFeature

/**
 * Reads a broadcast feature by its "type" field. A type this client does not know, or a feature
 * whose payload can't be read, becomes a [TmgSnsUnknownFeature] so one bad feature does not fail
 * the whole metadata response.
 */
class SafeTmgMetadataFeaturesAdapterFactory : TypeAdapterFactory {

    /**
     * Adding a feature kind means adding its TYPE here; otherwise it reads as unknown.
     */
    private val types: Map<String, Class<out TmgSnsBroadcastFeature>> = mapOf(
        TmgSnsBattleFeature.TYPE to TmgSnsBattleFeature::class.java,
        TmgSnsSubscriptionsFeature.TYPE to TmgSnsSubscriptionsFeature::class.java,
        TmgSnsContestsBroadcastFeature.TYPE to TmgSnsContestsBroadcastFeature::class.java,
        TmgSnsViewerContestsBroadcastFeature.TYPE to TmgSnsViewerContestsBroadcastFeature::class.java,
        TmgSnsGuestFeature.TYPE to TmgSnsGuestFeature::class.java,
        TmgSnsNextGuestFeature.TYPE to TmgSnsNextGuestFeature::class.java,
        TmgSnsNextDateFeature.TYPE to TmgSnsNextDateFeature::class.java,
        TmgSnsPollsFeature.TYPE to TmgSnsPollsFeature::class.java
    )

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Only the exact abstract type is handled; subclasses requested directly keep their own
        // adapters.
        if (type.rawType != TmgSnsBroadcastFeature::class.java) return null
        val elementAdapter = gson.getAdapter(JsonElement::class.java)
        // getDelegateAdapter skips this factory, so each delegate is Gson's adapter for the
        // concrete class and never loops back here.
        val delegates = types.mapValues { (_, klass) -> gson.getDelegateAdapter(this, TypeToken.get(klass)) }
        val unknownAdapter = gson.getDelegateAdapter(this, TypeToken.get(TmgSnsUnknownFeature::class.java))

        // The casts hold because create returns null for every other type.
        @Suppress("UNCHECKED_CAST")
        return object : TypeAdapter<TmgSnsBroadcastFeature>() {
            override fun write(out: JsonWriter, value: TmgSnsBroadcastFeature?) {
                if (value == null) {
                    out.nullValue()
                    return
                }
                // Chosen by the stored type string, not the runtime class; an unmapped type writes
                // through the unknown adapter.
                val adapter = delegates[value.type] as TypeAdapter<TmgSnsBroadcastFeature>?
                    ?: unknownAdapter as TypeAdapter<TmgSnsBroadcastFeature>
                adapter.write(out, value)
            }

            override fun read(reader: JsonReader): TmgSnsBroadcastFeature? {
                val element = elementAdapter.read(reader)
                if (element == null || element.isJsonNull) return null
                // Example: {"type":"polls",…} gives "polls"; an array, a missing type or an
                // object-valued type gives null.
                val typeName = (element as? JsonObject)?.get("type")?.takeIf { it.isJsonPrimitive }?.asString
                val delegate = typeName?.let { delegates[it] }
                if (delegate != null) {
                    // Gson's JsonSyntaxException from a payload of the wrong shape is a
                    // RuntimeException and lands here.
                    try {
                        // A null result also falls through to the unknown adapter.
                        delegate.fromJsonTree(element)?.let { return it }
                    } catch (e: RuntimeException) {
                        // unreadable payload: kept as an unknown feature below
                    }
                }
                // Only the base fields type and incompatibleAction are kept.
                return unknownAdapter.fromJsonTree(element)
            }
        }.nullSafe() as TypeAdapter<T>
    }
}
