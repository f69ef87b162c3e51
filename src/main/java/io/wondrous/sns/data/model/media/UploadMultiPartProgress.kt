/*
 * Models a multipart upload as either numeric progress or completion with part eTags.
 */
package io.wondrous.sns.data.model.media

sealed class UploadMultiPartProgress {
    data class InProgress(val progress: Double) : UploadMultiPartProgress()
    data class Complete(val eTags: List<String>) : UploadMultiPartProgress()
}
