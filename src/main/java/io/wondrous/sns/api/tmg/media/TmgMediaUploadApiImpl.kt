/*
 * Uploads a file stream with OkHttp PUT requests wrapped in Flowables that emit progress, and
 * disposing a Flowable cancels its HTTP call. The single-URL upload emits fractions from 0.0 to
 * 1.0. The multipart upload runs one chunked request per URL, each given its chunk index and the
 * same input stream, and turns per-part events into overall progress. Both only emit callback
 * progress once it has grown by at least 1 percent since the last emission. Part eTags are
 * gathered as parts finish and delivered in a final Complete item.
 */
package io.wondrous.sns.api.tmg.media

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.meetme.util.okhttp.ChunkedInputStreamRequestBody
import com.meetme.util.okhttp.InputStreamRequestBody

import io.reactivex.BackpressureStrategy
import io.wondrous.sns.api.tmg.media.response.TmgIndividualPartProgress
import io.wondrous.sns.api.tmg.media.response.TmgUploadMultiPartProgress
import io.wondrous.sns.util.FileData

import java.io.IOException
import java.io.InputStream
import java.util.Collections

import okhttp3.OkHttpClient
import okhttp3.Request

import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.schedulers.Schedulers

class TmgMediaUploadApiImpl(private val httpClient: OkHttpClient) : TmgMediaUploadApi {

    /**
     * The callback turns bytes written into a fraction of contentLength and tags each emission
     * with chunkIndex, so toOverallProgress can place it within the file.
     */
    private fun getChunkedInputStreamRequestBody(inputStream: InputStream,
                                                 fileData: FileData,
                                                 chunkIndex: Int,
                                                 chunkSizeInBytes: Long,
                                                 emitter: FlowableEmitter<TmgIndividualPartProgress>): ChunkedInputStreamRequestBody {
        return ChunkedInputStreamRequestBody(inputStream,
                fileData.sizeInBytes,
                chunkIndex,
                chunkSizeInBytes,
                fileData.mimeType,
                object : InputStreamRequestBody.UploadCallback {
                    // Kept per callback, so each chunk throttles its progress independently,
                    // starting from 0.0.
                    var prevProgress = 0.0
                    override fun onProgressUpdate(bytesWritten: Long, contentLength: Long) {
                        val progress = bytesWritten * 1.0 / contentLength
                        // With PROGRESS_DELTA 0.01, a move from 0.0 to 0.005 emits nothing, while
                        // a move to 0.012 emits and makes 0.012 the new baseline; nothing is
                        // emitted after cancellation.
                        if (!emitter.isCancelled && progress - prevProgress >= PROGRESS_DELTA) {
                            prevProgress = progress
                            emitter.onNext(TmgIndividualPartProgress.InProgress(chunkIndex, progress))
                        }
                    }
                })
    }

    private fun getInputStreamRequestBody(inputStream: InputStream,
                                          fileData: FileData,
                                          emitter: FlowableEmitter<Double>): InputStreamRequestBody {
        return InputStreamRequestBody(inputStream,
                fileData.sizeInBytes,
                fileData.mimeType,
                object : InputStreamRequestBody.UploadCallback {
                    var prevProgress = 0.0
                    override fun onProgressUpdate(bytesWritten: Long, contentLength: Long) {
                        val progress = bytesWritten * 1.0 / contentLength
                        // Same 1 percent throttle as the chunked body, emitting the raw fraction.
                        if (!emitter.isCancelled && progress - prevProgress >= PROGRESS_DELTA) {
                            prevProgress = progress
                            emitter.onNext(progress)
                        }
                    }
                })
    }

    /**
     * Runs one part's blocking request inside Flowable.create, ending with Complete carrying the
     * part's eTag, or an error if the response fails, lacks the eTag header or the call throws.
     */
    private fun uploadMultiPart(
            url: String,
            fileData: FileData,
            inputStream: InputStream,
            chunkIndex: Int,
            chunkSizeInBytes: Long
    ): Flowable<TmgIndividualPartProgress> {
        return Flowable.create({ emitter ->
            val progressRequestBody = getChunkedInputStreamRequestBody(inputStream, fileData, chunkIndex, chunkSizeInBytes, emitter)
            val request = Request.Builder()
                    .url(url)
                    .put(progressRequestBody)
                    .build()
            val call = httpClient.newCall(request)
            // Disposing cancels the call, which makes the blocking execute throw an IOException;
            // tryOnError then drops it because the emitter is already cancelled.
            emitter.setCancellable { call.cancel() }
            try {
                // use closes the response whichever branch runs.
                FirebasePerfOkHttpClient.execute(call).use { response ->
                    if (response.isSuccessful && !emitter.isCancelled) {
                        // Without this header the part cannot be reported as Complete, so a
                        // missing eTag fails the part.
                        val eTag = response.header(HEADER_E_TAG)
                        if (eTag == null) {
                            emitter.tryOnError(IllegalStateException("Didn't receive eTag"))
                        } else {
                            emitter.onNext(TmgIndividualPartProgress.Complete(chunkIndex, eTag))
                            emitter.onComplete()
                        }
                    } else {
                        // Also reached when the response succeeded but the subscriber already
                        // cancelled, in which case tryOnError drops the error.
                        emitter.tryOnError(IOException("Failed to upload ${response.code}"))
                    }
                }
            } catch (e: IOException) {
                emitter.tryOnError(IOException(e))
            }
        }, BackpressureStrategy.LATEST)
    }

