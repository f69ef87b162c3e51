package io.wondrous.sns.data

import android.graphics.Bitmap
import io.wondrous.sns.data.model.Media
import io.wondrous.sns.data.model.MediaType
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.TmgUserId
import io.wondrous.sns.data.model.media.MediaItem
import io.wondrous.sns.data.model.media.MediaItemUploadRequest
import io.wondrous.sns.data.model.media.MediaUploadCompleteResult
import io.wondrous.sns.data.model.media.MediaUploadData
import io.wondrous.sns.data.model.media.MediaUploadInfo
import io.wondrous.sns.data.model.media.MediaUploadStatus
import io.wondrous.sns.data.model.media.UploadMultiPartProgress
import io.wondrous.sns.data.model.media.UploadMultipartResponse
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.util.FileData
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Media listing and upload. A file goes up either whole to one URL, or split into chunks of
 * chunkSizeInBytes and sent across a list of URLs, with progress reported as it goes.
 */
interface MediaRepository {

    /**
     * Gets the [ScoredCollection] of [MediaItem]s for the given [userId].
     */
    fun getMedia(
            userId: TmgUserId,
            provider: String,
            type: String,
            limit: Int,
            cursor: String? = null
    ): Flowable<ScoredCollection<MediaItem>>

    /**
     * Requests upload information for the given media [items].
     */
    fun getMediaUploadInfo(
        items: List<MediaItemUploadRequest>
    ): Single<List<Result<MediaUploadInfo>>>

    /**
     * Uploads a file to the given [url] and provides an [Flowable] for any
     * update to the upload progress.
     */
    fun uploadFile(
        url: String,
        fileData: FileData
    ): Flowable<Double>

    /**
     * Uploads [fileData] in chunks of [chunkSizeInBytes] to the given [urls]
     * and provides an [Flowable] for any update to the upload progress.
     */
    fun uploadFileByParts(
        urls: List<String>,
        fileData: FileData,
        chunkSizeInBytes: Long
    ): Flowable<UploadMultiPartProgress>

    /**
     * Asks for one upload URL for a file with the given extension, under the given provider and
     * type.
     */
    fun getUploadSingleFileUrl(
        provider: String,
        type: String,
        extension: String
    ): Observable<String>

    /**
     * Asks for a multipart upload split into the given number of parts.
     */
    fun getUploadMultipartUrls(
        provider: String,
        type: String,
        parts: Int,
        extension: String
    ): Observable<UploadMultipartResponse>

    /**
     * Cancels the multipart upload named by uploadId and emits only completion.
     */
    fun cancelMultipartUpload(
        uploadId: String
    ): Completable

    /**
     * uploadParts lists the parts sent under uploadId.
     */
    fun completeMultiPartUpload(
        uploadId: String,
        uploadParts: List<String>
    ): Observable<String>

    /**
     * uploadParts defaults to null, so callers may leave it out.
     */
    fun completeMediaUpload(
        uploadId: String,
        target: String,
        uploadParts: List<String>? = null
    ): Observable<MediaUploadCompleteResult>

    /**
     * Takes prepared upload data and emits MediaUploadStatus rather than a raw Double progress.
     */
    fun uploadFile(uploadData: MediaUploadData.SingleFileUpload): Observable<MediaUploadStatus>

    /**
     * Same as the single-file overload, but sends the file in chunks of chunkSizeInBytes.
     */
    fun uploadFileByParts(
            uploadData: MediaUploadData.MultiPartUpload,
            chunkSizeInBytes: Long
    ): Observable<MediaUploadStatus>

    /**
     * Reads [limit] of the device's media of the given [mediaTypes], from [offset].
     */
    fun getMedia(mediaTypes: List<MediaType>, offset: Int, limit: Int): Flowable<List<Media>>

    /**
     * Reads the thumbnail of a device [media] item.
     */
    fun getThumbnail(media: Media): Flowable<Bitmap>
}
