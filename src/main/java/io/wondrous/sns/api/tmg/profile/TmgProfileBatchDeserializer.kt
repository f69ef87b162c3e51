package io.wondrous.sns.api.tmg.profile

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import io.wondrous.sns.api.tmg.profile.response.ProfileResponse
import io.wondrous.sns.api.tmg.profile.response.TmgBatchProfile
import java.lang.reflect.Type

/**
 * Reads one entry of a batch profile response, {"status": 200, "body": {...}}. The body is read as
 * a profile only when the status is 200; the error body of a failed lookup is dropped.
 */
class TmgProfileBatchDeserializer : JsonDeserializer<TmgBatchProfile> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TmgBatchProfile {
        val entry = json.asJsonObject
        val status = entry.get(STATUS)?.takeUnless { it.isJsonNull }?.asInt ?: 0
        val body = entry.get(BODY)
            ?.takeIf { status == HTTP_OK && it.isJsonObject }
            ?.let { context.deserialize<ProfileResponse>(it, ProfileResponse::class.java) }
        return TmgBatchProfile(status, body)
    }

    private companion object {
        const val STATUS = "status"
        const val BODY = "body"
        const val HTTP_OK = 200
    }
}
