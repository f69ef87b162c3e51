package io.wondrous.sns.api.tmg.media.response

/**
 * Progress of a file uploaded in parts: the overall progress (0.0 to 1.0), then the eTags of the
 * parts once all of them are uploaded.
 */
sealed class TmgUploadMultiPartProgress {
    data class InProgress(val progress: Double) : TmgUploadMultiPartProgress()
    data class Complete(val eTags: List<String>) : TmgUploadMultiPartProgress()
}
