package io.wondrous.sns.api.tmg.profile.model

import com.google.gson.annotations.SerializedName

/**
 * How the current user relates to a profile. The optional flags are null when the server leaves
 * them out.
 */
data class TmgRelations(
    @SerializedName("following") val following: Boolean,
    @SerializedName("blocked") val blocked: Boolean,
    @SerializedName("likable") val isLikable: Boolean? = null,
    @SerializedName("hasConversation") val hasConversation: Boolean? = null,
    @SerializedName("canSendMessage") val canSendMessage: Boolean? = null
)
