/*
 * Bundles upload info entries and file data in two separate lists.
 */
package io.wondrous.sns.data.model.media

import io.wondrous.sns.util.FileData

data class MediaUploadItems(
    val mediaItems: List<MediaUploadInfo>,
    val fileDataItems: List<FileData>
)
