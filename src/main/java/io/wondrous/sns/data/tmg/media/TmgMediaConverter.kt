/*
 * Converts media records from the API layer into the app's data models, and turns an app upload
 * request into its API form. Converting an item also converts its nested metadata, and the list
 * form maps each element. Converting upload info turns the two error variants into a failed Result
 * that carries a MediaUploadException, instead of a success.
 */
package io.wondrous.sns.data.tmg.media

import io.wondrous.sns.api.tmg.media.request.TmgMediaItemUploadRequest
import io.wondrous.sns.api.tmg.media.response.TmgMediaItem
import io.wondrous.sns.api.tmg.media.response.TmgMediaItemMetadata
import io.wondrous.sns.api.tmg.media.response.TmgMediaUploadInfo
import io.wondrous.sns.data.model.TmgUserId
import io.wondrous.sns.data.model.media.MediaItem
import io.wondrous.sns.data.model.media.MediaItemMetadata
import io.wondrous.sns.data.model.media.MediaItemUploadRequest
import io.wondrous.sns.data.model.media.MediaUploadException
import io.wondrous.sns.data.model.media.MediaUploadInfo
import io.wondrous.sns.data.rx.Result

/**
 * The owner id must parse through TmgUserId.from; a null result hits !! and throws
 * NullPointerException, which aborts the conversion. Missing metadata stays null rather than
 * failing.
 */
internal fun TmgMediaItem.convertItem() =
    MediaItem(TmgUserId.from(ownerUserId)!!, entityId, provider, type, uri, metadata?.convertMetadata())

/**
 * Keeps order and size, but one item whose owner id does not parse makes the whole list conversion
 * throw.
 */
internal fun List<TmgMediaItem>.convertItems() = map { it.convertItem() }

internal fun TmgMediaItemMetadata.convertMetadata() = MediaItemMetadata(id, thumbnailUrl, title)

/**
 * Handles all four variants with an exhaustive when: the single and multi upload variants succeed
 * with the same mediaId, uploadId and urls, while the size and duplicate variants fail with only
 * the mediaId.
 */
internal fun TmgMediaUploadInfo.toMediaUploadInfo(): Result<MediaUploadInfo> = when (this) {
    is TmgMediaUploadInfo.SingleUpload -> {
        Result.success(
            MediaUploadInfo.SingleUpload(
                mediaId = mediaId,
                uploadId = result.uploadId,
                urls = result.urls
            )
        )
    }
    is TmgMediaUploadInfo.MultiUpload -> {
        // MultiUpload maps to MultipartUpload; the fields are copied unchanged.
        Result.success(
            MediaUploadInfo.MultipartUpload(
                mediaId = mediaId,
                uploadId = result.uploadId,
                urls = result.urls
            )
        )
    }
    is TmgMediaUploadInfo.FileSizeExceeded -> {
        Result.fail(MediaUploadException.FileSizeExceeded(mediaId))
    }
    is TmgMediaUploadInfo.MediaAlreadyExists -> {
        Result.fail(MediaUploadException.MediaAlreadyExists(mediaId))
    }
}

/**
 * Passes the fields by position, so their order must match the constructor parameters of
 * TmgMediaItemUploadRequest.
 */
internal fun MediaItemUploadRequest.toTmgMediaItemUploadRequest() =
    TmgMediaItemUploadRequest(fileName, fileSizeInBytes, isPrivate, md5, parts, provider, type)
