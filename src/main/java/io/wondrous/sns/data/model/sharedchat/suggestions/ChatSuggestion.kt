package io.wondrous.sns.data.model.sharedchat.suggestions

/**
 * A message the user may send as it is: its id and its text.
 */
data class ChatSuggestion(
    val id: String,
    val text: String
)
