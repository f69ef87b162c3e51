package io.wondrous.sns.api.tmg.sharedchat.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.sharedchat.model.TmgChatSuggestion

/**
 * The messages suggested for a context.
 */
data class TmgChatSuggestionsResponse(
    @SerializedName("suggestions") val suggestions: List<TmgChatSuggestion>
)
