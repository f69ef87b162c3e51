/*
 * Pairs file data with where it is sent: one url, or an upload id with a list of part urls.
 */
package io.wondrous.sns.data.model.media

import io.wondrous.sns.util.FileData

/**
 * Each subclass overrides fileData, so it takes part in that subclass's equals and copy.
 */
sealed class MediaUploadData(open val fileData: FileData) {
    data class SingleFileUpload(val url: String, override val fileData: FileData) : MediaUploadData(fileData)
    data class MultiPartUpload(val uploadId: String, val uploadPartUrls: List<String>, override val fileData: FileData) :
            MediaUploadData(fileData)
}
