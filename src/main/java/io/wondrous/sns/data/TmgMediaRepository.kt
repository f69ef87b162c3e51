/*
 * Implements MediaRepository over a remote media API, a file-upload API and a lazily built local
 * MediaDao. Remote calls map response objects into domain models and subscribe on the IO
 * scheduler. An upload runs in three steps: fetch a single URL or a set of part URLs, stream the
 * file from the content resolver to them, then complete the upload with the returned ids or tags.
 * Upload progress is turned into MediaUploadStatus values, and cancelling a multipart stream also
 * cancels the upload on the server. Local device media and thumbnails come from the DAO and are
 * wrapped in deferred streams.
 */
package io.wondrous.sns.data

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import io.wondrous.sns.api.tmg.media.TmgMediaApi
import io.wondrous.sns.api.tmg.media.TmgMediaUploadApi
import io.wondrous.sns.api.tmg.media.request.TmgMediaItemsUploadRequest
import io.wondrous.sns.api.tmg.media.request.TmgMediaUploadCompleteRequest
import io.wondrous.sns.api.tmg.media.request.TmgUploadPartsRequest
import io.wondrous.sns.api.tmg.media.response.TmgUploadMultiPartProgress
import io.wondrous.sns.data.media.db.MediaDao
import io.wondrous.sns.data.model.Media
import io.wondrous.sns.data.model.MediaType
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.TmgUserId
import io.wondrous.sns.data.model.media.MediaItem
import io.wondrous.sns.data.model.media.MediaItemUploadRequest
import io.wondrous.sns.data.model.media.MediaUploadCompleteResult
import io.wondrous.sns.data.model.media.MediaUploadData
import io.wondrous.sns.data.model.media.MediaUploadException
import io.wondrous.sns.data.model.media.MediaUploadInfo
import io.wondrous.sns.data.model.media.MediaUploadStatus
import io.wondrous.sns.data.model.media.UploadMultiPartProgress
import io.wondrous.sns.data.model.media.UploadMultipartResponse
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.data.tmg.media.convertItems
import io.wondrous.sns.data.tmg.media.toMediaUploadInfo
import io.wondrous.sns.data.tmg.media.toTmgMediaItemUploadRequest
import io.wondrous.sns.util.FileData
import retrofit2.HttpException
import javax.inject.Inject
import javax.inject.Singleton
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

