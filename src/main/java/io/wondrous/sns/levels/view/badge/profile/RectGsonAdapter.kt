/*
 * Converts android.graphics.Rect to and from JSON for Gson, so badge insets can be given either as
 * named sides or as a short array. Writing always produces the object form, so a rect read from an
 * array is written back as an object.
 */
package io.wondrous.sns.levels.view.badge.profile

import android.graphics.Rect
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads and writes a [Rect] as {"left": l, "top": t, "right": r, "bottom": b}; an array
 * [l, t, r, b] is read too. Missing sides are 0.
 */
class RectGsonAdapter : TypeAdapter<Rect>() {

    override fun write(out: JsonWriter, value: Rect?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name("left").value(value.left.toLong())
        out.name("top").value(value.top.toLong())
        out.name("right").value(value.right.toLong())
        out.name("bottom").value(value.bottom.toLong())
        out.endObject()
    }

    override fun read(reader: JsonReader): Rect? = when (reader.peek()) {
        JsonToken.NULL -> {
            reader.nextNull()
            null
        }
        JsonToken.BEGIN_ARRAY -> {
            // Every element is read, so extra ones are consumed but ignored and a short array is
            // padded with 0: [4, 8] gives Rect(4, 8, 0, 0).
            val sides = mutableListOf<Int>()
            reader.beginArray()
            while (reader.hasNext()) {
                sides += reader.nextInt()
            }
            reader.endArray()
            Rect(sides.getOrElse(0) { 0 }, sides.getOrElse(1) { 0 }, sides.getOrElse(2) { 0 }, sides.getOrElse(3) { 0 })
        }
        else -> {
            val rect = Rect()
            // Any other token is taken as an object; beginObject throws if it is not one.
            reader.beginObject()
            while (reader.hasNext()) {
                // Unknown names are skipped with their values, and a repeated side keeps its last
                // value: {"top": 2, "top": 5, "x": 1} gives a rect with top 5 and the other sides
                // 0.
                when (reader.nextName()) {
                    "left" -> rect.left = reader.nextInt()
                    "top" -> rect.top = reader.nextInt()
                    "right" -> rect.right = reader.nextInt()
                    "bottom" -> rect.bottom = reader.nextInt()
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            rect
        }
    }
}
