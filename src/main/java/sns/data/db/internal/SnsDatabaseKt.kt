/*
 * Parses JSON into the reified type with Gson, returning the given default when parsing throws
 * anything.
 */
@file:JvmName("SnsDatabaseKt")

package sns.data.db.internal

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal inline fun <reified T> Gson.fromJsonOrDefault(json: String, default: T): T {
    try {
        return fromJson(json, object : TypeToken<T>() {}.type)
    } catch (ex: Throwable) {
        return default
    }
}
