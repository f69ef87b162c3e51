/*
 * Sends one slice of a stream as a request body, keeping the parent's content type and progress
 * callback but limiting the length and the write to the slice at chunkIndex.
 */
package com.meetme.util.okhttp

import io.wondrous.sns.util.filePartsCount
import okio.BufferedSink
import okio.buffer
import okio.source
import java.io.InputStream

class ChunkedInputStreamRequestBody(
    private val inputStream: InputStream,
    private val fileSize: Long,
    private val chunkIndex: Int,
    private val chunkSizeInBytes: Long,
    mimeType: String,
    private val callback: InputStreamRequestBody.UploadCallback
) : InputStreamRequestBody(inputStream, fileSize, mimeType, callback) {
    /**
     * Chunks before the last are full size and the last gets the remainder: for example, fileSize
     * 10 and chunk size 4 in three parts gives index 2 a length of 10 - 8 = 2.
     */
    override fun contentLength() = fileSize.filePartsCount(chunkSizeInBytes).let { numberOfPieces ->
        when {
            chunkIndex < numberOfPieces - 1 -> chunkSizeInBytes
            else -> fileSize - (chunkSizeInBytes * chunkIndex)
        }
    }

    override fun writeTo(sink: BufferedSink) {
        val bufferedSink = CountingSink(sink, callback).buffer()
        // Copies from the stream's current position and leaves the stream open. Progress is still
        // reported against the whole fileSize.
        bufferedSink.write(inputStream.source(), contentLength())
        bufferedSink.flush()
    }
}
