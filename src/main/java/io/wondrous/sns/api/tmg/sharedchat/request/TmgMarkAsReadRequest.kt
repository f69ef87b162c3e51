package io.wondrous.sns.api.tmg.sharedchat.request

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.sharedchat.model.TmgReadItem

/**
 * The conversations to mark read.
 */
data class TmgMarkAsReadRequest(
    @SerializedName("items") val items: List<TmgReadItem>
)
