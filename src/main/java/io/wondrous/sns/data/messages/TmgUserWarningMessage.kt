package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

/**
 * A moderation warning sent to the user on their moderation topic.
 */
data class TmgUserWarningMessage(
    @SerializedName("warningId")
    val warningId: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("body")
    val body: String?,
    @SerializedName("source")
    val source: String?,
    @SerializedName("referenceId")
    val referenceId: String?,
    @SerializedName("type")
    val type: String?
)
