package io.wondrous.sns.data.model

/**
 * The current user's relation to another user. The nullable flags are null when the server did
 * not say.
 */
data class SnsRelations(
    var following: Boolean = false,
    var blocked: Boolean = false,
    val isLikable: Boolean? = null,
    val hasConversation: Boolean? = null,
    val canSendMessage: Boolean? = null
)
