/*
 * Gson response that reads the mediaId string returned when an upload completes.
 */
package io.wondrous.sns.api.tmg.media.response

import com.google.gson.annotations.SerializedName

data class TmgCompleteUploadResponse(
    @SerializedName("mediaId")
    val mediaId: String
)
