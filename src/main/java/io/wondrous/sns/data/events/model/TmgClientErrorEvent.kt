/*
 * Client error event body sent under schema s_tmg_client_error, version 1; severity travels as a
 * lowercase string.
 */
package io.wondrous.sns.data.events.model

import com.google.gson.annotations.SerializedName

data class TmgClientErrorEvent(
    @SerializedName("description")
    val description: String,
    val severityValue: Severity,
    @SerializedName("feature")
    val feature: String,
    @SerializedName("subFeature")
    val subFeature: String? = null
) : TmgEventBody(TmgEventSchema("s_tmg_client_error", 1)) {

    /**
     * Computed once at construction from severityValue, so CRITICAL is sent as "critical".
     */
    @SerializedName("severity")
    val severity = severityValue.toString().lowercase()

    enum class Severity {
        MINOR, MAJOR, CRITICAL, BLOCKER
    }
}
