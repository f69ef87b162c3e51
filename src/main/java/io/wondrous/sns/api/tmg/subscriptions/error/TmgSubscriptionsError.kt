/*
 * Throwable that Gson builds from an error body with an optional message and an optional type
 * string.
 */
package io.wondrous.sns.api.tmg.subscriptions.error

import com.google.gson.annotations.SerializedName

data class TmgSubscriptionsError(
    @SerializedName("message") val reason: String?,
    @SerializedName("type") val type: String?
) : Throwable()
