/*
 * Plain description of a file to upload, including its size and MD5 checksum.
 */
package io.wondrous.sns.data.model.media

data class MediaItemUploadRequest(
    val fileName: String,
    val fileSizeInBytes: Long,
    val isPrivate: Boolean,
    val md5: String,
    val parts: Int?,
    val provider: String,
    val type: String
)
