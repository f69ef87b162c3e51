package io.wondrous.sns.api.tmg.media.response

import com.google.gson.annotations.SerializedName

/**
 * The upload id and one URL per part, in part order.
 */
data class TmgUploadMultipartResponse(
    @SerializedName("uploadId")
    val uploadId: String,
    @SerializedName("uploadParts")
    val uploadParts: List<String>
)
