/*
 * Wraps the single media id string that results from completing an upload.
 */
package io.wondrous.sns.data.model.media

data class MediaUploadCompleteResult(val mediaId: String)