    override fun uploadFile(url: String, fileData: FileData, inputStream: InputStream): Flowable<Double> {
        return Flowable.create({ emitter ->
            emitter.onNext(MIN_PROGRESS)
            val progressRequestBody = getInputStreamRequestBody(inputStream, fileData, emitter)
            val request = Request.Builder()
                    .url(url)
                    .put(progressRequestBody)
                    .build()
            val call = httpClient.newCall(request)
            emitter.setCancellable { call.cancel() }
            try {
                FirebasePerfOkHttpClient.execute(call).use { response ->
                    if (response.isSuccessful && !emitter.isCancelled) {
                        // Sent explicitly because the throttled callback can skip the last
                        // fraction when it is under 1 percent above the previous emission.
                        emitter.onNext(MAX_PROGRESS)
                        emitter.onComplete()
                    } else {
                        emitter.tryOnError(IOException("Failed to upload ${response.code}"))
                    }
                }
            } catch (e: IOException) {
                emitter.tryOnError(IOException(e))
            }
        }, BackpressureStrategy.LATEST)
    }

    /**
     * Each URL is paired with its index, so URL i uploads chunk i of size chunkSizeInBytes.
     */
    override fun uploadFile(urls: List<String>,
                            fileData: FileData,
                            chunkSizeInBytes: Long,
                            inputStream: InputStream
    ): Flowable<TmgUploadMultiPartProgress> {
        // eTags are collected as parts complete and emitted once every part has finished
        val eTags = Collections.synchronizedList(mutableListOf<String>())
        // uploadMultiPart has no scheduler of its own, so each part's blocking request runs on the
        // io thread while flatMap subscribes to it, one part after another in index order.
        // startWith emits 0.0 first. The Complete with eTags is emitted only after every part
        // completes, and an error from any part ends the whole stream.
        return Flowable
                .fromIterable(urls.withIndex())
                .flatMap { (index, url) -> uploadMultiPart(url, fileData, inputStream, index, chunkSizeInBytes) }
                .doOnNext { progress -> if (progress is TmgIndividualPartProgress.Complete) eTags.add(progress.eTag) }
                .map<TmgUploadMultiPartProgress> { it.toOverallProgress(fileData.sizeInBytes, chunkSizeInBytes) }
                .startWith(TmgUploadMultiPartProgress.InProgress(0.0))
                .concatWith(Flowable.just(TmgUploadMultiPartProgress.Complete(eTags)))
                .subscribeOn(Schedulers.io())
    }

    companion object {
        /**
         * Smallest rise in a fraction, 1 percent, that triggers a new progress emission.
         */
        private const val PROGRESS_DELTA = 0.01
        private const val MIN_PROGRESS = 0.0
        private const val MAX_PROGRESS = 1.0
        /**
         * Header holding a part's eTag; OkHttp matches header names without regard to case.
         */
        private const val HEADER_E_TAG = "eTag"
    }
}

/**
 * Maps a part's event to overall progress; a part's Complete also becomes InProgress, and the
 * overall Complete comes only from uploadFile.
 */
private fun TmgIndividualPartProgress.toOverallProgress(sizeInBytes: Long, chunkSizeInBytes: Long) = when (this) {
    is TmgIndividualPartProgress.InProgress -> {
        // The part's start offset as a fraction of the file, plus the part's own fraction as
        // reported by its callback.
        TmgUploadMultiPartProgress.InProgress(
                progress = (chunkIndex * chunkSizeInBytes * 1.0 / sizeInBytes) + this.progress
        )
    }
    is TmgIndividualPartProgress.Complete -> {
        // A finished part reports the end of its chunk: chunk 1 of 4 MB in a 10 MB file gives
        // 2*4/10 = 0.8, and the last chunk, index 2, gives 1.2, which is capped to 1.0.
        TmgUploadMultiPartProgress.InProgress(
                progress = ((chunkIndex * 1.0 + 1) * chunkSizeInBytes / sizeInBytes).coerceAtMost(1.0)
        )
    }
}
