package io.wondrous.sns.api.tmg.events.request

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * One client event to log: its id, its schema (name and version), when it happened (milliseconds
 * since the epoch) and its body as JSON. An error of the batch response names the event by the
 * same [uuid], [event] and [version].
 */
data class TmgEvent(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("event") val event: String,
    @SerializedName("version") val version: Int,
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("body") val body: JsonElement
)
