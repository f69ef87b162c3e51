/*
 * Extracts the media URL from a completed single-file upload status and passes the string through
 * unchanged.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.model.media.MediaUploadStatus

private object CompleteSingleFileUploadMediaUrl : (MediaUploadStatus.CompleteFileUpload) -> String {

    override fun invoke(fileUpload: MediaUploadStatus.CompleteFileUpload): String = fileUpload.mediaUrl

}
