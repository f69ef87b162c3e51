/*
 * Both variants carry the same mediaId, uploadId and url list; only the type tells a single upload
 * from a multipart one.
 */
package io.wondrous.sns.data.model.media

sealed class MediaUploadInfo {
    abstract val mediaId: String
    abstract val uploadId: String

    data class SingleUpload(
        override val mediaId: String,
        override val uploadId: String,
        val urls: List<String>
    ) : MediaUploadInfo()

    data class MultipartUpload(
        override val mediaId: String,
        override val uploadId: String,
        val urls: List<String>
    ) : MediaUploadInfo()
}
