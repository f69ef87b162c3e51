/*
 * True for every upload status except MediaUploadStatus.None, which gives false.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.model.media.MediaUploadStatus

private object UploadStatusNotNone : (MediaUploadStatus) -> Boolean {

    override fun invoke(uploadStatus: MediaUploadStatus): Boolean = uploadStatus !is MediaUploadStatus.None

}
