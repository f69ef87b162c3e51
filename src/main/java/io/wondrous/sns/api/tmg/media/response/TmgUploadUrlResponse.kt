/*
 * Response holding the upload URL returned for a media item.
 */
package io.wondrous.sns.api.tmg.media.response

import com.google.gson.annotations.SerializedName

data class TmgUploadUrlResponse(
    @SerializedName("uploadUrl")
    val uploadUrl: String
)
