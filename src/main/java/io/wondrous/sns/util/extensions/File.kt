/*
 * Copies a stream into a file and computes an MD5 hex digest of a file's contents, both reading in
 * 8 KB chunks and closing their streams.
 */
package io.wondrous.sns.util.extensions

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.security.MessageDigest

fun File.copyStreamToFile(inputStream: InputStream) {
    // Closes the passed stream as well; the target file is truncated, not appended to.
    inputStream.use { input ->
        FileOutputStream(this).use { output ->
            val buffer = ByteArray(8 * 1024)
            var bytesRead: Int
            while (input.read(buffer).also { bytesRead = it } >= 0) {
                output.write(buffer, 0, bytesRead)
            }
            output.flush()
        }
    }
}

fun File.md5(): String {
    val md = MessageDigest.getInstance("MD5")
    FileInputStream(this).use { fis ->
        val buffer = ByteArray(8192)
        generateSequence { fis.read(buffer).takeIf { it != -1 } }
            .forEach { md.update(buffer, 0, it) }
    }
    // Each byte becomes two lowercase hex digits (-1 gives ff, 10 gives 0a), 32 characters in all.
    return md.digest().joinToString("") { "%02x".format(it) }
}