@Singleton
class TmgMediaRepository @Inject constructor(
    private val mediaApi: TmgMediaApi,
    private val mediaUploadApi: TmgMediaUploadApi,
    private val context: Context
) : MediaRepository {

    override fun cancelMultipartUpload(uploadId: String): Completable {
        return mediaApi.cancelMultipartUpload(uploadId)
            .subscribeOn(Schedulers.io())
    }

    /**
     * uploadParts may be null and is passed through unchanged. An HTTP failure becomes a
     * MediaUploadHttpException that carries the status code, so callers can branch on it; any
     * other error passes through as it is.
     */
    override fun completeMediaUpload(uploadId: String, target: String, uploadParts: List<String>?): Observable<MediaUploadCompleteResult> {
        return mediaApi.completeMediaUpload(
            uploadId, TmgMediaUploadCompleteRequest(
                target,
                uploadParts
            )
        ).map { response ->
            MediaUploadCompleteResult(response.mediaId)
        }.onErrorResumeNext { err: Throwable ->
            if(err is HttpException) {
                Observable.error(MediaUploadException.MediaUploadHttpException(err.code(), err))
            } else {
                Observable.error(err)
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Takes the part identifiers gathered from the multipart upload and emits the location URL of
     * the assembled file.
     */
    override fun completeMultiPartUpload(uploadId: String, uploadParts: List<String>): Observable<String> {
        return mediaApi.completeMultiPartUpload(
            uploadId, TmgUploadPartsRequest(
                uploadParts
            )
        ).map { response -> response.locationUrl }
            .subscribeOn(Schedulers.io())
    }

    override fun getMedia(
        userId: TmgUserId,
        provider: String,
        type: String,
        limit: Int,
        cursor: String?
    ): Flowable<ScoredCollection<MediaItem>> {
        // The cursor is forwarded as given, possibly null. The response's nextCursor is kept in
        // the ScoredCollection so the caller can request the following page.
        return mediaApi.getMedia(userId.value, provider, type, limit, cursor)
            .map { response ->
                ScoredCollection(
                    response.items.convertItems(),
                    response.nextCursor
                )
            }.subscribeOn(Schedulers.io())
    }

    /**
     * Each response item becomes its own Result, so outcomes for single items stay apart from a
     * whole-request failure. A whole-request HTTP failure is reported as MediaUploadHttpException
     * with its code.
     */
    override fun getMediaUploadInfo(items: List<MediaItemUploadRequest>): Single<List<Result<MediaUploadInfo>>> {
        return mediaApi.getMediaUploadInfo(TmgMediaItemsUploadRequest(items.map { it.toTmgMediaItemUploadRequest() }))
            .map { response -> response.items.map { it.toMediaUploadInfo() } }
            .onErrorResumeNext { err ->
                if(err is HttpException) {
                    Single.error(MediaUploadException.MediaUploadHttpException(err.code(), err))
                } else {
                    Single.error(err)
                }
            }
            .subscribeOn(Schedulers.io())
    }

    override fun getUploadMultipartUrls(
        provider: String,
        type: String,
        parts: Int,
        extension: String
    ): Observable<UploadMultipartResponse> {
        // The returned uploadId is kept with the part URLs because completing or cancelling the
        // multipart upload later needs it.
        return mediaApi.getUploadMultipartUrls(provider, type, parts, extension)
            .map { response -> UploadMultipartResponse(response.uploadId, response.uploadParts) }
            .subscribeOn(Schedulers.io())
    }

    override fun getUploadSingleFileUrl(provider: String, type: String, extension: String): Observable<String> {
        return mediaApi.getUploadUrl(provider, type, extension)
            .map { response -> response.uploadUrl }
            .subscribeOn(Schedulers.io())
    }

    override fun uploadFile(uploadData: MediaUploadData.SingleFileUpload): Observable<MediaUploadStatus> {
        // A progress value below 1.0 maps to InProgress; for example, 0.4 gives InProgress(0.4),
        // while 1.0 gives CompleteFileUpload with the upload URL. Errors are emitted as an Error
        // status, so the stream ends normally instead of failing.
        return uploadFile(uploadData.url, uploadData.fileData)
            .map { progress ->
                if (progress < 1.0) {
                    MediaUploadStatus.InProgress(progress)
                } else {
                    MediaUploadStatus.CompleteFileUpload(uploadData.url)
                }
            }
            .onErrorReturn { error ->
                MediaUploadStatus.Error(error)
            }
            .toObservable()
    }

    override fun uploadFileByParts(uploadData: MediaUploadData.MultiPartUpload, chunkSizeInBytes: Long): Observable<MediaUploadStatus> {
        // Complete carries the eTags needed by completeMultiPartUpload, paired with the uploadId
        // from uploadData.
        return uploadFileByParts(uploadData.uploadPartUrls, uploadData.fileData, chunkSizeInBytes)
            .map { progress ->
                when (progress) {
                    is UploadMultiPartProgress.InProgress -> MediaUploadStatus.InProgress(progress.progress)
                    is UploadMultiPartProgress.Complete -> MediaUploadStatus.CompleteMultiPartUpload(uploadData.uploadId, progress.eTags)
                }
            }
            .doOnCancel {
                // Runs only when the subscriber disposes the stream. An upload error is turned
                // into an Error status further down and does not trigger this server-side cancel.
                cancelMultipartUpload(uploadData)
            }
            .onErrorReturn { error ->
                MediaUploadStatus.Error(error)
            }
            .toObservable()
    }

    // Fire-and-forget cancellation of the server-side multipart upload
    private fun cancelMultipartUpload(data: MediaUploadData.MultiPartUpload) {
        // onErrorComplete absorbs a failed cancel request, so the bare subscribe() never routes an
        // error to RxJava's global error handler.
        cancelMultipartUpload(data.uploadId)
            .onErrorComplete()
            .subscribe()
    }

    override fun uploadFile(url: String, fileData: FileData): Flowable<Double> {
        // Flowable.using opens a fresh input stream for each subscription and closes it on
        // completion, error or cancellation. If the resolver returns null, requireNotNull throws,
        // and that exception reaches the subscriber as an error.
        return Flowable.using(
            {
                // fileData.path is parsed as a URI string, so it must be resolvable by the content
                // resolver.
                requireNotNull(context.contentResolver.openInputStream(Uri.parse(fileData.path)))
            },
            {
                mediaUploadApi.uploadFile(url, fileData, it)
            },
            { it.close() }
        ).subscribeOn(Schedulers.io())
    }

    override fun uploadFileByParts(urls: List<String>, fileData: FileData, chunkSizeInBytes: Long): Flowable<UploadMultiPartProgress> {
        // The same per-subscription stream lifecycle applies here. The single input stream is
        // split into chunks of chunkSizeInBytes by the upload API, one for each URL.
        return Flowable.using(
            {
                requireNotNull(context.contentResolver.openInputStream(Uri.parse(fileData.path)))
            },
            {
                mediaUploadApi.uploadFile(urls, fileData, chunkSizeInBytes, it)
            },
            { it.close() }
        ).map { progress ->
            when (progress) {
                is TmgUploadMultiPartProgress.InProgress -> UploadMultiPartProgress.InProgress(progress.progress)
                is TmgUploadMultiPartProgress.Complete -> UploadMultiPartProgress.Complete(progress.eTags)
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Created on first use, so constructing or injecting the repository does not build the DAO.
     */
    private val mediaDao by lazy { MediaDao(context) }

    override fun getMedia(mediaTypes: List<MediaType>, offset: Int, limit: Int): Flowable<List<Media>> =
        Single.fromCallable { mediaDao.getMedia(mediaTypes, offset, limit) }.toFlowable()

    override fun getThumbnail(media: Media): Flowable<Bitmap> =
        Single.fromCallable { mediaDao.getThumbnail(media) }.toFlowable()
}
