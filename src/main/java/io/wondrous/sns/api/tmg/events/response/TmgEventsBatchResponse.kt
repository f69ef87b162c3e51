/*
 * Gson model of a batch event reply, holding the status, the count of logged events and the errors
 * for each rejected event.
 */
package io.wondrous.sns.api.tmg.events.response

import com.google.gson.annotations.SerializedName

data class TmgEventsBatchResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("eventsLogged")
    val eventsLoggedCount: Int = 0,
    @SerializedName("errors")
    val eventErrors: List<TmgEventErrorItem> = emptyList()
)
