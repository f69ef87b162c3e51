package io.wondrous.sns.api.tmg.sharedchat.model

import com.google.gson.annotations.SerializedName

/**
 * A message the user may send as it is.
 */
data class TmgChatSuggestion(
    @SerializedName("id") val id: String,
    @SerializedName("text") val text: String
)
