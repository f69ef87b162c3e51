/*
 * Lets Gson read each message on a socket topic into a TopicEvent that keeps the message as an
 * unparsed JSON tree, and write it back out unchanged.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import io.wondrous.sns.api.tmg.realtime.TopicEvent

/**
 * Reads the message published on a topic as a [TopicEvent] holding the message's raw JSON, which
 * the topic's subscriber parses into its own types.
 */
class SocketTopicAdapterFactory : TypeAdapterFactory {

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Returning null makes Gson ask its next factory, so every type other than exactly
        // TopicEvent keeps its usual adapter.
        if (type.rawType != TopicEvent::class.java) return null
        // Gson's own JsonElement adapter reads and writes the message tree as it stands.
        val elementAdapter = gson.getAdapter(JsonElement::class.java)

        // The cast holds because this adapter is only returned when T is TopicEvent.
        @Suppress("UNCHECKED_CAST")
        return object : TypeAdapter<TopicEvent>() {
            override fun write(out: JsonWriter, value: TopicEvent?) {
                if (value == null) out.nullValue() else elementAdapter.write(out, value.message)
            }

            override fun read(reader: JsonReader): TopicEvent? {
                val element = elementAdapter.read(reader)
                // A JSON null message reads as a null event, not as a TopicEvent holding JsonNull.
                return if (element == null || element.isJsonNull) null else TopicEvent(element)
            }
        } as TypeAdapter<T>
    }
}
