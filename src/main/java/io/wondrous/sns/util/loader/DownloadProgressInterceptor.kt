/*
 * Wraps each response body so that every read from it reports the share received so far to a
 * callback as a DownloadProgress.InProgress. intercept lets the request proceed, then swaps in the
 * counting body, and counting only starts when the consumer reads the source.
 */
package io.wondrous.sns.util.loader

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import javax.inject.Inject

/**
 * Reports how much of each response body was read, as it is read. Bodies of unknown length report
 * nothing.
 */
class DownloadProgressInterceptor @Inject constructor(
    private val emittingProgressCallback: (DownloadProgress.InProgress) -> Unit
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // A response without a body is returned untouched, so it reports no progress.
        val body = response.body ?: return response
        return response.newBuilder()
            .body(ProgressResponseBody(body, emittingProgressCallback))
            .build()
    }

    private class ProgressResponseBody(
        private val body: ResponseBody,
        private val callback: (DownloadProgress.InProgress) -> Unit
    ) : ResponseBody() {

        private val source: BufferedSource by lazy {
            object : ForwardingSource(body.source()) {
                private var totalBytesRead = 0L

                override fun read(sink: Buffer, byteCount: Long): Long {
                    val bytesRead = super.read(sink, byteCount)
                    // The end-of-stream read returns -1 and leaves the total unchanged, but it
                    // still reports; a 200-byte body read as 120 then 80 bytes reports 0.6, 1.0
                    // and then 1.0 again.
                    if (bytesRead != -1L) totalBytesRead += bytesRead
                    val contentLength = body.contentLength()
                    // A length of -1 (unknown) or 0 skips the report, which also avoids dividing
                    // by zero.
                    if (contentLength > 0) {
                        callback(DownloadProgress.InProgress(totalBytesRead.toFloat() / contentLength))
                    }
                    return bytesRead
                }
            }.buffer()
        }

        override fun contentType(): MediaType? = body.contentType()

        override fun contentLength(): Long = body.contentLength()

        override fun source(): BufferedSource = source
    }
}
