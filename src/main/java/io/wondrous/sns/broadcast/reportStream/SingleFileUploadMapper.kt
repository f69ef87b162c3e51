/*
 * Wraps a single-file upload string result, together with the file given at construction, into a
 * single-file upload description.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.model.media.MediaUploadData
import io.wondrous.sns.util.FileData

internal class SingleFileUploadMapper(
    private val fileData: FileData
) : (String) -> MediaUploadData.SingleFileUpload {
    override fun invoke(result: String): MediaUploadData.SingleFileUpload =
        MediaUploadData.SingleFileUpload(result, fileData)
}
