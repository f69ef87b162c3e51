/*
 * Copies an input stream into the disk cache entry for the key and reports whether the write
 * succeeded. The copy runs in 8 KiB chunks and stops early if the coroutine scope is cancelled.
 * The edit is committed only when the scope is still active after the copy; it is aborted on
 * cancellation or failure. The input stream is closed on every path.
 */
package com.draratix.android.sdk.preload

import com.draratix.android.sdk.utility.DraraTixLog

import java.io.IOException
import java.io.InputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class PreloadCacheWriteLambda(
    private val preloadCache: PreloadCache,
    private val inputStream: InputStream,
    private val key: String
) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        if (!preloadCache.isPreloaded()) {
            inputStream.close()
            return false
        }

        return inputStream.use { inputStream ->
            val editor = try {
                // A null disk cache or editor yields false, and the input is still closed by use.
                preloadCache.diskLruCache?.edit(key) ?: return false
            } catch (e: Exception) {
                DraraTixLog.e("Unable to finish writing to DiskLruCache with exception: ${e.message}")
                return false
            }

            // This is checked after each read, so cancellation stops the copy within one chunk.
            val shouldCancel = { !scope.isActive }
            val isActive = try {
                editor.newOutputStream(0).buffered().use { outputStream ->
                    val buffer = ByteArray(8 * 1024)
                    var count = 0
                    while (true) {
                        count = inputStream.read(buffer)
                        // A negative count marks end of stream, and on cancellation the chunk just
                        // read is dropped.
                        if (count < 0 || shouldCancel()) {
                            break
                        }
                        outputStream.write(buffer, 0, count)
                    }
                    // Becomes the result: false when cancelled, and the partial data is then
                    // aborted.
                    scope.isActive
                }
            } catch (e: Throwable) {
                if (e is Exception) {
                    DraraTixLog.e("Unable to finish writing to DiskLruCache with exception: ${e.message}")
                }
                // What was written is partial, so the edit is aborted rather than committed
                try {
                    editor.abort()
                    // If the abort succeeds but left editor errors, the result is false; otherwise
                    // control reaches the Exception/Throwable split below.
                    if (editor.hasErrors) {
                        DraraTixLog.e("There was an error during writing to the disk. key: $key")
                        return false
                    }
                } catch (commitError: Exception) {
                    DraraTixLog.e("Unable to put to DiskLruCache with exception: ${commitError.message}")
                    // The first abort threw, so a second one is attempted, and any IOException it
                    // throws is ignored.
                    try {
                        editor.abort()
                    } catch (abortError: IOException) {
                    }
                    return false
                }
                // Exceptions yield false; any other Throwable is rethrown after the abort
                // attempt.
                if (e is Exception) {
                    return false
                }
                throw e
            }
            if (isActive) editor.commit() else editor.abort()

            if (editor.hasErrors) {
                DraraTixLog.e("There was an error during writing to the disk. key: $key")
                return false
            }

            // The result is true only when the copy finished, was committed and left no editor
            // errors.
            isActive
        }
    }
}
