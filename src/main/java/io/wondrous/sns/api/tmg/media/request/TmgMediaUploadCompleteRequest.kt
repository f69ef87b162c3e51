/*
 * Gson body naming an upload target and, optionally, a list of upload part strings.
 */
package io.wondrous.sns.api.tmg.media.request

import com.google.gson.annotations.SerializedName

data class TmgMediaUploadCompleteRequest(
    @SerializedName("target")
    val target: String,
    @SerializedName("uploadParts")
    val uploadParts: List<String>?
)
