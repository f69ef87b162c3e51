/*
 * Upload states: none, cancelled, progress as a double, a finished file url, an error, or a
 * finished multipart upload with its upload id and ETags.
 */
package io.wondrous.sns.data.model.media

sealed class MediaUploadStatus {
    object None : MediaUploadStatus()
    object Cancelled : MediaUploadStatus()
    data class InProgress(val progress: Double) : MediaUploadStatus()
    data class CompleteFileUpload(val mediaUrl: String) : MediaUploadStatus()
    data class Error(val error: Throwable) : MediaUploadStatus()
    data class CompleteMultiPartUpload(val uploadId: String, val eTags: List<String>) :
        MediaUploadStatus()
}
