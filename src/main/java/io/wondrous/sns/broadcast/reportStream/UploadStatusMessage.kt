/*
 * Builds the text "Upload status: " followed by the status's toString output.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.model.media.MediaUploadStatus

private object UploadStatusMessage : (MediaUploadStatus) -> String {

    override fun invoke(uploadStatus: MediaUploadStatus): String = "Upload status: $uploadStatus"

}
