package io.wondrous.sns.api.tmg.sharedchat.model

import com.google.gson.annotations.SerializedName

/**
 * Marks read the conversation with a user (a TMG user id).
 */
data class TmgUserIdRead(
    @SerializedName("userId") val userId: String?
) : TmgReadItem
