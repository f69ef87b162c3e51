/*
 * Streams an InputStream as an OkHttp request body with a declared size and MIME type, and reports
 * upload progress. writeTo wraps OkHttp's sink in a CountingSink, buffers it, copies the whole
 * stream and flushes. Every write that reaches CountingSink adds to its running total, which goes
 * to UploadCallback together with fileSize.
 */
package com.meetme.util.okhttp

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import okio.source
import okio.Sink
import java.io.InputStream

open class InputStreamRequestBody(
    private val inputStream: InputStream,
    private val fileSize: Long,
    private val mimeType: String,
    private val callback: InputStreamRequestBody.UploadCallback
) : RequestBody() {
    override fun contentLength(): Long {
        return fileSize
    }

    override fun contentType(): MediaType? {
        // Yields null when mimeType is not a valid media type, so no content type is sent.
        return mimeType.toMediaTypeOrNull()
    }

    override fun writeTo(sink: BufferedSink) {
        val bufferedSink = CountingSink(sink, callback).buffer()
        // The source is closed once everything has been written
        inputStream.source().use(bufferedSink::writeAll)
        bufferedSink.flush()
    }

    inner class CountingSink(sink: Sink, private val callback: UploadCallback) : ForwardingSink(sink) {
        /**
         * A new CountingSink is made on each writeTo call, so each write starts counting from
         * zero.
         */
        private var bytesWritten: Long = 0
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            bytesWritten += byteCount
            callback.onProgressUpdate(bytesWritten, fileSize)
        }
    }

    interface UploadCallback {
        fun onProgressUpdate(bytesWritten: Long, contentLength: Long)
    }
}
