/*
 * Turns a multipart upload response into a multipart upload description, copying its upload id and
 * part URLs and attaching the file supplied at construction.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.model.media.MediaUploadData
import io.wondrous.sns.data.model.media.UploadMultipartResponse
import io.wondrous.sns.util.FileData

internal class MultiPartUploadMapper(
    private val fileData: FileData
) : (UploadMultipartResponse) -> MediaUploadData.MultiPartUpload {
    override fun invoke(result: UploadMultipartResponse): MediaUploadData.MultiPartUpload =
        MediaUploadData.MultiPartUpload(result.uploadId, result.uploadPartUrls, fileData)
}
