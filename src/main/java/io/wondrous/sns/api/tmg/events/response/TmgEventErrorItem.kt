/*
 * Gson model for one rejected event in a batch reply, holding the server message, its validation
 * errors, and the event's uuid, schema name and version.
 */
package io.wondrous.sns.api.tmg.events.response

import com.google.gson.annotations.SerializedName

data class TmgEventErrorItem(
    @SerializedName("message")
    val message: String,
    @SerializedName("validationErrors")
    val errors: List<TmgEventValidationError> = emptyList(),
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("event")
    val schemaName: String? = null,
    @SerializedName("version")
    val schemaVersion: Int? = null
)
