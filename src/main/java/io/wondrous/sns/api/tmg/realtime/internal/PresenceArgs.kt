/*
 * Gson body carrying the service names, serialized under the services key.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import com.google.gson.annotations.SerializedName

internal data class PresenceArgs(
    @SerializedName("services")
    val services: List<String>,
)
