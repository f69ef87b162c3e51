/*
 * Gson model for a badge that is identified only by its type string.
 */
package io.wondrous.sns.api.tmg.subscriptions.model

import com.google.gson.annotations.SerializedName

data class TmgSubsBadge(
    @SerializedName("type") val type: String
)
