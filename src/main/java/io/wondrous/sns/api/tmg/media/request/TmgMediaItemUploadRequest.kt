/*
 * Gson request body describing one file to upload, with each property written under the JSON key
 * named in its annotation.
 */
package io.wondrous.sns.api.tmg.media.request

import com.google.gson.annotations.SerializedName

/**
 * Only isPrivate has a default, false; parts is nullable, and with Gson's default settings a null
 * value is omitted from the JSON.
 */
data class TmgMediaItemUploadRequest(
    @SerializedName("fileName")
    val fileName: String,
    @SerializedName("fileSize")
    val fileSize: Long,
    @SerializedName("isPrivate")
    val isPrivate: Boolean = false,
    @SerializedName("md5")
    val md5: String,
    @SerializedName("parts")
    val parts: Int?,
    @SerializedName("provider")
    val provider: String,
    @SerializedName("type")
    val type: String
)
